/*
 * Builds and holds one DAO for each of six entity types, all bound to a single Database. The
 * constructor clones each DaoConfig from the supplied map and gives the clone an identity scope of
 * the requested type. It then builds the DAO on that clone and registers the DAO under its entity
 * class, so the base session's generic methods can route by class. clear empties those identity
 * scopes.
 */
package cn.bratafen.model.db;

import cn.bratafen.model.entity.TagEntity;
import cn.bratafen.model.entity.UserEntity;
import cn.bratafen.model.entity.VideoEntity;
import cn.bratafen.model.entity.note.BlockEntity;
import cn.bratafen.model.entity.note.NoteEntity;
import cn.bratafen.model.entity.note.TrailsEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO config; they own this session's identity scopes, which clear
     * resets.
     */
    private final DaoConfig blockEntityDaoConfig;
    private final DaoConfig noteEntityDaoConfig;
    private final DaoConfig trailsEntityDaoConfig;
    private final DaoConfig tagEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig videoEntityDaoConfig;

    private final BlockEntityDao blockEntityDao;
    private final NoteEntityDao noteEntityDao;
    private final TrailsEntityDao trailsEntityDao;
    private final TagEntityDao tagEntityDao;
    private final UserEntityDao userEntityDao;
    private final VideoEntityDao videoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps identity scopes per session, so entities cached here are not shared with
        // other sessions built from the same map; the map must hold each of these DAO classes or
        // get returns null and clone throws NullPointerException.
        blockEntityDaoConfig = daoConfigMap.get(BlockEntityDao.class).clone();
        blockEntityDaoConfig.initIdentityScope(type);

        noteEntityDaoConfig = daoConfigMap.get(NoteEntityDao.class).clone();
        noteEntityDaoConfig.initIdentityScope(type);

        trailsEntityDaoConfig = daoConfigMap.get(TrailsEntityDao.class).clone();
        trailsEntityDaoConfig.initIdentityScope(type);

        tagEntityDaoConfig = daoConfigMap.get(TagEntityDao.class).clone();
        tagEntityDaoConfig.initIdentityScope(type);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        videoEntityDaoConfig = daoConfigMap.get(VideoEntityDao.class).clone();
        videoEntityDaoConfig.initIdentityScope(type);

        // Configs are prepared first because each DAO takes its config, along with this session,
        // at construction.
        blockEntityDao = new BlockEntityDao(blockEntityDaoConfig, this);
        noteEntityDao = new NoteEntityDao(noteEntityDaoConfig, this);
        trailsEntityDao = new TrailsEntityDao(trailsEntityDaoConfig, this);
        tagEntityDao = new TagEntityDao(tagEntityDaoConfig, this);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        videoEntityDao = new VideoEntityDao(videoEntityDaoConfig, this);

        // Registering maps each entity class to its DAO, so class-based session calls such as
        // inserting a BlockEntity reach blockEntityDao.
        registerDao(BlockEntity.class, blockEntityDao);
        registerDao(NoteEntity.class, noteEntityDao);
        registerDao(TrailsEntity.class, trailsEntityDao);
        registerDao(TagEntity.class, tagEntityDao);
        registerDao(UserEntity.class, userEntityDao);
        registerDao(VideoEntity.class, videoEntityDao);
    }
    
    /**
     * Drops cached entities from each identity scope, so later loads read rows from the database
     * instead of returning earlier instances.
     */
    public void clear() {
        blockEntityDaoConfig.clearIdentityScope();
        noteEntityDaoConfig.clearIdentityScope();
        trailsEntityDaoConfig.clearIdentityScope();
        tagEntityDaoConfig.clearIdentityScope();
        userEntityDaoConfig.clearIdentityScope();
        videoEntityDaoConfig.clearIdentityScope();
    }

    public BlockEntityDao getBlockEntityDao() {
        return blockEntityDao;
    }

    public NoteEntityDao getNoteEntityDao() {
        return noteEntityDao;
    }

    public TrailsEntityDao getTrailsEntityDao() {
        return trailsEntityDao;
    }

    public TagEntityDao getTagEntityDao() {
        return tagEntityDao;
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public VideoEntityDao getVideoEntityDao() {
        return videoEntityDao;
    }

}
