/*
 * Stores and looks up health readings (heart rate, blood oxygen, blood pressure, sports, sleep,
 * ECG and healthy records), each through its own manager taken from ManagerFactory.getInstance()
 * on every call. Each kind has up to three parts: a save, an exist check that matches one row on
 * identifying fields, and a list query for rows whose report status column is 0, plus update
 * methods that write changed rows back. The object keeps no state of its own, so every call works
 * on the shared database behind the factory.
 */
package com.landanex.business.utils

import com.landanex.common.db.ManagerFactory
import com.landanex.common.db.entity.BloodOxygen
import com.landanex.common.db.entity.BloodPressure
import com.landanex.common.db.entity.Ecg
import com.landanex.common.db.entity.HealthyRecord
import com.landanex.common.db.entity.HeartRate
import com.landanex.common.db.entity.Sleep
import com.landanex.common.db.entity.Sports
import com.landanex.common.db.gen.BloodOxygenDao
import com.landanex.common.db.gen.BloodPressureDao
import com.landanex.common.db.gen.EcgDao
import com.landanex.common.db.gen.HealthyRecordDao
import com.landanex.common.db.gen.HeartRateDao
import com.landanex.common.db.gen.SleepDao
import com.landanex.common.db.gen.SportsDao

/**
 * Every method here picks its manager afresh from the factory instead of caching it, so results
 * follow whatever database the factory currently holds.
 */
object R6DbUtil {

    private val TAG = R6DbUtil::class.java.simpleName

    /**
     * Saves go straight to the heart rate manager; nothing here checks for a matching row first,
     * so a caller wanting no duplicates should call isHrExist before this.
     */
    fun saveHeartRate(bean: HeartRate) {
        ManagerFactory.getInstance().heartRateManagerManager.save(bean);
    }

    fun saveBloodOxygen(bean: BloodOxygen) {
        ManagerFactory.getInstance().bloodOxygenManager.save(bean);
    }

    fun saveSportsRecord(bean: Sports) {
        ManagerFactory.getInstance().sportsManager.save(bean);
    }

    fun saveBloodPressure(bean: BloodPressure) {
        ManagerFactory.getInstance().bloodPressureManager.save(bean);
    }

    /**
     * Returns the stored row matching the bean on seq, device name, device MAC, record time and
     * user ID, with all five required to be equal, or null when none matches. A bean with the same
     * seq, device and time but another user ID gets null.
     */
    fun isHrExist(hrBean: HeartRate): HeartRate? {
        return ManagerFactory.getInstance().heartRateManagerManager.queryBuilder()
            .where(
                HeartRateDao.Properties.Seq.eq(hrBean.seq),
                HeartRateDao.Properties.DeviceName.eq(hrBean.deviceName),
                HeartRateDao.Properties.DeviceMac.eq(hrBean.deviceMac),
                HeartRateDao.Properties.RecordTime.eq(hrBean.recordTime),
                HeartRateDao.Properties.UserId.eq(hrBean.userId),
            )
            .unique();
    }

    /**
     * Uses the same five identifying fields as the heart rate check, so a blood oxygen reading
     * counts as stored only when seq, device, time and user all agree.
     */
    fun isBoExist(boBean: BloodOxygen): BloodOxygen? {
        return ManagerFactory.getInstance().bloodOxygenManager.queryBuilder()
            .where(
                BloodOxygenDao.Properties.Seq.eq(boBean.seq),
                BloodOxygenDao.Properties.DeviceName.eq(boBean.deviceName),
                BloodOxygenDao.Properties.DeviceMac.eq(boBean.deviceMac),
                BloodOxygenDao.Properties.RecordTime.eq(boBean.recordTime),
                BloodOxygenDao.Properties.UserId.eq(boBean.userId),
            )
            .unique();
    }

    /**
     * Matches on device, record time, type, distance, step, state, calorie and user ID, but not on
     * seq. A stored workout whose distance or calorie later differs, with all else equal, does not
     * match, and null is returned.
     */
    fun isSportsExist(spBean: Sports): Sports? {
        return ManagerFactory.getInstance().sportsManager.queryBuilder()
            .where(
                SportsDao.Properties.DeviceName.eq(spBean.deviceName),
                SportsDao.Properties.DeviceMac.eq(spBean.deviceMac),
                SportsDao.Properties.RecordTime.eq(spBean.recordTime),
                SportsDao.Properties.Type.eq(spBean.type),
                SportsDao.Properties.Distance.eq(spBean.distance),
                SportsDao.Properties.Step.eq(spBean.step),
                SportsDao.Properties.State.eq(spBean.state),
                SportsDao.Properties.Calorie.eq(spBean.calorie),
                SportsDao.Properties.UserId.eq(spBean.userId),
            )
            .unique();
    }
    /**
     * Blood pressure matching uses seq, device name, MAC, record time and user ID, as the heart
     * rate and blood oxygen checks do.
     */
    fun isBpExist(bpBean: BloodPressure): BloodPressure? {
        return ManagerFactory.getInstance().bloodPressureManager.queryBuilder()
            .where(
                BloodPressureDao.Properties.Seq.eq(bpBean.seq),
                BloodPressureDao.Properties.DeviceName.eq(bpBean.deviceName),
                BloodPressureDao.Properties.DeviceMac.eq(bpBean.deviceMac),
                BloodPressureDao.Properties.RecordTime.eq(bpBean.recordTime),
                BloodPressureDao.Properties.UserId.eq(bpBean.userId),
            )
            .unique();
    }

    /**
     * Takes a whole list, so a batch of heart rate rows can be written back in one call, for
     * example after changing their report status.
     */
    fun updateHeartRate(bean: MutableList<HeartRate>) {
        ManagerFactory.getInstance().heartRateManagerManager.update(bean);
    }

    /**
     * Lists heart rate rows for one device and user whose ReportStatus is 0, oldest record time
     * first.
     */
    fun queryHrList(
        deviceName: String,
        deviceMac: String,
        userId: String
    ): MutableList<HeartRate>? {
        return ManagerFactory.getInstance().heartRateManagerManager.queryBuilder()
            .where(
                HeartRateDao.Properties.DeviceName.eq(deviceName),
                HeartRateDao.Properties.DeviceMac.eq(deviceMac),
                HeartRateDao.Properties.ReportStatus.eq(0),
                HeartRateDao.Properties.UserId.eq(userId),
            )
            .orderAsc(HeartRateDao.Properties.RecordTime)
            .list();
    }

    /**
     * Same filter and ascending record-time order as queryHrList, applied to blood oxygen rows.
     */
    fun queryBoList(
        deviceName: String,
        deviceMac: String,
        userId: String
    ): MutableList<BloodOxygen>? {
        return ManagerFactory.getInstance().bloodOxygenManager.queryBuilder()
            .where(
                BloodOxygenDao.Properties.DeviceName.eq(deviceName),
                BloodOxygenDao.Properties.DeviceMac.eq(deviceMac),
                BloodOxygenDao.Properties.ReportStatus.eq(0),
                BloodOxygenDao.Properties.UserId.eq(userId),
            )
            .orderAsc(BloodOxygenDao.Properties.RecordTime)
            .list();
    }

    /**
     * Blood pressure, blood oxygen, ECG, sleep and healthy records update one row per call, while
     * heart rate and sports take lists.
     */
    fun updateBloodPressure(bean: BloodPressure) {
        ManagerFactory.getInstance().bloodPressureManager.update(bean);
    }
    fun updateBloodOxygen(bean: BloodOxygen) {
        ManagerFactory.getInstance().bloodOxygenManager.update(bean);
    }
    /**
     * Writes back a list of sports rows in one call.
     */
    fun updateSports(bean: MutableList<Sports>) {
        ManagerFactory.getInstance().sportsManager.update(bean);
    }

    /**
     * Lists blood pressure rows for one device and user with ReportStatus 0, oldest first.
     */
    fun queryBpList(deviceName: String, deviceMac: String, userId: String): MutableList<BloodPressure>? {
        return ManagerFactory.getInstance().bloodPressureManager.queryBuilder()
            .where(
                BloodPressureDao.Properties.DeviceName.eq(deviceName),
                BloodPressureDao.Properties.DeviceMac.eq(deviceMac),
                    BloodPressureDao.Properties.ReportStatus.eq(0),
                BloodPressureDao.Properties.UserId.eq(userId),
            )
            .orderAsc(BloodPressureDao.Properties.RecordTime)
            .list();
    }

    /**
     * Filters on ReportState rather than ReportStatus, and orders by record time descending, so
     * the newest workout comes first, unlike the heart rate, blood oxygen, blood pressure and ECG
     * lists.
     */
    fun querySportsList(
        deviceName: String,
        deviceMac: String,
        userId: String
    ): MutableList<Sports>? {
        return ManagerFactory.getInstance().sportsManager.queryBuilder()
            .where(
                SportsDao.Properties.DeviceName.eq(deviceName),
                SportsDao.Properties.DeviceMac.eq(deviceMac),
                SportsDao.Properties.ReportState.eq(0),
                SportsDao.Properties.UserId.eq(userId),
            )
            .orderDesc(SportsDao.Properties.RecordTime)
            .list();
    }

    /**
     * Saves a sleep row without any duplicate check; isSleepExist does that.
     */
    fun saveSleepRecord(bean: Sleep) {
        ManagerFactory.getInstance().sleepManager.save(bean);

    }

    /**
     * Identifies a sleep session by device, record date, in-sleep time, out-sleep time and user
     * ID, so two sessions on the same date with different in or out times are separate rows.
     */
    fun isSleepExist(spBean: Sleep): Sleep? {

        return ManagerFactory.getInstance().sleepManager.queryBuilder()
            .where(
                SleepDao.Properties.DeviceName.eq(spBean.deviceName),
                SleepDao.Properties.DeviceMac.eq(spBean.deviceMac),
                SleepDao.Properties.RecordDate.eq(spBean.recordDate),
                SleepDao.Properties.InSleepTime.eq(spBean.inSleepTime),
                SleepDao.Properties.OutSleepTime.eq(spBean.outSleepTime),
                SleepDao.Properties.UserId.eq(spBean.userId),
            )
            .unique();
    }

    /**
     * Lists sleep rows for one device and user with ReportState 0, ordered by Id ascending, so
     * rows come back in stored order rather than by record time.
     */
    fun querySleepList(
        deviceName: String,
        deviceMac: String,
        userId: String,
    ): MutableList<Sleep>? {
        return ManagerFactory.getInstance().sleepManager.queryBuilder()
            .where(
                SleepDao.Properties.DeviceName.eq(deviceName),
                SleepDao.Properties.DeviceMac.eq(deviceMac),
                SleepDao.Properties.ReportState.eq(0),
                SleepDao.Properties.UserId.eq(userId),
            )
            .orderAsc(SleepDao.Properties.Id).list();

    }

    /**
     * Saves an ECG row; isEcgExist is the matching lookup.
     */
    fun saveEcg(bean: Ecg) {
        ManagerFactory.getInstance().ecgManager.save(bean);
    }

    /**
     * Matches on device name, MAC, record time and user ID only, with no seq, so one device and
     * user can have at most one ECG row per record time for this lookup to be meaningful.
     */
    fun isEcgExist(ecgBean: Ecg): Ecg? {
        return ManagerFactory.getInstance().ecgManager.queryBuilder().where(
            EcgDao.Properties.DeviceName.eq(ecgBean.deviceName),
            EcgDao.Properties.DeviceMac.eq(ecgBean.deviceMac),
            EcgDao.Properties.RecordTime.eq(ecgBean.recordTime),
            EcgDao.Properties.UserId.eq(ecgBean.userId),
        ).unique();

    }

    /**
     * Lists ECG rows for one device and user with ReportStatus 0, oldest record time first.
     */
    fun queryEcgList(deviceName: String, deviceMac: String, userId: String): MutableList<Ecg>? {
        return ManagerFactory.getInstance().ecgManager.queryBuilder().where(
            EcgDao.Properties.DeviceName.eq(deviceName),
            EcgDao.Properties.DeviceMac.eq(deviceMac),
            EcgDao.Properties.ReportStatus.eq(0),
            EcgDao.Properties.UserId.eq(userId),
        ).orderAsc(EcgDao.Properties.RecordTime).list();

    }

    /**
     * Writes one ECG row back, typically one returned by queryEcgList or isEcgExist.
     */
    fun updateEcg(bean: Ecg) {
        ManagerFactory.getInstance().ecgManager.update(bean);
    }
    fun updateSleep(bean: Sleep) {
        ManagerFactory.getInstance().sleepManager.update(bean);
    }

    /**
     * Healthy records have save, update and exist check here but no list query.
     */
    fun saveHealthyRecord(bean: HealthyRecord) {
        ManagerFactory.getInstance().healthyRecordManager.save(bean);
    }

    fun updateHealthyRecord(bean: HealthyRecord) {
        ManagerFactory.getInstance().healthyRecordManager.update(bean);
    }

    /**
     * Matches on data type, record time, device name, MAC, start seq, end seq and user ID, so two
     * records of the same type and time covering different seq ranges are distinct and this
     * returns null for the second.
     */
    fun isHealthyRecordExist(bean: HealthyRecord): HealthyRecord? {
        return ManagerFactory.getInstance().healthyRecordManager.queryBuilder().where(
            HealthyRecordDao.Properties.HisDataType.eq(bean.hisDataType),
            HealthyRecordDao.Properties.RecordTime.eq(bean.recordTime),
            HealthyRecordDao.Properties.DeviceName.eq(bean.deviceName),
            HealthyRecordDao.Properties.DeviceMac.eq(bean.deviceMac),
            HealthyRecordDao.Properties.StartSeq.eq(bean.startSeq),
            HealthyRecordDao.Properties.EndSeq.eq(bean.endSeq),
            HealthyRecordDao.Properties.UserId.eq(bean.userId),
        ).unique();
    }


}
