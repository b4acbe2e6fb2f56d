/*
 * Gives typed access to the views of the debug_w5_activity layout, which holds one EditText, one
 * ScrollView and TextViews for the rest. The constructor stores each view that a subclass
 * resolves. The static methods inflate this layout or bind to an existing tree, both through
 * ViewDataBinding keyed by R.layout.debug_w5_activity, with DataBindingUtil's default component
 * when none is passed.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.device.R;

public abstract class DebugW5ActivityBinding extends ViewDataBinding {
  /**
   * The only editable field in this binding. Every other reference here is read-only text or a
   * container.
   */
  @NonNull
  public final EditText etCommand;

  @NonNull
  public final TextView getDeviceAlarmClockData;

  @NonNull
  public final TextView getDeviceOfflineData;

  @NonNull
  public final TextView offlineDataResult;

  @NonNull
  public final TextView queryDeviceOfflineData;

  @NonNull
  public final TextView queryDeviceOfflineDataResult;

  @NonNull
  public final TextView setDeviceAlarmClock;

  /**
   * The only field typed as a ScrollView; the others are text views.
   */
  @NonNull
  public final ScrollView srview;

  @NonNull
  public final TextView tvCommand;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvOTA;

  @NonNull
  public final TextView tvResp;

  @NonNull
  public final TextView tvSetLightLevel;

  @NonNull
  public final TextView tvStartHeartLoop;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStopHeartLoop;

  @NonNull
  public final TextView tvSwitchVoice;

  /**
   * The arguments must follow this exact order. Fifteen of them are TextViews, so a swap compiles
   * and quietly puts one text view into another's field.
   */
  protected DebugW5ActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCommand, TextView getDeviceAlarmClockData, TextView getDeviceOfflineData,
      TextView offlineDataResult, TextView queryDeviceOfflineData,
      TextView queryDeviceOfflineDataResult, TextView setDeviceAlarmClock, ScrollView srview,
      TextView tvCommand, TextView tvDeviceId, TextView tvOTA, TextView tvResp,
      TextView tvSetLightLevel, TextView tvStartHeartLoop, TextView tvState,
      TextView tvStopHeartLoop, TextView tvSwitchVoice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCommand = etCommand;
    this.getDeviceAlarmClockData = getDeviceAlarmClockData;
    this.getDeviceOfflineData = getDeviceOfflineData;
    this.offlineDataResult = offlineDataResult;
    this.queryDeviceOfflineData = queryDeviceOfflineData;
    this.queryDeviceOfflineDataResult = queryDeviceOfflineDataResult;
    this.setDeviceAlarmClock = setDeviceAlarmClock;
    this.srview = srview;
    this.tvCommand = tvCommand;
    this.tvDeviceId = tvDeviceId;
    this.tvOTA = tvOTA;
    this.tvResp = tvResp;
    this.tvSetLightLevel = tvSetLightLevel;
    this.tvStartHeartLoop = tvStartHeartLoop;
    this.tvState = tvState;
    this.tvStopHeartLoop = tvStopHeartLoop;
    this.tvSwitchVoice = tvSwitchVoice;
  }

  /**
   * Inflates a parentless tree through the overload that takes only a component.
   */
  @NonNull
  public static DebugW5ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the tree is added to root, which must then be non-null. Otherwise root
   * only supplies layout params.
   */
  @NonNull
  public static DebugW5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebugW5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation ends here or in the next overload, which fixes the layout id the binding is
    // built from.
    return ViewDataBinding.<DebugW5ActivityBinding>inflateInternal(inflater, R.layout.debug_w5_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DebugW5ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the tree gets no parent layout params.
    return ViewDataBinding.<DebugW5ActivityBinding>inflateInternal(inflater, R.layout.debug_w5_activity, null, false, component);
  }

  /**
   * Binds to a view tree already inflated elsewhere, using the default component.
   */
  public static DebugW5ActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugW5ActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is chosen by layout id, so the cast holds only for a tree inflated from
    // debug_w5_activity.
    return (DebugW5ActivityBinding)bind(component, view, R.layout.debug_w5_activity);
  }
}
