/*
 * Sends a device's stored stress (pressure) rows for one user to the backend in one call. The rows
 * are queried by device name, MAC and user id. The base run() stores them in dataList and hands
 * the first row to request, which builds a map of device fields plus every row's JSON. A
 * successful reply marks each sent row reported, saves it, posts an upload-success event and stops
 * the task. A failed reply changes no row and lets the base handler stop the task.
 */
package com.landanex.device.module.conversiondata.business.device.data.task

import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.common.db.entity.HealthyPressureDbEntity
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.HealthyDataDbUtil
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.savePressureRecord
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog

/**
 *  任务：上报压力数据
 */
class HealthyPressureRequestTask(healthyDataQueryParams: HealthyDataQueryParams) :
    BaseAutoRequestTask<HealthyPressureDbEntity>(healthyDataQueryParams) {

    override fun getDataFormDb(healthyDataQueryParams: HealthyDataQueryParams): MutableList<HealthyPressureDbEntity>? {
        // A null query result passes through ?.toMutableList() as null, and the base run() then
        // stops without calling request.
        return HealthyDataDbUtil.queryPressureList(
            healthyDataQueryParams.deviceName, healthyDataQueryParams.deviceMac, healthyDataQueryParams.userId
        )?.toMutableList().also { list ->
            DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Pressure Task  + listSize=${list?.size}")
        }
    }

    /**
     * Uploads every row in dataList in one request; data only supplies the MAC and product code.
     */
    override fun request(deviceId: String, data: HealthyPressureDbEntity) {
        // This falls back to an empty list only if request runs before run() has set dataList.
        val rows = dataList ?: emptyList<HealthyPressureDbEntity>()
        // The header fields come from the first row alone; for example, two rows give one call
        // whose list holds both rows' dataJson.
        val bean = mapOf(
            "deviceMac" to data.deviceMac,
            "deviceType" to data.deviceType,
            "productCode" to data.productCode,
            "list" to healthValueItems(rows.map { it.dataJson })
        )
        requestAnywhere({
            apiService.savePressureRecord(bean)
        }, object : NetWorkCallBack<Any> {
            override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                DeviceBusinessLog.e("Thread=${Thread.currentThread().id} Pressure Task + savePressureRecord onFailure errorCode=$errorCode ,errorString=$errorString")
                handleOnFailure(deviceId, data, "savePressureRecord", errorCode, errorString)
            }

            override fun onSuccess(t: Any?) {
                handleOnSuccess()
                // The rows marked are those captured when the call was built, matching what was
                // uploaded.
                rows.forEach {
                    it.reportStatus = HealthyDataDbUtil.getREPORT_STATUS_REPORTED()
                    HealthyDataDbUtil.updatePressureRecord(it)
                }
                BusinessDeviceEventUtil.postHealthyActionUploadSuccessDataEvent(true)
                // isDone() becomes true only after the database updates and the event post.
                stop()
            }
        })
    }
}
