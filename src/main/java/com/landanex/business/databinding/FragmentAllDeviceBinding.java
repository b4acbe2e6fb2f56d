/*
 * Binds the fragment_all_device layout, which declares no view fields here, so callers reach its
 * views only through the root. The inflate overloads fill in missing arguments with
 * DataBindingUtil's default component or a null, unattached parent, and all end in inflateInternal
 * with R.layout.fragment_all_device. The bind overloads hand an existing view of that layout to
 * the base bind and cast what it returns.
 */
package com.landanex.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.business.R;

public abstract class FragmentAllDeviceBinding extends ViewDataBinding {
  /**
   * Only forwards the component, root and local field count; no views are stored here.
   */
  protected FragmentAllDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAllDeviceBinding>inflateInternal(inflater, R.layout.fragment_all_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAllDeviceBinding>inflateInternal(inflater, R.layout.fragment_all_device, null, false, component);
  }

  public static FragmentAllDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAllDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to belong to fragment_all_device.
    return (FragmentAllDeviceBinding)bind(component, view, R.layout.fragment_all_device);
  }
}
