/*
 * checkAccess is the entry point. It tests java.io writability, then a stored tree grant, and
 * otherwise records the volume root under PENDING_ROOT and launches the system folder picker. The
 * host activity must pass the result of request 3 to handleActivityResult, which persists the
 * permission and stores the tree URI under the root path. FileMover reads those entries back
 * through getVolumeRoot and getTreeUri.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Decides whether a folder can be written. A removable volume that java.io cannot write is
 * written through a folder tree the user grants (request code 3); the grants are kept per volume
 * root for FileMover.
 */
public class StorageAccess {
    /**
     * One preferences file holds both the pending root and one entry per granted root, keyed by
     * the root path.
     */
    private static final String PREFERENCES = "storage_access";
    private static final String PENDING_ROOT = "pending_root";
    private final Activity activity;

    public StorageAccess(Activity activity) {
        this.activity = activity;
    }

    /**
     * 1 when the folder (or its nearest existing parent) can be written now, 2 when the grant of
     * its volume was requested, 0 when it cannot be written.
     */
    public int checkAccess(File folder, Context context) {
        File existing = folder;
        // Climbs to the nearest existing ancestor, because a folder that has not been made yet
        // cannot be tested itself.
        while (existing != null && !existing.exists()) {
            existing = existing.getParentFile();
        }
        if (existing != null && StorageUtils.canWriteToDir(existing.getPath())) {
            return 1;
        }
        String root = getVolumeRoot(folder, context);
        if (root == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return 0;
        }
        // Already granted: java.io cannot write here, but FileMover can write through the tree.
        if (getTreeUri(root, context) != null) {
            return 1;
        }
        // Stored before launching, so the root is known when the result comes back.
        preferences(context).edit().putString(PENDING_ROOT, root).apply();
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 3);
        return 2;
    }

    /** Keeps the tree granted for the volume that checkAccess asked for. */
    public void handleActivityResult(Intent data) {
        String root = preferences(activity).getString(PENDING_ROOT, null);
        Uri tree = data == null ? null : data.getData();
        // A cancelled picker gives no data; the pending root then stays until the next request
        // overwrites it.
        if (root == null || tree == null) {
            return;
        }
        // The permission is made persistable, so the grant outlives the process.
        activity.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The tree is stored and the pending root removed in one edit.
        preferences(activity).edit().putString(root, tree.toString()).remove(PENDING_ROOT).apply();
    }

    /** Root of the removable volume that holds the file, or null. */
    static String getVolumeRoot(File file, Context context) {
        for (StorageUtils.StorageInfo storage : StorageUtils.getStorages(context.getApplicationContext())) {
            // Both sides end in a separator, so /storage/sd does not match a file under
            // /storage/sd2.
            if (!storage.internal && (file.getAbsolutePath() + File.separator).startsWith(storage.path + File.separator)) {
                return storage.path;
            }
        }
        return null;
    }

    static Uri getTreeUri(String root, Context context) {
        String tree = preferences(context).getString(root, null);
        return tree == null ? null : Uri.parse(tree);
    }

    private static SharedPreferences preferences(Context context) {
        // The application context is used, so every caller reaches the same file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
