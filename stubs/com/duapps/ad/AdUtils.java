// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the helpers the offer wall
// calls.
package com.duapps.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

public class AdUtils {
    /** The placements of the offer walls that are open. */
    static final Set<Integer> registeredPids = new HashSet<>();

    public static void registerPid(int pid) {
        registeredPids.add(pid);
    }

    /** The offer wall closed: its placements and cached offers go. */
    public static void unregister(Context context) {
        registeredPids.clear();
        release(context);
    }

    public static void release(Context context) {
        AdCacheStore.getInstance(context).clear();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
