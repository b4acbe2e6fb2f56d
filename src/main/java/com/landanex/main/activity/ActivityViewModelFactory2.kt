package com.landanex.main.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactory2(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    /**
     * Reads the activity's default factory on each call, not at construction.
     */
    override fun invoke() = activity.defaultViewModelProviderFactory
}
