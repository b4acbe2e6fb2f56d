/*
 * Blindfold sleep control screen for T5SleepBlindfoldDeviceControl that supplies only the
 * directory name for its device classes.
 */
package com.landanex.device.newStructure.activity.sleep;

import com.landanex.device.module.conversiondata.business.device.business.sleep.blindfold.T5SleepBlindfoldDeviceControl;
import com.landanex.device.newStructure.activity.base.BaseSleepBlindfoldDeviceControlWebActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Its view model is created by the blindfold base class.
 */
public final class T5SleepBlindfoldDeviceControlWebActivity extends BaseSleepBlindfoldDeviceControlWebActivity<T5SleepBlindfoldDeviceControl> {

    /**
     * 设备jar包所在类的目录
     */
    @NotNull
    @Override
    public String deviceFormClass() {
        // Same value as the D5 pillow screen, so both sleep screens share one directory.
        return "sleep";
    }
}
