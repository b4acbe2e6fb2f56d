/*
 * Final pillow sleep device control with an empty body, so it behaves exactly as its base class
 * does.
 */
package com.landanex.device.module.conversiondata.business.device.business.sleep.pillow;

public final class P5PillowSleepDeviceControl extends BasePillowSleepDeviceControl{

}
