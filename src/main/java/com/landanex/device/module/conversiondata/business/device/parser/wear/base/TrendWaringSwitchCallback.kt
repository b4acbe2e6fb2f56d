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

/**
 * <p/> 设置应答: the app set the trend-warning switch on the watch and uploads it; when the upload
 * fails, the watch is set back (the switch inverted, sent from the cache) and the event is posted
 * again as failed.
 */
class TrendWaringSwitchCallback(
    private val bean: CommBusinessDataParse<WearingSwitchBean>?,
    private val beanEvent: CommonDataEvent<WearingSwitchBean>,
    private val iBaseDeviceControl: IBaseDeviceControl
) : BaseWearDeviceControl.UploadCallBack {

    override fun onFailure() {
        bean?.data?.let { it.switch = it.switch != true }
        beanEvent.data = bean
        beanEvent.success = false
        CommonLogUtil.d("onFailure setTrendWaringSwitch bean.data:" + bean?.data)
        (iBaseDeviceControl as IBaseWearDeviceControl).setTrendWaringSwitch(GsonUtils.toJson(bean?.data), true)
        BusinessDeviceEventUtil.postTrendWaringSwitchEvent(beanEvent)
    }

    override fun onSuccess() {
        CommonLogUtil.d("onSuccess setTrendWaringSwitch bean.data:" + bean?.data)
    }
}
