/*
 * Parent for pillow sleep controls that inherits BaseSleepDeviceControl and declares
 * IBasePillowSleepDeviceControl without adding members.
 */
package com.landanex.device.module.conversiondata.business.device.business.sleep.pillow;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePillowSleepDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sleep.BaseSleepDeviceControl;

public class BasePillowSleepDeviceControl extends BaseSleepDeviceControl implements IBasePillowSleepDeviceControl {


}
