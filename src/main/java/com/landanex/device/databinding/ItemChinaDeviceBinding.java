/*
 * Declares the binding for the item_china_device layout: eleven public final view references, set
 * once by the constructor, plus static factories that inflate that layout or attach to an already
 * inflated view. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its overload. The deprecated overloads do the actual
 * inflate or bind through ViewDataBinding.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.widget.lcardview.LCardView;
import com.landanex.common.widget.swipereveallayout.SwipeRevealLayout;
import com.landanex.device.R;

/**
 * Abstract, so instances come only from the factories below, which return whatever subclass
 * ViewDataBinding produces for R.layout.item_china_device.
 */
public abstract class ItemChinaDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout group1;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LCardView lvStatus;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeviceClass;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvStatus;

  /**
   * Receives views already found in the inflated tree and stores each reference once.
   * _localFieldCount goes to the base class, which uses it to size its table of observed fields.
   */
  protected ItemChinaDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout group1, ImageView ivPic, LinearLayout llMenu, LCardView lvStatus,
      ConstraintLayout rlContent, SwipeRevealLayout swipeLayout, TextView tvDelete,
      TextView tvDeviceClass, TextView tvName, TextView tvSetting, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group1 = group1;
    this.ivPic = ivPic;
    this.llMenu = llMenu;
    this.lvStatus = lvStatus;
    this.rlContent = rlContent;
    this.swipeLayout = swipeLayout;
    this.tvDelete = tvDelete;
    this.tvDeviceClass = tvDeviceClass;
    this.tvName = tvName;
    this.tvSetting = tvSetting;
    this.tvStatus = tvStatus;
  }

  /**
   * With attachToRoot true the inflated item is added to root. With false, root only supplies
   * layout parameters, which suits list items that an adapter attaches itself.
   */
  @NonNull
  public static ItemChinaDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChinaDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChinaDeviceBinding>inflateInternal(inflater, R.layout.item_china_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the item's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ItemChinaDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChinaDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemChinaDeviceBinding>inflateInternal(inflater, R.layout.item_china_device, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one. The cast assumes the view was
   * inflated from item_china_device.
   */
  public static ItemChinaDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChinaDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemChinaDeviceBinding)ViewDataBinding.bind(component, view, R.layout.item_china_device);
  }
}
