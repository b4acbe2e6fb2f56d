/*
 * Abstract data-binding class for the item_child_device layout. It exposes one view, tvName, which
 * the concrete class passes in at construction. The inflate overloads all resolve to
 * inflateInternal with R.layout.item_child_device, adding DataBindingUtil's default component when
 * none is given. The bind overloads wrap a view already inflated from this layout and pass the
 * same layout id, so data binding can return the matching implementation.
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

public abstract class ItemChildDeviceBinding extends ViewDataBinding {
  /**
   * The view with id tv_name, taken from the impl's binding slot 1 and never reassigned.
   */
  @NonNull
  public final TextView tvName;

  protected ItemChildDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static ItemChildDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemChildDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChildDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated row is added to root.
    return ViewDataBinding.<ItemChildDeviceBinding>inflateInternal(inflater, R.layout.item_child_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemChildDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemChildDeviceBinding>inflateInternal(inflater, R.layout.item_child_device, null, false, component);
  }

  public static ItemChildDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChildDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_child_device.
    return (ItemChildDeviceBinding)bind(component, view, R.layout.item_child_device);
  }
}
