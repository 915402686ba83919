/*
 * Holds the playable extension lists and the helpers that turn files into video data. scanVideos
 * walks every storage on a worker thread, recursing through collectVideos, and hands the found
 * files to a ScanResultListener. readMetadata, fillVideoInfo and copyVideoInfo fill the fields of
 * a VideoFile from the file's metadata, from a File, or from a HideVideoFile.
 */
package app.hide.video.storage;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.hide.video.db.HideVideoFile;
import app.hide.video.db.LocalFile;
import app.hide.video.db.VideoFile;
import app.media.StorageUtils;
import async.TaskExecutors;
import kts.hide.video.R;

/**
 * Media file extensions, video metadata and the device scan for videos.
 */
public class VideoExtensions {

    /**
     * Lower-case and without the dot, because collectVideos compares them against the lower-cased
     * text after a name's last dot.
     */
    public static final List<String> videoExtensions = Arrays.asList(
            "mp4", "3gp", "3g2", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v", "mpg", "mpeg", "ts");
    public static final List<String> audioExtensions = Arrays.asList(
            "mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "wma");
    /**
     * Every playable media extension, lower case, without the dot.
     */
    public static final List<String> extensions = new ArrayList<>(videoExtensions);

    static {
        // Static initializers run in text order, so extensions already holds the video list here.
        // It is a separate ArrayList because the Arrays.asList lists are fixed-size and would
        // reject addAll.
        extensions.addAll(audioExtensions);
    }

    /**
     * Receives the video files found on the device storages.
     */
    public interface ScanResultListener {
        void onVideosFound(List<LocalFile> videos);
    }

    /**
     * Drawable of a storage type: "I_TYPE_SDCARD" gives the SD card icon, anything else the phone.
     */
    public static int getType(String type) {
        // The string is compared with equals on the constant, so a null type gives the phone icon
        // and does not throw.
        return "I_TYPE_SDCARD".equals(type) ? R.drawable.ic_storage_sdcard : R.drawable.ic_storage_phone;
    }

    /**
     * Walks every storage on a worker thread and hands the video files found (full path, size,
     * last modified) to the listener on that thread. Hidden folders (name starting with a dot,
     * such as .HV) are skipped.
     */
    public static void scanVideos(final Context context, final ScanResultListener listener) {
        // The walk can be long, so it runs off the calling thread; the listener is also called on
        // that worker thread, so UI changes must be posted back.
        TaskExecutors.create().execute(new Runnable() {
            @Override
            public void run() {
                List<LocalFile> videos = new ArrayList<>();
                for (StorageUtils.StorageInfo storage : StorageUtils.getStorages(context)) {
                    collectVideos(new File(storage.path), videos);
                }
                // Called once, with all storages combined into one list, which may be empty.
                listener.onVideosFound(videos);
            }
        });
    }

    private static void collectVideos(File folder, List<LocalFile> videos) {
        // listFiles returns null for unreadable folders or paths that are not directories, and
        // that branch is simply skipped.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // Dotted names are skipped before the directory check, so hidden folders are not
            // walked into at all.
            if (name.startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collectVideos(file, videos);
            } else if (videoExtensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
                // The id is null so that an insert assigns one.
                videos.add(new LocalFile(null, file.getAbsolutePath(), file.length(), file.lastModified()));
            }
        }
    }

    /**
     * Fills duration, width and height from the file itself.
     */
    public static void readMetadata(VideoFile video) {
        if (video.getFilePath() == null)
            return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The retriever returns values as strings, or null when the key is absent; empty or
            // null values leave the current field unchanged.
            retriever.setDataSource(video.getFilePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // A value that is not a number throws NumberFormatException, which the catch below
            // logs, and the fields after it are left unset.
            if (!TextUtils.isEmpty(duration))
                video.setDuration(Long.valueOf(duration));
            if (!TextUtils.isEmpty(height))
                video.setHeight(Integer.valueOf(height));
            if (!TextUtils.isEmpty(width))
                video.setWidth(Integer.valueOf(width));
            retriever.release();
        } catch (Exception e) {
            Log.e("kts.hide.video", "ERROR: readMetadata - " + e.getMessage());
        }
    }

    /**
     * Path, title (the file name), last modified, size and folder of a video from its file.
     */
    public static void fillVideoInfo(VideoFile video, File file) {
        video.setFilePath(file.getAbsolutePath());
        video.setTitle(file.getName());
        video.setLastModified(file.lastModified());
        video.setSize(file.length());
        // The folder is the parent of the absolute file. For /storage/emulated/0/Movies/a.mp4 this
        // gives /storage/emulated/0/Movies, and the title is a.mp4.
        video.setFolderDirect(file.getAbsoluteFile().getParent());
    }

    public static void copyVideoInfo(VideoFile video, HideVideoFile hideVideoFile) {
        // Only duration, height and width are copied, so path, title, size and dates keep their
        // current values.
        video.setDuration(hideVideoFile.getDuration());
        video.setHeight(hideVideoFile.getHeight());
        video.setWidth(hideVideoFile.getWidth());
    }
}
