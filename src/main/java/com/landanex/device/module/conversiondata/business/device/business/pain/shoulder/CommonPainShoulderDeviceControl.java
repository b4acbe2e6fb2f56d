package com.landanex.device.module.conversiondata.business.device.business.pain.shoulder;

/**
 * 未知硬件-逻辑公共类
 */
public final class CommonPainShoulderDeviceControl extends BaseShoulderPainDeviceControl {

}
