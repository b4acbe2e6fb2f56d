/*
 * Sofa control with no members of its own, inheriting everything from BaseSofaDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.sofa;

public final class H5OneGeneraSofaPainDeviceControl extends BaseSofaDeviceControl {

}
