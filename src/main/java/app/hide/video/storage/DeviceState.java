/*
 * A stateless singleton, created eagerly when the class loads. Both checks take a Context on each
 * call, so the instance keeps no references.
 */
package app.hide.video.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the store can be reached, and whether an app is installed.
 */
public class DeviceState {

    private static final DeviceState instance = new DeviceState();

    public static DeviceState getInstance() {
        return instance;
    }

    /** Whether a network is connected, so the store page can be opened. */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; that case, and a
        // null manager, count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the package is installed. */
    public boolean isAppInstalled(String packageName, Context context) {
        try {
            // Flags 0 asks for no extra package data, since only whether the lookup succeeds
            // matters; a missing package throws NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
