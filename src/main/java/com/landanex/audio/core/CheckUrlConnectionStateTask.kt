/*
 * Runs on its own thread to check whether a URL answers. It opens an HTTP connection with a 3000
 * ms connect timeout and reads the response code. It reports onSuccess for 200 to 399 and onError
 * otherwise or on any exception. run() goes through at most once while isStart is set. stopTask()
 * marks the task done, so a result that arrives later is dropped instead of delivered.
 */
package com.landanex.audio.core

import com.landanex.audio.intface.GetUrlConnectionStateCallBack
import com.landanex.audio.utils.AudioLogUtil
import java.net.HttpURLConnection
import java.net.URL

class CheckUrlConnectionStateTask internal constructor(private var url: String, private var getUrlConnectionStateCallBack: GetUrlConnectionStateCallBack) : Thread() {

    @Volatile
    private var isDone = false
    @Volatile
    private var isStart = false
    private val startLock = Any()

    private fun getUrlConnectionState(url: String, getUrlConnectionStateCallBack: GetUrlConnectionStateCallBack) {
        // This default is what onError gets when the failure happens before a response code is
        // read. For example, a connect timeout reports 404.
        var responseCode = 404
        var urlCnn: HttpURLConnection? = null
        try {
            urlCnn = URL(url).openConnection() as HttpURLConnection
            urlCnn.useCaches = false
            urlCnn.connectTimeout = 3000
            urlCnn.connect()

            responseCode = urlCnn.responseCode

            // Checked after the response arrives, so a task stopped while waiting delivers no
            // callback.
            if(isDone()){
                return
            }
            // For example, 302 counts as success, while 404 or 500 goes to onError.
            if (responseCode in 200..399) {
                getUrlConnectionStateCallBack.onSuccess(responseCode, url)
            } else {
                getUrlConnectionStateCallBack.onError(responseCode, url)
            }
        } catch (e: Exception) {
            AudioLogUtil.e("getUrlConnectionState url=$url" + "  e=" + e.message)
            if (!isDone()) getUrlConnectionStateCallBack.onError(responseCode, url)
        } finally {
            // Runs on every path, including the early return for a stopped task.
            urlCnn?.disconnect()
        }
    }

    /**
     * Reads under the same monitor that stopTask writes under.
     */
    fun isDone(): Boolean {
        synchronized(this) {
            return this.isDone
        }
    }

    override fun run() {
        // A quick check without the lock, then a second check under startLock. When two run()
        // calls race, only one performs the request.
        if (isStart) {
            return
        }
        synchronized(startLock) {
            if (isStart) {
                return
            }
            isStart = true
        }

        getUrlConnectionState(url, getUrlConnectionStateCallBack)
    }

    /**
     * It neither interrupts the thread nor closes the connection. The request finishes and its
     * result is then dropped by the isDone checks.
     */
    fun stopTask() {
        synchronized(this) {
            isStart = false
            isDone = true
        }
    }
}
