/*
 * Gives typed access to the activity_wear_bow_head_remind_setting layout: two ToggleButtons and a
 * TextView that callers read and wire up directly, since the binding carries no variables. A
 * subclass maps the layout and passes these views in through the protected constructor. The static
 * inflate and bind methods build that subclass through ViewDataBinding, using the default binding
 * component.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.device.R;

/**
 * Binding for the activity_wear_bow_head_remind_setting layout (the mapper names its
 * ActivityWearBowHeadRemindSettingBindingImpl; this class was in no file).
 */
public abstract class ActivityWearBowHeadRemindSettingBinding extends ViewDataBinding {
  @NonNull
  public final ToggleButton switchBowHeadRemind;

  @NonNull
  public final ToggleButton switchBowHeadRemindSmart;

  @NonNull
  public final TextView tvBowHeadRemindTime;

  protected ActivityWearBowHeadRemindSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ToggleButton switchBowHeadRemind, ToggleButton switchBowHeadRemindSmart,
      TextView tvBowHeadRemindTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchBowHeadRemind = switchBowHeadRemind;
    this.switchBowHeadRemindSmart = switchBowHeadRemindSmart;
    this.tvBowHeadRemindTime = tvBowHeadRemindTime;
  }

  @NonNull
  public static ActivityWearBowHeadRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Always uses DataBindingUtil.getDefaultComponent(); unlike the other layout bindings in this
    // package, this class has no overload that takes a component or omits the parent.
    return ViewDataBinding.<ActivityWearBowHeadRemindSettingBinding>inflateInternal(inflater, R.layout.activity_wear_bow_head_remind_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWearBowHeadRemindSettingBinding bind(@NonNull View view) {
    return (ActivityWearBowHeadRemindSettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_wear_bow_head_remind_setting);
  }
}
