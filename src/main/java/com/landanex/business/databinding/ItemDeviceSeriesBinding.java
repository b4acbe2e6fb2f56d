/*
 * Abstract data-binding class for the item_device_series layout. It exposes a RecyclerView,
 * rvDevice, and a TextView, tvName, both passed in by the concrete class at construction. All
 * inflate overloads lead to inflateInternal with R.layout.item_device_series, filling in
 * DataBindingUtil's default component where none is given. The bind overloads attach a binding to
 * a view already inflated from this layout, passing its layout id so data binding picks the
 * matching implementation.
 */
package com.landanex.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.landanex.business.R;

public abstract class ItemDeviceSeriesBinding extends ViewDataBinding {
  /**
   * The RecyclerView from the layout; its adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView rvDevice;

  /**
   * The name TextView from the layout, set once in the constructor.
   */
  @NonNull
  public final TextView tvName;

  protected ItemDeviceSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvDevice,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDevice = rvDevice;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemDeviceSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ItemDeviceSeriesBinding>inflateInternal(inflater, R.layout.item_device_series, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDeviceSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceSeriesBinding>inflateInternal(inflater, R.layout.item_device_series, null, false, component);
  }

  public static ItemDeviceSeriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceSeriesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from item_device_series.
    return (ItemDeviceSeriesBinding)bind(component, view, R.layout.item_device_series);
  }
}
