package com.landanex.device.newStructure.activity.pain;

import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G5OneGeneraNeckPainDeviceControl;
import com.landanex.device.newStructure.activity.base.BasePainNeckDeviceControlWebActivity;

/**
 * G5OneGenera 一代 头颈部
 */
public final class G5OneGeneraNeckPainDeviceControlActivity extends BasePainNeckDeviceControlWebActivity<G5OneGeneraNeckPainDeviceControl> {
}
