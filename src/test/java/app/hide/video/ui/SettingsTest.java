/*
 * Drives the settings screen, the lock screen and the recovery-address screen under Robolectric,
 * and checks what each preference does to the stored settings and to the activities the app
 * starts. setUp leaves the state of a finished first run through AppSettings, so every test begins
 * with PIN 1234 and no first-start flow. Tests open screens with Host.start and read what the app
 * started, one intent per call and in order, with Host.nextStarted. The mail tests run a local
 * MailServer and point the app at it through the kts.server.url system property; tearDown stops
 * that server, clears the property and restores the default locale.
 */
package app.hide.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import app.hide.video.storage.HideVideoHelper;
import kts.hide.video.Host;
import kts.hide.video.R;
import kts.hide.video.utilscommon.AppSettings;
import server.MailServer;

/** The settings screen, changing the PIN, and PIN recovery by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The application from Host.prepare, with storage mounted and the storage permissions granted.
     */
    private Application app;
    private AppSettings settings;
    /**
     * Set only by the test that mails a code; it stays null elsewhere, which is why tearDown
     * checks it.
     */
    private HttpServer server;
    /**
     * Read when the test object is built, before a language test can change the default locale, so
     * tearDown can put it back.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * The file under the hide folder on external storage that advanced protection writes; the
     * tests check its existence, and the reinstall check reads the PIN and address back from it.
     */
    private File backup;

    @Before
    public void setUp() {
        app = Host.prepare();
        settings = new AppSettings(app);
        // The state the first run leaves: a PIN, the hide folders, first start done.
        settings.setPassword("1234");
        settings.setFirstStart(false);
        HideVideoHelper.createNoMediaFiles(app);
        backup = new File(Environment.getExternalStorageDirectory(), HideVideoHelper.hideFolderName + "/encrypt");
        // Clears earlier toasts so the latest toast checked is one this test caused.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 closes the server at once, without waiting for open exchanges.
            server.stop(0);
        }
        // Cleared so a later test does not send to a server that is already stopped.
        System.clearProperty("kts.server.url");
        Locale.setDefault(locale);
    }

    private SettingActivity openSettings() {
        // Host.start creates, starts and resumes the activity synchronously, so its fragment is
        // attached when this returns.
        return Host.start(new Intent(app, SettingActivity.class));
    }

    private static SettingsFragment fragment(SettingActivity activity) {
        // The settings fragment sits in content_frame of the platform fragment manager, not the
        // support one.
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static void click(SettingsFragment fragment, String key) {
        // Runs the preference's own click handling as a tap on it would; an unknown key makes
        // findPreference return null and this throws.
        fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
    }

    private static void type(LockScreenActivity lock, String digits) {
        for (char digit : digits.toCharArray()) {
            // The digit buttons are found by their resource names number_0 to number_9.
            lock.findViewById(lock.getResources().getIdentifier("number_" + digit, "id", lock.getPackageName())).performClick();
        }
        // Verify submits the digits typed so far.
        lock.findViewById(R.id.verify).performClick();
    }

    private static String message(LockScreenActivity lock) {
        // The prompt line of the lock screen, which shows the step it is on.
        return ((TextView) lock.findViewById(R.id.message_enter_password)).getText().toString();
    }

    @Test
    public void mainMenuOpensTheSettingsWithTheirPreferencesAndHelpTranslateOpensItsPage() {
        HideFolderVideoActivity folders = Host.start(new Intent(app, HideFolderVideoActivity.class));
        folders.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // The menu item starts the settings activity; its intent is the next one started.
        SettingsFragment fragment = fragment(Host.start(Host.nextStarted()));
        for (String key : new String[]{"general_settings", "preference_ad_choice", "our_ad", "password_protection",
                "advanced_password_protection", "recovery_email", "theme", "language_setting", "help_translate"}) {
            assertNotNull(key, fragment.findPreference(key));
        }
        // The PIN preference shows a masked title, not the digits.
        assertEquals("PIN: ****", fragment.findPreference("password").getTitle().toString());

        click(fragment, "help_translate");
        Intent page = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the action and the https scheme of the page are checked, not its address.
        assertTrue(page.getDataString().startsWith("https://"));
    }

    @Test
    public void protectionTogglesTheBackupAndTheDependentsAndWithoutItTheAppOpensUnlocked() {
        SettingsFragment fragment = fragment(openSettings());
        click(fragment, "advanced_password_protection");
        // Turning advanced protection on writes the backup file.
        assertTrue(backup.isFile());

        click(fragment, "password_protection");
        // Turning protection off deletes the backup and disables both preferences that depend on
        // it.
        assertFalse(backup.exists());
        assertFalse(fragment.findPreference("password").isEnabled());
        assertFalse(fragment.findPreference("advanced_password_protection").isEnabled());

        // With protection off, the splash screen goes straight to the folder screen, without a
        // lock screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HideFolderVideoActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    @Test
    public void changingThePinNeedsTheOldOneAndAReinstallRestoresTheNewPinAndAddress() {
        // The address is stored first, so the backup written when advanced protection turns on
        // holds it.
        settings.setEmailRecoveryPassword("me@example.com");
        SettingActivity activity = openSettings();
        SettingsFragment fragment = fragment(activity);
        click(fragment, "advanced_password_protection");
        click(fragment, "password");
        Intent request = Host.nextStarted();
        // The request intent is kept so that the lock screen's result can be handed back to the
        // settings screen later.
        LockScreenActivity lock = Host.start(request);
        assertEquals("SETTING_SET_PASSWORD", request.getStringExtra("INTENT_LOCK_MODE"));

        // A wrong old PIN keeps the prompt on the old PIN; 1234 is accepted; 5678 then 5679 do not
        // match, so a toast shows and the prompt goes back to creating a PIN; 5678 twice saves it
        // and finishes.
        type(lock, "4321");
        assertEquals(lock.getString(R.string.message_enter_old_password), message(lock));
        type(lock, "1234");
        type(lock, "5678");
        type(lock, "5679");
        assertEquals(lock.getString(R.string.message_confirm_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertEquals(lock.getString(R.string.message_create_password), message(lock));
        type(lock, "5678");
        type(lock, "5678");
        assertTrue(lock.isFinishing());
        assertEquals("5678", settings.getPassword());
        // The host does not deliver activity results by itself, so the lock screen's result code
        // and intent are passed to the settings screen by hand.
        shadowOf(activity).receiveResult(request, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());

        // Reinstall: the settings are gone, the backup on the storage stays.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // With the preferences cleared, the lock screen still opens in plain unlock mode (no lock
        // mode extra), and the PIN and address are back: they were read from the backup on
        // storage.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Host.nextStarted();
        assertEquals(LockScreenActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("INTENT_LOCK_MODE"));
        assertEquals("5678", settings.getPassword());
        assertEquals("me@example.com", settings.getEmailRecoveryPassword());
    }

    @Test
    public void recoveryEmailSavesAValidAddressOnly() {
        // The preference starts the recovery-address screen in SETTING_RECOVERY_EMAIL mode.
        click(fragment(openSettings()), "recovery_email");
        Intent request = Host.nextStarted();
        assertEquals("SETTING_RECOVERY_EMAIL", request.getStringExtra("INTENT_LOCK_MODE"));
        RecoveryEmail recovery = Host.start(request);
        EditText email = (EditText) recovery.findViewById(R.id.email);

        // An invalid address shows the error on the input layout and saves nothing, so the stored
        // address stays empty.
        email.setText("not an address");
        recovery.findViewById(R.id.fab).performClick();
        assertEquals(recovery.getString(R.string.err_msg_email),
                ((TextInputLayout) recovery.findViewById(R.id.input_layout_email)).getError().toString());
        assertEquals("", settings.getEmailRecoveryPassword());

        // The spaces around the address are trimmed before it is saved, and the screen sets the
        // checked result code when it saves.
        email.setText(" me@example.com ");
        recovery.findViewById(R.id.fab).performClick();
        assertEquals("me@example.com", settings.getEmailRecoveryPassword());
        assertEquals(124, shadowOf(recovery).getResultCode());
    }

    @Test
    public void theChosenColourRelaunchesTheSettingsInItsTheme() {
        SettingActivity activity = openSettings();
        click(fragment(activity), "theme");
        // Runs the main looper so the colour chooser's fragment transaction is committed and its
        // dialog shown.
        idle();
        ColorChooserDialog chooser = ColorChooserDialog.findVisible(activity.getSupportFragmentManager(), ColorChooserDialog.TAG_PRIMARY);
        MaterialDialog dialog = (MaterialDialog) chooser.getDialog();
        GridView grid = Host.find(dialog.getWindow().getDecorView(), GridView.class);
        // A view built from the grid's adapter at position 1, the second colour, stands for the
        // tap on that colour.
        grid.getAdapter().getView(1, null, grid).performClick();
        // Confirming starts the settings screen again with INTENT_CLEAR_ACTIVITY set.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Intent relaunch = Host.nextStarted();
        assertTrue(relaunch.getBooleanExtra("INTENT_CLEAR_ACTIVITY", false));
        SettingActivity relaunched = Host.start(relaunch);
        TypedValue primary = new TypedValue();
        // colorPrimary is resolved on the relaunched screen's theme, so the check shows the chosen
        // colour took effect there.
        relaunched.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(0xFF009688, primary.data);
    }

    /** Settings -> Language -> the entry at the index; returns the settings screen that it relaunches. */
    private static SettingActivity chooseLanguage(SettingActivity activity, int index) {
        click(fragment(activity), "language_setting");
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        // Taps the entry at the given index of the language list; the choice relaunches the
        // settings screen.
        shadowOf(languages).clickOnItem(index);
        // The list dismisses its dialog through a post on the dialog's window, which the host
        // does not run: dismiss it as that post would.
        languages.dismiss();
        // Runs what the dismiss left on the main thread before the relaunch intent is read.
        idle();
        return Host.start(Host.nextStarted());
    }

    @Test
    public void theChosenLanguageTurnsTheAppsTextsIntoItAndTheDeviceLanguageBringsEnglishBack() {
        // Entry 2 is the one whose texts the checks below expect in Vietnamese.
        SettingActivity vietnamese = chooseLanguage(openSettings(), 2);
        assertEquals("Ngôn ngữ", fragment(vietnamese).findPreference("language_setting").getTitle().toString());

        // A restart of the app: the lock screen, then the hidden-folder screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The lock screen of the restarted app already uses the chosen language.
        LockScreenActivity lock = Host.start(Host.nextStarted());
        assertEquals("Nhập mã PIN", message(lock));
        // The PIN from setUp unlocks and leads to the hidden-folder screen, whose title is also
        // translated.
        type(lock, "1234");
        HideFolderVideoActivity folders = Host.start(Host.nextStarted());
        assertEquals("Ẩn Video", folders.getSupportActionBar().getTitle().toString());

        // Entry 0 takes the device language, which the check shows as English here.
        SettingActivity device = chooseLanguage(vietnamese, 0);
        assertEquals("Language", fragment(device).findPreference("language_setting").getTitle().toString());
    }

    @Test
    public void adChoiceAsksForConsentAndOptsOutAfterAConfirmation() {
        SettingsFragment fragment = fragment(openSettings());
        CheckBoxPreference adChoice = (CheckBoxPreference) fragment.findPreference("preference_ad_choice");
        // The click toggles the box; the answer to the consent question decides it.
        click(fragment, "preference_ad_choice");
        // A negative answer to the consent question leaves the box unchecked, and a positive one
        // checks it.
        answerConsent(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(adChoice.isChecked());
        click(fragment, "preference_ad_choice");
        answerConsent(AlertDialog.BUTTON_POSITIVE);
        assertTrue(adChoice.isChecked());

        // Unchecking a checked box shows a confirmation, and its positive button opts out.
        click(fragment, "preference_ad_choice");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(adChoice.isChecked());
        // The static call on the application must also return false after the opt-out.
        assertFalse(b.e.a.a.a_2.a.b(app));
    }

    private static void answerConsent(int button) {
        // The consent question is the latest alert dialog, opened by the preference click; idling
        // afterwards runs what the answer posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void forgotPinWithoutARecoveryAddressSaysSo() {
        // setUp stored no recovery address, so the help link can only say there is none.
        LockScreenActivity lock = Host.start(new Intent(app, LockScreenActivity.class));
        lock.findViewById(R.id.help_recovery_password).performClick();
        assertEquals(app.getString(R.string.no_recovery_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPinMailsACodeToTheRegisteredAddressAndTheCodeStartsANewPin() throws Exception {
        // MailServer writes each mail it receives into this file; port 0 takes a free port, read
        // back through getAddress.
        File outbox = File.createTempFile("outbox", ".txt");
        server = MailServer.start(0, outbox);
        // The app sends its mail requests to this base address, here the mail service path of the
        // local server.
        System.setProperty("kts.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        settings.setEmailRecoveryPassword("me@example.com");
        LockScreenActivity lock = Host.start(new Intent(app, LockScreenActivity.class));
        lock.findViewById(R.id.help_recovery_password).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();

        // An address other than the stored one is refused with a toast before anything is sent.
        lock.recoveryEmailInput.setText("other@example.com");
        lock.sendCodeButton.performClick();
        assertEquals(app.getString(R.string.incorrect_recovery_email), ShadowToast.getTextOfLatestToast());

        lock.recoveryEmailInput.setText("me@example.com");
        assertEquals(app.getString(R.string.message_sent), send(lock));
        String mail = new String(Files.readAllBytes(outbox.toPath()), "UTF-8");
        // The mail goes to the stored address and carries the code AppSettings now holds, so the
        // code is stored when the mail is sent.
        assertTrue(mail, mail.contains("To: me@example.com") && mail.contains("Your Code is: " + settings.getRecoveryCode()));

        // A server that fails: it has no mail service under this address (404).
        System.setProperty("kts.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing/");
        // The server answers with an error, which ends in the failure toast.
        assertEquals(app.getString(R.string.failure_sending_mail), send(lock));
        outbox.delete();

        // The code of the failed send is stored too: the reset takes the latest code.
        lock.recoveryCodeInput.setText(" " + settings.getRecoveryCode() + " ");
        // An accepted code puts the lock screen in INIT_PASSWORD mode, which asks for a new PIN
        // and not for the old one.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(app.getString(R.string.initiated_password_reset), ShadowToast.getTextOfLatestToast());
        assertEquals("INIT_PASSWORD", lock.lockMode);
        assertEquals(app.getString(R.string.message_create_password), message(lock));
    }

    @Test
    public void aResetNeedsTheMailedCode() {
        settings.setEmailRecoveryPassword("me@example.com");
        LockScreenActivity lock = Host.start(new Intent(app, LockScreenActivity.class));
        lock.findViewById(R.id.help_recovery_password).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // No code was mailed yet: an empty code must not pass.
        lock.recoveryCodeInput.setText("");
        // With no code stored, the empty input is refused with the incorrect-code toast.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(app.getString(R.string.incorrect_recovery_code), ShadowToast.getTextOfLatestToast());
        // A stored code of 424242 against a typed 424243: one digit off is still refused, and the
        // lock mode stays null.
        settings.setRecoveryCode("424242");
        lock.recoveryCodeInput.setText("424243");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(app.getString(R.string.incorrect_recovery_code), ShadowToast.getTextOfLatestToast());
        assertNull(lock.lockMode);
    }

    private static void idle() {
        // Runs only the tasks due now, without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps send code and waits for the answer of the server (the toast it gives). */
    private static String send(LockScreenActivity lock) throws InterruptedException {
        // Cleared first, so the loop waits for a new toast rather than an earlier one.
        ShadowToast.reset();
        lock.sendCodeButton.performClick();
        // The answer comes from another thread and is posted back, so up to 100 rounds each sleep
        // 50 ms and advance the looper by 50 ms, about five seconds in all; the result is null if
        // no toast came.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
