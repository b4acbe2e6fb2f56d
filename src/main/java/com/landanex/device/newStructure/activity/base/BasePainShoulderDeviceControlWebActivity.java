/*
 * Supplies the view model for shoulder pain device screens. It narrows the pain base class's view
 * model slot to BaseShoulderPainDeviceControlViewModel over the device-control type T, and
 * createViewModel builds or reuses that instance for the inherited logic.
 */
package com.landanex.device.newStructure.activity.base;

import androidx.lifecycle.ViewModelProvider;

import com.landanex.device.module.conversiondata.business.device.business.pain.shoulder.BaseShoulderPainDeviceControl;
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory;
import com.landanex.device.newStructure.viewmodel.pain.BaseShoulderPainDeviceControlViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * T is bound to BaseShoulderPainDeviceControl, a class rather than an interface, so every shoulder
 * control type must extend it.
 */
public abstract class BasePainShoulderDeviceControlWebActivity<T extends BaseShoulderPainDeviceControl> extends BasePainDeviceControlWebActivity<T, BaseShoulderPainDeviceControlViewModel<T>> {

    /**
     * 创建viewModel
     */
    @Override
    public @NotNull BaseShoulderPainDeviceControlViewModel<T> createViewModel() {
        // The activity is the store owner, so repeated calls during one activity lifetime yield
        // the same view model; DeviceViewModelFactory creates it on first request.
        return new ViewModelProvider(this,new DeviceViewModelFactory()).get(BaseShoulderPainDeviceControlViewModel.class);
    }

}
