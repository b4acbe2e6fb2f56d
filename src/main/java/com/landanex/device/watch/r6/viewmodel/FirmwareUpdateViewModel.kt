/*
 * Asks the server for the latest firmware of a device model and turns the reply into one
 * FirmwareInfoBean on firmwareUpdateResult. A filled bean means the server version differs from
 * the one passed in. Matching versions, an unsuccessful reply and a failed call each post a new
 * bean, and only the failure callback sets errorMsg.
 */
package com.landanex.device.watch.r6.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.ext.requestNoCheck
import com.landanex.device.network.apiService
import com.landanex.device.network.getFirmwareUpdateInfo
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.FirmwareInfoBean

class FirmwareUpdateViewModel : BaseR6ControlViewModel() {
    /** 固件更新信息 */
    val firmwareUpdateResult: MutableLiveData<FirmwareInfoBean> by lazy { MutableLiveData<FirmwareInfoBean>() }

    fun getFirmwareUpdateInfo(firmwareVersion: String,deviceName:String ="R6") {
        requestNoCheck({ apiService.getFirmwareUpdateInfo(deviceName) }, {
            if (it.isSucces()) {
                // Plain string comparison: local "1.0.2" against server "1.0.3" posts the server
                // data, while equal strings post an empty bean.
                if (firmwareVersion != it.data.firmwareVersion) {
                    firmwareUpdateResult.value = it.data
                } else {
                    firmwareUpdateResult.value = FirmwareInfoBean()
                }

            } else {
                firmwareUpdateResult.value = FirmwareInfoBean()
            }
        }, {
            firmwareUpdateResult.value = FirmwareInfoBean(errorMsg = it.errorMsg)
        }, true)
    }
}
