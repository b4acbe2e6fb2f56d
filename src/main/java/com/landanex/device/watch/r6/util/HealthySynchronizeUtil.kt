/*
 * Runs a watch's history sync and writes the results to the local database. parse09Data receives
 * the device's supported types, builds typeArray and asks for the first type's range index.
 * parse80Data then handles each reply. An index packet (case 3) fills totalHistoricalData with the
 * ranges still unsynced. Detail packets (case 4) are saved record by record. A range ends when its
 * progress reaches 100, which requests the next range; after the last range the next type is
 * requested. Packet work runs on one worker thread, while the timeouts run on the main looper, and
 * both change the same mutable fields.
 */
package com.landanex.device.watch.r6.util

import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import android.util.SparseArray
import com.king.bluetooth.r6.bean.EcgAfterBean
import com.king.bluetooth.r6.bean.HisEPGOrPpgBean
import com.king.bluetooth.r6.bean.HisHealthBean
import com.king.bluetooth.r6.bean.R6RecordsBean
import com.king.bluetooth.r6.bean.R6SupportInfoBean
import com.king.bluetooth.r6.log.R6Log
import com.king.bluetooth.r6.utils.EcgUtil
import com.king.bluetooth.r6.utils.R6BluetoothUtil
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.king.bluetooth.r6.utils.R6DeviceEventUtil
import com.orhanobut.logger.Logger
import com.landanex.business.utils.R6DbUtil
import com.landanex.common.db.entity.BloodOxygen
import com.landanex.common.db.entity.BloodPressure
import com.landanex.common.db.entity.Ecg
import com.landanex.common.db.entity.HealthyRecord
import com.landanex.common.db.entity.HeartRate
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.watch.r6.bean.HistoricalDataTotalProgressBean
import com.landanex.device.watch.r6.bean.R6HeartRateParamsBean
import com.landanex.device.watch.r6.enums.R6HealthyDataType
import com.landanex.device.watch.r6.enums.R6HistoricalDetailsDataType
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Used as a single shared instance through get(), so every caller reads and changes the same sync
 * state.
 */
class HealthySynchronizeUtil {

    private val TAG: String = HealthySynchronizeUtil::class.java.simpleName
    /**
     * One worker thread, with idle threads kept for 10 s. Tasks from consecutive packets run one
     * at a time, in order.
     */
    private val fixedThreadPool: ThreadPoolExecutor = ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, LinkedBlockingDeque())
    /**
     * Keys of the types still to sync: health first, then ECG, each only if supported.
     * curHistoricalDataIndex points into it, and an empty list makes parse80Data drop packets.
     */
    private var typeArray: MutableList<Int> = mutableListOf()
    /**
     * Ranges of the current type that still need fetching, rebuilt from each index packet.
     * curHistoricalDetailsDataIndex points into it.
     */
    private var totalHistoricalData: MutableList<R6RecordsBean.Index> = mutableListOf()
    private var curHistoricalDataIndex: Int = 0
    private var curHistoricalDetailsDataIndex: Int = 0
    /**
     * ECG samples gathered across one range's detail packets, so they are filtered as one block
     * when the range ends.
     */
    private var totalEcgList: ArrayList<Int> = arrayListOf()
    /**
     * Per-range totals keyed by type key, read by currentProgress. A type's entry is replaced when
     * its ranges are rebuilt, and all entries are cleared when the sync ends.
     */
    private val totalSeqList: SparseArray<List<HistoricalDataTotalProgressBean>> = SparseArray()
    /**
     * Keys of accepted 09 packets. They are cleared when a sync ends, so the same packet can start
     * a later sync.
     */
    private val total09DataList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
    private val total08DataList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Sequence totals summed in getHistoricalDataTotalProgress. They drive the report interval and
     * the end-of-sync threshold reports.
     */
    private var totalSynDataCount: Int = 0
    private var totalHealthDataCount: Int = 0
    private var totalEcgDataCount: Int = 0
    /**
     * Values of hisDataCase: 3 marks an index-list packet and 4 a detail packet.
     */
    private val HISTORY_RECORD: Int = 3
    private val HISTORY_DETAILS: Int = 4
    /**
     * Packet key made of user id, device MAC and the raw JSON, so only byte-identical packets from
     * the same user and device count as duplicates.
     */
    private val R6_RECORD_CONTENT: String = "%s_%s_%s:"
    /**
     * Seconds allowed before a duration report is sent; 0 means no report is scheduled.
     */
    private var reportInterval = 0
    /**
     * Watchdog timer. Every 80 packet pushes it 5 s further out, so 5 s without a packet ends the
     * sync and clears the per-sync state. It also resets the counters and the ECG buffer, but not
     * totalHistoricalData.
     */
    private val syn5SecondTimeout: Runnable = Runnable {
        R6DeviceEventUtil.postR6DataSyncCompleteEvent()
        typeArray.clear()
        totalSeqList.clear()
        total09DataList.clear()
        total08DataList.clear()
        curHistoricalDataIndex = 0
        isSynHistoricalData = false
        removeSynReportSecondCallbacks()
        totalEcgList.clear()
        totalSynDataCount = 0
        totalEcgDataCount = 0
        totalHealthDataCount = 0
    }

    /**
     * 同步耗时超时上报
     */
    private val synReportSecondTimeout: Runnable =
        Runnable {
            // The report gives the total and the limit in minutes, using integer division: 240
            // gives 4.
            removeSynReportSecondCallbacks()
            BuriedErrorMsgUtils.uploadR6SynDataErrorMsg(R6CacheUtil.deviceName, type = BuriedErrorMsgType.TYPE_ERROR_10028.type, desc = BuriedErrorMsgType.TYPE_ERROR_10028.desc, content = "${BuriedErrorMsgUtils.printMethodPath()}：总数：$totalSynDataCount，耗时大于：${reportInterval / 60}分钟")
        }
    /**
     * Set when a 09 packet is accepted and cleared by completion or the watchdog. While set,
     * further 09 packets are ignored.
     */
    private var isSynHistoricalData: Boolean = false

    fun getIsSynHistoricalData(): Boolean {
        return isSynHistoricalData
    }

    /**
     * Starts a sync. It must come before any 80 packet, because parse80Data drops everything while
     * typeArray is empty.
     */
    fun parse09Data(data: String) {
        val securityKey: String = String.format(
            R6_RECORD_CONTENT,
            UserInfoUtils.get().userId, R6CacheUtil.deviceMac, data
        )
        // A packet is dropped if it is already known or if a sync is running.
        if (!total09DataList.contains(securityKey) && !isSynHistoricalData) {
            R6Log.d("支持同步哪些：$data")
            isSynHistoricalData = true
            total09DataList.add(securityKey)
            val supportInfoBean: R6SupportInfoBean = GsonUtils.fromJson(data, R6SupportInfoBean::class.java)
            // If neither health nor ECG is supported, typeArray is empty and getHistoricalData
            // finishes the sync at once.
            typeArray = getTypeArray(supportInfoBean)
            getHistoricalData()
            // The watchdog is armed after the first query, so a silent device ends the sync in 5
            // s.
            removeSyn5SecondCallbacks()
            mHandler.postDelayed(syn5SecondTimeout, 5000)
        }
    }

    /**
     * Handles every data packet from the device. The watchdog is re-armed before any filtering, so
     * even duplicates and ignored packets keep the sync alive.
     */
    fun parse80Data(data: String) {

        try {
            removeSyn5SecondCallbacks()
            mHandler.postDelayed(syn5SecondTimeout, 5000)
            if (CollectionUtils.isEmpty(typeArray)) return

            //过滤掉重复数据，超时重复调用的情况
            val securityKey: String = String.format(
                R6_RECORD_CONTENT,
                UserInfoUtils.get().userId, R6CacheUtil.deviceMac, data
            )

            // Duplicate packets, for example ones resent after a timeout, are dropped here, before
            // they are parsed.
            if (!total08DataList.contains(securityKey)) {
                total08DataList.add(securityKey)
            } else {
                return
            }

            val recordsBean: R6RecordsBean = GsonUtils.fromJson(data, R6RecordsBean::class.java)
            // Selects between an index list (3) and a detail record (4); other values do nothing
            // beyond re-arming the watchdog.
            val hisDataCase: Int = recordsBean.hisDataCase

            /**
             * 第一次数据同步：获取所有序列信息数据总量
             */
            if (hisDataCase == HISTORY_RECORD) {
                // Queued on the single worker so that index handling and detail packets run in
                // arrival order.
                fixedThreadPool.execute {
                    // A missing or empty list changes nothing and requests nothing, so the sync
                    // then ends only through the watchdog.
                    if (CollectionUtils.isNotEmpty(recordsBean.indexList)) {
                        // Ranges whose endSeq does not exceed startSeq, such as 5..5, are filtered
                        // out before the database lookup.
                        totalHistoricalData.clear()
                        recordsBean.indexList
                            ?.filter { index: R6RecordsBean.Index? -> index!!.endSeq > index.startSeq }
                            ?.forEach { index: R6RecordsBean.Index? ->
                                val existBean: HealthyRecord? =
                                    isHealthyRecordExist(recordsBean.hisDataType, index)
                                // A known range is fetched again only while its synchronizeState
                                // is 0; a range already marked 1 is skipped.
                                if (ObjectUtils.isNotEmpty(existBean)) {
                                    if (existBean!!.synchronizeState == 0) {
                                        totalHistoricalData.add(index!!)
                                    }
                                } else {
                                    // A new range is stored first, with the state HealthyRecord
                                    // gives it, and then queued. It is marked 1 when its final
                                    // packet arrives.
                                    dbSaveHealthyRecord(recordsBean.hisDataType, index)
                                    totalHistoricalData.add(index!!)
                                }
                            }
                        curHistoricalDetailsDataIndex = 0
                        // With nothing left to fetch for this type, the sync moves to the next
                        // type without sending a detail query.
                        if (CollectionUtils.isNotEmpty(totalHistoricalData)) {
                            R6Log.d("开始同步数据===>" + R6HealthyDataType.getValue(typeArray[curHistoricalDataIndex]) + "：" + GsonUtils.toJson(totalHistoricalData))
                            getHistoricalDataTotalProgress()
                        } else {
                            finishOneHistoricalDataRead()
                        }
                    }
                }
            } else if (hisDataCase == HISTORY_DETAILS) {
                // Each detail packet is parsed as a HisHealthBean to read hisDataType and seq. The
                // ECG branch also takes its seq from this parse.
                val hisHealthData: HisHealthBean = GsonUtils.fromJson(data, HisHealthBean::class.java)
                val hisDataType: Int = hisHealthData.hisDataType
                if (hisDataType == R6HistoricalDetailsDataType.TYPE_HIS_HEALTH.key) {
                    fixedThreadPool.execute {
                        if (CollectionUtils.isNotEmpty(typeArray)) {
                            // Progress is a percentage within the range that contains seq; see
                            // currentProgress.
                            val syncProgress:Int = currentProgress(typeArray[curHistoricalDataIndex], hisHealthData.seq)
                            postHealthyRecordSynProgress(syncProgress)
                            // A packet whose progress reaches 100 closes the current range after
                            // its data is written to the database.
                            if (syncProgress >= 100) {
                                dbSaveBloodPressure(hisHealthData)
                                dbSaveHeartRate(hisHealthData)
                                dbSaveBloodOxygen(hisHealthData)
                                HealthySynSportsUtil.get().dbSaveSports(hisHealthData)
                                HealthySynSleepUtil.get().convertSleepData(hisHealthData)
                                // Looks up the record of the range at
                                // curHistoricalDetailsDataIndex and marks it 1, so later syncs
                                // leave it out.
                                val existBean:HealthyRecord?= isHealthyRecordExist(typeArray[curHistoricalDataIndex],totalHistoricalData[curHistoricalDetailsDataIndex])
                                if (ObjectUtils.isNotEmpty(existBean)) {
                                    existBean!!.synchronizeState = 1
                                    R6DbUtil.updateHealthyRecord(existBean)
                                }
                                // Asks for the next range, or finishes the type when none is left.
                                finishOneHistoricalDetailsDataRead()
                            } else {
                                // Intermediate packets are saved in the same way but do not
                                // advance the range.
                                dbSaveBloodPressure(hisHealthData)
                                dbSaveHeartRate(hisHealthData)
                                dbSaveBloodOxygen(hisHealthData)
                                HealthySynSportsUtil.get().dbSaveSports(hisHealthData)
                                HealthySynSleepUtil.get().convertSleepData(hisHealthData)
                            }
                        }
                    }
                } else if (hisDataType == R6HistoricalDetailsDataType.TYPE_HIS_ECG.key || hisDataType == R6HistoricalDetailsDataType.TYPE_HIS_PPG.key) {
                    fixedThreadPool.execute {
                        val ecgBean: HisEPGOrPpgBean? = GsonUtils.fromJson(data, HisEPGOrPpgBean::class.java)
                        // Packets with no ECG samples are skipped completely, including progress
                        // and range advance.
                        if (ecgBean != null && CollectionUtils.isNotEmpty(ecgBean.ecg_data) && CollectionUtils.isNotEmpty(typeArray)) {
                            val syncProgress:Int = currentProgress(typeArray[curHistoricalDataIndex], hisHealthData.seq)
                            postHealthyRecordSynProgress(syncProgress)
                            if (syncProgress >= 100) {
                                val existBean:HealthyRecord?= isHealthyRecordExist(typeArray[curHistoricalDataIndex],totalHistoricalData[curHistoricalDetailsDataIndex])
                                if (ObjectUtils.isNotEmpty(existBean)) {
                                    existBean!!.synchronizeState = 1
                                    R6DbUtil.updateHealthyRecord(existBean)
                                }
                                // The final packet's samples are added before filtering, so the
                                // block covers the whole range.
                                totalEcgList.addAll(ecgBean.ecg_data)
                                //对接收的ecg滤波，计算心率，保存心电
                                val ecgAfterBean: EcgAfterBean = EcgUtil.ecgSingleLeadFilteringAlgorithm(totalEcgList)
                                // If the filter returns nothing, no ECG is stored. dbSaveEcg also
                                // rejects heart rates outside 1..299.
                                if (ecgAfterBean.ecgList.isNotEmpty()) {
                                    dbSaveEcg(ecgBean,ecgAfterBean.ecgList,ecgAfterBean.heartRate)
                                }
                                // Cleared so the next range starts with an empty buffer.
                                totalEcgList.clear()
                                finishOneHistoricalDetailsDataRead()
                            } else {
                                totalEcgList.addAll(ecgBean.ecg_data)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown on the calling thread reach this block; errors inside worker
            // tasks happen later, outside the try. The watchdog is shortened to 800 ms, so the
            // sync ends soon unless another packet re-arms it to 5 s.
            removeSyn5SecondCallbacks()
            mHandler.postDelayed(syn5SecondTimeout, 800)
            R6Log.e("同步数据失败：" + e.message)
        }

    }

    /**
     * Moves to the next type and requests its index list, or completes the sync.
     */
    fun finishOneHistoricalDataRead() {
        curHistoricalDataIndex++
        getHistoricalData()
    }

    /**
     * Moves to the next range of the current type.
     */
    fun finishOneHistoricalDetailsDataRead() {
        curHistoricalDetailsDataIndex++
        getHistoricalDetailsData()
    }

    /**
     * Either queries the index list of the current type, whose answer arrives as a case 3 packet,
     * or, once every type is done, runs the completion steps.
     */
    private fun getHistoricalData() {
        if (curHistoricalDataIndex < typeArray.size) {
            R6BluetoothUtil.queryHistoryByTypeList(typeArray[curHistoricalDataIndex])
        } else if (curHistoricalDataIndex >= typeArray.size) {
            // Completion repeats the watchdog's cleanup, cancels both timers and sends threshold
            // reports before the counters are reset.
            R6DeviceEventUtil.postR6DataSyncCompleteEvent()
            typeArray.clear()
            totalSeqList.clear()
            total09DataList.clear()
            total08DataList.clear()
            curHistoricalDataIndex = 0
            isSynHistoricalData  = false
            removeSyn5SecondCallbacks()
            removeSynReportSecondCallbacks()
            // Health totals above 2000 and ECG totals above 800 each trigger a separate report;
            // for example, 2100 health triggers only the first.
            if (totalHealthDataCount > 2000) {
                BuriedErrorMsgUtils.uploadR6SynDataErrorMsg(R6CacheUtil.deviceName, type = BuriedErrorMsgType.TYPE_ERROR_10029.type, desc = BuriedErrorMsgType.TYPE_ERROR_10029.desc, content = "${BuriedErrorMsgUtils.printMethodPath()}：手表普通健康总数：$totalHealthDataCount")
            }
            if (totalEcgDataCount > 800) {
                BuriedErrorMsgUtils.uploadR6SynDataErrorMsg(R6CacheUtil.deviceName, type = BuriedErrorMsgType.TYPE_ERROR_10030.type, desc = BuriedErrorMsgType.TYPE_ERROR_10030.desc, content = "${BuriedErrorMsgUtils.printMethodPath()}：手表心电总数：$totalEcgDataCount")
            }
            totalSynDataCount = 0
            totalEcgDataCount = 0
            totalHealthDataCount = 0
            Logger.t(TAG).d("同步数据完成")
        }
    }

    /**
     * Requests the records of one range, which arrive as case 4 packets. When the ranges run out,
     * the type is finished.
     */
    fun getHistoricalDetailsData() {
        if (curHistoricalDetailsDataIndex < totalHistoricalData.size) {
            R6BluetoothUtil.queryHistoryByTypeList(
                typeArray[curHistoricalDataIndex],
                totalHistoricalData[curHistoricalDetailsDataIndex].startSeq, totalHistoricalData[curHistoricalDetailsDataIndex].endSeq
            )
        } else if (curHistoricalDetailsDataIndex >= totalHistoricalData.size) {
            // After the last health range, the sleep helper is told that health data is done
            // before the next type starts.
            if (typeArray[curHistoricalDataIndex] == R6HealthyDataType.HEALTH_DATA.key) HealthySynSleepUtil.get().finishHealth()
            finishOneHistoricalDataRead()
        }
    }

    /**
     * Builds the per-range totals that currentProgress uses, sends the first detail query, adds to
     * the counters and sets the duration report.
     */
    private fun getHistoricalDataTotalProgress() {
        val trackList: MutableList<HistoricalDataTotalProgressBean> = arrayListOf()
        var totalNum: Int
        // Each total is endSeq - startSeq, so range 10..20 gives 10. The position stored is
        // 1-based.
        totalHistoricalData.forEachIndexed { index, detailsData ->
            totalNum = detailsData.endSeq - detailsData.startSeq
            trackList.add(
                HistoricalDataTotalProgressBean(
                    totalNum,
                    detailsData.startSeq,
                    detailsData.endSeq,
                    index + 1,
                    typeArray[curHistoricalDataIndex]
                )
            )
        }
        // Stored under the current type's key, replacing any earlier list for that type.
        totalSeqList.put(typeArray[curHistoricalDataIndex], trackList)
        // The first detail query is sent before the counters and timers below are updated.
        getHistoricalDetailsData()
        val size: Int = totalSeqList.size()

        // This adds the current type's totals once. They also feed the health and ECG threshold
        // reports.
        for (i in 0 until size) {
            val key: Int = totalSeqList.keyAt(i)
            // Only the current type's list is counted, so each type adds to the totals once per
            // index packet.
            if (key != typeArray[curHistoricalDataIndex]) continue
            val tempList: List<HistoricalDataTotalProgressBean?>? = totalSeqList.get(key)
            tempList!!.forEach {
                // All types add to the overall total; health and ECG also add to their own totals.
                totalSynDataCount+=(it!!.endSeq-it.startSeq)
                if (key == R6HealthyDataType.HEALTH_DATA.key){
                    totalHealthDataCount+=(it.endSeq-it.startSeq)
                }else if (key == R6HealthyDataType.ECG_DATA.key) {
                    totalEcgDataCount+=(it.endSeq-it.startSeq)
                }
            }
        }
        // The interval grows with the running total; for example, 2500 gives 180 s and 6000 gives
        // 0, so no report is scheduled.
        if (totalSynDataCount < 2000) {
            /**
             * 2分钟 一般2000左右
             */
            this.reportInterval = 120
        }else if (totalSynDataCount < 3001) {
            /**
             * 3分钟 2000~3000
             */
            this.reportInterval = 180
        }else if (totalSynDataCount < 4001){
            /**
             * 4分钟 3001~4000
             */
            this.reportInterval = 240
        }else if (totalSynDataCount < 5001) {
            /**
             * 5分钟 4001~5000
             */
            this.reportInterval = 300
        }else {
            /**
             * 太大异常
             */
            this.reportInterval = 0
        }
        if (reportInterval > 0){
            // The 5 s watchdog is restarted here, and the next packet re-arms it.
            removeSyn5SecondCallbacks()
            mHandler.postDelayed(syn5SecondTimeout, 5000)
            // The report fires if the sync is still running after reportInterval seconds, because
            // completion cancels it.
            mHandler.postDelayed(synReportSecondTimeout, reportInterval*1000L)
        }

    }

    /**
     * The order sets the sync order: health before ECG.
     */
    private fun getTypeArray(bean: R6SupportInfoBean): MutableList<Int> {
        val list: MutableList<Int> = arrayListOf()
        if (bean.isSupport_health) {
            list.add(R6HealthyDataType.HEALTH_DATA.key)
        }
        if (bean.isSupport_ecg) {
            list.add(R6HealthyDataType.ECG_DATA.key)
        }
        return list
    }

    fun dbSaveHeartRate(hisHealthData: HisHealthBean) {
        // Heart rates outside 1..299 bpm or without data are skipped, and a row that already
        // exists is not saved again.
        if (hisHealthData.heartRate == null || hisHealthData.heartRate!!.avg_bpm < 1 || hisHealthData.heartRate!!.avg_bpm >= 300) {
            return
        }
        val heartRate = HeartRate()
        heartRate.seq = hisHealthData.seq
        heartRate.avg_bpm = hisHealthData.heartRate!!.avg_bpm
        heartRate.max_bpm = hisHealthData.heartRate!!.max_bpm
        heartRate.min_bpm = hisHealthData.heartRate!!.min_bpm
        heartRate.deviceName = R6CacheUtil.deviceName
        heartRate.deviceMac = R6CacheUtil.deviceMac
        // The date is year, month and day joined by hyphens, without zero padding.
        heartRate.recordDate =  "${hisHealthData.year}-${hisHealthData.month}-${hisHealthData.day}"
        heartRate.recordTime = hisHealthData.time
        heartRate.userId = UserInfoUtils.get().userId
        val mHeartRate: HeartRate? = R6DbUtil.isHrExist(heartRate)
        if (ObjectUtils.isEmpty(mHeartRate)) {
            R6Log.d("心率数据：" + GsonUtils.toJson(heartRate))
            R6DbUtil.saveHeartRate(heartRate)
        }
    }

    fun dbSaveBloodOxygen(hisHealthData: HisHealthBean) {
        if (hisHealthData.spo2 == null || ObjectUtils.isEmpty(hisHealthData.spo2)) return
        val avgSpo2 =
            hisHealthData.spo2!!.avgSpo2
        // Oxygen averages outside 71..99 are skipped.
        if (avgSpo2 < 71 || avgSpo2 >= 100) return
        val bloodOxygen = BloodOxygen()
        bloodOxygen.seq = hisHealthData.seq
        bloodOxygen.avgSpo2 =
            hisHealthData.spo2!!.avgSpo2
        bloodOxygen.maxSpo2 =
            hisHealthData.spo2!!.maxSpo2
        bloodOxygen.minSpo2 =
            hisHealthData.spo2!!.minSpo2
        bloodOxygen.deviceName = R6CacheUtil.deviceName
        bloodOxygen.deviceMac = R6CacheUtil.deviceMac
        bloodOxygen.recordDate =
            hisHealthData.year.toString() + "-" + hisHealthData.month + "-" + hisHealthData.day
        bloodOxygen.recordTime = hisHealthData.time
        bloodOxygen.userId = UserInfoUtils.get().userId
        val oxygen: BloodOxygen? = R6DbUtil.isBoExist(bloodOxygen)
        if (ObjectUtils.isEmpty(oxygen)) {
            R6Log.d("血氧数据：" + GsonUtils.toJson(bloodOxygen))
            R6DbUtil.saveBloodOxygen(bloodOxygen)
        }
    }

    fun dbSaveBloodPressure(hisHealthData: HisHealthBean) {
        // Both pressures must be in 1..999, otherwise nothing is stored.
        if (hisHealthData.bp == null || hisHealthData.bp!!.sbp < 1 || hisHealthData.bp!!.sbp >= 1000 || hisHealthData.bp!!.dbp < 1 || hisHealthData.bp!!.dbp >= 1000) return
        val bloodPressure = BloodPressure()
        bloodPressure.seq = hisHealthData.seq
        bloodPressure.sbp = hisHealthData.bp!!.sbp
        bloodPressure.dbp = hisHealthData.bp!!.dbp
        bloodPressure.bpTime = hisHealthData.bp!!.time
        bloodPressure.deviceName = R6CacheUtil.deviceName
        bloodPressure.deviceMac = R6CacheUtil.deviceMac
        bloodPressure.recordDate =
            hisHealthData.year.toString() + "-" + hisHealthData.month + "-" + hisHealthData.day
        bloodPressure.recordTime = hisHealthData.time
        bloodPressure.userId = UserInfoUtils.get().userId
        val pressure: BloodPressure? = R6DbUtil.isBpExist(bloodPressure)
        if (ObjectUtils.isEmpty(pressure)) {
            R6Log.d("血压数据：" + GsonUtils.toJson(bloodPressure))
            R6DbUtil.saveBloodPressure(bloodPressure)
        }
    }

    /**
     * Stores one filtered ECG block with its computed heart rate, unless it is out of range or
     * already present.
     */
    fun dbSaveEcg(ecgBean: HisEPGOrPpgBean, ecgList: ArrayList<Int>, heartRate: Int) {
        if (heartRate < 1 || heartRate >= 300) return
        val ecg = Ecg()
        ecg.deviceName =R6CacheUtil.deviceName
        ecg.deviceMac =R6CacheUtil.deviceMac
        ecg.recordDate =
            ecgBean.year.toString() + "-" + ecgBean.month + "-" + ecgBean.day
        ecg.ecgList = ecgList
        ecg.heartRate = heartRate
        // The record time is parsed from the packet's date and time fields joined into one string.
        ecg.recordTime = DateUtils.parseLong(
            ecgBean.year.toString() + "-" + ecgBean.month + "-" + ecgBean.day + " " + ecgBean.hour + ":" + ecgBean.minute + ":" + ecgBean.second
        )
        ecg.userId = UserInfoUtils.get().userId
        val ecgObjBean: Ecg? = R6DbUtil.isEcgExist(ecg)
        if (ObjectUtils.isEmpty(ecgObjBean)) {
            R6Log.d("心电数据：" + GsonUtils.toJson(ecg))
            R6DbUtil.saveEcg(ecg)
        }
    }

    /**
     * Builds the same lookup fields as isHealthyRecordExist and saves the record only if the
     * lookup finds nothing.
     */
    private fun dbSaveHealthyRecord(hisDataType: Int, index: R6RecordsBean.Index?) {
        val record = HealthyRecord()
        record.deviceName = R6CacheUtil.deviceName
        record.deviceMac = R6CacheUtil.deviceMac
        record.userId = UserInfoUtils.get().userId
        record.hisDataType = hisDataType
        record.startSeq = index!!.startSeq
        record.endSeq = index.endSeq
        // index.second is in seconds; it is multiplied by 1000 for formatting.
        record.recordTime = index.second
        record.recordDate = DateUtils.formatTime(record.recordTime!! *1000,"yyyy年M月d日 HH:mm:ss")
        val healthyRecord: HealthyRecord? = R6DbUtil.isHealthyRecordExist(record)
        if (ObjectUtils.isEmpty(healthyRecord)) {
            R6Log.d("健康记录：" + GsonUtils.toJson(record))
            R6DbUtil.saveHealthyRecord(record)
        }
    }

    /**
     * Sends the progress event with a unit chosen by type, the 1-based range position and the
     * number of ranges.
     */
    private fun postHealthyRecordSynProgress(syncProgress: Int) {
        val dataType: Int = typeArray[curHistoricalDataIndex]
        var unit: String = ""
        if (dataType == R6HealthyDataType.HEALTH_DATA.key) {
            unit = "天"
        } else if (dataType == R6HealthyDataType.ECG_DATA.key ||dataType == R6HealthyDataType.PPG_DATA.key) {
            unit = "条"
        }
        R6DeviceEventUtil.postR6HealthyRecordSynProgressEvent(R6HealthyDataType.getValue(typeArray[curHistoricalDataIndex]),
            unit, syncProgress, curHistoricalDetailsDataIndex + 1, totalHistoricalData.size
        )
    }

    /**
     * Finds the stored record for one range by device, user, type, sequence bounds and time, or
     * returns null.
     */
    private fun isHealthyRecordExist(hisDataType: Int, index: R6RecordsBean.Index?): HealthyRecord? {
        val record = HealthyRecord()
        record.deviceName = R6CacheUtil.deviceName
        record.deviceMac = R6CacheUtil.deviceMac
        record.userId = UserInfoUtils.get().userId
        record.hisDataType = hisDataType
        record.startSeq = index!!.startSeq
        record.endSeq = index.endSeq
        record.recordTime = index.second
        record.recordDate =
            DateUtils.formatTime(record.recordTime!! * 1000, "yyyy年M月d日 HH:mm:ss")
        return R6DbUtil.isHealthyRecordExist(record)
    }

    /**
     * 当前进度
     *
     * @param hisDataType
     * @param seq
     * @return
     */
    fun currentProgress(hisDataType: Int,  seq: Int): Int {
        // For range 10..20, totalSeq is 10: seq 10 gives 10, seq 19 gives 100 and seq 20 gives
        // 110. So the packet at endSeq - 1 already reaches 100 and completes the range.
        val hisHealthyRecordBeans: List<HistoricalDataTotalProgressBean>? =
            totalSeqList[hisDataType]
        if (CollectionUtils.isEmpty(hisHealthyRecordBeans)) return 0
        var hisHealthyRecordBeanIndex = -1
        for (i in hisHealthyRecordBeans!!.indices) {
            val startSeq = hisHealthyRecordBeans[i].startSeq
            val endSeq = hisHealthyRecordBeans[i].endSeq
            // If ranges overlap, the last matching one is used.
            if (startSeq <= seq && seq <= endSeq) {
                hisHealthyRecordBeanIndex = i
            }
        }
        // A seq outside every range, or a type with no totals, reports 0.
        if (hisHealthyRecordBeanIndex == -1) return 0
        return (seq - hisHealthyRecordBeans[hisHealthyRecordBeanIndex].startSeq + 1) * 100 /
            hisHealthyRecordBeans[hisHealthyRecordBeanIndex].totalSeq
    }

    private fun removeSyn5SecondCallbacks() {
        mHandler.removeCallbacks(syn5SecondTimeout)
    }

    private fun removeSynReportSecondCallbacks() {
        mHandler.removeCallbacks(synReportSecondTimeout)
    }


    /**
     * The instance is created on the first get() and reused after that.
     */
    companion object {

        private var instance: HealthySynchronizeUtil? = null
        fun get(): HealthySynchronizeUtil {
            if (instance == null)
                instance = HealthySynchronizeUtil()
            return instance!!
        }
    }

    /**
     * 心率数据分组
     * @param dataList 心率数据
     * @param processingCompleted 处理完成回调
     */
    fun heartRateDataGrouping(
        dataList: List<HeartRate>,
        processingCompleted: (ArrayMap<String, MutableList<HeartRate>>, MutableList<R6HeartRateParamsBean>) -> Unit
    ) {
        // Runs on the sync worker, so it waits behind any queued packet tasks, and the callback is
        // also invoked on that worker.
        fixedThreadPool.execute {
            val map: ArrayMap<String, MutableList<HeartRate>> = ArrayMap()
            //单纯分组
            dataList.forEach { bean: HeartRate ->
                //按每天分组，用于后面补0处理
                val keyTime = DateUtils.formatTime(bean.recordTime!! * 1000, "yyyy年MM月dd日")
                // Records are grouped by calendar day of recordTime, which is in seconds.
                val tempList = map[keyTime]
                if (tempList == null) {
                    map[keyTime] = mutableListOf(bean)
                } else {
                    // A copy of the list is extended and stored back in place of the old list.
                    val tempList1 = ArrayList(tempList)
                    tempList1.add(bean)
                    map[keyTime] = tempList1
                }

            }
            val allList: MutableList<R6HeartRateParamsBean> = mutableListOf()
            val sortKeyList = map.keys
            for (keyTime in sortKeyList) {
                val listBeans = map[keyTime]//拿到按天存放的数据
                // Records are indexed by recordTime in seconds, so only records on exact minute
                // marks from midnight are picked up; two records with the same second keep the
                // later one.
                val sortMap = ArrayMap<Long, HeartRate>()//按记录时间索引
                //有数据，按照数据进行回填
                listBeans?.forEach { bean1: HeartRate ->
                    sortMap[bean1.recordTime] = bean1
                }
                // Midnight of the day in seconds; endTime is 24 hours later, so the loop covers
                // minutes 1 to 1439.
                val startTime = DateUtils.parseLong(
                    "$keyTime 00:00:00",
                    "yyyy年M月d日 HH:mm:ss"
                ) / 1000 //起始时间
                val endTime = startTime + 24 * 60 * 60 //结束时间
                val jsonArray: MutableList<Int> = mutableListOf()
                //数据补0,开始位置补0：
                if (sortMap[startTime] != null) {
                    jsonArray.add(sortMap[startTime]!!.avg_bpm)
                } else {
                    jsonArray.add(0)
                }
                var zeroNum = 0 ///补零次数
                var singleTime = startTime + 60L
                while (singleTime < endTime) {
                    if (sortMap[singleTime] != null) {
                        //找到数据 断开补零，拼装补零数据
                        if (zeroNum > 0) jsonArray.add(-zeroNum)
                        jsonArray.add(sortMap[singleTime]!!.avg_bpm)
                        zeroNum = 0
                    } else {
                        //该点数据为空，补零
                        zeroNum++
                    }
                    singleTime += 60L
                }
                // Closes a run of empty minutes that lasts to the end of the day.
                if (zeroNum > 0) jsonArray.add(-zeroNum)
                val item = R6HeartRateParamsBean()
                item.start = startTime.toString()
                // Every group holds at least one record, so the first entry's MAC is always
                // present.
                item.deviceMac = listBeans!![0].deviceMac
                item.list = jsonArray
                item.interval = 60
                item.keyTime = keyTime
                allList.add(item)
            }
            processingCompleted.invoke(map, allList)
        }
    }

}
