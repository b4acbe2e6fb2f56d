package com.landanex.device.module.conversiondata.business.device.business.pain.shoulder

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseShoulderPainDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.pain.BasePainDeviceControl

/** Control of the shoulder massagers: the pain-device commands. */
open class BaseShoulderPainDeviceControl : BasePainDeviceControl(), IBaseShoulderPainDeviceControl {

    /** The pain protocol has no keyboard-mode command (the neck control does the same). */
    override fun setKeyboardMode(value: String) {
    }
}
