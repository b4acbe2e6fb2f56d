/*
 * Uploads a device's stored blood oxygen rows for one user in a single request. getDataFormDb
 * queries by device name, MAC and user id and logs the count. The base run() keeps that list in
 * dataList and calls request with its first row. On success every sent row is marked reported and
 * saved, an upload-success event is posted and the task stops. On failure the rows stay unchanged
 * and the base handler stops the task.
 */
package com.landanex.device.module.conversiondata.business.device.data.task

import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.common.db.entity.HealthyBloodDbEntity
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.HealthyDataDbUtil
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.saveBloodOxygenRecord
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog

/**
 *  任务：上报血氧数据
 */
class HealthyBloodRequestTask(healthyDataQueryParams: HealthyDataQueryParams) :
    BaseAutoRequestTask<HealthyBloodDbEntity>(healthyDataQueryParams) {

    override fun getDataFormDb(healthyDataQueryParams: HealthyDataQueryParams): MutableList<HealthyBloodDbEntity>? {
        // A null result stays null after ?.toMutableList(); the base run() treats null like an
        // empty list and stops without sending.
        return HealthyDataDbUtil.queryBloodList(
            healthyDataQueryParams.deviceName, healthyDataQueryParams.deviceMac, healthyDataQueryParams.userId
        )?.toMutableList().also { list ->
            DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Blood Task  + listSize=${list?.size}")
        }
    }

    /**
     * Uploads every row in dataList in one request; data only supplies the MAC and product code.
     */
    override fun request(deviceId: String, data: HealthyBloodDbEntity) {
        // run() sets dataList before calling request, so this fallback only applies if request is
        // called some other way, and then an empty list is sent.
        val rows = dataList ?: emptyList<HealthyBloodDbEntity>()
        // Device fields come from data (row 0), while list covers all rows; for example, three
        // rows give one request whose list is built from their three dataJson values.
        val bean = mapOf(
            "deviceMac" to data.deviceMac,
            "deviceType" to data.deviceType,
            "productCode" to data.productCode,
            "list" to healthValueItems(rows.map { it.dataJson })
        )
        requestAnywhere({
            apiService.saveBloodOxygenRecord(bean)
        }, object : NetWorkCallBack<Any> {
            override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                DeviceBusinessLog.e("Thread=${Thread.currentThread().id} Blood Task + saveBloodOxygenRecord onFailure errorCode=$errorCode ,errorString=$errorString")
                handleOnFailure(deviceId, data, "saveBloodOxygenRecord", errorCode, errorString)
            }

            override fun onSuccess(t: Any?) {
                handleOnSuccess()
                // rows was captured when the request was built, so exactly the rows that were sent
                // are marked, even if dataList changes in the meantime.
                rows.forEach {
                    it.reportStatus = HealthyDataDbUtil.getREPORT_STATUS_REPORTED()
                    HealthyDataDbUtil.updateBloodRecord(it)
                }
                BusinessDeviceEventUtil.postHealthyActionUploadSuccessDataEvent(true)
                // stop() comes last, so isDone() turns true only after the rows are updated and
                // the event is posted.
                stop()
            }
        })
    }
}
