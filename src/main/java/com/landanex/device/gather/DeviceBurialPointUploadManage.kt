package com.landanex.device.gather

import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.device.gather.network.gatherApiService
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Uploads the usage records that the devices' DeviceBurialPointCollectManage gathered to the
 * buried-point backend; each record is sent once.
 */
class DeviceBurialPointUploadManage private constructor() {

    companion object {
        private val instance by lazy { DeviceBurialPointUploadManage() }

        @JvmStatic
        fun get() = instance
    }

    /** 定时上传的间隔 */
    private val LOOP_INTERVAL = 5 * 60 * 1000L
    private var loopTask: ScheduledFuture<*>? = null
    private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "burialPointUpload").apply { isDaemon = true } }

    /**
     * 刷新上报的token：uploads go through the common network layer, whose TokenInterceptor puts the
     * current account's token on each request, so there is nothing kept here to refresh.
     */
    fun refreshToken() {
    }

    /** 开启定时上传：delayMillis 后上传一次，此后每 5 分钟一次，直到 stopLoopUploadTask */
    @Synchronized
    fun startLoopUploadTask(delayMillis: Long) {
        loopTask?.cancel(false)
        loopTask = scheduler.scheduleWithFixedDelay({ startSingleUploadTask() }, delayMillis, LOOP_INTERVAL, TimeUnit.MILLISECONDS)
    }

    /** 停止定时上传 */
    @Synchronized
    fun stopLoopUploadTask() {
        loopTask?.cancel(false)
        loopTask = null
    }

    /** deviceId -> how many of its collected records were sent. */
    private val sentCount = HashMap<String, Int>()

    /** deviceId -> the collect manage whose records sentCount counts. */
    private val sentSource = HashMap<String, Any>()

    /** 单次上传：各设备自上次上传后新采集的埋点；没有新数据时不请求 */
    @Synchronized
    fun startSingleUploadTask() {
        val list = ArrayList<Map<String, Any?>>()
        val sent = HashMap<String, Int>()
        val sources = HashMap<String, Any>()
        DeviceBusinessManager.getDeviceList().forEach { control ->
            val collect = control.getDeviceBurialPointCollectManage() ?: return@forEach
            val records = collect.getRecords() ?: return@forEach
            val from = if (sentSource[control.getDeviceId()] !== collect) 0
            else (sentCount[control.getDeviceId()] ?: 0).let { if (it > records.size) 0 else it }
            records.drop(from).forEach { list.add(it + ("deviceId" to control.getDeviceId())) }
            sent[control.getDeviceId()] = records.size
            sources[control.getDeviceId()] = collect
        }
        if (list.isEmpty()) return
        val before = HashMap(sentCount)
        val beforeSource = HashMap(sentSource)
        sentCount.putAll(sent)
        sentSource.putAll(sources)
        requestAnywhere({ gatherApiService.uploadBurialPoint(list) }, object : NetWorkCallBack<Any?> {
            override fun onSuccess(data: Any?) {
            }

            // Not sent: these records go with the next upload.
            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                DeviceBusinessLog.e("burial point upload failed: $code $message")
                synchronized(this@DeviceBurialPointUploadManage) {
                    sent.keys.forEach { id -> before[id]?.let { sentCount[id] = it } ?: sentCount.remove(id) }
                    sources.keys.forEach { id -> beforeSource[id]?.let { sentSource[id] = it } ?: sentSource.remove(id) }
                }
            }
        })
    }

}
