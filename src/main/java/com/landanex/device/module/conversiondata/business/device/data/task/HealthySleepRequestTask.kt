/*
 * Uploads a device's stored sleep rows to the backend in one request and marks them reported once
 * it succeeds. getDataFormDb loads the rows for the query's device name, MAC and user. request
 * builds one body from them and sends it with saveWatchSleep through requestAnywhere. On success
 * each sent row gets the reported status in the database, an upload-success event is posted and
 * the task stops; on failure the error goes to handleOnFailure with the endpoint name.
 */
package com.landanex.device.module.conversiondata.business.device.data.task

import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.common.db.entity.HealthSleepDbEntity
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.HealthyDataDbUtil
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.saveWatchSleep
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.DataConvertUtil

/**
 *  任务：上报睡眠数据
 */
class HealthySleepRequestTask(healthyDataQueryParams: HealthyDataQueryParams) :
    BaseAutoRequestTask<HealthSleepDbEntity>(healthyDataQueryParams) {

    override fun getDataFormDb(healthyDataQueryParams: HealthyDataQueryParams): MutableList<HealthSleepDbEntity>? {
        // The query result is copied into a mutable list; a null result stays null, and the log
        // then shows listSize=null.
        return HealthyDataDbUtil.querySleepList(
            healthyDataQueryParams.deviceName, healthyDataQueryParams.deviceMac, healthyDataQueryParams.userId
        )?.toMutableList().also { list ->
            DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Sleep Task  + listSize=${list?.size}")
        }
    }

    /**
     * Uploads every row in dataList in one request; data only supplies the MAC and product code.
     */
    override fun request(deviceId: String, data: HealthSleepDbEntity) {
        // With dataList null the body carries an empty list. rows keeps the list object read here,
        // so the rows marked on success are the ones put in the body, even if dataList is assigned
        // anew meanwhile.
        val rows = dataList ?: emptyList<HealthSleepDbEntity>()
        val bean = mapOf(
            "deviceMac" to data.deviceMac,
            "deviceType" to data.deviceType,
            "productCode" to data.productCode,
            "list" to rows.map { mapOf("date" to DataConvertUtil.secondToMillisecond(it.recordTime), "count" to it.count, "nodes" to it.dataJson) }
        )
        requestAnywhere({
            apiService.saveWatchSleep(bean)
        }, object : NetWorkCallBack<Any> {
            override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                DeviceBusinessLog.e("Thread=${Thread.currentThread().id} Sleep Task + saveWatchSleep onFailure errorCode=$errorCode ,errorString=$errorString")
                handleOnFailure(deviceId, data, "saveWatchSleep", errorCode, errorString)
            }

            override fun onSuccess(t: Any?) {
                handleOnSuccess()
                // Rows are set to the reported status and written back one by one only after the
                // server accepted the body; on failure they keep their old status.
                rows.forEach {
                    it.reportStatus = HealthyDataDbUtil.getREPORT_STATUS_REPORTED()
                    HealthyDataDbUtil.updateSleepRecordRecord(it)
                }
                BusinessDeviceEventUtil.postHealthyActionUploadSuccessDataEvent(true)
                stop()
            }
        })
    }
}
