/*
 * Adds two neck-specific String-valued commands on top of the shared pain-device contract.
 */
package com.landanex.device.module.conversiondata.business.device.business.inter

/*******************************************************************************************
 *                                                                                         *
 * description 按摩设备控制基类                                                                  *
 *                                                                                         *
 *******************************************************************************************/

interface IBaseNeckPainDeviceControl : IBasePainDeviceControl {


    // 智能模式
    fun setDeviceSmartStrength(modeStr:String)

    /**
     * The shoulder interface declares the same signature, and the common pain parent does not.
     */
    fun setKeyboardMode(value: String)

}
