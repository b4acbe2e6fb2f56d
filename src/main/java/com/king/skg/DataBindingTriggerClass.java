package com.king.skg;

import androidx.databinding.BindingBuildInfo;

/**
 * Provides a hook to trigger Data Binder's annotation processor.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
