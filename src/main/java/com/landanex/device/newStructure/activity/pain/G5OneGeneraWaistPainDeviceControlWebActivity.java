/*
 * Waist pain control screen bound to G5OneGeneraWaistPainDeviceControl; all behaviour comes from
 * the waist base class.
 */
package com.landanex.device.newStructure.activity.pain;

import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G5OneGeneraWaistPainDeviceControl;
import com.landanex.device.newStructure.activity.base.BasePainWaistDeviceControlWebActivity;

import org.jetbrains.annotations.Nullable;

/**
 * G5OneGenera 一代 腰部
 */
public final class G5OneGeneraWaistPainDeviceControlWebActivity extends BasePainWaistDeviceControlWebActivity<G5OneGeneraWaistPainDeviceControl> {

    /**
     * Nullable result: callers have to handle a missing URL.
     */
    @Nullable
    @Override
    public String getUrl() {
        // Pure delegation, giving the same URL the waist base class would return.
        return super.getUrl();
    }
}
