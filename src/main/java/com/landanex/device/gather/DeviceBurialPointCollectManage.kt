package com.landanex.device.gather

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog

/**
 * Collects the usage records (actions, heartbeats, signal) of one connected device for the
 * buried-point (analytics) backend: open() starts a session, close() ends it.
 */
class DeviceBurialPointCollectManage {

    private val records = ArrayList<Map<String, Any?>>()
    var isOpen = false
        private set
    var lastSignal: String? = null
        private set

    fun open() {
        isOpen = true
    }

    fun close() {
        isOpen = false
        synchronized(records) { records.clear() }
    }

    /** The last RSSI samples (JSON list). */
    fun syncDeviceSignal(rssiList: String) {
        lastSignal = rssiList
    }

    /** An action recorded at once. */
    fun updateRightNow(map: Map<String, Any?>) = record(map)

    /** An action recorded with the next heartbeat. */
    fun updateDelay(map: Map<String, Any?>) = record(map)

    fun receiveHeartBeat(map: Map<String, Any?>) = record(map)

    fun getRecords(): List<Map<String, Any?>> = synchronized(records) { ArrayList(records) }

    private fun record(map: Map<String, Any?>) {
        if (!isOpen) return
        synchronized(records) { records.add(HashMap(map)) }
        DeviceBusinessLog.d("burial point: ${GsonUtils.toJson(map)}")
    }
}
