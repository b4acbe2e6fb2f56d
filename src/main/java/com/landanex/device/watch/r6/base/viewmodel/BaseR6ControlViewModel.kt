/*
 * Uploads the R6 watch's locally stored health records to the server after the device reports a
 * finished data sync, and marks each uploaded row in the local database. On the sync-complete
 * event, blood pressure, blood oxygen, ECG, sleep and heart-rate rows are queried, and each
 * non-empty type starts its own chain. In a chain, the report method sends the row at that type's
 * index, and the request's success or failure callback calls the matching finishOne method, which
 * advances the index and calls the report method again until the list runs out. Sports rows arrive
 * through a listener and go up as one batch. upRecordCount counts the chains started and
 * upFinishCount the chains ended, and a new sync is handled only when the second has caught up.
 * Progress is posted through R6DeviceEventUtil: status 0 when a type starts and 1 when it ends.
 */
package com.landanex.device.watch.r6.base.viewmodel

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import androidx.lifecycle.LifecycleOwner
import com.king.bluetooth.r6.bean.R6SleepBean
import com.king.bluetooth.r6.event.R6DataSyncCompleteEvent
import com.king.bluetooth.r6.log.R6Log
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.king.bluetooth.r6.utils.R6DeviceEventUtil
import com.orhanobut.logger.Logger
import com.landanex.business.utils.R6DbUtil
import com.landanex.common.db.entity.BloodOxygen
import com.landanex.common.db.entity.BloodPressure
import com.landanex.common.db.entity.Ecg
import com.landanex.common.db.entity.HeartRate
import com.landanex.common.db.entity.Sleep
import com.landanex.common.db.entity.Sports
import com.landanex.common.ext.request
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.network.getApiService
import com.landanex.device.network.saveBloodPressureRecord
import com.landanex.device.network.saveBloodOxygenRecord
import com.landanex.device.network.saveReartEcgRecord
import com.landanex.device.network.saveReartHeartRateRecord
import com.landanex.device.network.saveSleepRecord
import com.landanex.device.network.saveSportsRecord
import com.landanex.device.network.getUserPrivacyLog
import com.landanex.device.network.request.ApiResponse
import com.landanex.device.watch.r6.bean.R6BloodOxygenParamsBean
import com.landanex.device.watch.r6.bean.R6BloodPressureParamsBean
import com.landanex.device.watch.r6.bean.R6EcgParamsBean
import com.landanex.device.watch.r6.bean.R6HeartRateParamsBean
import com.landanex.device.watch.r6.bean.R6SleepParamsBean
import com.landanex.device.watch.r6.bean.R6SportsParamsBean
import com.landanex.device.watch.r6.bean.SportsBean
import com.landanex.device.watch.r6.enums.R6HistoricalSportsType
import com.landanex.device.watch.r6.util.HealthySynSportsUtil
import com.landanex.device.watch.r6.util.HealthySynchronizeUtil
import com.landanex.device.watch.r6.util.R6EcgUtil

/**
 * Nothing is uploaded until onObserve registers the sync-complete listener.
 */
open class BaseR6ControlViewModel : BaseR6BleViewModel() {

    private val TAG = BaseR6ControlViewModel::class.java.simpleName

    /**
     * Number of record types whose upload chain has been started; it rises once per non-empty
     * type, in onObserve and in the sports listener, and is never reset here, so it keeps growing
     * across syncs.
     */
    var upRecordCount: Int = 0
    /**
     * Number of those chains that have ended, whatever their rows' results; when it equals
     * upRecordCount no upload is running. Example: a sync that finds blood pressure and sleep rows
     * raises upRecordCount from 0 to 2, and the next sync is accepted only after both chains have
     * raised this to 2.
     */
    var upFinishCount: Int = 0

    /**
     * Keys of the last loaded sports map; each key stands for a group of Sports rows kept in
     * totalPeriodSportsMap and becomes four request entries.
     */
    var sportsList: MutableList<SportsBean>? = null
    /**
     * Maps each SportsBean to the database rows it was built from, so a successful batch can mark
     * exactly those rows.
     */
    var totalPeriodSportsMap = ArrayMap<SportsBean, MutableList<Sports>>()

    // 血压
    var bpList: List<BloodPressure>? = null
    /**
     * Position of the blood pressure row in flight; the success callback reads bpList at this
     * index, so it must not move until the request ends. It is reset to 0 when the chain ends.
     */
    var reportBpIndex = 0
    /**
     * Sends the row at reportBpIndex, or, once past the end, closes the chain by counting it
     * finished and posting status 1. The request callbacks re-enter through
     * finishOneBloodPressureReport, so rows go one at a time in list order.
     */
    private fun reportBloodPressureData() {
        if (reportBpIndex < bpList!!.size) {
            val db = bpList!![reportBpIndex]
            val bloodPressureBean = R6BloodPressureParamsBean()
            bloodPressureBean.dbp = db.dbp.toString()
            // recordTime is multiplied by 1000 before being sent as text, e.g. 12 becomes "12000".
            bloodPressureBean.measureTime = (db.recordTime * 1000).toString()
            bloodPressureBean.sbp = db.sbp.toString()
            bloodPressureBean.deviceMac = db.deviceMac
            saveBloodPressureRecord(bloodPressureBean)
        } else {
            reportBpIndex = 0
            upFinishCount++
            R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(
                "血压",
                upRecordCount,
                upFinishCount,
                "血压数据已更新",
                1
            )
        }
    }

    // 血氧
    var boList: List<BloodOxygen>? = null
    /**
     * Index of the blood oxygen row being sent; the success callback reads it again, so it
     * advances only in finishOneBloodOxygenReport.
     */
    var reportBoIndex = 0
    /**
     * Same one-at-a-time chain as blood pressure, sending the row's average SpO2 as the saturation
     * value together with its user id.
     */
    private fun reportBloodOxygenData() {
        if (reportBoIndex < boList!!.size) {
            val db = boList!![reportBoIndex]
            val bloodOxygenBean = R6BloodOxygenParamsBean()
            bloodOxygenBean.measureTime = (db.recordTime * 1000).toString()
            bloodOxygenBean.deviceMac = db.deviceMac
            bloodOxygenBean.oxygenSaturation = db.avgSpo2.toString()
            bloodOxygenBean.oxygenSaturation = db.avgSpo2.toString()
            bloodOxygenBean.userId = db.userId
            saveBloodOxygenRecord(bloodOxygenBean)
        } else {
            reportBoIndex = 0
            upFinishCount++
            R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(
                "血氧",
                upRecordCount,
                upFinishCount,
                "血氧数据已更新",
                1
            )
        }
    }

    // 心电
    var ecgList: List<Ecg>? = null
    /**
     * Index of the ECG row being uploaded; it advances only through finishOneEcgReport.
     */
    var reportEcgIndex = 0
    /**
     * Runs reportEcg on a new thread for each row, so saving and uploading the ECG file happen off
     * the calling thread; the next row starts only after this row's result comes back through
     * finishOneEcgReport.
     */
    private fun reportEcgData() {
        if (reportEcgIndex < ecgList!!.size) {
            Thread {
                reportEcg(ecgList!![reportEcgIndex])
            }.start()
        } else {
            reportEcgIndex = 0
            upFinishCount++
            R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(
                "心电",
                upRecordCount,
                upFinishCount,
                "心电数据已更新",
                1
            )
        }
    }

    /**
     * Runs on that worker thread. A non-empty URL from saveAndUploadEcgFile is sent with the
     * record; an empty or null one deletes the local ECG file and moves on to the next row.
     */
    private fun reportEcg(db: Ecg) {
        val url = R6EcgUtil.saveAndUploadEcgFile(db)
        if (StringUtils.isNotEmpty(url)) {
            val reportBean = R6EcgParamsBean()
            reportBean.measureTime = db.recordTime
            reportBean.deviceMac = db.deviceMac
            reportBean.ecgDataUrl = url!!
            reportBean.heartRate = db.heartRate
            saveEcgRecord(reportBean)
        } else {
            R6Log.d("obs心电上报失败：" + GsonUtils.toJson(db))
            R6EcgUtil.deleteEcgFile()
            // The failure path posts to the main looper, so the chain advances, and the next
            // worker thread starts, from the main thread and not from this worker.
            Handler(Looper.getMainLooper()).post { finishOneEcgReport() }
        }
    }

    // 睡眠
    var sleepList: List<Sleep>? = null
    /**
     * Index of the Sleep row whose segments are being sent.
     */
    var reportSleepIndex = 0
    /**
     * Each Sleep row holds its segments as JSON; they are parsed into R6SleepBean and every
     * segment becomes one parameter entry, so one row becomes one request carrying all its
     * segments.
     */
    private fun reportSleepData() {
        if (reportSleepIndex < sleepList!!.size) {
            val db = sleepList!![reportSleepIndex]
            val sleepBean = GsonUtils.fromJson(db.sleepDataJson, R6SleepBean::class.java)
            if (CollectionUtils.isNotEmpty(sleepBean.sleepdata)) {
                val params = ArrayList<R6SleepParamsBean>()
                for (sleepBean1 in sleepBean.sleepdata) {
                    val bean = R6SleepParamsBean()
                    // Start and end times are built from the device's fields, with 2000 added to
                    // the year and seconds fixed at 00; the fields are joined without zero padding
                    // before DateUtils.parseLong reads them with the pattern given.
                    val startTimeStr =
                        (sleepBean1!!.start.year + 2000).toString() + "-" + sleepBean1.start.month + "-" + sleepBean1.start.day + " " + sleepBean1.start.hour + ":" + sleepBean1.start.minute + ":00"
                    val stopTimeStr =
                        (sleepBean1.end.year + 2000).toString() + "-" + sleepBean1.end.month + "-" + sleepBean1.end.day + " " + sleepBean1.end.hour + ":" + sleepBean1.end.minute + ":00"
                    bean.startTime =
                        DateUtils.parseLong(startTimeStr, "yyyy-MM-dd HH:mm:ss")
                    bean.endTime =
                        DateUtils.parseLong(stopTimeStr, "yyyy-MM-dd HH:mm:ss")
                    // The segment type is passed unchanged as the status.
                    bean.status = sleepBean1.type
                    params.add(bean)
                }
                saveSleepRecord(params)
            } else {
                // A row with no segments is skipped without a request and stays unmarked.
                finishOneSleepReport()
            }
        } else {
            reportSleepIndex = 0
            upFinishCount++
            R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(
                "睡眠",
                upRecordCount,
                upFinishCount,
                "睡眠数据已更新",
                1
            )
        }
    }

    // 运动
    private fun reportSportsData() {
        // Builds one flat batch. Each recognised sports group adds four entries sharing its start
        // and end time. The third argument is 1, 2, 3 or 4 for the walking, running, ride and walk
        // types, and the fourth is 1 to 4 for the step, duration, distance and calorie values.
        // Groups of any other type add nothing. Example: two walking groups give eight entries.
        val paramsList = ArrayList<R6SportsParamsBean>()
        sportsList?.forEachIndexed { index, sports ->
            val db = sportsList!![index]
            val type = db.type
            if (type == R6HistoricalSportsType.TYPE_SPORTS_WALKING.key) {
                val stepBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 1, 1, db.step.toString()
                )
                val durationBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 1, 2, db.duration.toString()
                )
                val distanceBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 1, 3, db.distance.toString()
                )
                val carloriesBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 1, 4, db.calorie.toString()
                )
                paramsList.add(stepBean)
                paramsList.add(durationBean)
                paramsList.add(distanceBean)
                paramsList.add(carloriesBean)
            } else if (type == R6HistoricalSportsType.TYPE_SPORTS_RUNNING.key) {
                val stepBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 2, 1, db.step.toString()
                )
                val durationBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 2, 2, db.duration.toString()
                )
                val distanceBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 2, 3, db.distance.toString()
                )
                val carloriesBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 2, 4, db.calorie.toString()
                )
                paramsList.add(stepBean)
                paramsList.add(durationBean)
                paramsList.add(distanceBean)
                paramsList.add(carloriesBean)
            } else if (type == R6HistoricalSportsType.TYPE_SPORTS_RIDE.key) {
                val stepBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 3, 1, db.step.toString()
                )
                val durationBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 3, 2, db.duration.toString()
                )
                val distanceBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 3, 3, db.distance.toString()
                )
                val carloriesBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 3, 4, db.calorie.toString()
                )
                paramsList.add(stepBean)
                paramsList.add(durationBean)
                paramsList.add(distanceBean)
                paramsList.add(carloriesBean)
            } else if (type == R6HistoricalSportsType.TYPE_SPORTS_WALK.key) {
                val stepBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 4, 1, db.step.toString()
                )
                val durationBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 4, 2, db.duration.toString()
                )
                val distanceBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 4, 3, db.distance.toString()
                )
                val carloriesBean = R6SportsParamsBean(
                    db.startTime, db.endTime, 4, 4, db.calorie.toString()
                )
                paramsList.add(stepBean)
                paramsList.add(durationBean)
                paramsList.add(distanceBean)
                paramsList.add(carloriesBean)
            }
        }
        // If no group had a known type, the sports chain ends without a request and its rows stay
        // unmarked.
        if (CollectionUtils.isNotEmpty(paramsList)) {
            saveSportsRecord(paramsList)
        } else {
            upFinishCount++
            R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(
                "运动",
                upRecordCount,
                upFinishCount,
                "运动数据已更新",
                1
            )
        }
    }

    /**
     * Heart-rate groups built by HealthySynchronizeUtil; each entry is sent as one request.
     */
    var hrList: List<R6HeartRateParamsBean> = ArrayList()

    var reportHrIndex = 0
    /**
     * Maps each group's keyTime to the HeartRate rows it covers, so one successful upload marks
     * every row of that group.
     */
    var sortHeartRateMap = ArrayMap<String, MutableList<HeartRate>>()
    /**
     * One-at-a-time chain over hrList, like the other types.
     */
    private fun reportHeartRateData() {
        if (reportHrIndex < hrList.size) {
            val hrBean = hrList[reportHrIndex]
            saveHeartRateRecord(hrBean)
        } else {
            reportHrIndex = 0
            upFinishCount++
            R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(
                "心率",
                upRecordCount,
                upFinishCount,
                "心率数据已更新",
                1
            )
        }
    }

    // 保存数据
    private fun saveBloodPressureRecord(params: R6BloodPressureParamsBean) {
        // request takes the call, a success callback and a failure callback. Both callbacks
        // advance the chain, so a failed row is passed over in this run, and only a success sets
        // reportStatus to 1 and writes the row back.
        request({
            getApiService().saveBloodPressureRecord(params)
        }, { result: Any? ->
            val db = bpList!![reportBpIndex]
            db.reportStatus = 1
            R6Log.d("血压上报成功：${GsonUtils.toJson(db)}")
            R6DbUtil.updateBloodPressure(db)
            finishOneBloodPressureReport()
        }, {
            R6Log.d("血压上报失败：${GsonUtils.toJson(params)}")
            finishOneBloodPressureReport()
        })
    }

    private fun saveBloodOxygenRecord(params: R6BloodOxygenParamsBean) {
        request({
            getApiService().saveBloodOxygenRecord(params)
        }, { result: Any? ->
            val db = boList!![reportBoIndex]
            db.reportStatus = 1
            R6Log.d("血氧上报成功：${GsonUtils.toJson(db)}")
            R6DbUtil.updateBloodOxygen(db)
            finishOneBloodOxygenReport()
        }, {
            R6Log.d("血氧上报失败：${GsonUtils.toJson(params)}")
            finishOneBloodOxygenReport()
        })
    }

    private fun saveEcgRecord(params: R6EcgParamsBean) {
        // requestNoCheck hands the raw ApiResponse to the success callback, so code 0 is checked
        // here; any other code is handled like a failure.
        requestNoCheck({
            getApiService().saveReartEcgRecord(params)
        }, { result: ApiResponse<Any?> ->
            if (result.code == 0) {
                val db = ecgList!![reportEcgIndex]
                db.reportStatus = 1
                R6Log.d("心电上报成功：${GsonUtils.toJson(db)}")
                R6DbUtil.updateEcg(db)
                // The local ECG file is deleted here only after the server accepts the record; the
                // non-zero-code and error paths do not delete it.
                R6EcgUtil.deleteEcgFile()
                finishOneEcgReport()
            } else {
                R6Log.d("心电上报失败：${GsonUtils.toJson(params)}")
                finishOneEcgReport()
            }
        }, {
            R6Log.d("心电上报失败：${GsonUtils.toJson(params)}")
            finishOneEcgReport()
        })
    }

    private fun saveHeartRateRecord(params: R6HeartRateParamsBean) {
        requestNoCheck(
            {
                getApiService().saveReartHeartRateRecord(params)
            }, { result: ApiResponse<Any?> ->
                if (result.code == 0) {
                    // The group that was sent is found again through reportHrIndex, and its
                    // keyTime selects the database rows to mark.
                    val hrBean = hrList[reportHrIndex]
                    val key = hrBean.keyTime
                    val hrList1 = sortHeartRateMap[key]
                    for (db in hrList1!!) {
                        db.reportStatus = 1
                    }
                    R6Log.d("心率上报成功：${GsonUtils.toJson(hrList1)}")
                    R6DbUtil.updateHeartRate(hrList1)
                    finishOneHeartRateReport()
                } else {
                    R6Log.d("心率上报失败：${GsonUtils.toJson(params)}")
                    finishOneHeartRateReport()
                }
            }, {
                R6Log.d("心率上报失败：${GsonUtils.toJson(params)}")
                finishOneHeartRateReport()
            }
        )
    }

    /**
     * On success only the Sleep row at reportSleepIndex is marked, through reportState; a failure
     * logs that row and advances.
     */
    private fun saveSleepRecord(params: List<R6SleepParamsBean>) {
        request({
            getApiService().saveSleepRecord(params)
        }, { result: Any? ->
            val db = sleepList!![reportSleepIndex]
            db.reportState = 1
            R6DbUtil.updateSleep(db)
            R6Log.d("睡眠上报成功：${GsonUtils.toJson(db)}")
            finishOneSleepReport()
        }, {
            R6Log.d("睡眠上报失败：${GsonUtils.toJson(sleepList!![reportSleepIndex])}")
            finishOneSleepReport()
        })
    }

    /**
     * The whole sports batch succeeds or fails as one. On success, the rows of every group in
     * totalPeriodSportsMap are marked and sportsList is cleared. On either outcome the sports
     * chain counts as finished and status 1 is posted.
     */
    private fun saveSportsRecord(params: List<R6SportsParamsBean>) {
        request({
            getApiService().saveSportsRecord(params)
        }, { result: Any? ->
            sportsList?.forEachIndexed { index, bean ->
                val sportsGroupBean = sportsList!![index]
                val dbList = totalPeriodSportsMap[sportsGroupBean]!!
                for (db in dbList) {
                    db.reportState = 1
                }
                R6DbUtil.updateSports(dbList)
                R6Log.d("运动上报成功：${GsonUtils.toJson(dbList)}")
            }
            sportsList?.clear()
            upFinishCount++
            R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(
                "运动",
                upRecordCount,
                upFinishCount,
                "运动数据已更新",
                1
            )
            Logger.t(TAG).d("==============完成运动上报==============")
        }, {
            // On failure no row is marked.
            R6Log.d("运动上报失败：${GsonUtils.toJson(sportsList)}")
            upFinishCount++
            R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(
                "运动",
                upRecordCount,
                upFinishCount,
                "运动数据已更新",
                1
            )
        })
    }

    /**
     * Moving the index before re-entering reportBloodPressureData goes to the next row or, past
     * the end, closes the chain; every callback of saveBloodPressureRecord ends here.
     */
    private fun finishOneBloodPressureReport() {
        ++reportBpIndex
        reportBloodPressureData()
    }

    private fun finishOneBloodOxygenReport() {
        ++reportBoIndex
        reportBloodOxygenData()
    }

    /**
     * Reached from the main thread after a failed file upload and from the request callbacks
     * otherwise; each call starts at most one new worker thread in reportEcgData.
     */
    private fun finishOneEcgReport() {
        ++reportEcgIndex
        reportEcgData()
    }

    private fun finishOneHeartRateReport() {
        ++reportHrIndex
        reportHeartRateData()
    }

    private fun finishOneSleepReport() {
        ++reportSleepIndex
        reportSleepData()
    }

    /**
     * Registers the sync-complete listener for owner's lifecycle, after the base class's own
     * observation.
     */
    override fun onObserve(owner: LifecycleOwner) {
        super.onObserve(owner)
        R6DeviceEventUtil.observeEvent(owner, "key_r6_data_sync_complete") {
            if (it is R6DataSyncCompleteEvent) {
                // Drops sync-complete events that arrive too close together, or while the uploads
                // of an earlier one still run (their lists and indexes are in use), so the same
                // rows are not queried and uploaded twice. Rows left behind go with the next sync.
                if (upFinishCount >= upRecordCount && AntiShakeUtils.isNotMethodFastClick()) {
                    // A missing cached device name or MAC falls back to an empty string for the
                    // queries.
                    val deviceName = R6CacheUtil.deviceName ?: ""
                    val mac = R6CacheUtil.deviceMac ?: ""
                    val userId = UserInfoUtils.get().userId
                    // All lists are replaced before any chain starts; the guard above keeps this
                    // from happening while an earlier chain still reads them.
                    bpList = R6DbUtil.queryBpList(deviceName, mac, userId)
                    boList = R6DbUtil.queryBoList(deviceName, mac, userId)
                    ecgList = R6DbUtil.queryEcgList(deviceName, mac, userId)
                    sleepList = R6DbUtil.querySleepList(deviceName, mac, userId)
                    val dbList = R6DbUtil.queryHrList(deviceName, mac, userId)
                    // Each non-empty type raises upRecordCount before its chain starts, so the
                    // guard sees it as running; empty types add nothing and post no events.
                    if (CollectionUtils.isNotEmpty(bpList)) {
                        upRecordCount++
                        R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(status = 0)
                        reportBloodPressureData()
                    } else {
                        Logger.t(TAG).d("无需要上报血压数据")
                    }
                    if (CollectionUtils.isNotEmpty(boList)) {
                        upRecordCount++
                        R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(status = 0)
                        reportBloodOxygenData()
                    } else {
                        Logger.t(TAG).d("无需要上报血氧数据")
                    }
                    if (CollectionUtils.isNotEmpty(dbList)) {
                        upRecordCount++
                        R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(status = 0)
                        // Heart-rate rows are grouped first; the callback stores the groups and
                        // the row map, and only then starts the chain.
                        HealthySynchronizeUtil.get().heartRateDataGrouping(dbList!!) { groupHashMap, groupList ->
                            sortHeartRateMap = groupHashMap
                            hrList = groupList
                            Logger.t(TAG).d("心率组装完成的数据--->$groupList")
                            reportHeartRateData()
                        }
                    } else {
                        Logger.t(TAG).d("无需要上报心率数据")
                    }
                    if (CollectionUtils.isNotEmpty(ecgList)) {
                        upRecordCount++
                        R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(status = 0)
                        reportEcgData()
                    } else {
                        Logger.t(TAG).d("无需要上报心电数据")
                    }
                    if (CollectionUtils.isNotEmpty(sleepList)) {
                        upRecordCount++
                        R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(status = 0)
                        reportSleepData()
                    } else {
                        Logger.t(TAG).d("无需要上报睡眠数据")
                    }
                    // Sports rows are loaded through a listener; counting and the batch upload
                    // happen inside onFinish, so upRecordCount for sports rises only when it is
                    // called.
                    HealthySynSportsUtil.get().getDbSportsData(
                        deviceName,
                        mac,
                        userId,
                        object :
                            HealthySynSportsUtil.SynSportsDataListener {
                            override fun onFinish(sportsMap: ArrayMap<SportsBean, MutableList<Sports>>) {
                                // A copy of the map's keys, so clearing sportsList after a
                                // successful upload leaves the map untouched.
                                sportsList = ArrayList(sportsMap.keys)
                                totalPeriodSportsMap = sportsMap
                                if (CollectionUtils.isNotEmpty(sportsList)) {
                                    upRecordCount++
                                    R6DeviceEventUtil.postHealthyRecordUploadMsgEvent(status = 0)
                                    reportSportsData()
                                } else {
                                    Logger.t(TAG).d("无需要上运动数据")
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * 上报R6屏蔽数据
     */
    fun uploadR6StopServerEvent(flag: Int) {
        // Sends the flag to getUserPrivacyLog and only logs the outcome; none of the upload state
        // above is touched.
        request({ getApiService().getUserPrivacyLog(flag) }, {
            CommonLogUtil.d("uploadR6StopServerEvent:${GsonUtils.toJson(it)}")
        }, {
            CommonLogUtil.e("uploadR6StopServerEvent:${GsonUtils.toJson(it)}")
        })
    }
}
