/*
 * Wraps the greenDAO VideoFileDao for ordinary video records, fetched from MainApplication on each
 * call, and groups all stored videos into FolderModel entries by their folderDirect string. The
 * list methods each run as one transaction through insertInTx and updateInTx.
 */
package app.hide.video.storage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import java.util.TreeSet;

import app.hide.video.db.VideoFile;
import app.hide.video.db.VideoFileDao;
import kts.hide.video.model.FolderModel;
import kts.hide.video.utilscommon.MainApplication;

/**
 * Class hỗ trợ cho các Task khi thao tác với media
 */
public class VideoDbHelper {

    public static void insertVideos(Context context, List<VideoFile> videos) {
        getVideoDao(context).insertInTx(videos);
    }
    public static void updateVideos(Context context, List<VideoFile> videos) {
        getVideoDao(context).updateInTx(videos);
    }

    public static void insertVideo(Context context, VideoFile videoFile) {
        getVideoDao(context).insert(videoFile);
    }

    public static void updateVideo(Context context, VideoFile videoFile) {
        getVideoDao(context).update(videoFile);
    }

    public static void deleteVideo(Context context, long id) {
        VideoFile videoFile = getVideo(context, id);
        getVideoDao(context).delete(videoFile);
    }

    public static VideoFile getVideo(Context context, long id) {
        VideoFile videoFile = getVideoDao(context).load(id);
        return videoFile;
    }

    public static List<VideoFile> getAllVideos(Context context) {
        return getVideoDao(context).loadAll();
    }

    /**
     * Requires the application context to be a MainApplication; otherwise the cast throws
     * ClassCastException.
     */
    private static VideoFileDao getVideoDao(Context context) {
        return ((MainApplication) context.getApplicationContext()).getDatabase().getVideoFileDao();
    }

    public static List<VideoFile> getVideosByPath(Context context, String path) {
        QueryBuilder<VideoFile> qb = getVideoDao(context).queryBuilder();
        qb.where(VideoFileDao.Properties.filePath.eq(path));
        return qb.list();
    }

    public static List<VideoFile> getVideosByFolder(Context context, String folderPath) {
        QueryBuilder<VideoFile> qb = getVideoDao(context).queryBuilder();
        qb.where(VideoFileDao.Properties.folderDirect.eq(folderPath));
        return qb.list();
    }

    /**
     * Returns null only if loadAll returns null, and an empty table gives an empty list. Folders
     * appear in the order their first video is met, and videos keep database order within a
     * folder. The TreeSet spots the first sighting of a folder, and the map finds that folder for
     * later videos. Example: videos in "/a/x", "/a/y", "/a/x" give folder x with two videos and
     * folder y with one.
     */
    public static ArrayList<FolderModel> getFolders(Context context) {
        List<VideoFile> videos = getAllVideos(context);
        if(videos == null)
            return null;
        int cnt = videos.size();
        Log.v("kts.hide.video", "size" + cnt);

        TreeSet<String> allDirNames = new TreeSet<>();
        ArrayList<FolderModel> folders = new ArrayList<>();
        HashMap<String, FolderModel> map = new HashMap<>();
        for (int i = 0; i < cnt; i++) {
            VideoFile video = videos.get(i);
            String folderDirect = video.getFolderDirect();

            if (allDirNames.add(folderDirect)) {
                FolderModel folder = new FolderModel();
                // The name is the text after the last separator, so "/sd/Movies" gives "Movies".
                folder.setName(folderDirect.substring(folderDirect.lastIndexOf(File.separator) + 1, folderDirect.length()));
                folder.setPath(folderDirect);
                folder.getVideos().add(video);
                folders.add(folder);
                //Nếu thư mục này đã có trong map thì thêm vào videos của nó. Nếu chưa thì tạo mới và đưa vào videos
                map.put(folderDirect, folder);
            } else if (allDirNames.contains(folderDirect)) {
                map.get(folderDirect).getVideos().add(video);
            }
        }

        return folders;
    }
}
