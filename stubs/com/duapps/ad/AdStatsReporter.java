// STAND-IN for the DU ad SDK (com.duapps.ad), which no registry serves: the SDK's statistics server
// can't be had, so the offer wall's statistics are written to the log.
package com.duapps.ad;

import android.content.Context;

public class AdStatsReporter {
    public static void reportOfferWallOpen(Context context, int pid, int networkState) {
        report("open", pid, "network " + (networkState == 0 ? "ok" : "none"));
    }

    public static void reportDuration(Context context, int pid, long duration) {
        report("duration", pid, duration + " ms");
    }

    public static void reportLoaded(Context context, int sid, long costTime) {
        report("apps loaded", sid, costTime + " ms");
    }

    public static void reportFailed(Context context, int sid, long costTime, int errorCode) {
        report("apps failed", sid, costTime + " ms, error " + errorCode);
    }

    public static void reportGamesLoaded(Context context, int sid, long costTime) {
        report("games loaded", sid, costTime + " ms");
    }

    public static void reportGamesFailed(Context context, int sid, long costTime, int errorCode) {
        report("games failed", sid, costTime + " ms, error " + errorCode);
    }

    public static void reportEmpty(Context context, int sid) {
        report("empty", sid, "");
    }

    private static void report(String event, int id, String detail) {
        AdLogger.warn("AdStatsReporter", event + " " + id + " " + detail);
    }
}
