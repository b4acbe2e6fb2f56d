/*
 * Concrete neck pain control screen for CommonPainNeckDeviceControl that only names the directory
 * its device classes sit under.
 */
package com.landanex.device.newStructure.activity.pain;

import com.landanex.device.module.conversiondata.business.device.business.pain.neck.CommonPainNeckDeviceControl;
import com.landanex.device.newStructure.activity.base.BasePainNeckDeviceControlWebActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Declared final, so this is a leaf screen.
 */
public final class CommonPainNeckDeviceControlWebActivity extends BasePainNeckDeviceControlWebActivity<CommonPainNeckDeviceControl> {

    /**
     * 设备jar包所在类的目录
     */
    @NotNull
    @Override
    public String deviceFormClass() {
        // Returns the same value as the common shoulder screen, so both use one directory.
        return "pain";
    }
}
