/*
 * Narrows the native control page to pain devices: T must implement IBasePainDeviceControl, and
 * the viewModel is a BasePainDeviceControlViewModel. createViewModel keys ViewModelProvider by
 * that class with the same DeviceViewModelFactory, so the base's intent handling and event
 * filtering work on the pain viewModel.
 */
package com.landanex.device.newStructure.activity.pain

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.newStructure.activity.base.BaseDeviceNativeControlActivity
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import com.landanex.device.newStructure.viewmodel.pain.BasePainDeviceControlViewModel

/**
 * 疼痛类设备原生页面基类
 */
@Suppress("UNCHECKED_CAST")
abstract class BasePainDeviceControlActivity<T : IBasePainDeviceControl, VDB : ViewDataBinding> :
    BaseDeviceNativeControlActivity<T, BasePainDeviceControlViewModel<T>, VDB>() {

    override fun createViewModel(): BasePainDeviceControlViewModel<T> {
        return ViewModelProvider(this, DeviceViewModelFactory<T>())[BasePainDeviceControlViewModel::class.java] as BasePainDeviceControlViewModel<T>
    }
}
