/*
 * Final blindfold sleep device control that declares no members and takes all its behaviour from
 * its base class.
 */
package com.landanex.device.module.conversiondata.business.device.business.sleep.blindfold;

public final class CommonSleepBlindfoldDeviceControl extends BaseBlindfoldSleepDeviceControl{
}
