/*
 * Inflates the fragment_ecg_6lead_measure_start layout, or attaches to a view already inflated
 * from it, and returns a binding with no view fields of its own. Overloads without a component
 * fall back to DataBindingUtil.getDefaultComponent() and forward to the deprecated versions that
 * take one. Those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's
 * id and cast the result.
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

public abstract class FragmentEcg6leadMeasureStartBinding extends ViewDataBinding {
  protected FragmentEcg6leadMeasureStartBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentEcg6leadMeasureStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root during inflation; with false it only
    // borrows root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcg6leadMeasureStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEcg6leadMeasureStartBinding>inflateInternal(inflater, R.layout.fragment_ecg_6lead_measure_start, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEcg6leadMeasureStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEcg6leadMeasureStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEcg6leadMeasureStartBinding>inflateInternal(inflater, R.layout.fragment_ecg_6lead_measure_start, null, false, component);
  }

  public static FragmentEcg6leadMeasureStartBinding bind(@NonNull View view) {
    // Builds the binding over the view's existing tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEcg6leadMeasureStartBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEcg6leadMeasureStartBinding)bind(component, view, R.layout.fragment_ecg_6lead_measure_start);
  }
}
