/*
 * Typed holder for the function guide screen's container FrameLayout and its toolbar view, with
 * inflate and bind factories for R.layout.activity_function_guide. Every public shortcut supplies
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload that takes the
 * component explicitly.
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

public abstract class ActivityFunctionGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flContainer;

  /**
   * Typed only as View, so toolbar-specific methods need a cast by the caller.
   */
  @NonNull
  public final android.view.View toolbar;

  /**
   * Fields are final and assigned once from the views a subclass resolves.
   */
  protected ActivityFunctionGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flContainer,
      android.view.View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityFunctionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFunctionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Honors the caller's parent and attachToRoot, unlike the overload below that always inflates
    // detached.
    return ViewDataBinding.<ActivityFunctionGuideBinding>inflateInternal(inflater, R.layout.activity_function_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFunctionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFunctionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a fixed null parent and attachToRoot false, the root comes back unattached.
    return ViewDataBinding.<ActivityFunctionGuideBinding>inflateInternal(inflater, R.layout.activity_function_guide, null, false, component);
  }

  public static ActivityFunctionGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFunctionGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id; a view from another layout fails the cast with
    // ClassCastException.
    return (ActivityFunctionGuideBinding)bind(component, view, R.layout.activity_function_guide);
  }
}
