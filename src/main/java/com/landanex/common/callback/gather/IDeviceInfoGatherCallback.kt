package com.landanex.common.callback.gather

/**
 * 设备信息（SN、MAC、版本）采集回调，设备控制类保存后由解析方取回
 */
interface IDeviceInfoGatherCallback
