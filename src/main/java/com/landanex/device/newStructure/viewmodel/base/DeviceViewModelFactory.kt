/*
 * Builds device control view models by comparing the requested class's simple name with ten known
 * view model classes and creating that class with the factory's type parameter V. Any other name
 * gets a BaseDeviceControlViewModel, so a new view model class needs its own branch here to be
 * built as itself.
 */
package com.landanex.device.newStructure.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.newStructure.viewmodel.pain.BaseNeckPainDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.pain.BasePainDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.pain.BaseShoulderPainDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.pain.BaseWaistPainDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.sleep.BaseEyesSleepDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.sleep.BaseSleepBlindfoldDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.sleep.BaseSleepDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.sleep.BaseSleepPillowDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.sofa.BaseSofaDeviceControlViewModel

/**
 * 根据不同types 设置不同viewModel
 */
class DeviceViewModelFactory<V : IBaseDeviceControl> : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching uses simpleName, not the Class object, so classes with the same simple name in
        // different packages pick the same branch.
        val className = modelClass.simpleName
        return when (className) {
            BaseDeviceControlViewModel::class.java.simpleName -> {
                // V is fixed when the factory is created and is erased at run time, so every
                // branch builds with a no-argument constructor regardless of V.
                BaseDeviceControlViewModel<V>() as T
            }

            // The pain, sleep and sofa branches below follow the same pattern: one branch per
            // class, each instance created empty.
            BasePainDeviceControlViewModel::class.java.simpleName -> {
                BasePainDeviceControlViewModel<V>() as T
            }
            BaseNeckPainDeviceControlViewModel::class.java.simpleName -> {
                BaseNeckPainDeviceControlViewModel<V>() as T
            }
            BaseSleepDeviceControlViewModel::class.java.simpleName -> {
                BaseSleepDeviceControlViewModel<V>() as T
            }
            BaseSleepPillowDeviceControlViewModel::class.java.simpleName -> {
                BaseSleepPillowDeviceControlViewModel<V>() as T
            }
            BaseShoulderPainDeviceControlViewModel::class.java.simpleName -> {
                BaseShoulderPainDeviceControlViewModel<V>() as T
            }
            BaseSleepBlindfoldDeviceControlViewModel::class.java.simpleName -> {
                BaseSleepBlindfoldDeviceControlViewModel<V>() as T
            }
            BaseEyesSleepDeviceControlViewModel::class.java.simpleName -> {
                BaseEyesSleepDeviceControlViewModel<V>() as T
            }
            BaseWaistPainDeviceControlViewModel::class.java.simpleName -> {
                BaseWaistPainDeviceControlViewModel<V>() as T
            }
            BaseSofaDeviceControlViewModel::class.java.simpleName -> {
                BaseSofaDeviceControlViewModel<V>() as T
            }

            else -> {
                // Fallback for any class not listed above, subclasses of the listed ones included,
                // since only exact simple names match.
                BaseDeviceControlViewModel<V>() as T
            }
        }
    }
}
