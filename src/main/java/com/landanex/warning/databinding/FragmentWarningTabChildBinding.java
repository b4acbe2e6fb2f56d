/*
 * Gives typed access to fragment_warning_tab_child, whose only bound view is the TextView
 * tvUnBindWearDesc. The inflate and bind methods without a component call their deprecated
 * overloads with DataBindingUtil.getDefaultComponent(), and those overloads pass this layout's id
 * to ViewDataBinding.
 */
package com.landanex.warning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.warning.R;

public abstract class FragmentWarningTabChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvUnBindWearDesc;

  /**
   * The TextView is the layout's root, so in the shown subclass tvUnBindWearDesc and getRoot()
   * refer to the same view.
   */
  protected FragmentWarningTabChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvUnBindWearDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvUnBindWearDesc = tvUnBindWearDesc;
  }

  @NonNull
  public static FragmentWarningTabChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWarningTabChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root that the caller must attach.
    return ViewDataBinding.<FragmentWarningTabChildBinding>inflateInternal(inflater, R.layout.fragment_warning_tab_child, null, false, component);
  }

  @NonNull
  public static FragmentWarningTabChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the TextView to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWarningTabChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWarningTabChildBinding>inflateInternal(inflater, R.layout.fragment_warning_tab_child, root, attachToRoot, component);
  }

  public static FragmentWarningTabChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWarningTabChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be an inflated fragment_warning_tab_child root, since the layout id picks the
    // binding class.
    return (FragmentWarningTabChildBinding)bind(component, view, R.layout.fragment_warning_tab_child);
  }
}
