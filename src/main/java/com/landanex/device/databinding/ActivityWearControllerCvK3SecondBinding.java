/*
 * Declares the typed view holder for the activity_wear_controller_cv_k3_second layout. Each public
 * final field references one view of that layout, except pulseGear, which holds the binding of an
 * included layout rather than a plain view. Callers get an instance through the static bind or
 * inflate methods, which pass the layout resource to the data binding library and cast the
 * ViewDataBinding it returns. The concrete subclass fills every field through the protected
 * constructor. The class is abstract and declares no binding logic of its own.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.business.view.VolumeAdjustSupportSilentView;
import com.landanex.common.widget.flycoTabLayout.SegmentTabLayout;
import com.landanex.device.R;
import com.landanex.device.massager.view.NeckModelGridView;

public abstract class ActivityWearControllerCvK3SecondBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivElectricity;

  @NonNull
  public final VolumeAdjustSupportSilentView ivMultiLevelVoice;

  @NonNull
  public final TextView ivTimer;

  @NonNull
  public final LinearLayout llHot;

  @NonNull
  public final LinearLayout llPainTolerance;

  @NonNull
  public final RelativeLayout llVoicePacket;

  @NonNull
  public final LinearLayout llaLoneHotCompress;

  @NonNull
  public final NeckModelGridView mGridView;

  /**
   * This is a nested binding, not a View, and its own views are reached through it. The
   * implementation class registers it as a contained binding so that its rebinds run together with
   * this one.
   */
  @NonNull
  public final ViewEquipmentFunctionGearStyle01Binding pulseGear;

  @NonNull
  public final RelativeLayout rlTimer;

  @NonNull
  public final ToggleButton tBtnHotSwitch;

  @NonNull
  public final SegmentTabLayout tabAllHotCompress;

  @NonNull
  public final SegmentTabLayout tabLeftHotCompress;

  @NonNull
  public final SegmentTabLayout tabRightHotCompress;

  @NonNull
  public final TextView tvFunctionHot;

  @NonNull
  public final TextView tvPainTolerance;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvTimerTitle;

  @NonNull
  public final TextView tvVoicePacketTitle;

  @NonNull
  public final TextView tvVoicePacketValue;

  /**
   * Receives the views the subclass has already located and stores each one. _localFieldCount is
   * handed to ViewDataBinding, which sizes its table of observed fields from it, so it must cover
   * every local field id the subclass handles in onFieldChange.
   */
  protected ActivityWearControllerCvK3SecondBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDevice, ImageView ivElectricity,
      VolumeAdjustSupportSilentView ivMultiLevelVoice, TextView ivTimer, LinearLayout llHot,
      LinearLayout llPainTolerance, RelativeLayout llVoicePacket, LinearLayout llaLoneHotCompress,
      NeckModelGridView mGridView, ViewEquipmentFunctionGearStyle01Binding pulseGear,
      RelativeLayout rlTimer, ToggleButton tBtnHotSwitch, SegmentTabLayout tabAllHotCompress,
      SegmentTabLayout tabLeftHotCompress, SegmentTabLayout tabRightHotCompress,
      TextView tvFunctionHot, TextView tvPainTolerance, TextView tvProductName,
      TextView tvTimerTitle, TextView tvVoicePacketTitle, TextView tvVoicePacketValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevice = ivDevice;
    this.ivElectricity = ivElectricity;
    this.ivMultiLevelVoice = ivMultiLevelVoice;
    this.ivTimer = ivTimer;
    this.llHot = llHot;
    this.llPainTolerance = llPainTolerance;
    this.llVoicePacket = llVoicePacket;
    this.llaLoneHotCompress = llaLoneHotCompress;
    this.mGridView = mGridView;
    this.pulseGear = pulseGear;
    this.rlTimer = rlTimer;
    this.tBtnHotSwitch = tBtnHotSwitch;
    this.tabAllHotCompress = tabAllHotCompress;
    this.tabLeftHotCompress = tabLeftHotCompress;
    this.tabRightHotCompress = tabRightHotCompress;
    this.tvFunctionHot = tvFunctionHot;
    this.tvPainTolerance = tvPainTolerance;
    this.tvProductName = tvProductName;
    this.tvTimerTitle = tvTimerTitle;
    this.tvVoicePacketTitle = tvVoicePacketTitle;
    this.tvVoicePacketValue = tvVoicePacketValue;
  }

  public static ActivityWearControllerCvK3SecondBinding bind(@NonNull View view) {
    // Binds an existing view tree inflated from this layout, using the default component set
    // through DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWearControllerCvK3SecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller must add
    // getRoot() to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWearControllerCvK3SecondBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library pick the binding class for the view. The cast holds only when
    // the view was inflated from this layout.
    return (ActivityWearControllerCvK3SecondBinding)bind(component, view, R.layout.activity_wear_controller_cv_k3_second);
  }

  @Deprecated
  @NonNull
  public static ActivityWearControllerCvK3SecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding created
    // for it, which is then cast to this type.
    return (ActivityWearControllerCvK3SecondBinding)inflateInternal(inflater, R.layout.activity_wear_controller_cv_k3_second, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWearControllerCvK3SecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWearControllerCvK3SecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view has no parent layout
    // parameters until the caller places it.
    return (ActivityWearControllerCvK3SecondBinding)inflateInternal(inflater, R.layout.activity_wear_controller_cv_k3_second, null, false, component);
  }
}
