/*
 * Holds one DAO per entity type for a single session over the database. The constructor copies
 * each DAO config from the map a DaoMaster built, gives each copy its own identity scope of the
 * requested type, creates the DAO on it and registers it for its entity class. clear empties those
 * three scopes, so later loads read rows from the database again instead of returning cached
 * objects.
 */
package app.hide.video.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig hideVideoFileDaoConfig;
    private final DaoConfig localFileDaoConfig;
    private final DaoConfig videoFileDaoConfig;

    private final HideVideoFileDao hideVideoFileDao;
    private final LocalFileDao localFileDao;
    private final VideoFileDao videoFileDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set up next belongs to this session
        // only; a class missing from the map makes get return null and fails here with a
        // NullPointerException.
        hideVideoFileDaoConfig = daoConfigMap.get(HideVideoFileDao.class).clone();
        hideVideoFileDaoConfig.initIdentityScope(type);

        localFileDaoConfig = daoConfigMap.get(LocalFileDao.class).clone();
        localFileDaoConfig.initIdentityScope(type);

        videoFileDaoConfig = daoConfigMap.get(VideoFileDao.class).clone();
        videoFileDaoConfig.initIdentityScope(type);

        hideVideoFileDao = new HideVideoFileDao(hideVideoFileDaoConfig, this);
        localFileDao = new LocalFileDao(localFileDaoConfig, this);
        videoFileDao = new VideoFileDao(videoFileDaoConfig, this);

        registerDao(HideVideoFile.class, hideVideoFileDao);
        registerDao(LocalFile.class, localFileDao);
        registerDao(VideoFile.class, videoFileDao);
    }
    
    public void clear() {
        hideVideoFileDaoConfig.clearIdentityScope();
        localFileDaoConfig.clearIdentityScope();
        videoFileDaoConfig.clearIdentityScope();
    }

    public HideVideoFileDao getHideVideoFileDao() {
        return hideVideoFileDao;
    }

    public LocalFileDao getLocalFileDao() {
        return localFileDao;
    }

    public VideoFileDao getVideoFileDao() {
        return videoFileDao;
    }

}
