/*
 * Suspend forms of the R6 watch endpoints, each passing its arguments and the caller's
 * continuation straight to the ApiServiceWear method of the same name. A result comes back at once
 * when the method finishes without suspending, and later when it resumes the continuation.
 */
package com.landanex.device.network

import com.landanex.device.network.request.ApiResponse
import com.landanex.device.watch.r6.bean.FirmwareInfoBean
import com.landanex.device.watch.r6.bean.UserSportsTargetBean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The coroutine forms of the ApiServiceWear endpoints that the R6 watch screens call (record
 * uploads, privacy log, firmware info, sports target), under the names the callers use.
 */

suspend fun ApiServiceWear.saveBloodPressureRecord(params: Any): ApiResponse<Any?> =
    suspendCoroutineUninterceptedOrReturn { saveBloodPressureRecord(params, it) }

/**
 * Each record save declares ApiResponse<Any?>, so its data may be null and carries no typed
 * result.
 */
suspend fun ApiServiceWear.saveBloodOxygenRecord(params: Any): ApiResponse<Any?> =
    suspendCoroutineUninterceptedOrReturn { saveBloodOxygenRecord(params, it) }

suspend fun ApiServiceWear.saveReartEcgRecord(params: Any): ApiResponse<Any?> =
    suspendCoroutineUninterceptedOrReturn { saveReartEcgRecord(params, it) }

suspend fun ApiServiceWear.saveReartHeartRateRecord(params: Any): ApiResponse<Any?> =
    suspendCoroutineUninterceptedOrReturn { saveReartHeartRateRecord(params, it) }

suspend fun ApiServiceWear.saveSleepRecord(params: Any): ApiResponse<Any?> =
    suspendCoroutineUninterceptedOrReturn { saveSleepRecord(params, it) }

suspend fun ApiServiceWear.saveSportsRecord(params: Any): ApiResponse<Any?> =
    suspendCoroutineUninterceptedOrReturn { saveSportsRecord(params, it) }

/**
 * eventType is passed through unchanged, and the answer's data is read as a String.
 */
suspend fun ApiServiceWear.getUserPrivacyLog(eventType: Int): ApiResponse<String> =
    suspendCoroutineUninterceptedOrReturn { getUserPrivacyLog(eventType, it) }

suspend fun ApiServiceWear.getFirmwareUpdateInfo(modelName: String): ApiResponse<FirmwareInfoBean> =
    suspendCoroutineUninterceptedOrReturn { getFirmwareUpdateInfo(modelName, it) }

suspend fun ApiServiceWear.getUserSportsTarget(): ApiResponse<UserSportsTargetBean> =
    suspendCoroutineUninterceptedOrReturn { getUserSportsTarget(it) }

/**
 * Takes the new target as params and returns the target bean the backend answers with.
 */
suspend fun ApiServiceWear.setUserSportsTarget(params: Any): ApiResponse<UserSportsTargetBean> =
    suspendCoroutineUninterceptedOrReturn { setUserSportsTarget(params, it) }
