package com.landanex.device.module.conversiondata.business.device.business.inter

/*******************************************************************************************
 *                                                                                         *
 * description 卧室设备控制基类                                                                  *
 *                                                                                         *
 *******************************************************************************************/

interface IBasePillowSleepDeviceControl : IBaseSleepDeviceControl {

}
