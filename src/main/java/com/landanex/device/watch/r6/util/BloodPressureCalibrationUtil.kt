/*
 * Stores and loads one blood pressure calibration bean per device MAC as JSON in WatchR6CacheUtil;
 * reading when nothing is cached yields a freshly constructed bean rather than null.
 */
package com.landanex.device.watch.r6.util

import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.watch.r6.bean.R6BpCalibrationParamsBean

/**
 *描述：血压校准工具类
 *
 */
object BloodPressureCalibrationUtil {
    fun setBpCalibrationData(deviceMac:String,bean:R6BpCalibrationParamsBean){
        val json = GsonUtils.toJson(bean)
        WatchR6CacheUtil.setBpCalibrationData(deviceMac,json)
    }

    fun getBpCalibrationData(deviceMac:String):R6BpCalibrationParamsBean{
        var bp=R6BpCalibrationParamsBean()
        val bpCalibrationData = WatchR6CacheUtil.getBpCalibrationData(deviceMac)
        if (StringUtils.isNotEmpty(bpCalibrationData)){
            // A non-empty cached string replaces the default with the parsed bean.
            bp = GsonUtils.fromJson(bpCalibrationData, R6BpCalibrationParamsBean::class.java)
        }
        return bp
    }

}
