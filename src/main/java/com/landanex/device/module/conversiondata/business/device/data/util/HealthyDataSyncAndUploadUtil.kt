/*
 * Turns health records decoded from a wearable device into database entities and runs the
 * background tasks that upload them. Each save method stamps the current user and the device's
 * identity onto one entity per record. It builds the key "id_<userId>_<mac>_<recordTime>" and
 * writes through HealthyDataDbUtil only when the matching exists-lookup returns null. The start
 * methods share one lock and one fixed thread pool, and keep at most one live task per data kind
 * in the fields below. stopAllHealthyDataUploadTask asks every existing task to stop.
 */
package com.landanex.device.module.conversiondata.business.device.data.util

import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.common.db.entity.HealthHeartRateDbEntity
import com.landanex.common.db.entity.HealthSleepDbEntity
import com.landanex.common.db.entity.HealthWearingDbEntity
import com.landanex.common.db.entity.HealthyActionDbEntity
import com.landanex.common.db.entity.HealthyBloodDbEntity
import com.landanex.common.db.entity.HealthyPressureDbEntity
import com.landanex.common.db.entity.HealthySportDbEntity
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.HealthyDataDbUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.data.task.BaseAutoRequestTask
import com.landanex.device.module.conversiondata.business.device.data.task.HealthyActionRequestTask
import com.landanex.device.module.conversiondata.business.device.data.task.HealthyBloodRequestTask
import com.landanex.device.module.conversiondata.business.device.data.task.HealthyHeartRateRequestTask
import com.landanex.device.module.conversiondata.business.device.data.task.HealthyPressureRequestTask
import com.landanex.device.module.conversiondata.business.device.data.task.HealthySleepRequestTask
import com.landanex.device.module.conversiondata.business.device.data.task.HealthySportRequestTask
import com.landanex.device.module.conversiondata.business.device.data.task.HealthyWearingRequestTask
import com.landanex.device.module.conversiondata.business.device.data.task.SleepPillowMovementRecordRequestTask
import com.landanex.device.module.conversiondata.dataConversion.bean.ActionNode
import com.landanex.device.module.conversiondata.dataConversion.bean.ActionSummary
import com.landanex.device.module.conversiondata.dataConversion.bean.BloodOxygenDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.HeartRateDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.PressureDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SleepDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SportDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingRecordNode

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A singleton, so the task fields and the pool are shared by every caller in the process; all
 * reads and writes of the task fields happen inside synchronized(this).
 */
object HealthyDataSyncAndUploadUtil {

    //心率上报请求任务
    private var heartRateUploadTask: HealthyHeartRateRequestTask? = null

    // 血氧上报请求任务
    private var bloodUploadTask: HealthyBloodRequestTask? = null

    // 压力上报请求任务
    private var pressureUploadTask: HealthyPressureRequestTask? = null

    // 运动上报请求任务
    private var sportUploadTask: HealthySportRequestTask? = null

    // 活动上报请求任务
    private var actionUploadTask: HealthyActionRequestTask? = null

    // 睡眠上报请求任务
    private var sleepUploadTask: HealthySleepRequestTask? = null

    // 位移上行包任务
    private var sleepPillowMovementRecordUploadTask: SleepPillowMovementRecordRequestTask? = null

    //佩戴记录上行任务
    private var healthyWearingRequestTask: HealthyWearingRequestTask? = null

    /**
     * 上报数据任务线程池
     */
    private const val corePoolSize = 7
    /**
     * Is not passed to the pool below, which is sized by corePoolSize alone.
     */
    private const val maximumPoolSize = 8
    /**
     * A fixed pool of corePoolSize threads, created when the object is first used; a task
     * submitted while every thread is busy waits in the executor's queue until one frees up.
     */
    private var threadPoolExecutor: ExecutorService? = Executors.newFixedThreadPool(corePoolSize)

    /**
     * 检查任务是否在进行，true：任务在进行，false：任务不在进行
     */
    private fun checkTaskIsRunning(baseTask: BaseAutoRequestTask<*>?): Boolean{
        // A task that was never created counts as not running, so the first start call for each
        // kind always builds and submits one.
        return if(baseTask == null){
            false
        }else{
            // isDone being true means the previous task has finished or been stopped, so the start
            // method may replace it; while it is false, further start calls for that kind are
            // ignored.
            !baseTask.isDone
        }
    }

    /**
     * 保存活动数据
     */
    fun saveHealthyActionData(deviceInfo: UserPolymorphicDeviceBean, actionNode: ActionNode ){
        // Builds one per-node activity record with isSummary = 0 and count = 1, because each
        // ActionNode stands for a single reading.
        val actionRecord = HealthyActionDbEntity()
        // The current user's id comes from UserInfoUtils at save time, so the record belongs to
        // whoever is logged in when it is saved, not when it was measured.
        actionRecord.userId = UserInfoUtils.get().userId
        actionRecord.deviceMac = deviceInfo.deviceMac
        actionRecord.deviceName = deviceInfo.deviceName
        actionRecord.deviceType = deviceInfo.deviceType
        actionRecord.productCode = deviceInfo.productCode
        // date holds the node's UTC seconds as decimal text, while recordTime and summaryUtc hold
        // the same seconds as a Long; after toUInt(), toLong() always gives 0..4294967295.
        actionRecord.date = actionNode.utc.toUInt().toString()  //精确到 秒
        actionRecord.count = 1
        actionRecord.isSummary = 0
        // recordTime is the last part of pKey, so two nodes from the same user and device with the
        // same second get the same key.
        actionRecord.recordTime = actionNode.utc.toUInt().toLong()
        actionRecord.summaryUtc = actionNode.utc.toUInt().toLong()
        actionRecord.reportStatus = 0

        // For example, userId 42, mac "m1" and recordTime 1600000000 give "id_42_m1_1600000000".
        actionRecord.pKey = "id_${actionRecord.userId}_${actionRecord.deviceMac}_${actionRecord.recordTime}"

        // The movement totals are copied as they come; sportTime keeps its low 16 bits (0..65535)
        // and standCount its low 8 bits (0..255).
        actionRecord.step = actionNode.step.toInt()
        actionRecord.calorie = actionNode.calorie.toInt()
        actionRecord.distance = actionNode.distance.toInt()
        actionRecord.sportTime = actionNode.sportTime.toUShort().toLong()
        actionRecord.standCount = actionNode.standCount.toUByte().toInt()


        // The existence check takes the whole entity and returns the stored record or null; on a
        // non-null result nothing is written, even when the values differ
        // (saveOrUpdateHealthyActionData handles that case).
        val localRecord = HealthyDataDbUtil.isActionRecordExist(actionRecord)
        if (localRecord == null) {
            // 确认不存在，保存记录
            HealthyDataDbUtil.saveActionRecord(actionRecord)
        }
    }

    /**
     * 保存活动数据
     */
    fun saveHealthyActionSummaryData(deviceInfo: UserPolymorphicDeviceBean, actionNode: ActionSummary ){
        // Same as saveHealthyActionData, except that the source is an ActionSummary and the row is
        // flagged isSummary = 1.
        val actionRecord = HealthyActionDbEntity()
        actionRecord.userId = UserInfoUtils.get().userId
        actionRecord.deviceMac = deviceInfo.deviceMac
        actionRecord.deviceName = deviceInfo.deviceName
        actionRecord.deviceType = deviceInfo.deviceType
        actionRecord.productCode = deviceInfo.productCode
        // The summary's UTC is used as date, recordTime and summaryUtc, so its pKey has the same
        // form as the per-node records.
        actionRecord.date = actionNode.utc.toUInt().toString()  //精确到 秒
        actionRecord.count = 1
        actionRecord.recordTime = actionNode.utc.toUInt().toLong()
        actionRecord.summaryUtc = actionNode.utc.toUInt().toLong()
        actionRecord.reportStatus = 0
        // isSummary tells summary rows apart from per-node rows in the same table.
        actionRecord.isSummary = 1

        actionRecord.pKey = "id_${actionRecord.userId}_${actionRecord.deviceMac}_${actionRecord.recordTime}"

        actionRecord.step = actionNode.step.toInt()
        actionRecord.calorie = actionNode.calorie.toInt()
        actionRecord.distance = actionNode.distance.toInt()
        actionRecord.sportTime = actionNode.sportTime.toUShort().toLong()
        actionRecord.standCount = actionNode.standCount.toUByte().toInt()


        // Insert only; an existing row with the same identity is left unchanged.
        val localRecord = HealthyDataDbUtil.isActionRecordExist(actionRecord)
        if (localRecord == null) {
            // 确认不存在，保存记录
            HealthyDataDbUtil.saveActionRecord(actionRecord)
        }
    }

    /**
     * 保存血氧数据
     */
    fun saveHealthyBlood(deviceInfo: UserPolymorphicDeviceBean, bloodDataBean: BloodOxygenDataBean) {
        // One blood-oxygen record covers a whole batch: summary fields go into columns and the
        // node list is stored as JSON text.
        val bloodRecord = HealthyBloodDbEntity()
        bloodRecord.userId = UserInfoUtils.get().userId
        bloodRecord.deviceMac = deviceInfo.deviceMac
        bloodRecord.deviceName = deviceInfo.deviceName
        bloodRecord.deviceType = deviceInfo.deviceType
        bloodRecord.productCode = deviceInfo.productCode
        // date, recordTime and summaryUtc all come from summary.utc, so the batch is keyed by its
        // summary time rather than by any node's time.
        bloodRecord.date = bloodDataBean.summary.utc.toUInt().toString()
        // The node list is serialized as it stands; an empty list becomes the JSON text "[]".
        bloodRecord.dataJson = GsonUtils.toJson(bloodDataBean.nodeList)
        // count comes from the summary's own count field, read as an unsigned 16-bit value
        // 0..65535, and is not taken from nodeList.size.
        bloodRecord.count = bloodDataBean.summary.count.toUShort().toInt()

        bloodRecord.recordTime = bloodDataBean.summary.utc.toUInt().toLong()
        bloodRecord.summaryUtc = bloodDataBean.summary.utc.toUInt().toLong()
        bloodRecord.reportStatus = 0

        // Same key form as the other kinds; the kinds use separate entity types and existence
        // checks.
        bloodRecord.pKey =
            "id_${bloodRecord.userId}_${bloodRecord.deviceMac}_${bloodRecord.recordTime}"

        // Only inserts when the lookup finds nothing; a re-synced batch with the same summary time
        // is skipped.
        val localRecord = HealthyDataDbUtil.isBloodRecordExist(bloodRecord)
        if (localRecord == null) {
            // 确认不存在，保存记录
            HealthyDataDbUtil.saveBloodRecord(bloodRecord)
        }
    }

    /**
     * 保存心率数据
     */
    fun saveHealthyHeartRate(deviceInfo: UserPolymorphicDeviceBean, heartRateDataBean: HeartRateDataBean) {
        // Same layout as the blood record (summary columns plus node JSON), with the resting value
        // added.
        val heartRateRecord = HealthHeartRateDbEntity()
        heartRateRecord.userId = UserInfoUtils.get().userId
        heartRateRecord.deviceMac = deviceInfo.deviceMac
        heartRateRecord.deviceName = deviceInfo.deviceName
        heartRateRecord.deviceType = deviceInfo.deviceType
        heartRateRecord.productCode = deviceInfo.productCode
        heartRateRecord.date = heartRateDataBean.summary.utc.toUInt().toString()  //精确到 秒
        heartRateRecord.dataJson = GsonUtils.toJson(heartRateDataBean.nodeList)
        // Read as unsigned 16 bits, so the stored count is in 0..65535.
        heartRateRecord.count = heartRateDataBean.summary.count.toUShort().toInt()
        heartRateRecord.recordTime = heartRateDataBean.summary.utc.toUInt().toLong()
        heartRateRecord.summaryUtc = heartRateDataBean.summary.utc.toUInt().toLong()
        // silentValue is stored as an unsigned byte, 0..255.
        heartRateRecord.silentValue = heartRateDataBean.summary.silentValue.toUByte().toInt()
        heartRateRecord.reportStatus = 0

        heartRateRecord.pKey =
            "id_${heartRateRecord.userId}_${heartRateRecord.deviceMac}_${heartRateRecord.recordTime}"

        // Insert-only, like the other single-record save methods.
        val localRecord = HealthyDataDbUtil.isHeartRateRecordExist(heartRateRecord)
        if (localRecord == null) {
            // 确认不存在，保存记录
            HealthyDataDbUtil.saveHeartRateRecord(heartRateRecord)
        }
    }

    /**
     * 保存压力数据
     */
    fun saveHealthyPressure(deviceInfo: UserPolymorphicDeviceBean, pressureDataBean: PressureDataBean) {
        // Pressure batches follow the same pattern: identity fields, summary time, count and node
        // list as JSON.
        val pressureRecord = HealthyPressureDbEntity()
        pressureRecord.userId = UserInfoUtils.get().userId
        pressureRecord.deviceMac = deviceInfo.deviceMac
        pressureRecord.deviceName = deviceInfo.deviceName
        pressureRecord.deviceType = deviceInfo.deviceType
        pressureRecord.productCode = deviceInfo.productCode
        pressureRecord.date = pressureDataBean.summary.utc.toUInt().toString()  //精确到 秒
        pressureRecord.dataJson = GsonUtils.toJson(pressureDataBean.nodeList)
        // count is kept as an unsigned 16-bit value, 0..65535.
        pressureRecord.count = pressureDataBean.summary.count.toUShort().toInt()
        pressureRecord.recordTime = pressureDataBean.summary.utc.toUInt().toLong()
        pressureRecord.summaryUtc = pressureDataBean.summary.utc.toUInt().toLong()
        pressureRecord.reportStatus = 0

        pressureRecord.pKey =
            "id_${pressureRecord.userId}_${pressureRecord.deviceMac}_${pressureRecord.recordTime}"

        // An existing pressure record for the same identity means the new one is dropped.
        val localRecord = HealthyDataDbUtil.isPressureRecordExist(pressureRecord)
        if (localRecord == null) {
            // 确认不存在，保存记录
            HealthyDataDbUtil.savePressureRecord(pressureRecord)
        }
    }

    /**
     * 保存睡眠数据
     */
    fun saveHealthySleepData(deviceInfo: UserPolymorphicDeviceBean, sleepData: SleepDataBean) {
        // Sleep batches store summary time and count in columns and the stage nodes in dataJson.
        val sleepRecord = HealthSleepDbEntity()
        sleepRecord.userId = UserInfoUtils.get().userId
        sleepRecord.deviceMac = deviceInfo.deviceMac
        sleepRecord.deviceName = deviceInfo.deviceName
        sleepRecord.deviceType = deviceInfo.deviceType
        sleepRecord.productCode = deviceInfo.productCode
        sleepRecord.date = sleepData.summary.utc.toUInt().toString()
        sleepRecord.dataJson = GsonUtils.toJson(sleepData.nodeList)
        // The sleep count is read as an unsigned byte (0..255), whereas the other kinds read count
        // as 16 bits.
        sleepRecord.count = sleepData.summary.count.toUByte().toInt()
        sleepRecord.recordTime = sleepData.summary.utc.toUInt().toLong()
        sleepRecord.summaryUtc = sleepData.summary.utc.toUInt().toLong()
        sleepRecord.reportStatus = 0

        // Keyed by the summary UTC, like the other batch kinds.
        sleepRecord.pKey = "id_${sleepRecord.userId}_${sleepRecord.deviceMac}_${sleepRecord.recordTime}"

        // Sleep and wake times are unsigned 32-bit seconds, in the same form as recordTime.
        // HealthSleepDbEntity (common.db) has no sleepIn/wakeUp/stage-time columns, so these stay
        // out until the entity has them; the stage nodes are kept in dataJson.
//      sleepRecord.sleepIn = sleepData.summary.sleepIn.toUInt().toLong()
//      sleepRecord.wakeUp = sleepData.summary.wakeUp.toUInt().toLong()
//      sleepRecord.lightTime = sleepData.summary.lightTime.toUShort().toInt()
//      sleepRecord.deepTime = sleepData.summary.deepTime.toUShort().toInt()
//      sleepRecord.remTime = sleepData.summary.remTime.toUShort().toInt()
//      sleepRecord.wakeTime = sleepData.summary.wakeTime.toUShort().toInt()

        val localRecord = HealthyDataDbUtil.isSleepRecordExist(sleepRecord)
        // Insert only when no matching sleep record is found.
        if (localRecord == null) {
            // 确认不存在，保存记录
            HealthyDataDbUtil.saveSleepRecord(sleepRecord)
        }
    }

    /**
     * 保存运动数据
     */
    fun saveHealthySportData(deviceInfo: UserPolymorphicDeviceBean, sportData: SportDataBean) {
        // Sport records combine the shared identity and time fields with the per-session summary
        // metrics, plus the nodes as JSON.
        val sportRecord = HealthySportDbEntity()
        sportRecord.userId = UserInfoUtils.get().userId
        sportRecord.deviceMac = deviceInfo.deviceMac
        sportRecord.deviceName = deviceInfo.deviceName
        sportRecord.deviceType = deviceInfo.deviceType
        sportRecord.productCode = deviceInfo.productCode
        sportRecord.date = sportData.summary.utc.toUInt().toString()  //精确到 秒
        sportRecord.dataJson = GsonUtils.toJson(sportData.nodeList)
        sportRecord.count = sportData.summary.count.toUShort().toInt()
        sportRecord.recordTime = sportData.summary.utc.toUInt().toLong()
        sportRecord.summaryUtc = sportData.summary.utc.toUInt().toLong()
        sportRecord.reportStatus = 0

        sportRecord.pKey =
            "id_${sportRecord.userId}_${sportRecord.deviceMac}_${sportRecord.recordTime}"

        // Each summary metric is widened from its unsigned width: byte fields give 0..255 and
        // 16-bit fields give 0..65535; some are stored as Int and others as Long to match the
        // entity's field types.
        sportRecord.dataFormat = sportData.summary.dataFormat.toUByte().toInt()
        sportRecord.sportType = sportData.summary.sportType.toUByte().toInt()
        sportRecord.aerobic = sportData.summary.aerobic.toUShort().toLong()
        sportRecord.anaerobic = sportData.summary.anaerobic.toUShort().toLong()
        sportRecord.averageHr = sportData.summary.averageHeartRate.toUByte().toInt()
        sportRecord.avgPace = sportData.summary.avgPace.toUShort().toInt()
        sportRecord.avgSpeed = sportData.summary.avgSpeed.toUShort().toLong()
        sportRecord.avgStrideFreq = sportData.summary.avgStrideFreq.toUByte().toLong()
        sportRecord.avgStrideLen = sportData.summary.avgStrideLen.toUByte().toLong()
        sportRecord.burning = sportData.summary.burning.toUShort().toLong()
        // dataCount and count are both filled from summary.count, so the two columns always hold
        // the same value.
        sportRecord.dataCount = sportData.summary.count.toUShort().toInt()
        sportRecord.extreme = sportData.summary.extreme.toUShort().toLong()
        sportRecord.maxHr = sportData.summary.maxHeartRate.toUByte().toInt()
        sportRecord.maxSpeed = sportData.summary.maxSpeed.toUShort().toInt()
        sportRecord.minHr = sportData.summary.minHeartRate.toUByte().toInt()
        sportRecord.minSpeed = sportData.summary.minSpeed.toUShort().toInt()
        sportRecord.sportTime = sportData.summary.sportTime.toUShort().toLong()
        sportRecord.warmUp = sportData.summary.warmUp.toUShort().toLong()
        // calorie, distance and step are read as 32-bit unsigned values and converted to Int.
        sportRecord.calorie = sportData.summary.calorie.toUInt().toInt()
        sportRecord.distance = sportData.summary.distance.toUInt().toInt()
        sportRecord.step = sportData.summary.step.toUInt().toInt()

        // A session with an existing matching record is not saved again.
        val localRecord = HealthyDataDbUtil.isSportRecordExist(sportRecord)
        if (localRecord == null) {
            // 确认不存在，保存记录
            HealthyDataDbUtil.saveSportRecord(sportRecord)
        }
    }

    /**
     * 保存佩戴数据 List
     */
    fun saveHealthyWearingDataList(
        deviceInfo: UserPolymorphicDeviceBean,
        wearingRecordNode: List<WearingRecordNode>
    ) {
        // Collects every accepted node first, then writes them all in one call at the end rather
        // than one insert per node.
        val dataList = mutableListOf<HealthWearingDbEntity>()
        // The user id is read once and reused for every node in this batch.
        val userId = UserInfoUtils.get().userId
        // Keeps a node only if its UTC is positive and has at least 10 decimal digits, i.e. utc >=
        // 1000000000; for example 999999999 (9 digits) is skipped and 1000000000 is kept.
        wearingRecordNode.forEachIndexed { index, nodeData ->
            if (nodeData.utc > 0u && nodeData.utc.toUInt()
                    .toString().length >= 10
            ) {

                // Each accepted node becomes its own row, keyed by its own UTC rather than by a
                // summary time.
                val wearingRecord = HealthWearingDbEntity()
                wearingRecord.userId = userId
                wearingRecord.deviceMac = deviceInfo.deviceMac
                wearingRecord.deviceName = deviceInfo.deviceName
                wearingRecord.deviceType = deviceInfo.deviceType
                wearingRecord.productCode = deviceInfo.productCode
                // date, recordTime and utc all hold the node's UTC seconds, as text for date and
                // as Long for the other two.
                wearingRecord.date = nodeData.utc.toUInt().toString()
                wearingRecord.recordTime = nodeData.utc.toUInt().toLong()
                wearingRecord.reportStatus = 0

                wearingRecord.pKey =
                    "id_${wearingRecord.userId}_${wearingRecord.deviceMac}_${wearingRecord.recordTime}"

                // The wear status is stored as an unsigned byte, 0..255.
                wearingRecord.wearStatus = nodeData.status.toUByte().toInt()
                wearingRecord.utc = nodeData.utc.toUInt().toLong()

                dataList.add(wearingRecord)
            }
        }

        // Called even when no node passed the filter, in which case an empty list is passed; this
        // method does no per-record existence check itself.
        HealthyDataDbUtil.saveWearingStateRecords(dataList)
    }

    //保存或者更新活动数据
    fun saveOrUpdateHealthyActionData(deviceInfo: UserPolymorphicDeviceBean, actionNode: ActionNode) {
        // Builds the same per-node entity as saveHealthyActionData, then either inserts it or, if
        // a stored row exists and its values differ, overwrites that row.
        val actionRecord = HealthyActionDbEntity()
        actionRecord.userId = UserInfoUtils.get().userId
        actionRecord.deviceMac = deviceInfo.deviceMac
        actionRecord.deviceName = deviceInfo.deviceName
        actionRecord.deviceType = deviceInfo.deviceType
        actionRecord.productCode = deviceInfo.productCode
        actionRecord.date = actionNode.utc.toUInt().toString()  //精确到 秒
        actionRecord.count = 1
        actionRecord.isSummary = 0
        actionRecord.recordTime = actionNode.utc.toUInt().toLong()
        actionRecord.summaryUtc = actionNode.utc.toUInt().toLong()
        actionRecord.reportStatus = 0

        actionRecord.pKey =
            "id_${actionRecord.userId}_${actionRecord.deviceMac}_${actionRecord.recordTime}"

        actionRecord.step = actionNode.step.toInt()
        actionRecord.calorie = actionNode.calorie.toInt()
        actionRecord.distance = actionNode.distance.toInt()
        actionRecord.sportTime = actionNode.sportTime.toUShort().toLong()
        actionRecord.standCount = actionNode.standCount.toUByte().toInt()

        // The returned local record supplies the id needed for the update branch below.
        val localRecord = HealthyDataDbUtil.isActionRecordExist(actionRecord)
        if (localRecord == null) {
            // 确认不存在，保存记录
            HealthyDataDbUtil.saveActionRecord(actionRecord)
        } else if (actionDataIsChange(actionRecord, localRecord)) {
            // Only logged on the update path; inserts and unchanged rows are not logged.
            CommonLogUtil.d("更新活动数据 ：$actionNode")

            // Copying the stored id makes the update target the existing row instead of creating a
            // new one; the new entity's reportStatus is 0, so the updated row is marked as not yet
            // reported.
            actionRecord.id = localRecord.id

            // 数据不一致，更新数据库
            HealthyDataDbUtil.updateActionRecord(actionRecord)
        }
    }

    /**
     * 判断主要用于判断手环内的和本地数据是否相等
     */
    private fun actionDataIsChange(
        oldEntity: HealthyActionDbEntity,
        newEntity: HealthyActionDbEntity
    ): Boolean {
        // Compares step, calorie, distance, sportTime and standCount; other fields such as date or
        // deviceName are ignored, and since every test is !=, the order of the two arguments does
        // not matter.
        if (oldEntity.step != newEntity.step ||
            oldEntity.calorie != newEntity.calorie ||
            oldEntity.distance != newEntity.distance ||
            oldEntity.sportTime != newEntity.sportTime ||
            oldEntity.standCount != newEntity.standCount
        ) {
            // 有数据发生改变， 则更新
            return true
        }

        // All five compared values are equal, so the caller leaves the stored row as it is.
        return false
    }

    /**
     * Writes new activity values into the caller's existing entity in place, resets it to not
     * reported, and saves it through updateActionRecord; no network call is made here.
     */
    fun uploadHealthyActionData(
        dbBean: HealthyActionDbEntity,
        actionNode: ActionNode
    ) {
        //数据未上报
        dbBean.reportStatus = 0

        // Same conversions as the save methods, so a stored row and a fresh node compare equal
        // when the device values match.
        dbBean.step = actionNode.step.toInt()
        dbBean.calorie = actionNode.calorie.toInt()
        dbBean.distance = actionNode.distance.toInt()
        dbBean.sportTime = actionNode.sportTime.toUShort().toLong()
        dbBean.standCount = actionNode.standCount.toUByte().toInt()

        // The entity must already carry a database id, as this only updates and never inserts.
        HealthyDataDbUtil.updateActionRecord(dbBean)
    }

    /**
     * 开启上报心率数据任务
     */
    fun startHeartRateUploadDataTask(healthyDataQueryParams: HealthyDataQueryParams) {
        // Locking on the object makes the check and the replacement of the task field one step, so
        // two concurrent calls cannot both submit a heart-rate task.
        synchronized(this) {
            // If a heart-rate task is still running, this call does nothing and its query params
            // are dropped, not queued.
            if (!checkTaskIsRunning(heartRateUploadTask)) {
                // The field is replaced before submit, so later checks and
                // stopAllHealthyDataUploadTask see the new task.
                heartRateUploadTask = HealthyHeartRateRequestTask(healthyDataQueryParams)
                // Submitting hands the task to the shared pool; it runs when a pool thread is
                // free.
                threadPoolExecutor!!.submit(heartRateUploadTask)
            }
        }
    }

    /**
     * 开启上报血氧数据任务
     */
    fun startBloodUploadDataTask(healthyDataQueryParams: HealthyDataQueryParams) {
        // Same single-task rule as the heart-rate start, for blood oxygen.
        synchronized(this) {
            if (!checkTaskIsRunning(bloodUploadTask) ) {
                bloodUploadTask = HealthyBloodRequestTask(healthyDataQueryParams)
                threadPoolExecutor!!.submit(bloodUploadTask)
            }

        }
    }

    /**
     * 开启上报压力数据数据任务
     */
    fun startPressureUploadDataTask(healthyDataQueryParams: HealthyDataQueryParams) {
        // Same single-task rule, for pressure.
        synchronized(this) {
            if (!checkTaskIsRunning(pressureUploadTask)) {
                pressureUploadTask = HealthyPressureRequestTask(healthyDataQueryParams)
                threadPoolExecutor!!.submit(pressureUploadTask)
            }
        }
    }

    /**
     * 开启上报运动数据数据任务
     */
    fun startSportUploadDataTask(healthyDataQueryParams: HealthyDataQueryParams) {
        // Same single-task rule, for sport.
        synchronized(this) {
            if (!checkTaskIsRunning(sportUploadTask)) {
                sportUploadTask = HealthySportRequestTask(healthyDataQueryParams)
                threadPoolExecutor!!.submit(sportUploadTask)
            }
        }
    }

    /**
     * 开启上报活动数据数据任务
     */
    fun startActionUploadDataTask(healthyDataQueryParams: HealthyDataQueryParams) {
        // Same single-task rule, for activity.
        synchronized(this) {
            if (!checkTaskIsRunning(actionUploadTask)) {
                actionUploadTask = HealthyActionRequestTask(healthyDataQueryParams)
                threadPoolExecutor!!.submit(actionUploadTask)
            }
        }
    }

    /**
     * 开启上报睡眠数据任务
     */
    fun startSleepUploadDataTask(healthyDataQueryParams: HealthyDataQueryParams) {
        // Same single-task rule, for sleep.
        synchronized(this) {
            if (!checkTaskIsRunning(sleepUploadTask) ) {
                sleepUploadTask = HealthySleepRequestTask(healthyDataQueryParams)
                threadPoolExecutor!!.submit(sleepUploadTask)
            }
        }

    }


    /**
     * 开启上报睡眠位移数据任务
     */
    fun startSleepPillowMovementRecordUploadTask(healthyDataQueryParams: HealthyDataQueryParams) {
        // Same single-task rule, for the sleep movement records.
        synchronized(this) {
            if (!checkTaskIsRunning(sleepPillowMovementRecordUploadTask) ) {
                sleepPillowMovementRecordUploadTask = SleepPillowMovementRecordRequestTask(healthyDataQueryParams)
                threadPoolExecutor!!.submit(sleepPillowMovementRecordUploadTask)
            }
        }

    }


    /**
     * 开启上报佩戴记录数据任务
     */
    fun startWearingStateRecordUploadTask(healthyDataQueryParams: HealthyDataQueryParams) {
        // Same single-task rule, for wearing records; there are eight task kinds in all, each with
        // its own field.
        synchronized(this) {
            if (!checkTaskIsRunning(healthyWearingRequestTask) ) {
                healthyWearingRequestTask = HealthyWearingRequestTask(healthyDataQueryParams)
                threadPoolExecutor!!.submit(healthyWearingRequestTask)
            }
        }

    }


    /**
     * 停止所有上报任务
     */
    fun stopAllHealthyDataUploadTask(){
        // References are kept after stop. A later start call builds a new task only once the
        // stopped one reports isDone. Stop is called under the same lock the start methods take.
        synchronized(this) {
        // Each ?.stop() skips kinds that were never started; tasks that have already finished get
        // stop() as well.
        heartRateUploadTask?.stop()
        bloodUploadTask?.stop()
        pressureUploadTask?.stop()
        sportUploadTask?.stop()
        actionUploadTask?.stop()
        sleepUploadTask?.stop()
        sleepPillowMovementRecordUploadTask?.stop()
        healthyWearingRequestTask?.stop()
        }
    }
}
