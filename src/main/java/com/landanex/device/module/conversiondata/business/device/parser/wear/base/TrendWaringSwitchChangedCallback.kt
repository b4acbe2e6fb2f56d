/*
 * Callback for a trend-warning switch change that answers the watch. On success it sends an OK
 * result. On failure it reverts the switch in the bean, sends a fail result and posts an event
 * carrying the reverted bean. Both replies build a ResponseWatchMessage with command 5 and key 2
 * and serialize it with Gson for the wear device control. The control must implement
 * IBaseWearDeviceControl, or the cast throws.
 */
package com.landanex.device.module.conversiondata.business.device.parser.wear.base

import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.wear.base.BaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingSwitchBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean.ResponseWatchMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.StandardResultCode

/**
 * <p/> 配置应答
 */
class TrendWaringSwitchChangedCallback(private val bean: CommBusinessDataParse<WearingSwitchBean>?, private val beanEvent: CommonDataEvent<WearingSwitchBean>, private val iBaseDeviceControl: IBaseDeviceControl) :
    BaseWearDeviceControl.UploadCallBack {
    override fun onFailure() {
        // A null bean or null data reads as false, so the flip aims at true. When the data has
        // switch true, the value becomes false.
        val switchFlag = bean?.data?.switch == true
        bean?.data?.let {
            if (switchFlag) {
                it.switch = false
            } else {
                it.switch = true
            }
        }
        CommonLogUtil.d("onFailure getTrendWaringSwitch bean.data:" + bean?.data)
        // The event holds the same bean object, so it reflects the reverted switch.
        beanEvent.data = bean
        //回应失败
        val responseWatchMessage = ResponseWatchMessage(StandardResultCode.RESULT_CODE_FAIL.code)
        // Same command and key as the success reply; only the result code differs.
        responseWatchMessage.buildCmdAndKey(5.toByte(), 2.toByte())
        (iBaseDeviceControl as IBaseWearDeviceControl).appResponseWatch(GsonUtils.toJson(responseWatchMessage))
        // The event is posted after the failure reply has been handed to the device control.
        BusinessDeviceEventUtil.postBloodPressSwitchEvent(beanEvent)
    }

    override fun onSuccess() {
        CommonLogUtil.d("onSuccess getTrendWaringSwitch")
        //回应成功
        val responseWatchMessage = ResponseWatchMessage(StandardResultCode.RESULT_CODE_OK.code)
        responseWatchMessage.buildCmdAndKey(5.toByte(), 2.toByte())
        (iBaseDeviceControl as IBaseWearDeviceControl).appResponseWatch(GsonUtils.toJson(responseWatchMessage))
    }
}
