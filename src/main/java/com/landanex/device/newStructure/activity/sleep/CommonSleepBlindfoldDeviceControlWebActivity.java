/*
 * Web activity that binds the shared blindfold sleep control type to its generic base activity and
 * reports a fixed device form class.
 */
package com.landanex.device.newStructure.activity.sleep;

import com.landanex.device.module.conversiondata.business.device.business.sleep.blindfold.CommonSleepBlindfoldDeviceControl;
import com.landanex.device.newStructure.activity.base.BaseSleepBlindfoldDeviceControlWebActivity;

import org.jetbrains.annotations.NotNull;

public final class CommonSleepBlindfoldDeviceControlWebActivity extends BaseSleepBlindfoldDeviceControlWebActivity<CommonSleepBlindfoldDeviceControl> {
    @NotNull
    @Override
    public String deviceFormClass() {
        // A constant literal, which is never null, as the annotation requires; it is the same
        // value the pillow activity returns.
        return "sleep";
    }
}
