/*
 * Provides typed access to the firmware-update-result layout as a ViewDataBinding subtype with no
 * view fields. New trees come from inflateInternal and existing ones from ViewDataBinding.bind,
 * each given R.layout.activity_firmware_update_result. A missing component argument is replaced
 * with DataBindingUtil.getDefaultComponent(). The protected constructor only forwards the
 * component, root and field count to ViewDataBinding.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.device.R;

public abstract class ActivityFirmwareUpdateResultBinding extends ViewDataBinding {
  protected ActivityFirmwareUpdateResultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFirmwareUpdateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. root, when non-null, supplies layout params and, when
    // attachToRoot is true, also receives the tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirmwareUpdateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFirmwareUpdateResultBinding>inflateInternal(inflater, R.layout.activity_firmware_update_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFirmwareUpdateResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirmwareUpdateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes the parent to null and attachToRoot to false, so the caller gets a detached root.
    return ViewDataBinding.<ActivityFirmwareUpdateResultBinding>inflateInternal(inflater, R.layout.activity_firmware_update_result, null, false, component);
  }

  public static ActivityFirmwareUpdateResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFirmwareUpdateResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the mapper returning this type for the firmware-result layout id, so the
    // view must come from that layout.
    return (ActivityFirmwareUpdateResultBinding)bind(component, view, R.layout.activity_firmware_update_result);
  }
}
