/*
 * Blindfold control that adds nothing to BaseBlindfoldSleepDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.sleep.blindfold;

public final class T5SleepBlindfoldDeviceControl extends BaseBlindfoldSleepDeviceControl {
}
