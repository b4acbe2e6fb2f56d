/*
 * Adds one shoulder-specific command on top of the shared pain-device contract.
 */
package com.landanex.device.module.conversiondata.business.device.business.inter

/*******************************************************************************************
 *                                                                                         *
 * description 按摩设备控制基类                                                                  *
 *                                                                                         *
 *******************************************************************************************/

interface IBaseShoulderPainDeviceControl : IBasePainDeviceControl {



    /**
     * The neck interface declares the same signature, so one class implementing both would need
     * only a single method.
     */
    fun setKeyboardMode(value: String)

}
