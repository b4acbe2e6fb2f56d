/*
 * Creates or attaches the binding for layout activity_special_controller, always with
 * DataBindingUtil.getDefaultComponent(). Each of the three factories calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind directly, and there is no overload that
 * takes a component.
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

/**
 * Binding for activity_special_controller. The content, shade and toolbar are found by id by BaseSpecialControllerActivity.
 */
public abstract class ActivitySpecialControllerBinding extends ViewDataBinding {
  /**
   * The local field count is passed through; ActivitySpecialControllerBindingImpl passes 0.
   */
  protected ActivitySpecialControllerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySpecialControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot controls whether the inflated view is added to it.
    return ViewDataBinding.<ActivitySpecialControllerBinding>inflateInternal(inflater, R.layout.activity_special_controller, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySpecialControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the returned root detached for the caller to
    // place.
    return ViewDataBinding.<ActivitySpecialControllerBinding>inflateInternal(inflater, R.layout.activity_special_controller, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySpecialControllerBinding bind(@NonNull View view) {
    // The cast fits because the library resolves the binding class from the layout id.
    return (ActivitySpecialControllerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_special_controller);
  }
}
