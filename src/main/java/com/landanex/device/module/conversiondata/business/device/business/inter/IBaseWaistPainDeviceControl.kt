/*
 * Adds a read-only calorie value and a smart-strength command to the shared pain-device contract.
 */
package com.landanex.device.module.conversiondata.business.device.business.inter

/*******************************************************************************************
 *                                                                                         *
 * description 按摩设备控制基类                                                                  *
 *                                                                                         *
 *******************************************************************************************/

interface IBaseWaistPainDeviceControl : IBasePainDeviceControl {

    /**
     * A read-only val, so implementers supply a getter and the interface exposes no setter.
     */
    val calorieConsumption: Float
    /**
     * Same signature as in the neck interface.
     */
    fun setDeviceSmartStrength(modeStr:String)

}
