/*
 * Declares the binding type for the activity_base_pain_device_control layout and the static ways
 * to get one. The inflate overloads with a component end in ViewDataBinding.inflateInternal with
 * this layout id, and bind with a component looks the binding up for a view already inflated from
 * the layout. The shorter overloads pass DataBindingUtil.getDefaultComponent(). The type declares
 * no view fields or variables of its own.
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

public abstract class ActivityBasePainDeviceControlBinding extends ViewDataBinding {
  /**
   * Forwards the binding component, the root view and the number of observable local fields to
   * ViewDataBinding.
   */
  protected ActivityBasePainDeviceControlBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityBasePainDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout without a parent and without attaching it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBasePainDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root; otherwise root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBasePainDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding object made for it, typed as
    // this class.
    return ViewDataBinding.<ActivityBasePainDeviceControlBinding>inflateInternal(inflater, R.layout.activity_base_pain_device_control, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBasePainDeviceControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The same as the four-argument form with a null root and no attaching.
    return ViewDataBinding.<ActivityBasePainDeviceControlBinding>inflateInternal(inflater, R.layout.activity_base_pain_device_control, null, false, component);
  }

  public static ActivityBasePainDeviceControlBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBasePainDeviceControlBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by this layout's id.
    return (ActivityBasePainDeviceControlBinding)bind(component, view, R.layout.activity_base_pain_device_control);
  }
}
