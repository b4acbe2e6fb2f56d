package com.landanex.device.module.conversiondata.business.device.util

/** Unit conversions of the device data. */
object DataConvertUtil {

    @JvmStatic
    fun secondToMillisecond(second: Long): Long = second * 1000L
}
