/*
 * Sleep control with no members that also declares the pillow sleep interface
 * IBasePillowSleepDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.sleep;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePillowSleepDeviceControl;

public class DebugSleepDeviceControl extends BaseSleepDeviceControl implements IBasePillowSleepDeviceControl {

}
