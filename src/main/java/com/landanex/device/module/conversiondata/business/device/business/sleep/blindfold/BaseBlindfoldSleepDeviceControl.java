/*
 * Parent for blindfold sleep controls that takes everything from BaseSleepDeviceControl and adds
 * IBaseBlindfoldSleepDeviceControl, with no members.
 */
package com.landanex.device.module.conversiondata.business.device.business.sleep.blindfold;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseBlindfoldSleepDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sleep.BaseSleepDeviceControl;

public class BaseBlindfoldSleepDeviceControl extends BaseSleepDeviceControl implements IBaseBlindfoldSleepDeviceControl {
}
