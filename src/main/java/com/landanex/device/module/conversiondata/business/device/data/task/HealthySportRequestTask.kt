/*
 * Uploads a device's stored sport rows to the backend in one request and marks them reported once
 * it succeeds. getDataFormDb loads the rows for the query's device name, MAC and user. request
 * turns every row into one list entry and sends the body with saveSportsRecord through
 * requestAnywhere. A success updates each sent row in the database, posts the upload-success event
 * and stops the task; a failure is logged and passed to handleOnFailure under the endpoint name.
 */
package com.landanex.device.module.conversiondata.business.device.data.task

import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.common.db.entity.HealthySportDbEntity
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.HealthyDataDbUtil
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.saveSportsRecord
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.DataConvertUtil

/**
 *  任务：上报运动数据
 */
class HealthySportRequestTask(healthyDataQueryParams: HealthyDataQueryParams) :
    BaseAutoRequestTask<HealthySportDbEntity>(healthyDataQueryParams) {

    override fun getDataFormDb(healthyDataQueryParams: HealthyDataQueryParams): MutableList<HealthySportDbEntity>? {
        // The sport query result is copied into a mutable list; a null result is returned as null
        // and logged as listSize=null.
        return HealthyDataDbUtil.querySportList(
            healthyDataQueryParams.deviceName, healthyDataQueryParams.deviceMac, healthyDataQueryParams.userId
        )?.toMutableList().also { list ->
            DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Sport Task  + listSize=${list?.size}")
        }
    }

    /**
     * Uploads every row in dataList in one request; data only supplies the MAC and product code.
     */
    override fun request(deviceId: String, data: HealthySportDbEntity) {
        // A null dataList gives an empty list in the body; the rows marked on success are those of
        // this list object, the same ones that were sent.
        val rows = dataList ?: emptyList<HealthySportDbEntity>()
        val bean = mapOf(
            "deviceMac" to data.deviceMac,
            "deviceType" to data.deviceType,
            "productCode" to data.productCode,
            "list" to rows.map {
                // recordTime goes through DataConvertUtil.secondToMillisecond. The sport type,
                // time, steps, calories, distance and the three heart-rate values are passed as
                // stored, and dataJson is sent unparsed under nodes.
                mapOf(
                    "date" to DataConvertUtil.secondToMillisecond(it.recordTime), "sportType" to it.sportType, "sportTime" to it.sportTime,
                    "step" to it.step, "calorie" to it.calorie, "distance" to it.distance, "averageHr" to it.averageHr,
                    "maxHr" to it.maxHr, "minHr" to it.minHr, "nodes" to it.dataJson
                )
            }
        )
        requestAnywhere({
            apiService.saveSportsRecord(bean)
        }, object : NetWorkCallBack<Any> {
            override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                DeviceBusinessLog.e("Thread=${Thread.currentThread().id} Sport Task + saveSportsRecord onFailure errorCode=$errorCode ,errorString=$errorString")
                handleOnFailure(deviceId, data, "saveSportsRecord", errorCode, errorString)
            }

            override fun onSuccess(t: Any?) {
                handleOnSuccess()
                // The reported status is written only after the server accepted the body, row by
                // row through updateSportRecord; a failed upload leaves every row unchanged.
                rows.forEach {
                    it.reportStatus = HealthyDataDbUtil.getREPORT_STATUS_REPORTED()
                    HealthyDataDbUtil.updateSportRecord(it)
                }
                BusinessDeviceEventUtil.postHealthyActionUploadSuccessDataEvent(true)
                stop()
            }
        })
    }
}
