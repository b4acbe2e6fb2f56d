package com.landanex.device.newStructure.activity.base;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl;

/**
 * 睡眠设备
 */
public abstract class BaseSleepDeviceControlActivity<T extends IBaseSleepDeviceControl> extends BaseDeviceControlWebActivity<T> {

}
