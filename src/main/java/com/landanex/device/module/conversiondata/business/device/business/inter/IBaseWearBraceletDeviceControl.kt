package com.landanex.device.module.conversiondata.business.device.business.inter

/*******************************************************************************************
 *                                                                                         *
 * description 穿戴设备控制基类                                                                  *
 *                                                                                         *
 *******************************************************************************************/

interface IBaseWearBraceletDeviceControl : IBaseWearDeviceControl {

}
