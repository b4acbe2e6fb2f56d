/*
 * Debounces uploads of AoJi blood-pressure readings. Each scheduleAoJiUpload call stores the
 * latest list and role, cancels the waiting task and starts a new one delayed 3000 ms. Only the
 * last call in a burst reaches onSuccess. That task turns the stored readings into
 * BloodPressureBeans and saves each one through apiService. After every save has answered, it
 * posts true on "refreshHome". The object's three fields are shared by the scheduler and the task.
 */
package com.landanex.exdevice.utils

import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.exdevice.bean.BloodPressureBean
import com.landanex.exdevice.network.apiService
import model.AoJiMeasureResult
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 奥极血压计：测量结果延迟上传（频繁调用时只取最新一次的参数）
 */
object AoJiUtils {

    /**
     * The task waiting to run; it is replaced on every schedule call.
     */
    private var pendingUpload: UploadTask? = null
    /**
     * Holds the caller's list itself, so the clear in onSuccess also empties the list the caller
     * passed.
     */
    private var pendingRecords: MutableList<AoJiMeasureResult> = mutableListOf()
    /**
     * Read when the task runs, not when it was made, so the role from the latest schedule call
     * applies.
     */
    private var role: Byte = -1

    /**
     * bleMac is fixed per task, unlike role and the records, which are read from the shared
     * fields.
     */
    private class UploadTask(val bleMac: String) : ThreadUtils.Task<Any>() {
        /**
         * No background work; the task exists only for its delayed onSuccess.
         */
        override fun doInBackground(): Any? = null

        override fun onSuccess(result: Any?) {
            // Builds the beans before the clear empties the list, so the requests do not depend on
            // pendingRecords afterwards.
            val beans = pendingRecords.map {
                BloodPressureBean(it.dbp(), bleMac, role.toInt(), it.heartRate(), it.measureTime(), "", it.sbp())
            }
            pendingRecords.clear()
            val counter = AtomicInteger()
            // Each bean gets its own request. An empty list sends nothing, and "refreshHome" is
            // then never posted.
            beans.forEach { bean ->
                requestAnywhere({ suspendCoroutineUninterceptedOrReturn { c -> apiService.saveBloodPressure(bean, c) } },
                    object : NetWorkCallBack<Any> {
                        override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                            DeviceLogger.logVerbose("血压上传失败：$errorString")
                            // Failures count too. With 3 beans, whichever answer is third brings
                            // counter to 3 and posts the refresh once.
                            if (counter.incrementAndGet() == beans.size) {
                                LiveEventBus.get<Boolean>("refreshHome").post(true)
                            }
                        }

                        override fun onSuccess(data: Any?) {
                            if (counter.incrementAndGet() == beans.size) {
                                LiveEventBus.get<Boolean>("refreshHome").post(true)
                            }
                        }
                    })
            }
        }

        override fun onCancel() {
        }

        override fun onFail(t: Throwable?) {
        }
    }

    /**
     * 延迟上传：3 秒内再次调用则重新计时
     */
    fun scheduleAoJiUpload(list: MutableList<AoJiMeasureResult>, role: Byte, bleMac: String) {
        pendingRecords = list
        this.role = role
        ThreadUtils.cancel(pendingUpload)
        pendingUpload = UploadTask(bleMac)
        ThreadUtils.executeByCachedWithDelay(pendingUpload, 3000L, TimeUnit.MILLISECONDS)
    }
}
