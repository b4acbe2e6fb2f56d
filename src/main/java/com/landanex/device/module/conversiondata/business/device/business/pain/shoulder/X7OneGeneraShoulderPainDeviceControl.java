/*
 * Empty shoulder control that extends BasePainDeviceControl directly rather than the shoulder base
 * class.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.shoulder;

import com.landanex.device.module.conversiondata.business.device.business.pain.BasePainDeviceControl;

public final class X7OneGeneraShoulderPainDeviceControl extends BasePainDeviceControl {

}
