/*
 * Neck pain control with an empty body, taking all behaviour from BaseNeckPainDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck;

public final class G5OneGeneraNeckPainDeviceControl extends BaseNeckPainDeviceControl {

}
