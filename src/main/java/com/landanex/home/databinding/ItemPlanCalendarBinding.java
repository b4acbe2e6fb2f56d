/*
 * Holds direct references to the card, the day and week text views and the line view of the
 * item_plan_calendar layout. It provides static inflate and bind entry points, which pass through
 * the deprecated overloads into the ViewDataBinding base class with that layout id.
 */
package com.landanex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.home.R;

public abstract class ItemPlanCalendarBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvItem;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvWeek;

  /**
   * vLine is typed as plain View, so only generic View operations apply to it.
   */
  @NonNull
  public final View vLine;

  /**
   * Stores the views the subclass has cast. tvDay and tvWeek share a type, so swapping their
   * arguments compiles but binds each field to the other's view.
   */
  protected ItemPlanCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvItem, TextView tvDay, TextView tvWeek, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvItem = cvItem;
    this.tvDay = tvDay;
    this.tvWeek = tvWeek;
    this.vLine = vLine;
  }

  /**
   * When attachToRoot is false, the parent supplies only layout parameters.
   */
  @NonNull
  public static ItemPlanCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPlanCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated item view, using the default component.
   */
  public static ItemPlanCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPlanCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPlanCalendarBinding>inflateInternal(inflater, R.layout.item_plan_calendar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPlanCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPlanCalendarBinding>inflateInternal(inflater, R.layout.item_plan_calendar, null, false, component);
  }

  /**
   * Casts the base lookup for R.layout.item_plan_calendar to this binding type.
   */
  @Deprecated
  public static ItemPlanCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemPlanCalendarBinding)bind(component, view, R.layout.item_plan_calendar);
  }
}
