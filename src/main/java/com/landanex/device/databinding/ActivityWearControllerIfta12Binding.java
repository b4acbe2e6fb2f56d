/*
 * Gives typed access to the views of the activity_wear_controller_ifta_12 layout, so callers do
 * not need findViewById. A subclass resolves each view and passes it to the constructor, which
 * stores it in a final field. The static inflate and bind methods send every request to
 * ViewDataBinding with this layout's resource id. When no binding component is given, they use the
 * default from DataBindingUtil.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.widget.flycoTabLayout.SegmentTabLayout;
import com.landanex.device.R;
import com.landanex.device.massager.view.NeckModelGridView;

public abstract class ActivityWearControllerIfta12Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivElectricity;

  @NonNull
  public final ImageView ivMultiLevelVoice;

  @NonNull
  public final TextView ivTimer;

  @NonNull
  public final LinearLayout llHot;

  @NonNull
  public final NeckModelGridView mGridView;

  /**
   * Not a View but the binding of an included layout, so the views inside that include are reached
   * through this object.
   */
  @NonNull
  public final ViewEquipmentFunctionGearStyle01Binding pulseGear;

  @NonNull
  public final RelativeLayout rlTimer;

  @NonNull
  public final SegmentTabLayout tabAllHotCompress;

  @NonNull
  public final TextView tvModelMore;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTimerTitle;

  /**
   * The view arguments must arrive in exactly this order. Several share a type, for example the
   * three ImageViews and four TextViews, so a swapped argument still compiles and silently wires
   * the wrong view. _localFieldCount goes to ViewDataBinding and tells it how many observed fields
   * this binding tracks.
   */
  protected ActivityWearControllerIfta12Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDevice, ImageView ivElectricity,
      ImageView ivMultiLevelVoice, TextView ivTimer, LinearLayout llHot, NeckModelGridView mGridView,
      ViewEquipmentFunctionGearStyle01Binding pulseGear, RelativeLayout rlTimer,
      SegmentTabLayout tabAllHotCompress, TextView tvModelMore, TextView tvProductName,
      TextView tvTimerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevice = ivDevice;
    this.ivElectricity = ivElectricity;
    this.ivMultiLevelVoice = ivMultiLevelVoice;
    this.ivTimer = ivTimer;
    this.llHot = llHot;
    this.mGridView = mGridView;
    this.pulseGear = pulseGear;
    this.rlTimer = rlTimer;
    this.tabAllHotCompress = tabAllHotCompress;
    this.tvModelMore = tvModelMore;
    this.tvProductName = tvProductName;
    this.tvTimerTitle = tvTimerTitle;
  }

  /**
   * Produces a tree with no parent, through the overload that takes only a component.
   */
  @NonNull
  public static ActivityWearControllerIfta12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params for the inflated tree. When attachToRoot is true, the tree is
   * also added to root and root must be non-null.
   */
  @NonNull
  public static ActivityWearControllerIfta12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWearControllerIfta12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the next overload. inflateInternal inflates this layout
    // id and returns the binding registered for it, cast to this type.
    return ViewDataBinding.<ActivityWearControllerIfta12Binding>inflateInternal(inflater, R.layout.activity_wear_controller_ifta_12, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWearControllerIfta12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means no parent layout params are applied to the
    // returned tree.
    return ViewDataBinding.<ActivityWearControllerIfta12Binding>inflateInternal(inflater, R.layout.activity_wear_controller_ifta_12, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated instead of inflating a new one.
   */
  public static ActivityWearControllerIfta12Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWearControllerIfta12Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The binding is looked up by this layout id, so the view must come from
    // activity_wear_controller_ifta_12 for the cast to hold.
    return (ActivityWearControllerIfta12Binding)bind(component, view, R.layout.activity_wear_controller_ifta_12);
  }
}
