/*
 * Declares a web activity for one sofa device control type; all behaviour comes from
 * BaseSofaDeviceControlWebActivity, typed with H5OneGeneraSofaPainDeviceControl.
 */
package com.landanex.device.newStructure.activity.sofa;

import com.landanex.device.module.conversiondata.business.device.business.sofa.H5OneGeneraSofaPainDeviceControl;

public final class H5OneGeneraSofaPainDeviceControlWebActivityOther extends BaseSofaDeviceControlWebActivity<H5OneGeneraSofaPainDeviceControl>{
}
