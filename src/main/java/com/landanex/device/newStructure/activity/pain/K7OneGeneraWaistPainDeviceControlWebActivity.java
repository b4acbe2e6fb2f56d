/*
 * Waist pain control screen bound to K7OneGeneraWaistPainDeviceControl, using the base waist
 * screen's view setup as is.
 */
package com.landanex.device.newStructure.activity.pain;

import android.os.Bundle;

import com.landanex.device.module.conversiondata.business.device.business.pain.neck.K7OneGeneraWaistPainDeviceControl;
import com.landanex.device.newStructure.activity.base.BasePainWaistDeviceControlWebActivity;

import org.jetbrains.annotations.Nullable;

/**
 * 腰部   K7 一代
 */
public final class K7OneGeneraWaistPainDeviceControlWebActivity extends BasePainWaistDeviceControlWebActivity<K7OneGeneraWaistPainDeviceControl> {

    /**
     * savedInstanceState is null on first creation and non-null when restoring a recreated
     * activity.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Running the parent setup first means code added here can rely on the base views already
        // being initialised.
        super.initView(savedInstanceState);

    }


}
