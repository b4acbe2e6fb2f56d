/*
 * Each property reads or writes its own MmkvUtil key on every access, with nothing held in memory,
 * so values survive restarts and always reflect the latest write.
 */
package com.king.bluetooth.r6.utils

import com.landanex.common.utils.MmkvUtil

/** The bound R6 watch kept across runs: name, MAC and the last battery level. */
object R6CacheUtil {
    private const val KEY_NAME = "r6_device_name"
    private const val KEY_MAC = "r6_device_mac"
    private const val KEY_BATTERY = "r6_device_battery"

    /**
     * A null name or MAC is stored as an empty string.
     */
    var deviceName: String?
        get() = MmkvUtil.getParam(KEY_NAME, "") as String?
        set(value) = MmkvUtil.setParam(KEY_NAME, value ?: "")

    var deviceMac: String?
        get() = MmkvUtil.getParam(KEY_MAC, "") as String?
        set(value) = MmkvUtil.setParam(KEY_MAC, value ?: "")

    /**
     * The cast to Int relies on the key having been written only through this setter.
     */
    var deviceBattery: Int
        get() = MmkvUtil.getParam(KEY_BATTERY, 0) as Int
        set(value) = MmkvUtil.setParam(KEY_BATTERY, value)
}
