package com.landanex.device.module.conversiondata.business.device.business.pain.neck;

/**
 * 未知硬件-逻辑公共类
 */
public final class CommonPainNeckDeviceControl extends BaseNeckPainDeviceControl {

}
