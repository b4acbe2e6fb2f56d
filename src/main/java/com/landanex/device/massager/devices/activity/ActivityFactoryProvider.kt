/*
 * Returns the activity's default ViewModel factory each time it is invoked, as a zero-argument
 * function object.
 */
package com.landanex.device.massager.devices.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
