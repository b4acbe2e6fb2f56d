package com.landanex.device.module.conversiondata.business.device.business.sleep.eye;

/**
 * 睡眠眼罩控制保存类
 */
public final class E9EyeSleepDeviceControl extends BaseEyeSleepDeviceControl {
}
