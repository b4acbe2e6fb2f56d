package com.landanex.device.newStructure.activity.pain;

import com.landanex.device.module.conversiondata.business.device.business.pain.neck.Q7OneGeneraWaistPainDeviceControl;
import com.landanex.device.newStructure.activity.base.BasePainWaistDeviceControlWebActivity;

/**
 * 腹部   Q7 一代
 */
public final class Q7OneGeneraWaistPainDeviceControlWebActivity extends BasePainWaistDeviceControlWebActivity<Q7OneGeneraWaistPainDeviceControl> {
}
