/*
 * Kotlin suspend forms of the DeviceBusinessApiService endpoints, one per endpoint. The upload
 * tasks call saveWatchSleep, saveSportsRecord, saveActionRecord and saveActionSummaryRecord
 * through them. Each one takes the current continuation with suspendCoroutineUninterceptedOrReturn
 * and hands it to the service member of the same name as one extra argument. That member either
 * returns its result at once, or returns the suspension marker and resumes the continuation later.
 * The wrappers add no thread switch, error mapping or retry: what the member returns or throws
 * reaches the caller unchanged.
 */
package com.landanex.device.module.conversiondata.business.device.network

import com.landanex.device.module.conversiondata.business.device.bean.CityLocationBean
import com.landanex.device.module.conversiondata.business.device.bean.HealthRecordBean
import com.landanex.device.module.conversiondata.business.device.bean.WeatherAirNowBean
import com.landanex.device.module.conversiondata.business.device.network.request.AirNowApiResponse
import com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse
import com.landanex.device.module.conversiondata.business.device.network.request.CityApiResponse
import com.landanex.device.module.conversiondata.business.device.network.request.Weather24hApiResponse
import com.landanex.device.module.conversiondata.business.device.network.request.Weather7DayApiResponse
import com.landanex.device.module.conversiondata.business.device.network.request.WeatherApiResponse
import com.landanex.device.module.conversiondata.dataConversion.bean.HourlyWeather
import com.landanex.device.module.conversiondata.dataConversion.bean.WeatherBean
import com.landanex.device.module.conversiondata.dataConversion.bean.report.HeartRateBusinessDateBean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * DeviceBusinessApiService holds its endpoints in compiled form (each takes a Continuation):
 * these give Kotlin callers the coroutine form (import them along with apiService).
 */

suspend fun DeviceBusinessApiService.getCity(key: String, location: String): CityApiResponse<List<CityLocationBean>> =
    suspendCoroutineUninterceptedOrReturn { getCity(key, location, it) }

/**
 * The weather and air calls all take the same key and location strings; they differ only in the
 * endpoint and the response type.
 */
suspend fun DeviceBusinessApiService.getWeather7d(key: String, location: String): Weather7DayApiResponse<List<WeatherBean>> =
    suspendCoroutineUninterceptedOrReturn { getWeather7d(key, location, it) }

/**
 * Inside each lambda, the call with the extra continuation argument resolves to the service
 * member, not to this extension. The member must return the marker whenever it resumes it later,
 * and resume it only once.
 */
suspend fun DeviceBusinessApiService.getWeather24h(key: String, location: String): Weather24hApiResponse<List<HourlyWeather>> =
    suspendCoroutineUninterceptedOrReturn { getWeather24h(key, location, it) }

suspend fun DeviceBusinessApiService.getWeatherNow(key: String, location: String): WeatherApiResponse<HourlyWeather> =
    suspendCoroutineUninterceptedOrReturn { getWeatherNow(key, location, it) }

suspend fun DeviceBusinessApiService.getAirNow(key: String, location: String): AirNowApiResponse<WeatherAirNowBean> =
    suspendCoroutineUninterceptedOrReturn { getAirNow(key, location, it) }

suspend fun DeviceBusinessApiService.updateWaringOnOff(waringOnOff: Boolean): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { updateWaringOnOff(waringOnOff, it) }

/**
 * Bodies typed Any are handed to the member as given; the tasks pass maps of plain values.
 */
suspend fun DeviceBusinessApiService.saveSleepHeartBreathMove(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { saveSleepHeartBreathMove(data, it) }

suspend fun DeviceBusinessApiService.savePressureRecord(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { savePressureRecord(data, it) }

/**
 * The only save call here that takes a typed bean instead of Any.
 */
suspend fun DeviceBusinessApiService.saveHeartRateRecord(data: HeartRateBusinessDateBean): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { saveHeartRateRecord(data, it) }

suspend fun DeviceBusinessApiService.saveBloodOxygenRecord(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { saveBloodOxygenRecord(data, it) }

suspend fun DeviceBusinessApiService.saveWearingStatusRecord(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { saveWearingStatusRecord(data, it) }

/**
 * HealthySportRequestTask sends its record map through this call.
 */
suspend fun DeviceBusinessApiService.saveSportsRecord(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { saveSportsRecord(data, it) }

suspend fun DeviceBusinessApiService.saveActionSummaryRecord(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { saveActionSummaryRecord(data, it) }

/**
 * saveActionRecordRequest calls this with a list of ActionBusinessDataBean, and
 * saveActionSummaryRecordRequest calls the summary form above with summary beans.
 */
suspend fun DeviceBusinessApiService.saveActionRecord(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { saveActionRecord(data, it) }

suspend fun DeviceBusinessApiService.saveSleepPillowMovementRecord(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { saveSleepPillowMovementRecord(data, it) }

suspend fun DeviceBusinessApiService.submitPainScore(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { submitPainScore(data, it) }

/**
 * All three filters are strings and go to the member in the same order.
 */
suspend fun DeviceBusinessApiService.getHealthRecordsList(isIndexPage: String, rfUserId: String, date: String): ApiResponse<HealthRecordBean> =
    suspendCoroutineUninterceptedOrReturn { getHealthRecordsList(isIndexPage, rfUserId, date, it) }

/**
 * The body that HealthySleepRequestTask builds goes out through this call.
 */
suspend fun DeviceBusinessApiService.saveWatchSleep(data: Any): ApiResponse<Any> =
    suspendCoroutineUninterceptedOrReturn { saveWatchSleep(data, it) }
