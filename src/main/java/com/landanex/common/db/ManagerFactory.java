/*
 * Holds one app-wide database session and caches one BaseBeanManager per entity class. init only
 * records the application context, and drops the session and the cached managers when that context
 * changes. The database opens lazily in manager, which every getter calls with its entity class.
 * Both methods synchronize on the singleton, so the session and the cache change under one lock.
 */
package com.landanex.common.db;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.landanex.common.db.entity.BloodOxygen;
import com.landanex.common.db.entity.BloodPressure;
import com.landanex.common.db.entity.CourseActionDownloadRecord;
import com.landanex.common.db.entity.Ecg;
import com.landanex.common.db.entity.HealthHeartRateDbEntity;
import com.landanex.common.db.entity.HealthSleepDbEntity;
import com.landanex.common.db.entity.HealthWearingDbEntity;
import com.landanex.common.db.entity.HealthyActionDbEntity;
import com.landanex.common.db.entity.HealthyBloodDbEntity;
import com.landanex.common.db.entity.HealthyPressureDbEntity;
import com.landanex.common.db.entity.HealthyRecord;
import com.landanex.common.db.entity.HealthySportDbEntity;
import com.landanex.common.db.entity.HeartRate;
import com.landanex.common.db.entity.Sleep;
import com.landanex.common.db.entity.Sports;
import com.landanex.common.db.gen.DaoMaster;
import com.landanex.common.db.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's database (greenDAO) and one manager per table. The Application calls init; without
 * it the database opens on blankj's Utils.getApp() at first use.
 */
public class ManagerFactory {

    /**
     * File name of the SQLite database that DaoMaster.OpenHelper opens or creates.
     */
    private static final String DB_NAME = "skg_health.db";
    private static final ManagerFactory INSTANCE = new ManagerFactory();

    /**
     * Application context from init; while it is null, manager falls back to Utils.getApp().
     */
    private Context context;
    private DaoSession daoSession;
    /**
     * Keyed by entity class; cleared together with the session, so no cached manager keeps a DAO
     * of a dropped session.
     */
    private final Map<Class<?>, BaseBeanManager<?, Long>> managers = new HashMap<>();

    public static ManagerFactory getInstance() {
        return INSTANCE;
    }

    /** Opens the database of this context at first use (a new context drops the old session). */
    public synchronized void init(Context context) {
        // Comparing application contexts, not the context passed in, means repeated calls from
        // activities of the same app keep the open session.
        Context app = context.getApplicationContext();
        if (app != this.context) {
            this.context = app;
            daoSession = null;
            managers.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> BaseBeanManager<T, Long> manager(Class<T> entityClass) {
        // The session is built on the first manager request after construction, or after init
        // switched contexts.
        if (daoSession == null) {
            Context ctx = context != null ? context : Utils.getApp();
            // getWritableDb opens or creates the file and runs onCreate or onUpgrade against
            // DaoMaster's schema version before the session is made.
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(ctx, DB_NAME) {
                // An update keeps the stored records: only the tables that are new get created.
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    // Passing true issues CREATE TABLE IF NOT EXISTS, so tables already present
                    // are left as they are.
                    DaoMaster.createAllTables(db, true);
                }
            }.getWritableDb()).newSession();
        }
        // One manager per entity class: later calls with the same class return the cached
        // instance.
        BaseBeanManager<?, Long> manager = managers.get(entityClass);
        if (manager == null) {
            // The DAO is looked up by entity class in the session and cast to a Long-keyed DAO,
            // matching the map's BaseBeanManager<?, Long> type.
            manager = new BaseBeanManager<>((org.greenrobot.greendao.AbstractDao<T, Long>) daoSession.getDao(entityClass));
            managers.put(entityClass, manager);
        }
        return (BaseBeanManager<T, Long>) manager;
    }

    /**
     * Each getter below opens the database if needed and returns the cached manager for its entity
     * class.
     */
    public BaseBeanManager<HealthyActionDbEntity, Long> getHealthyActionManager() {
        return manager(HealthyActionDbEntity.class);
    }

    public BaseBeanManager<HealthyBloodDbEntity, Long> getHealthyBloodManager() {
        return manager(HealthyBloodDbEntity.class);
    }

    public BaseBeanManager<HealthHeartRateDbEntity, Long> getHealthyHeartRateManager() {
        return manager(HealthHeartRateDbEntity.class);
    }

    public BaseBeanManager<HealthyPressureDbEntity, Long> getHealthyPressureManager() {
        return manager(HealthyPressureDbEntity.class);
    }

    public BaseBeanManager<HealthSleepDbEntity, Long> getHealthySleepManager() {
        return manager(HealthSleepDbEntity.class);
    }

    public BaseBeanManager<HealthySportDbEntity, Long> getHealthySportManager() {
        return manager(HealthySportDbEntity.class);
    }

    public BaseBeanManager<HealthWearingDbEntity, Long> getHealthyWearingManager() {
        return manager(HealthWearingDbEntity.class);
    }

    public BaseBeanManager<HeartRate, Long> getHeartRateManagerManager() {
        return manager(HeartRate.class);
    }

    public BaseBeanManager<BloodOxygen, Long> getBloodOxygenManager() {
        return manager(BloodOxygen.class);
    }

    public BaseBeanManager<BloodPressure, Long> getBloodPressureManager() {
        return manager(BloodPressure.class);
    }

    public BaseBeanManager<Ecg, Long> getEcgManager() {
        return manager(Ecg.class);
    }

    public BaseBeanManager<Sleep, Long> getSleepManager() {
        return manager(Sleep.class);
    }

    public BaseBeanManager<Sports, Long> getSportsManager() {
        return manager(Sports.class);
    }

    public BaseBeanManager<HealthyRecord, Long> getHealthyRecordManager() {
        return manager(HealthyRecord.class);
    }

    public BaseBeanManager<CourseActionDownloadRecord, Long> getCourseActionDownloadRecordManager() {
        return manager(CourseActionDownloadRecord.class);
    }
}
