/*
 * Neck pain control that adds nothing to BaseNeckPainDeviceControl and inherits its behaviour.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck;

public final class P5OneGeneraNeckPainDeviceControl extends BaseNeckPainDeviceControl {

}
