/*
 * Inflates or attaches the activity_watch_controller_r6 layout and returns a binding typed to it.
 * The binding exposes no view fields, so callers reach views through getRoot(). The overloads that
 * take no component fill in DataBindingUtil.getDefaultComponent() and defer to their deprecated
 * twins. Only those twins pass the layout id on to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind.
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

public abstract class ActivityWatchControllerR6Binding extends ViewDataBinding {
  protected ActivityWatchControllerR6Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWatchControllerR6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWatchControllerR6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchControllerR6Binding>inflateInternal(inflater, R.layout.activity_watch_controller_r6, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWatchControllerR6Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the inflated root gets no layout params from
    // a parent and the caller must add it to a view tree itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWatchControllerR6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchControllerR6Binding>inflateInternal(inflater, R.layout.activity_watch_controller_r6, null, false, component);
  }

  public static ActivityWatchControllerR6Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWatchControllerR6Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id, not the view, tells the data-binding library which binding to build; the
    // result is then cast to this type.
    return (ActivityWatchControllerR6Binding)bind(component, view, R.layout.activity_watch_controller_r6);
  }
}
