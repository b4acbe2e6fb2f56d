/*
 * Eye-sleep control screen bound to E9EyeSleepDeviceControl, taking its view model from the eyes
 * base class.
 */
package com.landanex.device.newStructure.activity.sleep;

import com.landanex.device.module.conversiondata.business.device.business.sleep.eye.E9EyeSleepDeviceControl;
import com.landanex.device.newStructure.activity.base.BaseEyesSleepDeviceControlWebActivity;

/**
 * Adds no members; createViewModel is inherited.
 */
public final class E9EyesSleepDeviceControlWebActivity extends BaseEyesSleepDeviceControlWebActivity<E9EyeSleepDeviceControl> {

}
