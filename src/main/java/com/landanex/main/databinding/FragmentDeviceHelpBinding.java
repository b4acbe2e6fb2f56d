/*
 * Exposes the two FrameLayout containers of the fragment_device_help layout and the static
 * factories that produce the binding. Inflation overloads fill in the default component and end in
 * inflateInternal with the fragment_device_help layout id. bind instead wraps a root view that
 * already exists.
 */
package com.landanex.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.main.R;

public abstract class FragmentDeviceHelpBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flDeviceContainer;

  @NonNull
  public final android.widget.FrameLayout flHelpContainer;

  protected FragmentDeviceHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flDeviceContainer,
      android.widget.FrameLayout flHelpContainer) {
    // The shown subclass passes 0 local fields, as nothing in the layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.flDeviceContainer = flDeviceContainer;
    this.flHelpContainer = flHelpContainer;
  }

  @NonNull
  public static FragmentDeviceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view joins root; with false, root only supplies layout
    // parameters and may be null.
    return ViewDataBinding.<FragmentDeviceHelpBinding>inflateInternal(inflater, R.layout.fragment_device_help, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<FragmentDeviceHelpBinding>inflateInternal(inflater, R.layout.fragment_device_help, null, false, component);
  }

  public static FragmentDeviceHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDeviceHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be a fragment_device_help root for the cast to this type to succeed.
    return (FragmentDeviceHelpBinding)bind(component, view, R.layout.fragment_device_help);
  }
}
