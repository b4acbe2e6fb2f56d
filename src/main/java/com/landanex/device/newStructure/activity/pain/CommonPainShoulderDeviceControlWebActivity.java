/*
 * Concrete shoulder pain control screen for CommonPainShoulderDeviceControl; its only addition is
 * the directory name for its device classes.
 */
package com.landanex.device.newStructure.activity.pain;

import com.landanex.device.module.conversiondata.business.device.business.pain.shoulder.CommonPainShoulderDeviceControl;
import com.landanex.device.newStructure.activity.base.BasePainShoulderDeviceControlWebActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Declared final, so this is a leaf screen.
 */
public final class CommonPainShoulderDeviceControlWebActivity extends BasePainShoulderDeviceControlWebActivity<CommonPainShoulderDeviceControl> {

    /**
     * 设备jar包所在类的目录
     */
    @NotNull
    @Override
    public String deviceFormClass() {
        // Matches the neck screen's value; both common pain screens use the same directory.
        return "pain";
    }
}
