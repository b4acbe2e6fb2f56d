package com.landanex.common.db;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.landanex.common.db.entity.HealthHeartRateDbEntity;
import com.landanex.common.db.entity.HealthSleepDbEntity;
import com.landanex.common.db.entity.HealthWearingDbEntity;
import com.landanex.common.db.entity.HealthyActionDbEntity;
import com.landanex.common.db.entity.HealthyBloodDbEntity;
import com.landanex.common.db.entity.HealthyPressureDbEntity;
import com.landanex.common.db.entity.HealthySportDbEntity;
import com.landanex.common.db.gen.DaoMaster;
import com.landanex.common.db.gen.DaoSession;

/**
 * The app's database (greenDAO) and one manager per table. The Application calls init; without
 * it the database opens on blankj's Utils.getApp() at first use.
 */
public class ManagerFactory {

    private static final String DB_NAME = "skg_health.db";
    private static final ManagerFactory INSTANCE = new ManagerFactory();

    private Context context;
    private DaoSession daoSession;

    private BaseBeanManager<HealthyActionDbEntity, Long> healthyActionManager;
    private BaseBeanManager<HealthyBloodDbEntity, Long> healthyBloodManager;
    private BaseBeanManager<HealthHeartRateDbEntity, Long> healthyHeartRateManager;
    private BaseBeanManager<HealthyPressureDbEntity, Long> healthyPressureManager;
    private BaseBeanManager<HealthSleepDbEntity, Long> healthySleepManager;
    private BaseBeanManager<HealthySportDbEntity, Long> healthySportManager;
    private BaseBeanManager<HealthWearingDbEntity, Long> healthyWearingManager;

    public static ManagerFactory getInstance() {
        return INSTANCE;
    }

    /** Opens the database of this context at first use (a new context drops the old session). */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (app != this.context) {
            this.context = app;
            daoSession = null;
            healthyActionManager = null;
            healthyBloodManager = null;
            healthyHeartRateManager = null;
            healthyPressureManager = null;
            healthySleepManager = null;
            healthySportManager = null;
            healthyWearingManager = null;
        }
    }

    private synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            Context ctx = context != null ? context : Utils.getApp();
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ctx, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    public synchronized BaseBeanManager<HealthyActionDbEntity, Long> getHealthyActionManager() {
        if (healthyActionManager == null) {
            healthyActionManager = new BaseBeanManager<>(getDaoSession().getHealthyActionDbEntityDao());
        }
        return healthyActionManager;
    }

    public synchronized BaseBeanManager<HealthyBloodDbEntity, Long> getHealthyBloodManager() {
        if (healthyBloodManager == null) {
            healthyBloodManager = new BaseBeanManager<>(getDaoSession().getHealthyBloodDbEntityDao());
        }
        return healthyBloodManager;
    }

    public synchronized BaseBeanManager<HealthHeartRateDbEntity, Long> getHealthyHeartRateManager() {
        if (healthyHeartRateManager == null) {
            healthyHeartRateManager = new BaseBeanManager<>(getDaoSession().getHealthHeartRateDbEntityDao());
        }
        return healthyHeartRateManager;
    }

    public synchronized BaseBeanManager<HealthyPressureDbEntity, Long> getHealthyPressureManager() {
        if (healthyPressureManager == null) {
            healthyPressureManager = new BaseBeanManager<>(getDaoSession().getHealthyPressureDbEntityDao());
        }
        return healthyPressureManager;
    }

    public synchronized BaseBeanManager<HealthSleepDbEntity, Long> getHealthySleepManager() {
        if (healthySleepManager == null) {
            healthySleepManager = new BaseBeanManager<>(getDaoSession().getHealthSleepDbEntityDao());
        }
        return healthySleepManager;
    }

    public synchronized BaseBeanManager<HealthySportDbEntity, Long> getHealthySportManager() {
        if (healthySportManager == null) {
            healthySportManager = new BaseBeanManager<>(getDaoSession().getHealthySportDbEntityDao());
        }
        return healthySportManager;
    }

    public synchronized BaseBeanManager<HealthWearingDbEntity, Long> getHealthyWearingManager() {
        if (healthyWearingManager == null) {
            healthyWearingManager = new BaseBeanManager<>(getDaoSession().getHealthWearingDbEntityDao());
        }
        return healthyWearingManager;
    }
}
