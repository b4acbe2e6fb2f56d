/*
 * Gives one-call access to stored health records of seven kinds: action, blood, heart rate,
 * pressure, sleep, sport and wearing state. Every method fetches ManagerFactory.getInstance()
 * afresh and hands an entity or a greenDAO query to that kind's manager, so the object keeps no
 * state of its own. Each kind has a save, update and delete, a lookup that finds the stored row
 * matching an entity's device, user, record time and kind-specific fields, and a query for pending
 * rows with ReportStatus 0. A row stays in the pending queries until a changed status is written
 * back through the matching update method.
 */
package com.landanex.common.utils

import com.landanex.common.db.ManagerFactory
import com.landanex.common.db.entity.HealthHeartRateDbEntity
import com.landanex.common.db.entity.HealthSleepDbEntity
import com.landanex.common.db.entity.HealthWearingDbEntity
import com.landanex.common.db.entity.HealthyActionDbEntity
import com.landanex.common.db.entity.HealthyBloodDbEntity
import com.landanex.common.db.entity.HealthyPressureDbEntity
import com.landanex.common.db.entity.HealthySportDbEntity
import com.landanex.common.db.gen.HealthHeartRateDbEntityDao
import com.landanex.common.db.gen.HealthSleepDbEntityDao
import com.landanex.common.db.gen.HealthWearingDbEntityDao
import com.landanex.common.db.gen.HealthyActionDbEntityDao
import com.landanex.common.db.gen.HealthyBloodDbEntityDao
import com.landanex.common.db.gen.HealthyPressureDbEntityDao
import com.landanex.common.db.gen.HealthySportDbEntityDao

/**
 * Declared as a Kotlin object, so callers use HealthyDataDbUtil.method() directly and no instance
 * is ever created.
 */
object HealthyDataDbUtil {

    /**
     * Status value for a reported row; the pending-list queries below match ReportStatus 0, so a
     * row holding this value, or any other non-zero value, is left out of them.
     */
    private const val REPORT_STATUS_REPORTED = 0x01

    /**
     * The constant is private, so this getter is the only way outside code reads it; it returns 1
     * on every call.
     */
    fun getREPORT_STATUS_REPORTED(): Int {
        return REPORT_STATUS_REPORTED
    }

    /**
     * Delete and update methods call their manager through a plain dot, the Exist and query
     * methods through !!, and the save methods through ?.; a null manager therefore throws in the
     * lookups but turns a save into a silent no-op.
     */
    fun deleteActionRecord(bean: HealthyActionDbEntity) {
        ManagerFactory.getInstance().healthyActionManager.delete(bean)

    }
    fun deleteBloodRecord(bean: HealthyBloodDbEntity) {
        ManagerFactory.getInstance().healthyBloodManager.delete(bean)

    }
    fun deleteHeartRateRecord(bean: HealthHeartRateDbEntity) {
        ManagerFactory.getInstance().healthyHeartRateManager.delete(bean)
    }
    fun deletePressureRecord(bean: HealthyPressureDbEntity) {
        ManagerFactory.getInstance().healthyPressureManager.delete(bean)
    }
    fun deleteSleepRecord(bean: HealthSleepDbEntity) {
        ManagerFactory.getInstance().healthySleepManager.delete(bean)
    }
    fun deleteSportRecord(bean: HealthySportDbEntity) {
        ManagerFactory.getInstance().healthySportManager.delete(bean)
    }

    fun deleteWearingStateRecord(bean: HealthWearingDbEntity) {
        ManagerFactory.getInstance().healthyWearingManager.delete(bean)
    }


    /**
     * List overload: the whole list goes to the same wearing manager in one call.
     */
    fun deleteWearingStateRecords(bean: MutableList<HealthWearingDbEntity>) {
        ManagerFactory.getInstance().healthyWearingManager.delete(bean)
    }
    /**
     * Finds the stored action row matching all five fields of bean, joined with AND; Count is not
     * part of this key, unlike blood, pressure, sleep and sport. greenDAO's unique() returns null
     * when no row matches and throws when more than one does, so these fields must identify at
     * most one row. Example: two rows with the same device, user and record time but isSummary 0
     * and 1 are found separately.
     */
    fun isActionRecordExist(bean: HealthyActionDbEntity): HealthyActionDbEntity? {
        return ManagerFactory.getInstance().healthyActionManager!!
            .queryBuilder()
            .where(
                HealthyActionDbEntityDao.Properties.DeviceName.eq(bean.deviceName),
                HealthyActionDbEntityDao.Properties.DeviceMac.eq(bean.deviceMac),
                HealthyActionDbEntityDao.Properties.RecordTime.eq(bean.recordTime),
                HealthyActionDbEntityDao.Properties.UserId.eq(bean.userId),
                HealthyActionDbEntityDao.Properties.IsSummary.eq(bean.isSummary)
            ).unique()

    }

    /**
     * Blood key: device name, MAC, record time, count and user id, with isSummary taking no part;
     * a second stored row with these five values equal makes unique() throw instead of returning
     * either row.
     */
    fun isBloodRecordExist(bean: HealthyBloodDbEntity): HealthyBloodDbEntity? {
        return ManagerFactory.getInstance().healthyBloodManager!!
            .queryBuilder()
            .where(
                HealthyBloodDbEntityDao.Properties.DeviceName.eq(bean.deviceName),
                HealthyBloodDbEntityDao.Properties.DeviceMac.eq(bean.deviceMac),
                HealthyBloodDbEntityDao.Properties.RecordTime.eq(bean.recordTime),
                HealthyBloodDbEntityDao.Properties.Count.eq(bean.count),
                HealthyBloodDbEntityDao.Properties.UserId.eq(bean.userId)
            ).unique()
    }

    /**
     * Heart rate is the only kind whose key adds pKey on top of count, so rows that share device,
     * user, time and count but differ in pKey are separate matches here.
     */
    fun isHeartRateRecordExist(bean: HealthHeartRateDbEntity): HealthHeartRateDbEntity? {
        return ManagerFactory.getInstance().healthyHeartRateManager!!
            .queryBuilder()
            .where(
                HealthHeartRateDbEntityDao.Properties.DeviceName.eq(bean.deviceName),
                HealthHeartRateDbEntityDao.Properties.DeviceMac.eq(bean.deviceMac),
                HealthHeartRateDbEntityDao.Properties.RecordTime.eq(bean.recordTime),
                HealthHeartRateDbEntityDao.Properties.UserId.eq(bean.userId),
                HealthHeartRateDbEntityDao.Properties.Count.eq(bean.count),
                HealthHeartRateDbEntityDao.Properties.PKey.eq(bean.pKey)
            ).unique()
    }

    /**
     * Same five-field key as the blood lookup: device name, MAC, record time, count and user id.
     */
    fun isPressureRecordExist(bean: HealthyPressureDbEntity): HealthyPressureDbEntity? {
        return ManagerFactory.getInstance().healthyPressureManager!!
            .queryBuilder()
            .where(
                HealthyPressureDbEntityDao.Properties.DeviceName.eq(bean.deviceName),
                HealthyPressureDbEntityDao.Properties.DeviceMac.eq(bean.deviceMac),
                HealthyPressureDbEntityDao.Properties.RecordTime.eq(bean.recordTime),
                HealthyPressureDbEntityDao.Properties.Count.eq(bean.count),
                HealthyPressureDbEntityDao.Properties.UserId.eq(bean.userId)
            ).unique()
    }

    /**
     * Same five-field key as the blood and pressure lookups.
     */
    fun isSleepRecordExist(bean: HealthSleepDbEntity): HealthSleepDbEntity? {
        return ManagerFactory.getInstance().healthySleepManager!!
            .queryBuilder()
            .where(
                HealthSleepDbEntityDao.Properties.DeviceName.eq(bean.deviceName),
                HealthSleepDbEntityDao.Properties.DeviceMac.eq(bean.deviceMac),
                HealthSleepDbEntityDao.Properties.RecordTime.eq(bean.recordTime),
                HealthSleepDbEntityDao.Properties.Count.eq(bean.count),
                HealthSleepDbEntityDao.Properties.UserId.eq(bean.userId)
            ).unique()
    }

    /**
     * Same five-field key again; sport differs from the other kinds only in querySportList below,
     * not in this lookup.
     */
    fun isSportRecordExist(bean: HealthySportDbEntity): HealthySportDbEntity? {
        return ManagerFactory.getInstance().healthySportManager!!
            .queryBuilder()
            .where(
                HealthySportDbEntityDao.Properties.DeviceName.eq(bean.deviceName),
                HealthySportDbEntityDao.Properties.DeviceMac.eq(bean.deviceMac),
                HealthySportDbEntityDao.Properties.RecordTime.eq(bean.recordTime),
                HealthySportDbEntityDao.Properties.Count.eq(bean.count),
                HealthySportDbEntityDao.Properties.UserId.eq(bean.userId)
            ).unique()
    }
    /**
     * Mirrors isActionRecordExist: the key includes isSummary and leaves out count, so summary and
     * non-summary rows at one record time are looked up separately.
     */
    fun isWearingStateRecordExist(bean: HealthWearingDbEntity): HealthWearingDbEntity? {
        return ManagerFactory.getInstance().healthyWearingManager!!
            .queryBuilder()
            .where(
                HealthWearingDbEntityDao.Properties.DeviceName.eq(bean.deviceName),
                HealthWearingDbEntityDao.Properties.DeviceMac.eq(bean.deviceMac),
                HealthWearingDbEntityDao.Properties.RecordTime.eq(bean.recordTime),
                HealthWearingDbEntityDao.Properties.UserId.eq(bean.userId),
                HealthWearingDbEntityDao.Properties.IsSummary.eq(bean.isSummary)
            ).unique()

    }


    /**
     * Returns at most one row, wrapped in a list: the non-summary (IsSummary 0) action row with
     * the latest RecordTime for this device and user. ReportStatus is not filtered, so reported
     * rows are candidates too. Example: rows at times 100 and 200 with isSummary 0 and at 300 with
     * isSummary 1 give the row at 200.
     */
    fun queryActionLastList(deviceName: String, deviceMac: String, userId: String): MutableList<HealthyActionDbEntity>? {
        return ManagerFactory.getInstance().healthyActionManager!!
            .queryBuilder()
            .where(
                HealthyActionDbEntityDao.Properties.DeviceName.eq(deviceName),
                HealthyActionDbEntityDao.Properties.DeviceMac.eq(deviceMac),
                HealthyActionDbEntityDao.Properties.UserId.eq(userId),
                HealthyActionDbEntityDao.Properties.IsSummary.eq(0)).orderDesc(
                HealthyActionDbEntityDao.Properties.RecordTime
            ).limit(1).list()
    }

    /**
     * Lists every pending action row (ReportStatus 0) for this device and user, oldest RecordTime
     * first and with no limit; summary and non-summary rows are both included.
     */
    fun queryActionList(deviceName: String, deviceMac: String, userId: String): MutableList<HealthyActionDbEntity>? {
        return ManagerFactory.getInstance().healthyActionManager!!
            .queryBuilder()
            .where(
                HealthyActionDbEntityDao.Properties.DeviceName.eq(deviceName),
                HealthyActionDbEntityDao.Properties.DeviceMac.eq(deviceMac),
                HealthyActionDbEntityDao.Properties.ReportStatus.eq(0),
                HealthyActionDbEntityDao.Properties.UserId.eq(userId)
            ).orderAsc(HealthyActionDbEntityDao.Properties.RecordTime)
            .list()
    }

    /**
     * Same pending filter and ascending RecordTime order as queryActionList, applied to blood
     * rows, with no limit.
     */
    fun queryBloodList(deviceName: String, deviceMac: String, userId: String): List<HealthyBloodDbEntity>? {
        return ManagerFactory.getInstance().healthyBloodManager!!
            .queryBuilder()
            .where(
                HealthyBloodDbEntityDao.Properties.DeviceName.eq(deviceName),
                HealthyBloodDbEntityDao.Properties.DeviceMac.eq(deviceMac),
                HealthyBloodDbEntityDao.Properties.ReportStatus.eq(0),
                HealthyBloodDbEntityDao.Properties.UserId.eq(userId)
            ).orderAsc(HealthyBloodDbEntityDao.Properties.RecordTime)
            .list()
    }

    /**
     * Pending heart rate rows, oldest first, unbounded; pKey and count play no part in the filter.
     */
    fun queryHeartRateList(deviceName: String, deviceMac: String, userId: String): List<HealthHeartRateDbEntity>? {
        return ManagerFactory.getInstance().healthyHeartRateManager!!
            .queryBuilder()
            .where(
                HealthHeartRateDbEntityDao.Properties.DeviceName.eq(deviceName),
                HealthHeartRateDbEntityDao.Properties.DeviceMac.eq(deviceMac),
                HealthHeartRateDbEntityDao.Properties.ReportStatus.eq(0),
                HealthHeartRateDbEntityDao.Properties.UserId.eq(userId)
            ).orderAsc(HealthHeartRateDbEntityDao.Properties.RecordTime)
            .list()
    }

    fun queryPressureList(deviceName: String, deviceMac: String, userId: String): List<HealthyPressureDbEntity>? {
        return ManagerFactory.getInstance().healthyPressureManager!!
            .queryBuilder()
            .where(
                HealthyPressureDbEntityDao.Properties.DeviceName.eq(deviceName),
                HealthyPressureDbEntityDao.Properties.DeviceMac.eq(deviceMac),
                HealthyPressureDbEntityDao.Properties.ReportStatus.eq(0),
                HealthyPressureDbEntityDao.Properties.UserId.eq(userId)
            ).orderAsc(HealthyPressureDbEntityDao.Properties.RecordTime)
            .list()
    }

    fun querySleepList(deviceName: String, deviceMac: String, userId: String): List<HealthSleepDbEntity>? {
        return ManagerFactory.getInstance().healthySleepManager!!
            .queryBuilder()
            .where(
                HealthSleepDbEntityDao.Properties.DeviceName.eq(deviceName),
                HealthSleepDbEntityDao.Properties.DeviceMac.eq(deviceMac),
                HealthSleepDbEntityDao.Properties.ReportStatus.eq(0),
                HealthSleepDbEntityDao.Properties.UserId.eq(userId)
            ).orderAsc(HealthSleepDbEntityDao.Properties.RecordTime)
            .list()
    }

    /**
     * Unlike the other pending lists, ordered newest first and capped at 10 rows. Example: with
     * pending rows at times 1 to 15, the result holds the rows at 15 down to 6; rows 1 to 5 are
     * returned only once enough newer rows stop having ReportStatus 0.
     */
    fun querySportList(deviceName: String, deviceMac: String, userId: String): List<HealthySportDbEntity>? {
        return ManagerFactory.getInstance().healthySportManager!!
            .queryBuilder()
            .where(
                HealthySportDbEntityDao.Properties.DeviceName.eq(deviceName),
                HealthySportDbEntityDao.Properties.DeviceMac.eq(deviceMac),
                HealthySportDbEntityDao.Properties.ReportStatus.eq(0),
                HealthySportDbEntityDao.Properties.UserId.eq(userId)
            ).orderDesc(HealthySportDbEntityDao.Properties.RecordTime)
            .limit(10)
            .list()
    }




    /**
     * Wearing counterpart of queryActionLastList: the newest non-summary wearing row for this
     * device and user, whatever its report status, at most one.
     */
    fun queryWearingStateLastList(deviceName: String, deviceMac: String, userId: String): MutableList<HealthWearingDbEntity>? {
        return ManagerFactory.getInstance().healthyWearingManager!!
            .queryBuilder()
            .where(
                HealthWearingDbEntityDao.Properties.DeviceName.eq(deviceName),
                HealthWearingDbEntityDao.Properties.DeviceMac.eq(deviceMac),
                HealthWearingDbEntityDao.Properties.UserId.eq(userId),
                HealthWearingDbEntityDao.Properties.IsSummary.eq(0)).orderDesc(
                HealthWearingDbEntityDao.Properties.RecordTime
            ).limit(1).list()
    }

    /**
     * Every pending wearing row for this device and user, oldest RecordTime first, with no limit.
     */
    fun queryWearingStateList(deviceName: String, deviceMac: String, userId: String): MutableList<HealthWearingDbEntity>? {
        return ManagerFactory.getInstance().healthyWearingManager!!
            .queryBuilder()
            .where(
                HealthWearingDbEntityDao.Properties.DeviceName.eq(deviceName),
                HealthWearingDbEntityDao.Properties.DeviceMac.eq(deviceMac),
                HealthWearingDbEntityDao.Properties.ReportStatus.eq(0),
                HealthWearingDbEntityDao.Properties.UserId.eq(userId)
            ).orderAsc(HealthWearingDbEntityDao.Properties.RecordTime)
            .list()
    }

    /**
     * No lookup happens before saving, so nothing here stops a second row with the same key as an
     * existing one, and that duplicate would make the matching Exist method's unique() throw.
     */
    fun saveActionRecord(bean: HealthyActionDbEntity) {
        ManagerFactory.getInstance().healthyActionManager?.save(bean)
    }
    fun saveBloodRecord(bean: HealthyBloodDbEntity) {
        ManagerFactory.getInstance().healthyBloodManager?.save(bean)
    }

    fun saveHeartRateRecord(bean: HealthHeartRateDbEntity) {
        ManagerFactory.getInstance().healthyHeartRateManager?.save(bean)
    }
    fun savePressureRecord(bean: HealthyPressureDbEntity) {
        ManagerFactory.getInstance().healthyPressureManager?.save(bean)
    }
    fun saveSleepRecord(bean: HealthSleepDbEntity) {
        ManagerFactory.getInstance().healthySleepManager?.save(bean)
    }
    fun saveSportRecord(bean: HealthySportDbEntity) {
        ManagerFactory.getInstance().healthySportManager?.save(bean)
    }

    fun saveWearingStateRecord(bean: HealthWearingDbEntity) {
        ManagerFactory.getInstance().healthyWearingManager?.save(bean)
    }

    /**
     * List form of the wearing save: one manager call for the whole list, skipped entirely if the
     * manager is null.
     */
    fun saveWearingStateRecords(bean: MutableList<HealthWearingDbEntity>) {
        ManagerFactory.getInstance().healthyWearingManager?.save(bean)
    }

    /**
     * Updates pass the entity straight to its manager; writing a changed ReportStatus back this
     * way is what removes a row from the pending lists above.
     */
    fun updateActionRecord(bean: HealthyActionDbEntity) {
        ManagerFactory.getInstance().healthyActionManager.update(bean)
    }
    fun updateBloodRecord(bean: HealthyBloodDbEntity) {
        ManagerFactory.getInstance().healthyBloodManager.update(bean)
    }
    fun updateHeartRateRecord(bean: HealthHeartRateDbEntity) {
        ManagerFactory.getInstance().healthyHeartRateManager.update(bean)
    }
    fun updatePressureRecord(bean: HealthyPressureDbEntity) {
        ManagerFactory.getInstance().healthyPressureManager.update(bean)
    }
    fun updateSleepRecordRecord(bean: HealthSleepDbEntity) {
        ManagerFactory.getInstance().healthySleepManager.update(bean)
    }
    fun updateSportRecord(bean: HealthySportDbEntity) {
        ManagerFactory.getInstance().healthySportManager.update(bean)
    }
    fun updateWearingStateRecord(bean: HealthWearingDbEntity) {
        ManagerFactory.getInstance().healthyWearingManager.update(bean)
    }
    /**
     * Batch counterpart of updateWearingStateRecord; it takes a read-only List, while the batch
     * save and delete take a MutableList.
     */
    fun updateWearingStateRecords(bean: List<HealthWearingDbEntity>) {
        ManagerFactory.getInstance().healthyWearingManager.update(bean)
    }
}
