/*
 * Keeps per-watch settings in MMKV, one entry per setting for each device MAC. Each setter writes
 * under a key made of "r6_", the MAC and a fixed suffix, and its paired getter reads the same key.
 * Blood-pressure calibration state is stored as an Int. Every other setting is stored as a
 * caller-supplied String. clearR6AllCache only blanks the device name and MAC held on R6CacheUtil;
 * it does not remove any of the MMKV entries written here.
 */
package com.landanex.device.watch.r6.util

import com.king.bluetooth.r6.utils.R6CacheUtil
import com.landanex.common.utils.MmkvUtil

/**
 *desc   :智能手表 手表数据缓存
 */
object WatchR6CacheUtil {

    /**
     * 血压校准状态
     */
    fun setBpCalibrationState(deviceMac: String,state:Int) {
        MmkvUtil.setParam("r6_is_${deviceMac}_bp_calibration", state)
    }

    fun getBpCalibrationState(deviceMac: String): Int {
        // Returns 0 when nothing has been stored for this MAC. The `as Int` cast throws
        // ClassCastException if getParam returns anything other than an Int.
        return MmkvUtil.getParam("r6_is_${deviceMac}_bp_calibration", 0) as Int
    }

    /**
     * 血压校准数据
     */
    fun setBpCalibrationData(deviceMac: String,bpCalibration:String) {
        MmkvUtil.setParam("r6_${deviceMac}_blood_pressure_calibration_info",bpCalibration)
    }

    fun getBpCalibrationData(deviceMac: String): String {
        // An empty string means no calibration data is cached for this device, so callers must
        // treat "" as absent before parsing it.
        return MmkvUtil.getParam("r6_${deviceMac}_blood_pressure_calibration_info","") as String
    }

    /**
     * 久坐提醒设置数据
     */
    fun setSedentaryReminderData(deviceMac: String,sedentaryReminder:String) {
        // The key suffix here and in getSedentaryReminderData must stay identical, or saved
        // reminders will not be found.
        MmkvUtil.setParam("r6_${deviceMac}_sedentary_reminder", sedentaryReminder)
    }

    fun getSedentaryReminderData(deviceMac: String): String {
        return MmkvUtil.getParam("r6_${deviceMac}_sedentary_reminder","") as String
    }


    /**
     * 抬手亮屏设置数据
     */
    fun setLiftWristBrightScreenData(deviceMac: String,liftWristBrightScreen:String) {
        MmkvUtil.setParam("r6_${deviceMac}_lift_wrist_bright_screen", liftWristBrightScreen)
    }

    fun getLiftWristBrightScreenData(deviceMac: String): String {
        return MmkvUtil.getParam("r6_${deviceMac}_lift_wrist_bright_screen","") as String
    }


    /**
     * 闹钟设置数据
     */
    fun setAlarmData(deviceMac: String,alarm:String) {
        // The whole alarm list is kept as one string under a single key, so each call replaces the
        // previously saved list for this MAC.
        MmkvUtil.setParam("r6_${deviceMac}_alarm_clock_list", alarm)
    }

    fun getAlarmData(deviceMac: String): String {
        return MmkvUtil.getParam("r6_${deviceMac}_alarm_clock_list","") as String
    }

    /**
     * 推送提醒设置数据
     */
    fun setNotificationConfigData(deviceMac: String,notificationConfig:String) {
        MmkvUtil.setParam("r6_${deviceMac}_notification_config", notificationConfig)
    }

    fun getNotificationConfigData(deviceMac: String): String {
        return MmkvUtil.getParam("r6_${deviceMac}_notification_config","") as String
    }



    /**
     * 设备信息置为空
     */
    fun clearR6AllCache(deviceMac: String){
        // Only these two in-memory fields are reset; the MMKV entries written by the setters above
        // stay in place.
        R6CacheUtil.deviceName = ""
        R6CacheUtil.deviceMac = ""
    }
}
