/*
 * Checks where the splash screen leads: on a first run to the lock screen in INIT_PASSWORD mode,
 * then the recovery-address screen and the folder screen; on later runs to the lock screen in
 * unlock mode. setUp runs Host.prepare only, so no PIN is stored and every test starts as a first
 * run, with storage mounted and permissions granted. Each test starts screens with Host.start and
 * reads the next started intent with Host.nextStarted, in order. The other tests change one host
 * condition (denied permissions, removed storage) after prepare and check what the splash screen
 * does.
 */
package app.hide.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import kts.hide.video.Host;
import kts.hide.video.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Taps the digits only; the callers press verify where a step needs it.
     */
    private static void type(LockScreenActivity lock, String digits) {
        for (char digit : digits.toCharArray()) {
            lock.findViewById(lock.getResources().getIdentifier("number_" + digit, "id", lock.getPackageName())).performClick();
        }
    }

    @Test
    public void firstRunSetsThePinAndLaterRunsUnlockWithIt() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Host.nextStarted();
        assertEquals("INIT_PASSWORD", next.getStringExtra("INTENT_LOCK_MODE"));
        LockScreenActivity lock = Host.start(next);

        // 1234 and then 1243 do not match, so the confirm toast shows and nothing is started.
        type(lock, "1234");
        lock.findViewById(R.id.verify).performClick();
        type(lock, "1243");
        lock.findViewById(R.id.verify).performClick();
        assertEquals(lock.getString(R.string.message_confirm_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextStarted());

        type(lock, "1234");
        lock.findViewById(R.id.verify).performClick();
        type(lock, "1234");
        lock.findViewById(R.id.verify).performClick();
        // A matching second entry saves the PIN and goes on to the recovery-address screen.
        RecoveryEmail recovery = Host.start(Host.nextStarted());
        // Skip goes on to the folder screen without storing an address.
        recovery.onOptionsItemSelected(new RoboMenuItem(R.id.action_skip));
        HideFolderVideoActivity folders = Host.start(Host.nextStarted());
        RecyclerView list = (RecyclerView) folders.findViewById(R.id.recycler);
        // The folder list has at least two entries once the first run is done.
        assertTrue(list.getAdapter().getItemCount() >= 2);

        Robolectric.buildActivity(SplashActivity.class).setup();
        next = Host.nextStarted();
        // No lock mode extra: the lock screen asks for the stored PIN.
        assertNull(next.getStringExtra("INTENT_LOCK_MODE"));
        lock = Host.start(next);
        type(lock, "4321");
        lock.findViewById(R.id.verify).performClick();
        // A wrong PIN keeps the lock screen and shows the retry prompt.
        assertEquals(lock.getString(R.string.message_retry_password),
                ((TextView) lock.findViewById(R.id.message_enter_password)).getText().toString());
        // The right PIN unlocks on its fourth digit, with no verify tap, and starts the folder
        // screen.
        type(lock, "1234");
        assertEquals(HideFolderVideoActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void deniedStoragePermissionKeepsTheSplashWithItsSnackbar() {
        // Both storage permissions are denied, overriding the grants from Host.prepare.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen asks for the permissions; the request shows up as a started intent
        // with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Host.nextStarted().getAction());
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial nothing is started, and the snackbar on the splash screen explains why.
        assertNull(Host.nextStarted());
        TextView message = (TextView) splash.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(splash.getString(R.string.storage_permissions_need_access), message.getText().toString());
    }

    @Test
    public void withNoStorageMountedTheSplashStillGoesOnToTheLock() {
        // Overrides the mounted state set by Host.prepare.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(LockScreenActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }
}
