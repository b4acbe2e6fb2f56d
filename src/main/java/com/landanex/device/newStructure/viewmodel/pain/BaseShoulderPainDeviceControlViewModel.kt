/*
 * Adds no event handling of its own; each event passes to the base pain view model's handling
 * unchanged.
 */
package com.landanex.device.newStructure.viewmodel.pain

import com.landanex.common.bean.MessageEvent
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl

class BaseShoulderPainDeviceControlViewModel <T : IBaseDeviceControl> : BasePainDeviceControlViewModel<T>() {
    override fun handleAndDispatchEvent(event: MessageEvent) {
        super.handleAndDispatchEvent(event)
    }
}
