/*
 * Web activity that binds the shared pillow sleep control type to its generic base activity and
 * reports a fixed device form class.
 */
package com.landanex.device.newStructure.activity.sleep;

import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.CommonSleepPillowDeviceControl;
import com.landanex.device.newStructure.activity.base.BaseSleepPillowDeviceControlWebActivity;

import org.jetbrains.annotations.NotNull;

public final class CommonSleepPillowDeviceControlWebActivity extends BaseSleepPillowDeviceControlWebActivity<CommonSleepPillowDeviceControl> {
    @NotNull
    @Override
    public String deviceFormClass() {
        // A constant literal, which is never null, as required; it matches the blindfold
        // activity's value.
        return "sleep";
    }
}
