/*
 * Exposes typed ways to inflate or attach the binding for layout activity_standard_measure_method.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that take one. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_standard_measure_method. The concrete binding object is produced by the
 * library from that layout id. The class itself declares no view or variable fields.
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

public abstract class ActivityStandardMeasureMethodBinding extends ViewDataBinding {
  /**
   * ActivityStandardMeasureMethodBindingImpl passes 0 here, so no observable fields are
   * registered.
   */
  protected ActivityStandardMeasureMethodBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityStandardMeasureMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStandardMeasureMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the inflated view becomes a child of root.
    return ViewDataBinding.<ActivityStandardMeasureMethodBinding>inflateInternal(inflater, R.layout.activity_standard_measure_method, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStandardMeasureMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStandardMeasureMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return ViewDataBinding.<ActivityStandardMeasureMethodBinding>inflateInternal(inflater, R.layout.activity_standard_measure_method, null, false, component);
  }

  public static ActivityStandardMeasureMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStandardMeasureMethodBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fits because ViewDataBinding.bind picks the binding class from the layout id.
    return (ActivityStandardMeasureMethodBinding)bind(component, view, R.layout.activity_standard_measure_method);
  }
}
