/*
 * Creates the activity_layout_common_web binding by inflating the layout or by wrapping an
 * existing view. Unlike the other bindings here, each overload passes DataBindingUtil's default
 * component directly, and none accepts a component from the caller.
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
 * Binding for activity_layout_common_web. The refresh layout and containers are found by id by BaseWebControllerActivity.
 */
public abstract class ActivityLayoutCommonWebBinding extends ViewDataBinding {
  protected ActivityLayoutCommonWebBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityLayoutCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is null, attachToRoot has no parent to attach to, so the caller must add the
    // returned root view itself.
    return ViewDataBinding.<ActivityLayoutCommonWebBinding>inflateInternal(inflater, R.layout.activity_layout_common_web, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLayoutCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the tree is inflated standalone, with no layout
    // params from any parent.
    return ViewDataBinding.<ActivityLayoutCommonWebBinding>inflateInternal(inflater, R.layout.activity_layout_common_web, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLayoutCommonWebBinding bind(@NonNull View view) {
    // The cast holds only when the view was inflated from activity_layout_common_web, because the
    // layout id decides which binding class is built.
    return (ActivityLayoutCommonWebBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_layout_common_web);
  }
}
