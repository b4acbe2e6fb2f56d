/*
 * Uploads one device's stored activity records to the server and marks the uploaded records as
 * reported in the local database. getDataFormDb loads the records for a device name, MAC and user.
 * request reads the task's record list through getDataList() and splits it by isSummary into
 * per-metric detail beans and summary beans. It sends each non-empty batch with requestAnywhere.
 * On success, a callback sets reportStatus only on the records of its own kind and saves them; a
 * failure is logged as a buried error, and the success, failure and no-data paths all end in
 * stop().
 */
package com.landanex.device.module.conversiondata.business.device.data.task

import android.text.TextUtils
import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.common.db.entity.HealthyActionDbEntity
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.HealthyDataDbUtil
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.util.DataConvertUtil
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.dataConversion.bean.report.ActionBusinessDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.report.ActionSummaryBusinessDataBean
import java.util.concurrent.TimeUnit

/**
 * The same query params go to the base task and are also kept in the field below.
 */
class HealthyActionRequestTask(healthyDataQueryParams: HealthyDataQueryParams) : BaseAutoRequestTask<HealthyActionDbEntity>(healthyDataQueryParams) {

    /**
     * Holds the constructor's params object.
     */
    var healthyDataQueryParams = healthyDataQueryParams

    /**
     * Returns the util's list as is, which may be null; the log lists each record as
     * pKey_isSummary, e.g. "pKey=7_1 " for summary record 7.
     */
    override fun getDataFormDb(healthyDataQueryParams: HealthyDataQueryParams): MutableList<HealthyActionDbEntity>? {
        val mAllDataList = HealthyDataDbUtil.queryActionList(healthyDataQueryParams.deviceName, healthyDataQueryParams.deviceMac, healthyDataQueryParams.userId)
        // Builds only the log text; a null list logs an empty string.
        val stringBuffer: StringBuffer = StringBuffer()
        if (mAllDataList != null) {
            mAllDataList.forEach {
                stringBuffer.append("pKey=${it.pKey}_${it.isSummary} ")
            }
        }
        DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Action Task + queryActionList=$stringBuffer")
        return mAllDataList
    }


    /**
     * 上传步数数据
     */
    override fun request(deviceId: String, data: HealthyActionDbEntity) {
        // The beans are built from the whole getDataList() result, not just from data; data is
        // used only when a failure is reported.
        DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Action Task + dataListSize=${getDataList()?.size}")
        val actionBeanList = mutableListOf<ActionBusinessDataBean>()
        val actionSummaryBeanList = mutableListOf<ActionSummaryBusinessDataBean>()
        // A null list adds nothing, so both bean lists stay empty and the empty check at the end
        // stops the task.
        getDataList()?.forEach {
            DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Action Task + data== pKey:${it.pKey}  ,isSummary:${it.isSummary} ,calorie:${it.calorie} ,step:${it.step} ,distance:${it.distance} ,sportTime:${it.sportTime} ,standCount:${it.standCount}")
            // A record with isSummary above 0 becomes one summary bean. Any other record becomes
            // five detail beans sharing MAC, product code and time, with type codes 1 to 5 for
            // step, sport time, distance, calorie and stand count. An empty productCode is sent as
            // "2", sportTime is turned from minutes into seconds (30 becomes "1800"), and calorie
            // is divided by 1000 (2500 becomes "2.5").
            if (it.isSummary > 0) {
                actionSummaryBeanList.add(
                    ActionSummaryBusinessDataBean(
                        it.deviceMac,
                        "",
                        if (TextUtils.isEmpty(it.productCode)) "2" else it.productCode,
                        "${DataConvertUtil.secondToMillisecond(it.recordTime.toLong())}",
                        "${it.step}",
                        "${it.standCount}",
                        "${TimeUnit.MINUTES.toSeconds(it.sportTime.toLong())}",
                        "${it.calorie / 1000.0f}",
                        "${it.distance}",
                    )
                )
            } else {
                //存入步数
                actionBeanList.add(
                    ActionBusinessDataBean(
                        it.deviceMac,
                        "",
                        if (TextUtils.isEmpty(it.productCode)) "2" else it.productCode,
                        "${DataConvertUtil.secondToMillisecond(it.recordTime.toLong())}",
                        0,
                        "${it.step}",
                        1
                    )
                )
                //存入运动时间
                actionBeanList.add(
                    ActionBusinessDataBean(
                        it.deviceMac,
                        "",
                        if (TextUtils.isEmpty(it.productCode)) "2" else it.productCode,
                        "${DataConvertUtil.secondToMillisecond(it.recordTime.toLong())}",
                        0,
                        "${TimeUnit.MINUTES.toSeconds(it.sportTime.toLong())}",
                        2
                    )
                )
                //存入运动距离
                actionBeanList.add(
                    ActionBusinessDataBean(
                        it.deviceMac,
                        "",
                        if (TextUtils.isEmpty(it.productCode)) "2" else it.productCode,
                        "${DataConvertUtil.secondToMillisecond(it.recordTime.toLong())}",
                        0,
                        "${it.distance}",
                        3
                    )
                )
                //存入卡路里
                actionBeanList.add(
                    ActionBusinessDataBean(
                        it.deviceMac,
                        "",
                        if (TextUtils.isEmpty(it.productCode)) "2" else it.productCode,
                        "${DataConvertUtil.secondToMillisecond(it.recordTime.toLong())}",
                        0,
                        "${it.calorie / 1000.0f}",
                        4
                    )
                )
                //存入站立数
                actionBeanList.add(
                    ActionBusinessDataBean(
                        it.deviceMac,
                        "",
                        if (TextUtils.isEmpty(it.productCode)) "2" else it.productCode,
                        "${DataConvertUtil.secondToMillisecond(it.recordTime.toLong())}",
                        0,
                        "${it.standCount}",
                        5
                    )
                )
            }
        }

        // The detail batch and the summary batch below are sent one after the other without
        // waiting, and each has its own callback.
        if (actionBeanList.isNotEmpty()) {
            requestAnywhere({ saveActionRecordRequest(actionBeanList) },
                object : NetWorkCallBack<Any> {

                    override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                        DeviceBusinessLog.e("Thread=${Thread.currentThread().id} Action Task + saveActionRecord onFailure errorCode=$errorCode ,errorString=$errorString")
                        // reportStatus is left unchanged here, so these records are not marked as
                        // reported.
                        handleOnFailure(deviceId, data, "saveActionRecord", errorCode, errorString)
                    }

                    // This data parameter is the server response and hides the outer data record
                    // inside this callback.
                    override fun onSuccess(data: Any?) {
                        DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Action Task +  saveMotion success")
                        handleOnSuccess()
                        // Only records with isSummary equal to 0 are marked here; summary records
                        // are marked by the summary callback.
                        if (getDataList() != null) {
                            getDataList()!!.forEach {
                                if (it.isSummary == 0) {
                                    it.reportStatus = HealthyDataDbUtil.getREPORT_STATUS_REPORTED()
                                    HealthyDataDbUtil.updateActionRecord(it)
                                }
                            }
                        }
                        // The upload-success event is posted only from the detail batch, not from
                        // the summary batch.
                        BusinessDeviceEventUtil.postHealthyActionUploadSuccessDataEvent(true)
                        // Stops the task as soon as this batch succeeds, whether or not the
                        // summary batch has finished.
                        stop()
                    }
                })
        }
        // Summary records go out as their own batch, with one bean per record.
        if (actionSummaryBeanList.isNotEmpty()) {
            requestAnywhere({ saveActionSummaryRecordRequest(actionSummaryBeanList) },
                object : NetWorkCallBack<Any> {

                    override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                        DeviceBusinessLog.e("Thread=${Thread.currentThread().id} Action Task + saveMotionSummary onFailure errorCode=$errorCode ,errorString=$errorString")
                        // The typeString "saveActionSummaryRecord" names this batch in the buried
                        // error report.
                        handleOnFailure(deviceId, data, "saveActionSummaryRecord", errorCode, errorString)
                    }

                    override fun onSuccess(data: Any?) {
                        DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Action Task + saveMotionSummary success")
                        handleOnSuccess()
                        if (getDataList() != null) {
                            getDataList()!!.forEach {
                                // Only records with isSummary above 0 are marked, matching how
                                // they were routed into the summary list.
                                if (it.isSummary > 0) {
                                    it.reportStatus = HealthyDataDbUtil.getREPORT_STATUS_REPORTED()
                                    HealthyDataDbUtil.updateActionRecord(it)
                                }
                            }
                        }
                        // Like the detail callback, this success path ends the task on its own.
                        stop()
                    }
                })
        }
        // Reached with both lists empty when there are no records at all, so the task stops
        // without a network call.
        if (actionBeanList.isEmpty() && actionSummaryBeanList.isEmpty()) {
            stop()
        }
    }

    /**
     * Reports error type 10044 with the failed call's name, error code and message. The report is
     * sent only when the device id resolves to a device with info.
     */
    override fun handleOnFailure(deviceId: String, data: HealthyActionDbEntity, typeString: String, errorCode: Int, errorString: String?) {
        //深度埋点
        DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo()?.let {
            // The device's Bluetooth name, MAC, SN, class, type, brand and version name are
            // attached to the report.
            BuriedErrorMsgUtils.uploadNewHealthyDataErrorMsg(
                BuriedErrorMsgType.TYPE_ERROR_10044.type,
                "${typeString} --> ${BuriedErrorMsgType.TYPE_ERROR_10044.desc}(errorCode=$errorCode,errorString=$errorString)",
                "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10044.desc}",
                it.bluetoothName,
                BuriedErrorMsgUtils.getDeviceInfo(
                    it.bluetoothName, it.deviceMac, 0, "${it.jumpPage}", it.deviceClass, it.deviceSn, "${it.deviceType}", it.brandCategoryName, it.productGeneraVersionName
                )

            )
        }
        // stop() runs whether or not the device was found, so a failure always ends the task.
        stop()
    }

}
