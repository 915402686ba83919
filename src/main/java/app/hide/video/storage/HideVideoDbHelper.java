package app.hide.video.storage;

import android.content.Context;

import java.util.List;

import app.hide.video.db.HideVideoFile;
import app.hide.video.db.HideVideoFileDao;
import kts.hide.video.utilscommon.MainApplication;

/**
 * Class hỗ trợ cho các Task khi thao tác với media
 */
public class HideVideoDbHelper {

    public static void insertHideVideo(Context context, HideVideoFile hideVideoFile) {
        getHideVideoDao(context).f(hideVideoFile);
    }

    public static void updateHideVideo(Context context, HideVideoFile hideVideoFile) {
        getHideVideoDao(context).h(hideVideoFile);
    }

    public static List<HideVideoFile> getHideVideosByPath(Context context, String path) {
        i.a.a.d.g_2<HideVideoFile> qb = getHideVideoDao(context).h();
        qb.a(HideVideoFileDao.Properties.filePath.a(path));
        return qb.b();
    }
    public static List<HideVideoFile> getHideVideosByFolder(Context context, String path) {
        i.a.a.d.g_2<HideVideoFile> qb = getHideVideoDao(context).h();
        qb.a(HideVideoFileDao.Properties.folderDirect.a(path));
        return qb.b();
    }

    public static void deleteHideVideo(Context context, long id) {
        HideVideoFile videoFile = getHideVideo(context, id);
        getHideVideoDao(context).b(videoFile);
    }

    public static HideVideoFile getHideVideo(Context context, long id) {
        HideVideoFile videoFile = getHideVideoDao(context).g(id);
        return videoFile;
    }

    public static List<HideVideoFile> getAllHideVideos(Context context) {
        return getHideVideoDao(context).g();
    }


    private static HideVideoFileDao getHideVideoDao(Context context) {
        return ((MainApplication) context.getApplicationContext()).getDatabase().getHideVideoFileDao();
    }

}
