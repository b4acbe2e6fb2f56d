/*
 * Declares the binding type for the activity_bp_calibration_result layout together with its static
 * entry points. The inflate overloads that take a component hand this layout id to
 * ViewDataBinding.inflateInternal, and bind with a component returns the binding for a view
 * already inflated from the layout. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The type adds no view fields or variables.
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

public abstract class ActivityBpCalibrationResultBinding extends ViewDataBinding {
  /**
   * Hands the component, root and number of observed fields to ViewDataBinding.
   */
  protected ActivityBpCalibrationResultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityBpCalibrationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives layout parameters; the view is added to it only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBpCalibrationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout id and returns the binding made for it.
    return ViewDataBinding.<ActivityBpCalibrationResultBinding>inflateInternal(inflater, R.layout.activity_bp_calibration_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBpCalibrationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBpCalibrationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same as a null root with attachToRoot false.
    return ViewDataBinding.<ActivityBpCalibrationResultBinding>inflateInternal(inflater, R.layout.activity_bp_calibration_result, null, false, component);
  }

  public static ActivityBpCalibrationResultBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBpCalibrationResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the view's binding by this layout id.
    return (ActivityBpCalibrationResultBinding)bind(component, view, R.layout.activity_bp_calibration_result);
  }
}
