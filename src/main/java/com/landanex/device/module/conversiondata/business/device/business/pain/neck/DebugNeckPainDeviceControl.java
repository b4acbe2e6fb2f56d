/*
 * Neck pain control with no members of its own; all behaviour comes from
 * BaseNeckPainDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck;

public final class DebugNeckPainDeviceControl extends BaseNeckPainDeviceControl {
}
