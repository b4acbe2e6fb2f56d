/*
 * Data Binding base for layout_common_refresh. It exposes no view fields, only static factories
 * that inflate or bind the layout through ViewDataBinding with DataBindingUtil's default
 * component. The bookkeeping for a layout with nothing to bind is supplied by
 * LayoutCommonRefreshBindingImpl.
 */
package com.landanex.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.R;

/**
 * Binding for layout_common_refresh. The toolbar, refresh layout and containers are found by id by the screen (BaseWebControllerActivity).
 */
public abstract class LayoutCommonRefreshBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 here, since this layout has no observable fields to watch.
   */
  protected LayoutCommonRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * inflateInternal returns the binding of the inflated root; with attachToRoot true, the view is
   * also added to root.
   */
  @NonNull
  public static LayoutCommonRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutCommonRefreshBinding>inflateInternal(inflater, R.layout.layout_common_refresh, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the caller has to attach the root view itself.
   */
  @NonNull
  public static LayoutCommonRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutCommonRefreshBinding>inflateInternal(inflater, R.layout.layout_common_refresh, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static LayoutCommonRefreshBinding bind(@NonNull View view) {
    return (LayoutCommonRefreshBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_common_refresh);
  }
}
