/*
 * Gives tests and the launcher the host conditions the app needs and a way to follow the
 * activities it starts. prepare grants the storage and account permissions, mounts external
 * storage with free space, and then refreshes StorageUtils; it runs before any activity is
 * started. nextStarted and start work as a pair: the first runs the main looper and pops the next
 * started intent, the second builds that intent's activity through its full start. find is a
 * depth-first search of a view tree used to reach views that have no ID.
 */
package kts.hide.video;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

import app.media.StorageUtils;

/**
 * The host's part for tests and the launcher: a mounted storage with space on it, the permissions
 * the app asks for, and the activities that the app starts.
 */
public final class Host {

    /**
     * Only static helpers; no instances.
     */
    private Host() {
    }

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.GET_ACCOUNTS);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The storage reports 1 << 20 = 1048576 blocks in all and 1 << 19 = 524288 free and
        // available, so half of it is free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Called after storage has been mounted and sized above.
        StorageUtils.refreshStorages(app);
        return app;
    }

    /** Lets the main thread run, then returns the next activity the app started, or null. */
    public static Intent nextStarted() {
        // Runs the tasks due in the next two seconds of looper time, so delayed starts are caught
        // too; each call pops one intent, so repeated calls return the started activities in
        // order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The first view of the given type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The root counts too, so find on a GridView returns that view itself.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Creates, starts and resumes the activity that the intent names, as the host would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name its component explicitly; the class is loaded from that name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, post-create, resume and makes the activity visible.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
