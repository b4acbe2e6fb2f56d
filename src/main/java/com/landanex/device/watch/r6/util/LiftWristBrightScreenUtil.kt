/*
 * Keeps each device's lift-wrist screen settings as JSON in WatchR6CacheUtil, keyed by device MAC.
 * The setter stores the bean as JSON, and the getter parses it back.
 */
package com.landanex.device.watch.r6.util

import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.watch.r6.bean.LiftWristBrightScreenBean

/**
 * 抬腕亮屏工具类
 */
object LiftWristBrightScreenUtil {

    /**
     * 获取抬腕亮屏数据
     */
    fun getLiftWristBrightScreenData(deviceMac: String): LiftWristBrightScreenBean {
        // Returned unchanged when nothing is cached for this MAC.
        var liftWristBrightScreenBean = LiftWristBrightScreenBean()
        val liftWristBrightScreenCache = WatchR6CacheUtil.getLiftWristBrightScreenData(deviceMac)
        if (StringUtils.isNotEmpty(liftWristBrightScreenCache)) {
            liftWristBrightScreenBean = GsonUtils.fromJson(
                liftWristBrightScreenCache,
                LiftWristBrightScreenBean::class.java
            )
        }
        return liftWristBrightScreenBean
    }

    /**
     * 设置抬腕亮屏数据
     */
    fun setLiftWristBrightScreenData(deviceMac: String, bean: LiftWristBrightScreenBean){
        // Stored as JSON so that getLiftWristBrightScreenData can parse it back into the same bean
        // class.
        val liftWristBrightScreenCache = GsonUtils.toJson(bean)
        WatchR6CacheUtil.setLiftWristBrightScreenData(deviceMac, liftWristBrightScreenCache)
    }
}
