/*
 * Gives typed access to the views of the activity_wear_device_info layout. It pairs a constructor
 * that stores already resolved views with static inflate and bind methods. Every inflate call ends
 * in ViewDataBinding.inflateInternal with this layout id, and every bind call ends in
 * ViewDataBinding.bind with the same id. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.widget.button.ButtonView;
import com.landanex.device.R;

public abstract class ActivityWearDeviceInfoBinding extends ViewDataBinding {
  /**
   * Typed as the common module's ButtonView rather than a framework Button.
   */
  @NonNull
  public final ButtonView btnDelete;

  @NonNull
  public final RelativeLayout llDelete;

  @NonNull
  public final RelativeLayout llDeviceName;

  @NonNull
  public final RelativeLayout llDeviceUpgrade;

  @NonNull
  public final RelativeLayout llFAQ;

  @NonNull
  public final RelativeLayout llPairRemoteControl;

  @NonNull
  public final RelativeLayout llSmartMassage;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNameTip;

  @NonNull
  public final TextView tvDeviceUpgrade;

  @NonNull
  public final TextView tvDeviceUpgradeTip;

  @NonNull
  public final TextView tvRemoteControlHint;

  @NonNull
  public final TextView tvRemoteControlTitle;

  @NonNull
  public final TextView tvUpgradeText;

  /**
   * The views must be passed in this exact order. Six RelativeLayouts and seven TextViews share
   * types, so a misordered call compiles and attaches the wrong view to a field.
   */
  protected ActivityWearDeviceInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ButtonView btnDelete, RelativeLayout llDelete,
      RelativeLayout llDeviceName, RelativeLayout llDeviceUpgrade, RelativeLayout llFAQ,
      RelativeLayout llPairRemoteControl, RelativeLayout llSmartMassage, TextView tvDeviceName,
      TextView tvDeviceNameTip, TextView tvDeviceUpgrade, TextView tvDeviceUpgradeTip,
      TextView tvRemoteControlHint, TextView tvRemoteControlTitle, TextView tvUpgradeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.llDelete = llDelete;
    this.llDeviceName = llDeviceName;
    this.llDeviceUpgrade = llDeviceUpgrade;
    this.llFAQ = llFAQ;
    this.llPairRemoteControl = llPairRemoteControl;
    this.llSmartMassage = llSmartMassage;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameTip = tvDeviceNameTip;
    this.tvDeviceUpgrade = tvDeviceUpgrade;
    this.tvDeviceUpgradeTip = tvDeviceUpgradeTip;
    this.tvRemoteControlHint = tvRemoteControlHint;
    this.tvRemoteControlTitle = tvRemoteControlTitle;
    this.tvUpgradeText = tvUpgradeText;
  }

  /**
   * Inflates a standalone tree with no parent, through the component-taking overload.
   */
  @NonNull
  public static ActivityWearDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root only supplies layout params unless attachToRoot is true, in which case the tree is added
   * to it.
   */
  @NonNull
  public static ActivityWearDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWearDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The returned binding type is chosen by the layout id, so the result is only an
    // ActivityWearDeviceInfoBinding for activity_wear_device_info.
    return ViewDataBinding.<ActivityWearDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_wear_device_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityWearDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityWearDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_wear_device_info, null, false, component);
  }

  /**
   * Attaches a binding to a tree inflated elsewhere, using the default component.
   */
  public static ActivityWearDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWearDeviceInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds when the view was inflated from activity_wear_device_info.
    return (ActivityWearDeviceInfoBinding)bind(component, view, R.layout.activity_wear_device_info);
  }
}
