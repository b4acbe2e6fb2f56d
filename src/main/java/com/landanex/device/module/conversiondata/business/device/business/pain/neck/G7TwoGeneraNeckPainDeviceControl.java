/*
 * Neck pain control that adds no members and inherits everything from BaseNeckPainDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck;

public final class G7TwoGeneraNeckPainDeviceControl extends BaseNeckPainDeviceControl {

}
