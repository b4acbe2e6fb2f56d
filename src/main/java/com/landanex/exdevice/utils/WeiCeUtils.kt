/*
 * Uploads glucose history records read from a device to the server after a 3-second debounce.
 * Records that fail to upload are persisted and retried later. scheduleUpload stores the records
 * and serial number in shared fields and restarts a delayed UploadTask. When the task fires, it
 * asks WeiceCommands to delete the device history and, depending on the callback, either uploads
 * the pending records or only retries stored failures. After each batch's callbacks have all
 * arrived, the home screen is told to refresh and the failure list in MMKV is rewritten.
 */
package com.landanex.exdevice.utils

import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.exdevice.bean.BloodSugarBean
import com.landanex.exdevice.network.apiService
import com.landanex.exdevice.protocol.weice.WeiceCommands
import model.HistoryRecord
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object WeiCeUtils {

    /**
     * MMKV key under which the retained failed BloodSugarBean records are stored between upload
     * rounds.
     */
    private val failedListKey = "WEI_CE_BLOOD_SUGAR_UPLOAD_FAIL_LIST"

    /**
     * 延迟上传对象：频繁调用时，只取最新一次的参数
     */
    private var pendingUpload: UploadTask? = null
    /**
     * Holds the caller's own list object, not a copy, so the clear after upload also empties the
     * list passed to scheduleUpload.
     */
    private var pendingRecords: MutableList<HistoryRecord> = mutableListOf()
    /**
     * Read only when the task fires, so it carries the serial number from the latest
     * scheduleUpload call.
     */
    private var deviceSn = ""

    private class UploadTask(val bleMac: String) : ThreadUtils.Task<Any>() {
        /**
         * The background step does no work; the task only provides the delay before onSuccess
         * runs.
         */
        override fun doInBackground(): Any? = null

        override fun onSuccess(result: Any?) {
            WeiceCommands.getInstance().deleteAllHistoryRecord({ success, updateTime ->
                if (!success) {
                    // Pending records are uploaded only when the delete reports no success and
                    // updateTime is true; any other updateTime value only retries stored failures.
                    if (updateTime == true) {
                        uploadHistoryRecord(
                            pendingRecords.map {
                                BloodSugarBean(
                                    deviceSn, bleMac, 0, it.date.time,
                                    "", it.value, UserInfoUtils.get().userId
                                )
                            })
                        pendingRecords.clear()
                    } else {
                        //重传之前上传失败的血糖数据
                        uploadFailedRecord(mutableListOf())
                    }
                }
            }, true, bleMac)
        }

        override fun onCancel() {
        }

        override fun onFail(cause: Throwable?) {
        }
    }

    /**
     * 延迟上传
     */
    fun scheduleUpload(list: MutableList<HistoryRecord>, deviceSn: String, bleMac: String) {
        pendingRecords = list
        this.deviceSn = deviceSn
        // Cancelling the previous task debounces calls. With calls at 0 s and 2 s, only one upload
        // runs, at 5 s, using the second call's list, serial number and MAC.
        ThreadUtils.cancel(pendingUpload)
        pendingUpload = UploadTask(bleMac)
        ThreadUtils.executeByCachedWithDelay(pendingUpload, 3000L, TimeUnit.MILLISECONDS)
    }

    private val uploadCounter = AtomicInteger()

    //定以上传历史记录
    @Synchronized
    private fun uploadHistoryRecord(records: List<BloodSugarBean>) {
        val uploadFailedList = mutableListOf<BloodSugarBean>()
        val uploadCounter = AtomicInteger()
        // An empty list starts no requests, so no refresh is posted and no retry happens.
        records.forEach {
            requestAnywhere({ suspendCoroutineUninterceptedOrReturn { c -> apiService.saveBloodSugar(it, c) } }, object : NetWorkCallBack<Any> {
                override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                    uploadFailedList.add(it)
                    // Successes and failures share one counter. With 3 records and 1 failure,
                    // whichever callback arrives third posts the refresh and retries that 1 record
                    // together with the stored ones.
                    if (uploadCounter.incrementAndGet() == records.size) {
                        LiveEventBus.get<Boolean>("refreshHome").post(true)
                        uploadFailedRecord(uploadFailedList)
                    }
                }

                override fun onSuccess(data: Any?) {
                    if (uploadCounter.incrementAndGet() == records.size) {
                        LiveEventBus.get<Boolean>("refreshHome").post(true)
                        uploadFailedRecord(uploadFailedList)
                    }
                }
            }
            )
        }
    }

    //定以重传血糖数据
    private fun uploadFailedRecord(failedList: MutableList<BloodSugarBean>) {
        val list =
            MmkvUtil.getArray<BloodSugarBean>(failedListKey, object : TypeToken<List<BloodSugarBean>>() {}.type)
        list?.let {
            // Stored failures are appended to the caller's list, so the batch retries both.
            failedList.addAll(it)
        }
        // Each batch counts its own callbacks with its own counter.
        val uploadCounter = AtomicInteger()
        val finalFailList = mutableListOf<BloodSugarBean>()
        failedList.forEach {
            requestAnywhere(
                { suspendCoroutineUninterceptedOrReturn { c -> apiService.saveBloodSugar(it, c) } },
                object : NetWorkCallBack<Any> {
                    override fun onFailure(
                        errorCode: Int,
                        errorString: String?,
                        throwable: Throwable?
                    ) {
                        finalFailList.add(it)
                        // 最多保留 5 条失败记录
                        if (finalFailList.size > 5) {
                            finalFailList.removeAt(0)
                        }
                        // The stored list is replaced by this round's failures. If 7 retries all
                        // fail, only the last 5 to fail are kept. If all succeed, the stored list
                        // becomes empty.
                        if (uploadCounter.incrementAndGet() == failedList.size) {
                            LiveEventBus.get<Boolean>("refreshHome").post(true)
                            MmkvUtil.setArray(failedListKey, finalFailList)
                        }
                    }

                    override fun onSuccess(data: Any?) {
                        // When failedList is empty, no callbacks run and the stored list is left
                        // unchanged.
                        if (uploadCounter.incrementAndGet() == failedList.size) {
                            LiveEventBus.get<Boolean>("refreshHome").post(true)
                            MmkvUtil.setArray(failedListKey, finalFailList)
                        }
                    }
                }
            )
        }
    }
}
