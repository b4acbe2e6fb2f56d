/*
 * Returns the activity's ViewModelStore each time this no-argument function is invoked.
 */
package com.landanex.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
