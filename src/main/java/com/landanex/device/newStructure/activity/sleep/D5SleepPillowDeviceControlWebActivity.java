/*
 * Pillow sleep control screen for D5SleepPillowDeviceControl, whose only addition is the directory
 * name for its device classes.
 */
package com.landanex.device.newStructure.activity.sleep;

import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.D5SleepPillowDeviceControl;
import com.landanex.device.newStructure.activity.base.BaseSleepPillowDeviceControlWebActivity;

import org.jetbrains.annotations.NotNull;

/**
 * The view model comes from the pillow base class's createViewModel.
 */
public final class D5SleepPillowDeviceControlWebActivity extends BaseSleepPillowDeviceControlWebActivity<D5SleepPillowDeviceControl> {

    /**
     * 设备jar包所在类的目录
     */
    @NotNull
    @Override
    public String deviceFormClass() {
        // The same value the T5 blindfold screen returns.
        return "sleep";
    }
}
