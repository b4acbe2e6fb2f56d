/*
 * Empty control in the neck package that extends BasePainDeviceControl directly, not the neck base
 * class.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck;

import com.landanex.device.module.conversiondata.business.device.business.pain.BasePainDeviceControl;

public final class K5ThreeGeneraNeckPainDeviceControl extends BasePainDeviceControl {

}
