/*
 * Concrete sleep device screen binding BaseSleepDeviceControl with a generic ViewDataBinding,
 * adding no members.
 */
package com.landanex.device.newStructure.activity.sleep;

import com.landanex.device.module.conversiondata.business.device.business.sleep.BaseSleepDeviceControl;
import androidx.databinding.ViewDataBinding;

/**
 * With plain ViewDataBinding, no layout-specific binding class is fixed here.
 */
public final class CommonSleepDeviceControlActivity extends BaseSleepDeviceControlActivity<BaseSleepDeviceControl, ViewDataBinding> {

}
