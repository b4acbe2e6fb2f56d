package com.landanex.device.module.conversiondata.business.device.business.sleep.pillow;

import com.landanex.device.module.conversiondata.business.device.business.pain.neck.BaseNeckPainDeviceControl;

/**
 * 与颈椎按摩器进行逻辑复用
 */
public final class E7OneSleepPillowDeviceControl extends BaseNeckPainDeviceControl {

}
