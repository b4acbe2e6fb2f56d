/*
 * Abstract binding for the pop_permsission_view layout, holding an icon ImageView and title and
 * content TextViews that a subclass passes in after finding them. Every static inflate overload
 * ends in ViewDataBinding.inflateInternal with that layout id. Overloads that omit the component
 * use DataBindingUtil's default component. The bind overloads wrap a view that is already
 * inflated, the same way. Callers then set the icon and texts directly through the public fields.
 */
package com.landanex.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.business.R;

public abstract class PopPermsissionViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPermissionIcon;

  @NonNull
  public final TextView tvPermissionContent;

  @NonNull
  public final TextView tvPermissionTitle;

  /**
   * _localFieldCount sizes the parent's tracking of observable fields, and the implementation
   * passes 0.
   */
  protected PopPermsissionViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPermissionIcon, TextView tvPermissionContent, TextView tvPermissionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPermissionIcon = ivPermissionIcon;
    this.tvPermissionContent = tvPermissionContent;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @NonNull
  public static PopPermsissionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and its layout_* attributes get no
    // parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopPermsissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root supplies layout params but the view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopPermsissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Explicit-component overload that the default-component overload with a parent delegates to.
    return ViewDataBinding.<PopPermsissionViewBinding>inflateInternal(inflater, R.layout.pop_permsission_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PopPermsissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above but with no parent and no attaching, used by the single-argument
    // inflate.
    return ViewDataBinding.<PopPermsissionViewBinding>inflateInternal(inflater, R.layout.pop_permsission_view, null, false, component);
  }

  public static PopPermsissionViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopPermsissionViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id ties the binding to pop_permsission_view, so the view should come from
    // that layout; the cast narrows the generic ViewDataBinding result.
    return (PopPermsissionViewBinding)bind(component, view, R.layout.pop_permsission_view);
  }
}
