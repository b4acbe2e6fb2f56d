/*
 * Uploads the wearing and removal records stored on the phone for one device and user as one
 * batch, then marks them reported. getDataFormDb supplies rows from the local database, and
 * request builds the upload from the inherited dataList rather than from its single data argument.
 * On success it marks non-summary rows as reported, writes the list back, posts an upload-success
 * event and stops the task. On failure it hands off to handleOnFailure. If no row can be
 * converted, it stops without sending anything.
 */
package com.landanex.device.module.conversiondata.business.device.data.task

import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.common.db.entity.HealthWearingDbEntity
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.HealthyDataDbUtil
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.saveWearingStatusRecord
import com.landanex.device.module.conversiondata.business.device.util.DataConvertUtil
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.dataConversion.bean.report.WearingBusinessDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.report.WearingBusinessDataItemBean

/**
 *  任务：请求佩戴/脱掉数据报告
 */
class HealthyWearingRequestTask(healthyDataQueryParams: HealthyDataQueryParams) :
    BaseAutoRequestTask<HealthWearingDbEntity>(healthyDataQueryParams) {

    /**
     * Matches rows by device name, MAC and user id; the also block only logs, so the query result
     * is returned unchanged, null included.
     */
    override fun getDataFormDb(healthyDataQueryParams: HealthyDataQueryParams): MutableList<HealthWearingDbEntity>? {
        return HealthyDataDbUtil.queryWearingStateList(
            healthyDataQueryParams.deviceName, healthyDataQueryParams.deviceMac,healthyDataQueryParams.userId
        ).also { list ->
            StringBuffer().apply {
                append("first ===> pKey=${list?.firstOrNull()?.pKey}_${list?.firstOrNull()?.isSummary} ,")
                append("last ===> pKey=${list?.lastOrNull()?.pKey}_${list?.lastOrNull()?.isSummary} 。")
            }.let {
                DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Wearing Task  + listSize=${list?.size}")
            }
        }
    }

    /**
     * Stores the constructor argument again; reassigning it later does not change the value
     * already passed to the base class.
     */
    var healthyDataQueryParams: HealthyDataQueryParams = healthyDataQueryParams

    /**
     * The data argument only supplies deviceMac and productCode for the payload and is passed to
     * handleOnFailure; the uploaded items come from every row in dataList.
     */
    override fun request(deviceId: String, data: HealthWearingDbEntity) {
        DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Wearing Task + dataListSize=${dataList?.size}")

        //创建 bean
        val itemList = ArrayList<WearingBusinessDataItemBean>().apply {
            // Rows whose utc is null are skipped; the others are sent as a timestamp converted by
            // secondToMillisecond, paired with their wearStatus.
            dataList?.forEach { item ->
                if (item.utc != null) {
                    this.add(
                        WearingBusinessDataItemBean(
                            DataConvertUtil.secondToMillisecond(item.utc!!.toLong()), item.wearStatus
                        )
                    )
                }
            }
        }
        // This is false when dataList is null or empty, or when every row lacks utc; in that case
        // no request is made and the task ends.
        if (itemList.isNotEmpty()) {
            // deviceSn and deviceType are sent as empty strings, and productCode is set after
            // construction through apply.
            val bean = WearingBusinessDataBean(
                deviceMac = data.deviceMac,
                deviceSn = "",
                deviceType = "",
                list = itemList
            ).apply { productCode = data.productCode }

            //save wearing status records to net
            requestAnywhere({
                apiService.saveWearingStatusRecord(bean)
            }, object : NetWorkCallBack<Any> {
                override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                    DeviceBusinessLog.e(
                        "Thread=${Thread.currentThread().id}" +
                                " Wearing Task + saveActionRecord onFailure errorCode=$errorCode ,errorString=$errorString"
                    )
                    // Reports under the tag "saveWearingStatus"; on this path no row's
                    // reportStatus is changed or saved.
                    handleOnFailure(deviceId, data, "saveWearingStatus", errorCode, errorString)
                }

                override fun onSuccess(t: Any?) {
                    DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Wearing Task +  saveActionRecord success")
                    // The base success handling runs before the local rows are updated and the
                    // event is posted.
                    handleOnSuccess()
                    //保存成功 更新数据
                    dataList?.forEach {
                        // Only non-summary rows (isSummary == 0) change status; summary rows are
                        // still written back below with their status as it was.
                        if (it.isSummary == 0) {
                            it.reportStatus = HealthyDataDbUtil.getREPORT_STATUS_REPORTED()
                        }
                    }
                    // Writes the whole list back in one update, not only the rows that changed.
                    dataList?.let { HealthyDataDbUtil.updateWearingStateRecords(it) }
                    //请求成功，发送上传成功事件
                    BusinessDeviceEventUtil.postHealthyActionUploadSuccessDataEvent(true)

                    //任务请求成功 ，结束自己
                    stop()
                }

            })
        } else {
            //没有可上传的数据 ，结束自己
            stop()
        }
    }
}
