/*
 * Static helpers for a media app. They turn stored file records into video entries, classify file
 * names by extension, format millisecond durations as clock text, convert bytes and dp, open the
 * store listing, and run small rating and random-chance checks. The methods do not depend on each
 * other, except that stackTraceToString is also used by StorageUtils for logging. The only shared
 * state is the public thumbnail map, which no method here reads or writes.
 */
package app.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.hide.video.storage.VideoExtensions;
import app.hide.video.db.LocalFile;
import app.hide.video.db.VideoFile;
import kts.hide.video.utilscommon.AppSettings;

public class MediaUtils {
    /**
     * Static, so its entries stay for the life of the process until removed. A plain HashMap has
     * no locking of its own.
     */
    public static HashMap<String, Bitmap> thumbnailCache = new HashMap<>();

    /**
     * Returns null for a null list, and otherwise one VideoFile per entry in the same order. Each
     * entry's name is treated as a full path. The part before the last separator becomes the
     * folder and the part after it becomes the title, so "/a/b/c.mp4" gives folder "/a/b" and
     * title "c.mp4". Each name must contain a separator, or substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public static ArrayList<VideoFile> toVideoList(List<LocalFile> mlist) {

        if (mlist == null)
            return null;

        int size = mlist.size();
        Log.v("kts.hide.video", "size" + size);
        ArrayList<VideoFile> videoList = new ArrayList<>();

        for (int i = 0; i < size; i++) {

            VideoFile file = new VideoFile();
            file.setFilePath(mlist.get(i).getName());
            String folder_name = file.getFilePath().substring(0, file.getFilePath().lastIndexOf(File.separator));
            file.setTitle(file.getFilePath().substring(file.getFilePath().lastIndexOf(File.separator) + 1, file.getFilePath().length()));
            file.setSize(mlist.get(i).getSize());
            file.setLastModified(mlist.get(i).getLastModified());
            file.setFolderDirect(folder_name);
            videoList.add(file);

        }
        return videoList;
    }

    /**
     * Compares the text after the last dot, ignoring case, with each audio extension. With no dot,
     * lastIndexOf is -1, so the whole string is compared and "mp3" alone matches. The catch covers
     * only index errors.
     */
    public static boolean isAudioFile(String value) {
        try {
            String extension = value.substring(value.lastIndexOf(".") + 1, value.length());
            if (extension != null) {
                for (String ext : VideoExtensions.audioExtensions) {
                    if (extension.equalsIgnoreCase(ext)) {
                        return true;
                    }
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs the same extension test as isAudioFile, but against the video extension list.
     */
    public static boolean isVideoFile(String value) {
        try {

            String extension = value.substring(value.lastIndexOf(".") + 1, value.length());
            if (extension != null) {
                for (String ext : VideoExtensions.videoExtensions) {
                    if (extension.equalsIgnoreCase(ext)) {
                        return true;
                    }
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Splits milliseconds into seconds mod 60, minutes mod 60 and unbounded hours. Hours are
     * written only when nonzero. For example, 3,725,000 ms gives 1 h, 2 min and 5 s, which prints
     * as "01:02:05", while 65,000 ms prints as "01:05".
     */
    public static String formatDuration(long duration) {

        long seconds = (duration / 1000) % 60;
        long minutes = (duration / 60000) % 60;
        long hours = (duration / 3600000);
        StringBuilder time = new StringBuilder();

        if (hours != 0) {

            if (hours == 0) {
                time.append(String.valueOf("00"));
            } else if (hours < 10) {
                time.append(String.valueOf("0" + hours));
            } else {
                time.append(String.valueOf(hours));
            }

            time.append(":");
        }

        // minutes
        if (minutes == 0) {
            time.append(String.valueOf("00"));
        } else if (minutes < 10) {
            time.append(String.valueOf("0" + minutes));
        } else {
            time.append(String.valueOf(minutes));
        }

        time.append(":");

        // seconds
        if (seconds == 0) {
            time.append(String.valueOf("00"));
        } else if (seconds < 10) {
            time.append(String.valueOf("0" + seconds));
        } else {
            time.append(String.valueOf(seconds));
        }

        return time.toString();
    }


    /**
     * True only for the extension "hv", ignoring case. A name with no dot must equal "hv" as a
     * whole.
     */
    public static boolean isHvFile(String value) {
        try {
            String extension = value.substring(value.lastIndexOf(".") + 1, value.length());
            if (extension != null && extension.equalsIgnoreCase("hv")) {

                return true;
            }

        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Integer division truncates, so 1,572,864 bytes (1.5 MiB) gives 1. Very large inputs exceed
     * the int range in the cast.
     */
    public static int bytesToMegabytes(long bytes) {
        return (int) (bytes / (1024 * 1024));
    }


    /**
     * The final cast truncates, so 1 dp at a scale of 1.5 gives 1 px.
     */
    public static int dpToPx(int dp, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // densityDpi / 160 keeps its fraction: 480 dpi scales by 3, and 240 dpi by 1.5.
        return (int) (dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Tries the market: scheme first. If starting that activity throws, for example because no app
     * handles it, the web listing is opened instead.
     */
    public static void openPlayStore(Context context) {

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * True only when the force flag is set and the open count is above 3, that is, from a count of
     * 4 on.
     */
    public static boolean isEligibleForRating(AppSettings appSettings) {

        if (appSettings.isForceRemoveOpenApp() && appSettings.getCountOpenApp() > 3) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Writes the full trace, including causes, into an in-memory writer so it can be logged as one
     * string.
     */
    public static String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }


    /**
     * nextInt returns 0 to bound-1, so the result is true with probability 1/bound; a bound of 10
     * gives 10%. A bound of 1 can never be true, and a bound of 0 or less throws
     * IllegalArgumentException.
     */
    public static boolean randomChance(int randomBoundValue) {

        Random rnd = new Random();

        int r = rnd.nextInt(randomBoundValue);

        return 1 == r;

    }
}
