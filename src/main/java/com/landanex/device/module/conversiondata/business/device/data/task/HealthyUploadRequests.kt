/*
 * Helpers for the upload tasks. Two suspend calls post lists of action details and action
 * summaries through apiService; being extensions of BaseAutoRequestTask, they are called from
 * inside a task. A converter turns the node JSON stored with records into the item list the
 * backend takes.
 */
package com.landanex.device.module.conversiondata.business.device.data.task

import com.google.gson.reflect.TypeToken
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.request.ApiResponse
import com.landanex.device.module.conversiondata.business.device.network.saveActionRecord
import com.landanex.device.module.conversiondata.business.device.network.saveActionSummaryRecord
import com.landanex.device.module.conversiondata.business.device.util.DataConvertUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.HealthValueNode
import com.landanex.device.module.conversiondata.dataConversion.bean.report.ActionBusinessDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.report.ActionSummaryBusinessDataBean

/** 上传活动明细 (service/healthMotion/saveMotion). */
suspend fun BaseAutoRequestTask<*>.saveActionRecordRequest(list: List<ActionBusinessDataBean>): ApiResponse<Any> =
    apiService.saveActionRecord(list)

/** 上传活动汇总 (service/healthMotion/saveMotionSummary). */
suspend fun BaseAutoRequestTask<*>.saveActionSummaryRecordRequest(list: List<ActionSummaryBusinessDataBean>): ApiResponse<Any> =
    apiService.saveActionSummaryRecord(list)

/**
 * The measured values of stored records (each row keeps its nodes as JSON), as the backend takes
 * them: {date: milliseconds, value}.
 */
internal fun healthValueItems(dataJsonList: List<String?>): List<Map<String, Any>> {
    // The TypeToken keeps the element type, so Gson builds a List<HealthValueNode> rather than a
    // list of generic maps.
    val type = object : TypeToken<List<HealthValueNode>>() {}.type
    val items = ArrayList<Map<String, Any>>()
    // Items are appended in input order: two strings holding 2 and 3 nodes give 5 items. A null or
    // empty string adds nothing, and neither does one for which GsonUtils returns null.
    dataJsonList.forEach { json ->
        if (!json.isNullOrEmpty()) {
            val nodes: List<HealthValueNode>? = GsonUtils.fromJson(json, type)
            nodes?.forEach {
                // utc is read as a whole number of seconds via toLong and converted to
                // milliseconds; value is passed through toInt.
                items.add(mapOf("date" to DataConvertUtil.secondToMillisecond(it.utc.toLong()), "value" to it.value.toInt()))
            }
        }
    }
    return items
}
