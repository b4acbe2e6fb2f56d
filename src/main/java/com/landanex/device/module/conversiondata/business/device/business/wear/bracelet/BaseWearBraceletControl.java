package com.landanex.device.module.conversiondata.business.device.business.wear.bracelet;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearBraceletDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.wear.base.BaseWearDeviceControl;

/**
 * 手环之类的设备族类
 */
public class BaseWearBraceletControl extends BaseWearDeviceControl implements IBaseWearBraceletDeviceControl {
}
