/*
 * Abstract data-binding class for the item_device_classify layout. It exposes a single view,
 * tvName, which the concrete class passes in at construction. The inflate overloads funnel into
 * inflateInternal with R.layout.item_device_classify; the ones without a component use
 * DataBindingUtil's default. The bind overloads wrap an already inflated view from this layout,
 * using the same layout id so data binding can choose the implementation class.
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
import com.landanex.business.R;

public abstract class ItemDeviceClassifyBinding extends ViewDataBinding {
  /**
   * The tv_name TextView from the layout, assigned once in the constructor.
   */
  @NonNull
  public final TextView tvName;

  protected ItemDeviceClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static ItemDeviceClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, through the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When root is given, the inflated view is laid out against it; with attachToRoot true it is
    // also added to it.
    return ViewDataBinding.<ItemDeviceClassifyBinding>inflateInternal(inflater, R.layout.item_device_classify, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDeviceClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemDeviceClassifyBinding>inflateInternal(inflater, R.layout.item_device_classify, null, false, component);
  }

  public static ItemDeviceClassifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceClassifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view came from item_device_classify; another layout would fail the cast.
    return (ItemDeviceClassifyBinding)bind(component, view, R.layout.item_device_classify);
  }
}
