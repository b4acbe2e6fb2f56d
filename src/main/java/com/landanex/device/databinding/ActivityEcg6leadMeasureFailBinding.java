/*
 * Wraps the six-lead measure failure layout in a ViewDataBinding subtype that has only static
 * factories. Inflation goes through inflateInternal and binding an existing tree goes through
 * ViewDataBinding.bind, both keyed by R.layout.activity_ecg_6lead_measure_fail. The overloads
 * without a component argument fill it from DataBindingUtil.getDefaultComponent() before
 * forwarding.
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

public abstract class ActivityEcg6leadMeasureFailBinding extends ViewDataBinding {
  protected ActivityEcg6leadMeasureFailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityEcg6leadMeasureFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root also supplies the layout params for the inflated tree even when attachToRoot is false,
    // so passing the intended parent here still affects sizing.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcg6leadMeasureFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEcg6leadMeasureFailBinding>inflateInternal(inflater, R.layout.activity_ecg_6lead_measure_fail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEcg6leadMeasureFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcg6leadMeasureFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEcg6leadMeasureFailBinding>inflateInternal(inflater, R.layout.activity_ecg_6lead_measure_fail, null, false, component);
  }

  public static ActivityEcg6leadMeasureFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEcg6leadMeasureFailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here, not anything read from the view, chooses which binding is built.
    // The view must therefore come from activity_ecg_6lead_measure_fail, or the cast and mapping
    // will not match it.
    return (ActivityEcg6leadMeasureFailBinding)bind(component, view, R.layout.activity_ecg_6lead_measure_fail);
  }
}
