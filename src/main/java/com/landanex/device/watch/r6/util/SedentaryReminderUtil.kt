/*
 * Keeps each device's sedentary reminder settings as JSON in WatchR6CacheUtil, keyed by device
 * MAC.
 */
package com.landanex.device.watch.r6.util

import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.watch.r6.bean.SedentaryReminderBean

object SedentaryReminderUtil {
    fun clearSedentaryReminder(deviceMac: String) {
        // Clearing stores an empty string, which getSedentaryReminderData treats as absent, so it
        // returns a fresh default bean.
        WatchR6CacheUtil.setSedentaryReminderData(deviceMac, "")
    }
    fun getSedentaryReminderData(deviceMac: String): SedentaryReminderBean {
        var bean = SedentaryReminderBean()
        val sedentaryReminderData = WatchR6CacheUtil.getSedentaryReminderData( deviceMac)
        if (StringUtils.isNotEmpty(sedentaryReminderData)) {
            bean = GsonUtils.fromJson(sedentaryReminderData,SedentaryReminderBean::class.java)
        }
        return bean
    }
    fun saveOrUpdateSedentaryReminder(deviceMac: String, bean: SedentaryReminderBean) {
        // The whole serialized bean overwrites any earlier value for that MAC.
        WatchR6CacheUtil.setSedentaryReminderData(deviceMac, GsonUtils.toJson(bean))
    }

}
