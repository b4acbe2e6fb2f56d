/*
 * Upload callback for the trend-warning switch. On failure it reverts the switch value, sends the
 * reverted value back to the device control and posts a failure event; on success it only logs.
 * Both holders are Ref.ObjectRef wrappers, so these methods read whatever the caller has stored in
 * their element after creating the callback.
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

import kotlin.jvm.internal.Ref

/**
 * <p/> 配置应答
 */
class SetTrendWaringSwitchCallBack(
    private val bean: Ref.ObjectRef<CommBusinessDataParse<WearingSwitchBean>?>,
    private val beanEvent: Ref.ObjectRef<CommonDataEvent<WearingSwitchBean>>,
    private val iBaseDeviceControl: IBaseDeviceControl
) :
    BaseWearDeviceControl.UploadCallBack {
    override fun onFailure() {
        // Inverts the stored switch: true becomes false, and false or a missing value becomes
        // true. It writes only when data exists.
        val switchFlag = bean.element?.data?.switch == true
        bean.element?.data?.let {
            if (switchFlag) {
                it.switch = false
            } else {
                it.switch = true
            }
        }
        // The reverted bean is attached to the event, which is marked unsuccessful before it is
        // posted.
        beanEvent.element.data = bean.element
        beanEvent.element.success = false
        CommonLogUtil.d("onFailure setTrendWaringSwitch bean.data:" + bean.element?.data)
        (iBaseDeviceControl as IBaseWearDeviceControl).setTrendWaringSwitch(GsonUtils.toJson(bean.element?.data), true)
        // Posted only after the reverted value has been sent to the device control as JSON.
        BusinessDeviceEventUtil.postTrendWaringSwitchEvent(beanEvent.element)
    }

    override fun onSuccess() {
        CommonLogUtil.d("onSuccess setTrendWaringSwitch bean.data:" + beanEvent.element.data?.data)
    }
}
