/*
 * Scans every storage root for the hide folder, builds HideFolderModel lists of its subfolders and
 * their ".hv" videos, and reconciles them with the HideVideoFile database. collectHideFolders
 * walks the roots and subfolders, and addHideFolder fills each model, hiding any plain video it
 * finds by renaming it. fillVideoInfo derives path, decoded title, size, timestamp and folder from
 * each file. syncHideVideos runs this scan, deletes rows whose file is gone, reuses rows whose
 * timestamp still matches, and inserts new videos or queues metadata work for new and changed
 * ones.
 */
package app.hide.video.storage;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.FileMover;
import app.media.NameCodec;
import app.media.StorageUtils;
import async.ConfigurableExecutor;
import async.TaskExecutors;
import app.hide.video.db.HideVideoFile;
import app.hide.video.db.VideoFile;
import kts.hide.video.model.HideFolderModel;
import kts.hide.video.utilscommon.MainApplication;

/**
 * Class hỗ trợ cho các Task khi thao tác với media
 */
public class HideVideoHelper {
    public static final List<String> videoExtensions = createVideoExtensions();
    public static final List<String> imageExtensions = createImageExtensions();

    /**
     * Public and not final; every hide-folder path in this package is built from it, so
     * reassigning it redirects all of them.
     */
    public static String hideFolderName = ".HV";
    private static final String externalAndroidDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "Android";


    private static List<String> createVideoExtensions() {
        List<String> exs = new ArrayList<>();
        exs.add("hv");
        return exs;
    }

    private static List<String> createImageExtensions() {
        List<String> exs = new ArrayList<>();
        exs.add("jpeg");
        exs.add("jpg");
        exs.add("png");
        exs.add("gif");
        exs.add("tiff");
        exs.add("bmp");
        return exs;
    }

    public static ArrayList<HideFolderModel> getHideFolders(Context context) {
        return collectHideFolders(true, context);
    }

    /**
     * Writes the .nomedia marker into the hide folder of every storage root that StorageUtils
     * reports.
     */
    public static void createNoMediaFiles(Context context) {
        for (StorageUtils.StorageInfo storageInfo : StorageUtils.getStorages(context.getApplicationContext())) {
            String path = storageInfo.path;
            if (storageInfo.internal)
                HideFileOps.createNoMediaFile(path, context);
            else
                HideFileOps.createNoMediaFile(path, context);
        }
    }

    /**
     * Internal storage gets "Private videos" and "Movies"; every other root gets "Videos in
     * sdcard".
     */
    public static void createDefaultFolders(Context context) {
        for (StorageUtils.StorageInfo storageInfo : StorageUtils.getStorages(context.getApplicationContext())) {
            String path = storageInfo.path;
            if (storageInfo.internal) {
                HideFileOps.createFolder(path, "Private videos", context);
                HideFileOps.createFolder(path, "Movies", context);
            } else
                HideFileOps.createFolder(path, "Videos in sdcard", context);
        }
    }

    /**
     * With foldersOnly true, the models carry only a name and path. With false, files are also
     * scanned, which can rename plain videos on disk. Only direct subdirectories of each hide
     * folder become models, and a missing hide folder makes listFiles return null, which counts as
     * zero entries.
     */
    private static ArrayList<HideFolderModel> collectHideFolders(boolean foldersOnly, Context context) {
        // check files exists in HV folder
        ArrayList<HideFolderModel> hideFolderModels = new ArrayList<HideFolderModel>();

        // HV folder in primary and second storage
        List<String> hideFolderPaths = new ArrayList<>();
        for(StorageUtils.StorageInfo storageInfo : StorageUtils.getStorages(context.getApplicationContext())) {
            hideFolderPaths.add(storageInfo.path + File.separator + hideFolderName);
        }

        for (String hideFolderPath : hideFolderPaths) {
            File hideFolder = new File(hideFolderPath);

            File[] subFolders = hideFolder.listFiles();

            int count = subFolders != null && subFolders.length > 0 ? subFolders.length : 0;
            for (int i = 0; i < count; i++) {
                File sub_file = subFolders[i];
                if (!sub_file.isDirectory())
                    continue;
                addHideFolder(sub_file, hideFolderModels, foldersOnly, context);
            }
        }

        return hideFolderModels;
    }


    public static ArrayList<HideFolderModel> getHideFoldersWithVideos(Context context) {
        return collectHideFolders(false, context);
    }

    /**
     * A name without a dot throws, because lastIndexOf returns -1 and substring(0, -1) is out of
     * range.
     */
    public static String stripExtension(String fileName) {
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    /**
     * Stale rows are deleted before the per-folder pass, so getHideVideosByFolder later returns
     * only rows whose files still exist. The returned models hold database entities in place of
     * scanned videos wherever the two matched.
     */
    public static List<HideFolderModel> syncHideVideos(Context context) {
        // Collect file in HV foler
        List<HideFolderModel> fileInHvFolder = getHideFoldersWithVideos(context);

        // Hide videos in data
        List<HideVideoFile> allHideVideoFileInDb = HideVideoDbHelper.getAllHideVideos(context);

        // remove hide_video with no file
        List<String> hideVideoFileInHvFolder = new ArrayList<>();
        for (HideFolderModel hideFolder : fileInHvFolder)
            for (HideVideoFile hideVideo : hideFolder.getVideos())
                hideVideoFileInHvFolder.add(hideVideo.getFilePath());
        // A row goes when its filePath is not among the scanned paths, for example a row for
        // "/sd/.HV/Movies/x.hv" after that file was removed outside the app.
        for (HideVideoFile hideVideo : allHideVideoFileInDb) {
            boolean needRemove = true;
            if (hideVideoFileInHvFolder.contains(hideVideo.getFilePath()))
                needRemove = false;
            if (needRemove) {
                Log.v("kts.hide.video", "remove id" + hideVideo.getId() + ": " + hideVideo.getFilePath());
                HideVideoDbHelper.deleteHideVideo(context, hideVideo.getId());
                Log.v("kts.hide.video", "size allHideVideoFileInDb" + allHideVideoFileInDb.size());
            }
        }

        for (HideFolderModel model : fileInHvFolder) {
            List<HideVideoFile> hideVideos = model.getVideos();
            List<HideVideoFile> hideVideosInDb = HideVideoDbHelper.getHideVideosByFolder(context, model.getPath());
            // Check and update data of video
            for (int j = 0; j < hideVideos.size(); j++) {
                boolean isJNew = true;
                for (HideVideoFile hideVideoInDb : hideVideosInDb) {
                    if (!hideVideoInDb.getFilePath().equals(hideVideos.get(j).getFilePath()))
                        continue;
                    if (!hideVideoInDb.getLastModified().equals(hideVideos.get(j).getLastModified())) {
                        hideVideos.get(j).setId(hideVideoInDb.getId());
                    } else {
                        hideVideos.set(j, hideVideoInDb);
                        isJNew = false;
                    }
                }
                // A new video with no id is inserted unless a row with its path already exists. A
                // changed video already has an id and is not inserted here. Both kinds get a
                // VideoInfoTask, given the list and index j, on a fresh executor with a pool size
                // of 1.
                if (isJNew) {
                    if (hideVideos.get(j).getId() == null) {
                        if (HideVideoDbHelper.getHideVideosByPath(context, hideVideos.get(j).getFilePath()).size() <= 0) {
                            HideVideoDbHelper.insertHideVideo(context, hideVideos.get(j));
                        } else
                            MainApplication.logException(new Exception("add hide video 2 twice"));
                        Log.v("kts.hide.video", "id" + hideVideos.get(j).getId() + ": " + hideVideos.get(j).getFilePath());
                    }
                    ConfigurableExecutor executor = TaskExecutors.create();
                    executor.setPoolSize(1);
                    executor.execute(new VideoInfoTask(hideVideos, j, context));
                }
            }
        }
        return fileInHvFolder;

    }

    /**
     * Add video folder to array list
     */
    private static void addHideFolder(File root, ArrayList<HideFolderModel> hideFolderModels, boolean foldersOnly, Context context) {
        if (root != null) {
            HideFolderModel model = new HideFolderModel();
            model.setPath(root.getAbsolutePath());
            model.setName(model.getPath().substring(model.getPath().lastIndexOf(File.separator) + 1, model.getPath().length()));

            // Only when videos are wanted are the folder's files examined; subdirectories inside a
            // hide folder are skipped.
            if (!foldersOnly) {
                File[] files = root.listFiles();
                int count = files != null && files.length > 0 ? files.length : 0;
                for (int i = 0; i < count; i++) {
                    File file = files[i];
                    if (file.isDirectory())
                        continue;
                    // ".hv" files are already hidden and are only described. Other files with a
                    // known video extension are hidden in place first, and any other file is
                    // ignored.
                    if (file.getAbsolutePath().toLowerCase().endsWith(".hv")) {
                        HideVideoFile video = new HideVideoFile();

                        HideVideoHelper.fillVideoInfo(video, file);
                        model.getVideos().add(video);
                    } else if (HideVideoHelper.isMediaFile(file.getAbsolutePath())) {
                        String newVideoPath = HideFileOps.renameVideoToHide(file.getAbsolutePath(), context);
                        // Fix name too long, when move fail
                        if ("".equals(newVideoPath)) {
                            String name = file.getName();
                            String path = file.getParent();
                            // If the name is over 100 characters, the file is first moved to a
                            // name made of its first 50 and last 52 characters, which keeps the
                            // extension, and the hide rename is retried. Example: a 120-character
                            // name keeps characters 0 to 49 and 68 to 119, giving 102 characters.
                            if (name.length() > 100) {
                                String shortPath = path + File.separator + name.substring(0, 50) + name.substring(name.length() - 52, name.length());
                                if (FileMover.moveFile(file, new File(shortPath), context))
                                    newVideoPath = HideFileOps.renameVideoToHide(shortPath, context);
                            }
                        }
                        // A file that still could not be renamed is left out of the model.
                        if (!"".equals(newVideoPath)) {
                            HideVideoFile video = new HideVideoFile();

                            HideVideoHelper.fillVideoInfo(video, new File(newVideoPath));
                            model.getVideos().add(video);
                        }
                    }
                }
            }
            hideFolderModels.add(model);

        }
    }

    /**
     * The extension is the text after the last dot, compared in lower case; a path with no dot
     * yields the whole path, which does not match.
     */
    public static boolean isMediaFile(final String path) {
        String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
        return VideoExtensions.extensions.contains(ext.toLowerCase());
    }

    /**
     * Example: "/sd/.HV/Movies/abc.hv" gives folderDirect "/sd/.HV/Movies" and title
     * NameCodec.decodeName("abc"). folderDirect is the string that getHideVideosByFolder compares
     * against model paths.
     */
    public static void fillVideoInfo(HideVideoFile hideVideoFile, File file) {
        hideVideoFile.setFilePath(file.getAbsolutePath());
        hideVideoFile.setTitle(NameCodec.decodeName(stripExtension(hideVideoFile.getFilePath().substring(hideVideoFile.getFilePath().lastIndexOf(File.separator) + 1, hideVideoFile.getFilePath().length()))));
        hideVideoFile.setLastModified(file.lastModified());
        hideVideoFile.setSize(file.length());
        hideVideoFile.setFolderDirect(hideVideoFile.getFilePath().substring(0, hideVideoFile.getFilePath().lastIndexOf(File.separator)));
    }

    /**
     * Copies only duration, height and width; path, title and size stay as fillVideoInfo set them
     * from the file.
     */
    public static void copyVideoInfo(HideVideoFile hideVideoFile, VideoFile videoFile) {
        hideVideoFile.setDuration(videoFile.getDuration());
        hideVideoFile.setHeight(videoFile.getHeight());
        hideVideoFile.setWidth(videoFile.getWidth());
    }

    /**
     * Any metadata key that comes back empty leaves its field unchanged. A failure in
     * setDataSource or in number parsing is logged and stops the remaining fields from being set.
     * Once the path check passes, the retriever is released in finally whether extraction succeeds
     * or throws.
     */
    public static void readMetadata(HideVideoFile video) {
        // Le metadonnees
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        if (video.getFilePath() == null)
            return;
        long benmark = System.currentTimeMillis();
        try {
            mediaMetadataRetriever.setDataSource(video.getFilePath());
            String time = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            String videoHeightStr = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String videoWidthStr = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

            if (!TextUtils.isEmpty(time))
                video.setDuration(Long.valueOf(time));

            if (!TextUtils.isEmpty(videoHeightStr))
                video.setHeight(Integer.valueOf(videoHeightStr));
            if (!TextUtils.isEmpty(videoWidthStr))
                video.setWidth(Integer.valueOf(videoWidthStr));
        } catch (Exception e) {
            Log.e("kts.hide.video", "ERROR: setInfoVideo - " + e.getMessage());
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                Log.e("kts.hide.video", "ERROR: release - " + e.getMessage());
            }
        }
        Log.v("kts.hide.video", "Benmark each video" + (System.currentTimeMillis() - benmark));
    }
}
