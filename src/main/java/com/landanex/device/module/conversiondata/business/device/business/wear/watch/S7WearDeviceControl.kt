/*
 * Supplies the S7 watch model with its own parser and send/receive transforms, and sets a 6000 ms
 * command response interval. After each parsed response it first runs the base handling. Then, for
 * function codes outside the data-sync and file lists, it sets the fake-connection state to false.
 * Unbinding sends the command and reports success to the callback after a fixed delay.
 * Health-record sync can add two delayed wear-duration queries, depending on a firmware version
 * check.
 */
package com.landanex.device.module.conversiondata.business.device.business.wear.watch

import android.text.TextUtils

import com.blankj.utilcode.util.ThreadUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.parser.wear.watch.S7WatchDataParse
import com.landanex.device.module.conversiondata.business.device.util.SleepDeviceControlUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.RequestHealthRecordsParamBean
import com.landanex.device.module.conversiondata.dataConversion.constants.FunctionCodeConstant
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.wear.watch.S7WatchReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.business.send.base.BaseBasicSendDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.business.send.wear.watch.S7WatchSendDataTransform

class S7WearDeviceControl: BaseWearWatchControl() {
    /**
     * 命令响应间隔
     */
    override var commonDisposableInterval: Long = 6000L

    /**
     * Data sync and file functions are excluded from timeout handling.
     */
    private fun isNeedHandleTimeOutFunction(function:String?):Boolean{
        // Null or empty codes return false, so handleParseProtocolSuccess leaves the
        // fake-connection state alone for them.
        if (TextUtils.isEmpty(function)){
            return false
        }
        // A code found in either list yields false. Only a code in neither list yields true, for
        // example an ordinary command code.
        return !FunctionCodeConstant.dataSyncTypeFunctionList.contains(function) && !FunctionCodeConstant.fileTypeFunctionList.contains(function)
    }

    override fun crateDataParse(): BaseBasicDataParse {
        return S7WatchDataParse()
    }

    override fun createReceiveDataTransform(): BaseBasicReceiveDataTransform {
        return S7WatchReceiveDataTransform()
    }

    override fun createSendDataTransform(): BaseBasicSendDataTransform {
        return S7WatchSendDataTransform()
    }

    override fun handleParseProtocolSuccess(
        deviceId: String,
        moduleId: String,
        functionCode: String,
        success: Boolean,
        sn: Int,
        responseData: String,
        errorMessage: String
    ) {
        // The base handling runs first. The fake-connection state is changed only after it
        // returns.
        super.handleParseProtocolSuccess(
            deviceId,
            moduleId,
            functionCode,
            success,
            sn,
            responseData,
            errorMessage
        )
        if (isNeedHandleTimeOutFunction(functionCode)){
            setFakeConnectionState(false)
        }
    }

    override fun setUnBind() {
        // The unbind command carries no payload, and nothing here waits for the device to reply.
        sendCommandAndData(cmdCode = "OperationCode_SetUnBind", data = "")
        // After 1200 ms on the UI thread, the callback receives "0" with the unbind code whether
        // or not the device answered. If baseCallBack is null at that moment, nothing is reported.
        ThreadUtils.runOnUiThreadDelayed(
            {
                baseCallBack?.onResponse(
                    this.getDeviceId(),
                    "0",
                    "OperationCode_SetUnBind",
                    ""
                )
            },
            1200
        )


    }

    override fun syncHealthRecords(){
        // The base sync always runs. The wear-state queries below are added on top of it only in
        // some cases.
        super.syncHealthRecords()
        val firmwareVersionInfo = getDeviceInfo()?.deviceVersionInfo?.firmwareVersionInfo
        // A null or empty firmware version skips the extra queries, which also keeps the non-null
        // assertions on the next line from failing.
        if (!TextUtils.isEmpty(firmwareVersionInfo)){
            // When versionCompare returns false for this firmware against the S7 wearing-status
            // reporting version constant, the device gets explicit wear-duration queries.
            if (!SleepDeviceControlUtil.versionCompare(getDeviceInfo()!!.deviceVersionInfo!!.firmwareVersionInfo!!,WearConstants.SKG_DEVICETYPE_S7_SUPPORT_SUPPORT_WEARING_STATUS_REPORTING_VERSION_CODE,".")){
                // Per the comments below, true builds the realtime request and false the history
                // one. Each request is turned into a JSON string before it is scheduled.
                val realtimeBean = RequestHealthRecordsParamBean(true)
                val realtimeParam = GsonUtils.toJson(realtimeBean)
                val historyBean = RequestHealthRecordsParamBean(false)
                val historyParam = GsonUtils.toJson(historyBean)
                // With delays of 5400 ms and 6000 ms, the realtime query is posted 600 ms before
                // the history query, and both run on the UI thread.
                ThreadUtils.runOnUiThreadDelayed({
                    //获取穿戴时长列表(实时)
                    getDeviceWearStateList(realtimeParam)
                },5400L)

                ThreadUtils.runOnUiThreadDelayed({
                    //获取穿戴时长列表(历史)
                    getDeviceWearStateList(historyParam)
                },6000L)
            }
        }
    }
}
