/*
 * Adds smart strength handling to the pain device view model: after the base class handles an
 * event, a smart strength event is published to a lazily created LiveData.
 */
package com.landanex.device.newStructure.viewmodel.pain

import androidx.lifecycle.MutableLiveData

import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SmartStrengthParam

open class  BaseNeckPainDeviceControlViewModel<T : IBaseDeviceControl> :
    BasePainDeviceControlViewModel<T>() {
    //颈椎智能强度设置
    val setSmartStrengthLiveData by lazy { MutableLiveData<CommonDataEvent<SmartStrengthParam>>() }
    override fun handleAndDispatchEvent(event: MessageEvent) {
        super.handleAndDispatchEvent(event)
        if (event.code == MessageEventCode.EVENT_CODE_DEVICE_SMART_STRENGTH.code) {
            // The as cast throws ClassCastException unless the payload is a CommonDataEvent; the
            // SmartStrengthParam argument is erased and not checked, and setting value needs the
            // main thread.
            setSmartStrengthLiveData.value=event.data as CommonDataEvent<SmartStrengthParam>
            return
        }
    }
}
