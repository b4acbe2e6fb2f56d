package com.landanex.device.massager.devices.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider2(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Returns the activity's ViewModelStore; ViewModels kept there live as long as it does.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
