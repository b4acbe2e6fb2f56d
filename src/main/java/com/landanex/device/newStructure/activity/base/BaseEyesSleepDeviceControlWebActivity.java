/*
 * Supplies the view model for eye-sleep device control screens. It fixes the generic parent's view
 * model type to BaseEyesSleepDeviceControlViewModel for the device-control type T, so the
 * inherited sleep-screen logic works against it through createViewModel.
 */
package com.landanex.device.newStructure.activity.base;

import androidx.lifecycle.ViewModelProvider;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseEyeSleepDeviceControl;
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory;
import com.landanex.device.newStructure.viewmodel.sleep.BaseEyesSleepDeviceControlViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * T must implement IBaseEyeSleepDeviceControl; concrete eye devices such as E9 subclass this with
 * their own control class.
 */
public abstract class BaseEyesSleepDeviceControlWebActivity<T extends IBaseEyeSleepDeviceControl> extends BaseSleepDeviceControlWebActivity<T,BaseEyesSleepDeviceControlViewModel<T>> {

    /**
     * 创建viewModel
     */
    @Override
    public @NotNull BaseEyesSleepDeviceControlViewModel<T> createViewModel() {
        // Scoped to this activity, the provider returns the instance it already holds across
        // recreation and otherwise builds one with DeviceViewModelFactory; the class literal
        // cannot carry T.
        return new ViewModelProvider(this,new DeviceViewModelFactory()).get(BaseEyesSleepDeviceControlViewModel.class);
    }
}
