/*
 * Uploads a device's stored heart-rate rows for one user as one request. The rows are read by
 * device name, MAC and user id, and the base run() keeps them in dataList and passes the first row
 * to request. request builds a HeartRateBusinessDateBean and sends it. On success each sent row is
 * saved as reported, an upload-success event is posted and the task is stopped. On failure nothing
 * is marked and the base failure handler stops the task, so the rows are read again on a later
 * run.
 */
package com.landanex.device.module.conversiondata.business.device.data.task

import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.common.db.entity.HealthHeartRateDbEntity
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.HealthyDataDbUtil
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.saveHeartRateRecord
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.dataConversion.bean.report.HeartRateBusinessDateBean

/**
 *  任务：上报心率数据
 */
class HealthyHeartRateRequestTask(healthyDataQueryParams: HealthyDataQueryParams) :
    BaseAutoRequestTask<HealthHeartRateDbEntity>(healthyDataQueryParams) {

    override fun getDataFormDb(healthyDataQueryParams: HealthyDataQueryParams): MutableList<HealthHeartRateDbEntity>? {
        // If the query returns null, the result stays null; the base run() then stops the task
        // exactly as it does for an empty list.
        return HealthyDataDbUtil.queryHeartRateList(
            healthyDataQueryParams.deviceName, healthyDataQueryParams.deviceMac, healthyDataQueryParams.userId
        )?.toMutableList().also { list ->
            DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  HeartRate Task  + listSize=${list?.size}")
        }
    }

    /**
     * Uploads every row in dataList in one request; data only supplies the MAC and product code.
     */
    override fun request(deviceId: String, data: HealthHeartRateDbEntity) {
        // Normally dataList is the list run() has just read; the empty fallback only matters when
        // request is called without run().
        val rows = dataList ?: emptyList<HealthHeartRateDbEntity>()
        // Only the MAC, type and product code of the first row are used. For example, with five
        // rows the request still carries one device and a list built from the five dataJson
        // values.
        val bean = HeartRateBusinessDateBean(
            deviceMac = data.deviceMac,
            deviceType = data.deviceType,
            productCode = data.productCode,
            list = healthValueItems(rows.map { it.dataJson })
        )
        requestAnywhere({
            apiService.saveHeartRateRecord(bean)
        }, object : NetWorkCallBack<Any> {
            override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                DeviceBusinessLog.e("Thread=${Thread.currentThread().id} HeartRate Task + saveHeartRateRecord onFailure errorCode=$errorCode ,errorString=$errorString")
                handleOnFailure(deviceId, data, "saveHeartRateRecord", errorCode, errorString)
            }

            override fun onSuccess(t: Any?) {
                handleOnSuccess()
                // rows is the list captured at build time, so the rows marked here are the rows
                // that were uploaded.
                rows.forEach {
                    it.reportStatus = HealthyDataDbUtil.getREPORT_STATUS_REPORTED()
                    HealthyDataDbUtil.updateHeartRateRecord(it)
                }
                BusinessDeviceEventUtil.postHealthyActionUploadSuccessDataEvent(true)
                // The task reports done only after all rows are updated and the event is posted.
                stop()
            }
        })
    }
}
