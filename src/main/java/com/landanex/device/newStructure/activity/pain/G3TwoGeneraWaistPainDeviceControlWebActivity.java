/*
 * Waist pain control screen bound to G3TwoGeneraWaistPainDeviceControl, otherwise relying entirely
 * on the waist base class.
 */
package com.landanex.device.newStructure.activity.pain;

import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G3TwoGeneraWaistPainDeviceControl;
import com.landanex.device.newStructure.activity.base.BasePainWaistDeviceControlWebActivity;

import org.jetbrains.annotations.Nullable;

/**
 * G3Two 代 腰部
 */
public final class G3TwoGeneraWaistPainDeviceControlWebActivity extends BasePainWaistDeviceControlWebActivity<G3TwoGeneraWaistPainDeviceControl> {


    /**
     * May return null, as the annotation marks, so callers must check before loading.
     */
    @Nullable
    @Override
    public String getUrl() {
        // Delegates unchanged, so the URL is whatever the waist base class computes.
        return super.getUrl();
    }
}
