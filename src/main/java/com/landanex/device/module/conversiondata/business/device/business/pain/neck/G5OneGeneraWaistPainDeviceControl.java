package com.landanex.device.module.conversiondata.business.device.business.pain.neck;

/**
 * 腰部
 */
public final class G5OneGeneraWaistPainDeviceControl extends BaseWaistPainDeviceControl {

}
