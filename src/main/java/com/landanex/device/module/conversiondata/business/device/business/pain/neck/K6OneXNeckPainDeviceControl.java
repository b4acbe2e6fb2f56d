/*
 * Neck pain control with no members, inheriting all behaviour from BaseNeckPainDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck;

public final class K6OneXNeckPainDeviceControl extends BaseNeckPainDeviceControl {

}
