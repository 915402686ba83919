/*
 * Thin wrappers over the greenDAO HideVideoFileDao for hidden-video records, fetched through
 * MainApplication's database on every call. Queries match exact filePath or folderDirect strings,
 * so these must be the same absolute paths that HideVideoHelper.fillVideoInfo stores.
 */
package app.hide.video.storage;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.hide.video.db.HideVideoFile;
import app.hide.video.db.HideVideoFileDao;
import kts.hide.video.utilscommon.MainApplication;

/**
 * Class hỗ trợ cho các Task khi thao tác với media
 */
public class HideVideoDbHelper {

    public static void insertHideVideo(Context context, HideVideoFile hideVideoFile) {
        getHideVideoDao(context).insert(hideVideoFile);
    }

    public static void updateHideVideo(Context context, HideVideoFile hideVideoFile) {
        getHideVideoDao(context).update(hideVideoFile);
    }

    public static List<HideVideoFile> getHideVideosByPath(Context context, String path) {
        QueryBuilder<HideVideoFile> qb = getHideVideoDao(context).queryBuilder();
        qb.where(HideVideoFileDao.Properties.filePath.eq(path));
        return qb.list();
    }
    public static List<HideVideoFile> getHideVideosByFolder(Context context, String path) {
        QueryBuilder<HideVideoFile> qb = getHideVideoDao(context).queryBuilder();
        qb.where(HideVideoFileDao.Properties.folderDirect.eq(path));
        return qb.list();
    }

    /**
     * Loads the entity for the id first and passes that entity to the DAO's delete.
     */
    public static void deleteHideVideo(Context context, long id) {
        HideVideoFile videoFile = getHideVideo(context, id);
        getHideVideoDao(context).delete(videoFile);
    }

    public static HideVideoFile getHideVideo(Context context, long id) {
        HideVideoFile videoFile = getHideVideoDao(context).load(id);
        return videoFile;
    }

    public static List<HideVideoFile> getAllHideVideos(Context context) {
        return getHideVideoDao(context).loadAll();
    }


    /**
     * The application context must be a MainApplication, or the cast throws ClassCastException.
     */
    private static HideVideoFileDao getHideVideoDao(Context context) {
        return ((MainApplication) context.getApplicationContext()).getDatabase().getHideVideoFileDao();
    }

}
