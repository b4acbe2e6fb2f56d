/*
 * Neck pain device control built on the shared pain device control, adding a smart-strength
 * setting that is sent as a command through the inherited sendCommandAndData.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseNeckPainDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.pain.BasePainDeviceControl

/*
 *   内容 底层蓝牙设备
 */
open class BaseNeckPainDeviceControl :BasePainDeviceControl(), IBaseNeckPainDeviceControl {


    /**
     * 设置智能力度
     */
    override  fun setDeviceSmartStrength(data:String) {
       // The caller's data string is passed through unchanged, and only the operation code name
       // marks this as a smart-strength command.
       sendCommandAndData(cmdCode = "OperationCode_SetDeviceSmartStrength", data = data)
    }

    override fun setKeyboardMode(data:String){

    }

}
