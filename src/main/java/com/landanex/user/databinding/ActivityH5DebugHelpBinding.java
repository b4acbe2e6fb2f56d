/*
 * Offers inflate and bind factories that return an ActivityH5DebugHelpBinding tied to the
 * activity_h5_debug_help layout. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and calls the matching overload that takes one. Those
 * overloads pass the layout id on to ViewDataBinding.
 */
package com.landanex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.user.R;

public abstract class ActivityH5DebugHelpBinding extends ViewDataBinding {

  protected ActivityH5DebugHelpBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityH5DebugHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; it then offers no layout parameters and nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityH5DebugHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityH5DebugHelpBinding>inflateInternal(inflater, R.layout.activity_h5_debug_help, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityH5DebugHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityH5DebugHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and has no parent layout
    // parameters.
    return ViewDataBinding.<ActivityH5DebugHelpBinding>inflateInternal(inflater, R.layout.activity_h5_debug_help, null, false, component);
  }

  public static ActivityH5DebugHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityH5DebugHelpBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_h5_debug_help, and the layout id picks which
    // binding class the library creates.
    return (ActivityH5DebugHelpBinding)bind(component, view, R.layout.activity_h5_debug_help);
  }
}
