/*
 * Drives the offline sleep-record sync of a sleep device as a chain of callbacks on this
 * singleton. syncHealthRecords or queryOffLineRecords puts a SyncTask in tasks and sends the count
 * query. receiveQueryOffLineRecords either ends the run there or starts fetch.
 * receiveGetOffLineRecords stores each package and asks for the next one. end then drops the task,
 * stores the records on success, calls back and tells the device the result. tasks holds the runs
 * in progress; finished holds the records of the last successful run per MAC.
 */
package com.landanex.device.module.conversiondata.business.device.manager

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.callback.SleepProductV2OffLineDataCallback
import com.landanex.device.module.conversiondata.business.device.callback.SyncSleepProductV2OffLineDataCallback
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataSummary
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineSleepDataItemBean
import com.landanex.device.module.conversiondata.dataConversion.bean.QueryOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.SyncOfflineDataParameter
import java.util.concurrent.ConcurrentHashMap

/**
 * Syncs the offline sleep records of a pillow (sleep product V2): asks how many packages the
 * device holds, fetches them one after the other, then tells the device the sync ended. The
 * records of the last sync of each device are kept (records(mac)).
 */
class SleepProductV2OffLineDataManager private constructor() : SleepProductV2OffLineDataCallback {

    /**
     * One run. packageCount is the count the device reported, and nextIndex the package expected
     * next, starting at 0. notifyOnly marks a query whose answer is not followed by fetching.
     */
    private class SyncTask(val mac: String, val deviceId: String, val control: IBaseSleepDeviceControl, val callback: SyncSleepProductV2OffLineDataCallback? = null) {
        var packageCount = 0
        var nextIndex = 0
        var notifyOnly = false
        val records = ArrayList<OfflineSleepDataItemBean>()
    }

    private val tasks = ConcurrentHashMap<String, SyncTask>()
    private val finished = ConcurrentHashMap<String, List<OfflineSleepDataItemBean>>()

    companion object {
        // Sent as the second value of every count query.
        private const val FRAME_LENGTH = 200
        private val instance = SleepProductV2OffLineDataManager()

        @JvmStatic
        fun get(): SleepProductV2OffLineDataManager? = instance
    }

    fun init(): SleepProductV2OffLineDataManager = this

    fun isSyncData(deviceMac: String): Boolean = tasks.containsKey(deviceMac)

    /** The records of the last finished sync of the device. */
    fun records(deviceMac: String): List<OfflineSleepDataItemBean> = finished[deviceMac] ?: emptyList()

    fun syncHealthRecords(
        deviceMac: String, bluetoothName: String?, deviceId: String, deviceName: String?,
        deviceModel: String?, deviceType: String?, control: IBaseDeviceControl,
        callback: SyncSleepProductV2OffLineDataCallback? = null
    ) {
        // A control that is not a sleep control, or a MAC with a run already in progress, is
        // ignored without any callback.
        val sleepControl = control as? IBaseSleepDeviceControl ?: return
        if (tasks.containsKey(deviceMac)) return
        DeviceBusinessLog.d("syncHealthRecords $deviceMac $bluetoothName $deviceModel $deviceType")
        tasks[deviceMac] = SyncTask(deviceMac, deviceId, sleepControl, callback)
        sleepControl.queryOffLineRecordsEx(GsonUtils.toJson(QueryOfflineDataParameter(1, FRAME_LENGTH)), this)
    }

    /** Asks the device how many records it holds; with sync false only the answer is passed on. */
    fun queryOffLineRecords(deviceMac: String, sync: Boolean) {
        // The control is found among DeviceBusinessManager's controls by the MAC in its device
        // info. No match, or a control that is not a sleep control, returns silently. The task
        // made here has no callback.
        val control = DeviceBusinessManager.getDeviceList().firstOrNull { it.getDeviceInfo()?.deviceMac == deviceMac }
                as? IBaseSleepDeviceControl ?: return
        if (tasks.containsKey(deviceMac)) return
        tasks[deviceMac] = SyncTask(deviceMac, control.getDeviceId(), control).apply { notifyOnly = !sync }
        control.queryOffLineRecordsEx(GsonUtils.toJson(QueryOfflineDataParameter(1, FRAME_LENGTH)), this)
    }

    override fun receiveQueryOffLineRecords(deviceId: String, data: OfflineDataSummary?) {
        // Replies are matched by the deviceId the callback passes against the keys of tasks; with
        // no task under it, the reply is dropped.
        val task = tasks[deviceId] ?: return
        task.packageCount = data?.packageCount ?: 0
        // A notify-only query, or a count of 0 (also when data is null), ends the run at once.
        // Only the count-0 case stores an empty list as the finished result. No end-of-sync
        // message is sent to the device here.
        if (task.notifyOnly || task.packageCount == 0) {
            tasks.remove(deviceId)
            if (!task.notifyOnly) finished[deviceId] = emptyList()
            task.callback?.onFinish()
            return
        }
        fetch(task)
    }

    override fun receiveGetOffLineRecords(deviceId: String, data: OfflineDataBean?) {
        val task = tasks[deviceId] ?: return
        // A missing package, or one out of order, aborts the run with state 0 and drops the
        // records gathered so far. With packageCount 3, packages 0, 1 and 2 are fetched; after 2,
        // nextIndex becomes 3 and end is called with state 1.
        if (data == null || data.packageIndex != task.nextIndex) {
            end(task, 0)
            return
        }
        data.sleepDataBean?.let { task.records.addAll(it) }
        task.nextIndex++
        if (task.nextIndex < task.packageCount) fetch(task) else end(task, 1)
    }

    override fun receiveSyncOffLineDataResult(deviceId: String, data: ResultOfflineDataParameter?) {
        DeviceBusinessLog.d("offline sync of $deviceId ended: $data")
    }

    private fun fetch(task: SyncTask) {
        task.control.getOffLineRecordsEx(GsonUtils.toJson(SyncOfflineDataParameter(1, task.nextIndex)), this)
    }

    /**
     * state 1 is success. Only then are the records copied into finished and onFinish called;
     * state 0 calls onError and leaves the earlier finished records in place. The task is removed
     * first, so a new sync may start while the device is still being told the result.
     */
    private fun end(task: SyncTask, state: Int) {
        tasks.remove(task.mac)
        if (state == 1) finished[task.mac] = ArrayList(task.records)
        if (state == 1) task.callback?.onFinish() else task.callback?.onError()
        task.control.syncOffLineDataResultEx(GsonUtils.toJson(ResultOfflineDataParameter(1, state)), this)
    }
}
