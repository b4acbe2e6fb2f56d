/*
 * Stores each device's notification settings as JSON in WatchR6CacheUtil, keyed by device MAC, and
 * converts with GsonUtils in both directions.
 */
package com.landanex.device.watch.r6.util

import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.watch.r6.bean.R6NotificationBean

object R6NotificationUtil {
    // 获取消息提醒的信息
    fun getNotificationConfigData(deviceMac: String): R6NotificationBean {
        var bean = R6NotificationBean()
        val notificationConfigData = WatchR6CacheUtil.getNotificationConfigData(deviceMac)
        // When nothing is cached, a default-constructed bean is returned instead of parsing.
        if (StringUtils.isNotEmpty(notificationConfigData)){
            bean = GsonUtils.fromJson(notificationConfigData,R6NotificationBean::class.java)
        }
        return bean
    }
    // 设置消息提醒的信息
    fun setNotificationConfigData(deviceMac: String, bean: R6NotificationBean){
        // The whole stored JSON for that MAC is replaced, not merged.
        val json = GsonUtils.toJson(bean)
        WatchR6CacheUtil.setNotificationConfigData(deviceMac,json)
    }
}
