/*
 * Eye-sleep control screen for W5EyeSleepDeviceControl built directly on the native-control web
 * base with the generic device view model.
 */
package com.landanex.device.newStructure.activity.sleep;

import com.landanex.device.module.conversiondata.business.device.business.sleep.eye.W5EyeSleepDeviceControl;
import com.landanex.device.newStructure.activity.base.BaseDeviceNativeControlWebActivity;
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel;

/**
 * Unlike the E9 screen, it bypasses the eyes base, so no eye-specific view model is supplied.
 */
public final class W5EyesSleepDeviceControlWebActivity extends BaseDeviceNativeControlWebActivity<W5EyeSleepDeviceControl, BaseDeviceControlViewModel<W5EyeSleepDeviceControl>> {

}
