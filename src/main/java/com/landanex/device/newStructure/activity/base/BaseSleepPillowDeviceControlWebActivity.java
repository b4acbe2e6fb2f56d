/*
 * Supplies the view model for pillow sleep device screens. The sleep base class receives
 * BaseSleepPillowDeviceControlViewModel over the device-control type T, created or reused by
 * createViewModel for the inherited screen logic.
 */
package com.landanex.device.newStructure.activity.base;

import androidx.lifecycle.ViewModelProvider;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePillowSleepDeviceControl;
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory;
import com.landanex.device.newStructure.viewmodel.sleep.BaseSleepPillowDeviceControlViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * T must implement IBasePillowSleepDeviceControl, as D5SleepPillowDeviceControl does for its
 * screen.
 */
public abstract class BaseSleepPillowDeviceControlWebActivity<T extends IBasePillowSleepDeviceControl> extends BaseSleepDeviceControlWebActivity<T,BaseSleepPillowDeviceControlViewModel<T>> {

    /**
     * 创建viewModel
     */
    @Override
    public @NotNull BaseSleepPillowDeviceControlViewModel<T> createViewModel() {
        // The lookup key is the raw class, so one pillow view model instance per activity is
        // shared regardless of T.
        return new ViewModelProvider(this,new DeviceViewModelFactory()).get(BaseSleepPillowDeviceControlViewModel.class);
    }

}
