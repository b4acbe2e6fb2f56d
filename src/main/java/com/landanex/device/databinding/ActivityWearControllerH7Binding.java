/*
 * Declares the typed view holder for the activity_wear_controller_h7 layout, with one public final
 * field per view that has an id. The static bind and inflate methods pass that layout resource to
 * the data binding library and cast the binding it creates to this type. The protected constructor
 * is how the concrete class hands over the views it located. Unlike the cv_k3_second binding, no
 * field here holds an included layout's binding, so that child is reachable only inside the
 * implementation class.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.common.widget.flycoTabLayout.SegmentTabLayout;
import com.landanex.device.R;

public abstract class ActivityWearControllerH7Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivElectricity;

  @NonNull
  public final ImageView ivMultiLevelVoice;

  @NonNull
  public final TextView ivTimer;

  @NonNull
  public final LinearLayout llRedSwitch;

  @NonNull
  public final LinearLayout llVoicePacket;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final ToggleButton tBtnRedSwitch;

  @NonNull
  public final SegmentTabLayout tabHotCompress;

  @NonNull
  public final TextView tvComprehensive;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFunctionHot;

  @NonNull
  public final TextView tvFunctionPower;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvRedSwitch;

  @NonNull
  public final TextView tvTimerTitle;

  @NonNull
  public final TextView tvVoicePacketTitle;

  @NonNull
  public final TextView tvVoicePacketValue;

  /**
   * Stores the views in the order the subclass supplies them. _localFieldCount goes to
   * ViewDataCbinding as the number of observed fields, and the implementation passes 0.
   */
  protected ActivityWearControllerH7Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDevice, ImageView ivElectricity,
      ImageView ivMultiLevelVoice, TextView ivTimer, LinearLayout llRedSwitch,
      LinearLayout llVoicePacket, RecyclerView rvData, ToggleButton tBtnRedSwitch,
      SegmentTabLayout tabHotCompress, TextView tvComprehensive, TextView tvEdit,
      TextView tvFunctionHot, TextView tvFunctionPower, TextView tvModel, TextView tvProductName,
      TextView tvRedSwitch, TextView tvTimerTitle, TextView tvVoicePacketTitle,
      TextView tvVoicePacketValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevice = ivDevice;
    this.ivElectricity = ivElectricity;
    this.ivMultiLevelVoice = ivMultiLevelVoice;
    this.ivTimer = ivTimer;
    this.llRedSwitch = llRedSwitch;
    this.llVoicePacket = llVoicePacket;
    this.rvData = rvData;
    this.tBtnRedSwitch = tBtnRedSwitch;
    this.tabHotCompress = tabHotCompress;
    this.tvComprehensive = tvComprehensive;
    this.tvEdit = tvEdit;
    this.tvFunctionHot = tvFunctionHot;
    this.tvFunctionPower = tvFunctionPower;
    this.tvModel = tvModel;
    this.tvProductName = tvProductName;
    this.tvRedSwitch = tvRedSwitch;
    this.tvTimerTitle = tvTimerTitle;
    this.tvVoicePacketTitle = tvVoicePacketTitle;
    this.tvVoicePacketValue = tvVoicePacketValue;
  }

  public static ActivityWearControllerH7Binding bind(@NonNull View view) {
    // Uses the default component from DataBindingUtil and returns the binding for a view tree
    // inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWearControllerH7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds getRoot()
    // to a parent later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWearControllerH7Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id decides which binding the library returns for the view. The cast to this type
    // holds only for views from this layout.
    return (ActivityWearControllerH7Binding)bind(component, view, R.layout.activity_wear_controller_h7);
  }

  @Deprecated
  @NonNull
  public static ActivityWearControllerH7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil with the given component, and the result is
    // cast to this type.
    return (ActivityWearControllerH7Binding)inflateInternal(inflater, R.layout.activity_wear_controller_h7, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWearControllerH7Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWearControllerH7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must place getRoot() afterwards.
    return (ActivityWearControllerH7Binding)inflateInternal(inflater, R.layout.activity_wear_controller_h7, null, false, component);
  }
}
