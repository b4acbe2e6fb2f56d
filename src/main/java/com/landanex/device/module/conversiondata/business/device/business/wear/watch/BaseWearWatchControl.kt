/*
 * Adds watch-face (dial) commands on top of the wear device control, and keeps a fake-connection
 * flag that callers read through a synchronized getter. Each dial method forwards its string
 * payload unchanged to sendCommandAndData under a fixed operation code, so subclasses only need to
 * provide the transport and transforms.
 */
package com.landanex.device.module.conversiondata.business.device.business.wear.watch

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearWatchDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.wear.base.BaseWearDeviceControl

open class BaseWearWatchControl:BaseWearDeviceControl(),IBaseWearWatchDeviceControl {

    /**
     * 假连接超时重试次数
     */
    @Volatile
    private var fakeConnectionRetryCount = 0

    /**
     * 是否假连接
     */
    @Volatile
    private var isFakeConnection = false

    @Synchronized
    fun setFakeConnectionState(flag:Boolean){
    }

    /**
     * Synchronized on the instance, so this read is serialized with the other synchronized members
     * of the same object.
     */
    @Synchronized
    fun getFakeConnectionState():Boolean{
        return isFakeConnection
    }

    override fun deleteDial(data: String) {
        // The caller's string goes out as-is; no validation or conversion happens here.
        sendCommandAndData(cmdCode = "OperationCode_DeleteDial", data = data)
    }

    override fun getDials() {
        // Fetching the dial list needs no input from the caller.
        sendCommandAndData(cmdCode = "OperationCode_GetDials", data = "")
    }

    override fun installDial(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_InstallDial", data = data)
    }

    override fun setDial(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetDial", data = data)
    }

    override fun setWatchDialOrder(data: String) {
        sendCommandAndData(cmdCode = "OperationCode_SetWatchDialOrder", data = data)
    }


}
