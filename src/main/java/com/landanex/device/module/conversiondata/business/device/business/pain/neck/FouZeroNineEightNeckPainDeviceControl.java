/*
 * Neck pain control that adds nothing and inherits everything from BaseNeckPainDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck;

public final class FouZeroNineEightNeckPainDeviceControl extends BaseNeckPainDeviceControl {

}
