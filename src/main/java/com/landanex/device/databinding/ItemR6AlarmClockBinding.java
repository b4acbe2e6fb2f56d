/*
 * Binding for the item_r6_alarm_clock list row, exposing eight views of the row as final fields: a
 * swipe layout with a delete menu, a content area with name and description text, an alarm toggle
 * and a divider. The static inflate overloads create the row view and its binding together. The
 * bind overloads wrap a row view that already exists. The overloads without a component argument
 * pass DataBindingUtil's default component to the deprecated overloads, which do the actual work.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.widget.swipereveallayout.SwipeRevealLayout;
import com.landanex.device.R;

public abstract class ItemR6AlarmClockBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final ToggleButton tbAlarmSwitch;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vLine;

  /**
   * Only stores the view references it is handed; the subclass finds each view in the inflated
   * tree and passes it here, and _localFieldCount tells the base class how many observable fields
   * to track.
   */
  protected ItemR6AlarmClockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent, LinearLayout llMenu, SwipeRevealLayout swipeLayout,
      ToggleButton tbAlarmSwitch, TextView tvDelete, TextView tvDesc, TextView tvName, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.llMenu = llMenu;
    this.swipeLayout = swipeLayout;
    this.tbAlarmSwitch = tbAlarmSwitch;
    this.tvDelete = tvDelete;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @NonNull
  public static ItemR6AlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not supply one; the row takes root's layout
    // params, which suits adapter rows inflated with attachToRoot false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemR6AlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is inflated detached and without layout params from any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemR6AlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_r6_alarm_clock and returns the binding for its root; if
    // attachToRoot is true the row is also added to root.
    return ViewDataBinding.<ItemR6AlarmClockBinding>inflateInternal(inflater, R.layout.item_r6_alarm_clock, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemR6AlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemR6AlarmClockBinding>inflateInternal(inflater, R.layout.item_r6_alarm_clock, null, false, component);
  }

  /**
   * The view must be the root of an item_r6_alarm_clock layout, because the binding looks its
   * child views up by id.
   */
  public static ItemR6AlarmClockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemR6AlarmClockBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so it is cast to this type; the layout id
    // selects which binding class is built.
    return (ItemR6AlarmClockBinding)bind(component, view, R.layout.item_r6_alarm_clock);
  }
}
