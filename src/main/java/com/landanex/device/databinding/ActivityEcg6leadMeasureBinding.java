/*
 * Gives typed entry points for the six-lead ECG measure layout. Each inflate or bind overload ends
 * in a ViewDataBinding helper that is given R.layout.activity_ecg_6lead_measure, and the result is
 * cast to this type. The overloads without a component argument only add
 * DataBindingUtil.getDefaultComponent() and forward to their deprecated twins. A change of layout
 * id therefore belongs in the three calls that name it.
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

public abstract class ActivityEcg6leadMeasureBinding extends ViewDataBinding {
  protected ActivityEcg6leadMeasureBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The count is the number of observable fields a subclass watches; it is passed to
    // ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityEcg6leadMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcg6leadMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEcg6leadMeasureBinding>inflateInternal(inflater, R.layout.activity_ecg_6lead_measure, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEcg6leadMeasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcg6leadMeasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back detached, so the
    // caller must add it to a window or container itself.
    return ViewDataBinding.<ActivityEcg6leadMeasureBinding>inflateInternal(inflater, R.layout.activity_ecg_6lead_measure, null, false, component);
  }

  public static ActivityEcg6leadMeasureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEcg6leadMeasureBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEcg6leadMeasureBinding)bind(component, view, R.layout.activity_ecg_6lead_measure);
  }
}
