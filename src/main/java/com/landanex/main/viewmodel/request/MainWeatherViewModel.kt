/*
 * Builds one weather snapshot for a wearable by chaining five network requests, each started only
 * from the previous one's success callback: city lookup, current conditions, 24-hour forecast,
 * multi-day forecast, then air quality. A single BleWeatherBean is created per call and handed
 * down the chain, with each step filling in its part. Only the last step serialises the bean to
 * JSON and passes it to the device with the given id. A failed request, or a step that gets a null
 * or empty result, ends the chain, and the device receives nothing.
 */
package com.landanex.main.viewmodel.request

import android.text.TextUtils
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.RegexUtils
import com.landanex.device.module.conversiondata.business.device.bean.BleWeatherBean
import com.landanex.device.module.conversiondata.business.device.business.wear.base.BaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.getAirNow
import com.landanex.device.module.conversiondata.business.device.network.getCity
import com.landanex.device.module.conversiondata.business.device.network.getWeather24h
import com.landanex.device.module.conversiondata.business.device.network.getWeather7d
import com.landanex.device.module.conversiondata.business.device.network.getWeatherNow

/**
 * 天气viewmodel
 */
class MainWeatherViewModel : BaseViewModel(){
    /**
     * 获取当前城市城市代码
     */
    fun getNetWeather(deviceId: String, location: String){
        // Each call gets its own bean, so overlapping calls for different devices do not share
        // data.
        val bleWeatherBean = BleWeatherBean()
        request({
            apiService.getCity("YOUR_WEATHER_API_KEY", location)
        }, { list ->
            val cityBean = if (list.isNullOrEmpty()) null else list[0]
            // A null or empty city list stops the chain here. Only the first match is used.
            cityBean?.let {
                // Milliseconds are divided down to whole seconds, e.g. 1700000000123 becomes
                // 1700000000.
                bleWeatherBean.time = System.currentTimeMillis() / 1000
                bleWeatherBean.cityName = it.name
                // The original location string is passed on, not any field of the city result.
                getWeatherNow(bleWeatherBean,location,deviceId)
            }
        }, {
            CommonLogUtil.d("getCityDate==>t=$it")
        })
    }

    /**
     * 获取当前天气数据--实测数据
     */
    private fun getWeatherNow(
        bleWeatherBean: BleWeatherBean,
        location: String,
        deviceId: String
    ) {
        request({
            apiService.getWeatherNow("YOUR_WEATHER_API_KEY", location)
        }, { weather ->
            weather?.let { hourly ->
                hourly.temp?.let {
                    // The temperature is only set when the string is non-empty and passes
                    // RegexUtils.isInteger. Otherwise the bean keeps its initial temp value, and
                    // the chain still continues.
                    if (!TextUtils.isEmpty(hourly.temp) && RegexUtils.isInteger(hourly.temp)) {
                        // 实测实况气温
                        bleWeatherBean.temp = hourly.temp!!.toInt()
                    }
                }
                // 实测当前风力等级
                bleWeatherBean.nowWindScale = hourly.windScale
                // 实测当前风速
                bleWeatherBean.nowWindSpeed = hourly.windSpeed
                // 实测当前小时天气数据
                bleWeatherBean.nowInfo = hourly
                // The next request starts only after this one succeeds with a non-null body.
                getWeather24H(location, bleWeatherBean, deviceId)
            }
        }, {
            CommonLogUtil.d("getweatherNow==> t=$it")
        })
    }

    /**
     * 获取24小时天气数据
     */
    private fun getWeather24H(
        location: String,
        bleWeatherBean: BleWeatherBean,
        deviceId: String
    ) {
        request({
            apiService.getWeather24h("YOUR_WEATHER_API_KEY", location)
        }, { list ->
            list?.let {
                bleWeatherBean.hourly = it
                // A null list skips this call, so the multi-day and air requests never run.
                getWeather7d(location, bleWeatherBean, deviceId)
            }
        }, {
            CommonLogUtil.d("getWeather24H ==> t=$it")
        })
    }

    /**
     * 获取多天天气数据
     */
    private fun getWeather7d(
        location: String,
        bleWeatherBean: BleWeatherBean,
        deviceId: String
    ) {
        request({
            apiService.getWeather7d("YOUR_WEATHER_API_KEY", location)
        }, { list ->
            list?.let {
                bleWeatherBean.list = it
                getAirNow(location, bleWeatherBean, deviceId)
            }
        }, {
            CommonLogUtil.d("getWeather7d ==> t=$it")
        })
    }

    /**
     * 获取当前的空气质量
     */
    private fun getAirNow(
        city: String,
        bleWeatherBean: BleWeatherBean,
        deviceId: String
    ) {
        // The value is the same location string used by every earlier step.
        val cityNumber = city
        request({
            apiService.getAirNow("YOUR_WEATHER_API_KEY", cityNumber)
        },{
            it?.let {
                // 当前空气质量 Air Quality
                bleWeatherBean.nowAqi = it.aqi
                // All earlier steps have filled the bean by this point. If the device is not a
                // BaseWearDeviceControl, the JSON is silently dropped.
                val bleWeatherInfo = GsonUtils.toJson(bleWeatherBean)
                (DeviceBusinessManager.getDeviceById(deviceId) as? BaseWearDeviceControl)?.setWeather(bleWeatherInfo)
            }
        },{
            // As in the other error handlers, this only logs and nothing is sent to the device.
            CommonLogUtil.d("getAirNow ==> t=$it")
        })
    }
}
