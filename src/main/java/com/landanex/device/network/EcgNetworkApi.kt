/*
 * Coroutine forms of the ECG endpoints, each handing its arguments and the caller's continuation
 * to the matching ApiServiceWear method. The three-argument getEcgList adds a queryDay string to
 * the same limit and page.
 */
package com.landanex.device.network

import com.landanex.common.bean.ApiPagerResponse
import com.landanex.device.network.request.ApiResponse
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.bean.EcgCalendarBean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The coroutine forms of the ApiServiceWear ECG endpoints that the R6 ECG screens call.
 */

suspend fun ApiServiceWear.getEcgList(limit: Int, page: Int): ApiResponse<ApiPagerResponse<EcgBean>> =
    suspendCoroutineUninterceptedOrReturn { getEcgList(limit, page, it) }

/**
 * limit comes before page here, the reverse of getDeviceList's page-then-size order.
 */
suspend fun ApiServiceWear.getEcgList(limit: Int, page: Int, queryDay: String): ApiResponse<ApiPagerResponse<EcgBean>> =
    suspendCoroutineUninterceptedOrReturn { getEcgList(limit, page, queryDay, it) }

suspend fun ApiServiceWear.getEcgCalendar(queryDay: String): ApiResponse<EcgCalendarBean> =
    suspendCoroutineUninterceptedOrReturn { getEcgCalendar(queryDay, it) }

suspend fun ApiServiceWear.ecgReinterpret(pkId: String): ApiResponse<EcgBean> =
    suspendCoroutineUninterceptedOrReturn { ecgReinterpret(pkId, it) }
