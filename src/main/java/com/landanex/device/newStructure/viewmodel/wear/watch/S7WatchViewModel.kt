/*
 * Binds a watch through the server, reports device usage time, and fetches unique binding info,
 * publishing the results through LiveData. bindDeviceV2 turns the bind response into a BleBindData
 * on liveDataDeviceBind. On success it also stores the returned device in DeviceHelper, sets its
 * ID on mDeviceControl and records tempDeviceId. deviceUseTimeReport sends a signed usage record
 * and ignores the reply, while getDeviceUniqueBindInfo posts its result state to
 * deviceUniqueBindInfoRelease.
 */
package com.landanex.device.newStructure.viewmodel.wear.watch

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.EncryptUtils
import com.landanex.common.ext.request
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.state.ResultState
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.BleBindData
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.useDuration.DeviceUseParamBean
import com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.newStructure.bean.DeviceUniqueBindInfoBean

class S7WatchViewModel : BaseWearWatchDeviceControlViewModel<S7WearDeviceControl>() {

    val deviceUniqueBindInfoRelease: MutableLiveData<ResultState<DeviceUniqueBindInfoBean>> = MutableLiveData()

    val liveDataIsFakeDialog: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Receives one BleBindData per bindDeviceV2 call, on the success, rejected and error paths
     * alike.
     */
    val liveDataDeviceBind: MutableLiveData<BleBindData> by lazy { MutableLiveData() }


    /**
     * Record the connected device ID
     */
    var tempDeviceId: String = ""

    /**
     * Bind BLE device
     */
    fun bindDeviceV2(mac: String, bluetoothName: String, categoryTypeStr: String?, usn: String = "", iccid: String = "") {
        val params = HashMap<String, Any>()
        params["mac"] = mac
        params["bluetoothName"] = bluetoothName
        // deviceType is an empty string unless StringUtils.isNotEmpty accepts categoryTypeStr.
        params["deviceType"] = if (StringUtils.isNotEmpty(categoryTypeStr)) categoryTypeStr!! else ""
        params["usn"] = usn
        params["iccid"] = iccid

        // The success lambda reads the response code itself, so server rejections are sorted here
        // rather than in the error lambda.
        requestNoCheck(block = {
            bindDeviceV2Request(params)
        }, success = {
            val bleBindData = with(it) {
                // Codes 0 and 21001 both count as a bind. For example, 21001 with a non-fake
                // device yields BleBindData(true) with isRepeatBound set to true.
                if (code == 0 || code == 21001) {
                    DeviceHelper.isRefToNet = true
                    // An accepted code without data is still reported as a failure, with the
                    // d_search_12 string as its message.
                    if (data == null) {
                        BleBindData(false, ResourceUtils.getString(R.string.d_search_12))
                    } else {
                        data!!.run {
                            this.connectState = WearConstants.ConnectState.CONNECTED
                            // The device ID is set only when mDeviceControl is non-null, but
                            // tempDeviceId is recorded either way.
                            this@S7WatchViewModel.mDeviceControl?.apply {
                                this.setDeviceID(this@run.deviceId.toString())
                            }

                            this@S7WatchViewModel.tempDeviceId = this@run.deviceId.toString()
                            // The MAC is trimmed before it becomes the DeviceHelper key, so the
                            // connected and bound entries and the log line share one value.
                            this.deviceMac = this.deviceMac.trim()
                            DeviceHelper.addConnectedDevice(this.deviceMac, this, "bindDeviceV2")
                            DeviceHelper.addBoundDevice(this.deviceMac, this)

                            CommonLogUtil.d("连接设备-S7WatchViewModel-bindDeviceV2-MAC:" + this.deviceMac)
                            // A fake device raises the dialog flag and leaves isRepeatBound
                            // untouched, yet the bind is still reported as successful.
                            if (this.isFake) {
                                this@S7WatchViewModel.liveDataIsFakeDialog.value = true
                            } else {
                                //21001 Device already bound
                                this.isRepeatBound = (it.code == 21001)

                            }
                            BleBindData(true, "")
                        }
                    }
                } else {
                    // Other codes fail with the server's desc; only this result also carries mac
                    // and bluetoothName.
                    BleBindData(false, it.desc, mac, bluetoothName)
                }
            }

            this@S7WatchViewModel.liveDataDeviceBind.value = bleBindData
        }, error = {
            BuriedErrorMsgUtils.uploadDeviceBindErrorMsg(it.errCode.toString(), BuriedErrorMsgType.TYPE_ERROR_10021.desc,
                BuriedErrorMsgUtils.printMethodPath() + "：" + it.errorMsg)
            liveDataDeviceBind.value = (BleBindData(false, it.errorMsg))
        },true
        )
    }

    /**
     * Report the duration of device usage
     */
    fun deviceUseTimeReport(mac: String = "", deviceId: String = "", deviceType: String = "", bluetoothName: String? = "", deviceModel: String? = "") {
        val timestamp = DateUtils.getSecondTimestampTwo(System.currentTimeMillis()).toString()
        // sign is the lowercase MD5 hex of timestamp, the literal 0, deviceId and the user's phone
        // number, joined in that order. For timestamp "100", deviceId "7" and phone "P", the
        // hashed text is "10007P".
        val dataBean = DeviceUseParamBean(
            mac,
            timestamp + "",
            deviceId = deviceId,
            deviceType = deviceType,
            sign = EncryptUtils.encryptMD5ToString(
                timestamp + "0" + deviceId + UserInfoUtils.get()
                    .getPhonenNmber()
            ).lowercase(),
            bluetoothName = bluetoothName,
            deviceModel = deviceModel
        )

        // The empty success lambda means the report's reply is not used.
        request({
            deviceUseTimeReportRequest(dataBean)
        }, { })

    }


    /**
     * Get device unique binding information
     */
    fun getDeviceUniqueBindInfo(bluetoothName: String?, deviceType: String, iccid: String?, mac: String?, usn: String?) {
        // Null arguments go into the map as nulls, unlike bindDeviceV2, which defaults missing
        // values to empty strings.
        val params = HashMap<String, Any?>()
        params["bluetoothName"] = bluetoothName
        params["deviceType"] = deviceType
        params["iccid"] = iccid
        params["mac"] = mac
        params["usn"] = usn

        request({ getDeviceUniqueBindInfoRequest(params) }, deviceUniqueBindInfoRelease)
    }
}
