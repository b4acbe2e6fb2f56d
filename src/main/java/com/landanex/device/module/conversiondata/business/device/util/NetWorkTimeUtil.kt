package com.landanex.device.module.conversiondata.business.device.util

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The current time from the network (the Date header of the backend's answer), for setting a
 * watch's clock; callbacks on the calling thread's looper are not guaranteed (they come from a
 * worker thread).
 */
object NetWorkTimeUtil {

    private val executor = Executors.newSingleThreadExecutor()

    interface GetNetTimeCallBack {
        fun onSuccess(netTime: Long)
        fun onError(msg: String?)
    }

    @JvmStatic
    fun getNetTime(callBack: GetNetTimeCallBack) {
        executor.execute {
            try {
                // The app backend (the network layer's skg.backend setting) answers with its time.
                val url = System.getProperty("skg.backend")
                if (url == null) {
                    callBack.onError("no time server")
                    return@execute
                }
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 3000
                connection.readTimeout = 3000
                connection.requestMethod = "HEAD"
                val date = connection.date
                connection.disconnect()
                if (date > 0) callBack.onSuccess(date) else callBack.onError("no date")
            } catch (e: Exception) {
                callBack.onError(e.message)
            }
        }
    }
}
