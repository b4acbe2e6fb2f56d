/*
 * Supplies the view model for blindfold-style sleep device screens. It binds
 * BaseSleepBlindfoldDeviceControlViewModel to the device-control type T in the sleep base class,
 * and createViewModel hands that view model to the inherited screen logic.
 */
package com.landanex.device.newStructure.activity.base;

import androidx.lifecycle.ViewModelProvider;

import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseBlindfoldSleepDeviceControl;
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory;
import com.landanex.device.newStructure.viewmodel.sleep.BaseSleepBlindfoldDeviceControlViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * T must implement IBaseBlindfoldSleepDeviceControl; T5SleepBlindfoldDeviceControlWebActivity is
 * one concrete subclass.
 */
public abstract class BaseSleepBlindfoldDeviceControlWebActivity<T extends IBaseBlindfoldSleepDeviceControl> extends BaseSleepDeviceControlWebActivity<T,BaseSleepBlindfoldDeviceControlViewModel<T>> {

    /**
     * 创建viewModel
     */
    @Override
    public @NotNull BaseSleepBlindfoldDeviceControlViewModel<T> createViewModel() {
        // Uses the activity as store owner, so a recreated activity gets back the existing view
        // model; only a missing one goes through DeviceViewModelFactory.
        return new ViewModelProvider(this,new DeviceViewModelFactory()).get(BaseSleepBlindfoldDeviceControlViewModel.class);
    }

}
