/*
 * Factories that tie the message detail layout, activity_message_box_message_detail, to its
 * binding type. inflate creates the views through ViewDataBinding.inflateInternal, with or without
 * a parent, and bind wraps a view that already exists. Every overload that takes no component
 * argument supplies DataBindingUtil.getDefaultComponent() and hands off to a deprecated overload,
 * so component handling sits in those alone.
 */
package com.landanex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.user.R;

public abstract class ActivityMessageBoxMessageDetailBinding extends ViewDataBinding {

  protected ActivityMessageBoxMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityMessageBoxMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Handing a parent with attachToRoot false keeps its layout parameters on the new view without
    // adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBoxMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageBoxMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_box_message_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageBoxMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageBoxMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null as parent and false for attach gives a detached view whose root layout
    // attributes are ignored.
    return ViewDataBinding.<ActivityMessageBoxMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_box_message_detail, null, false, component);
  }

  public static ActivityMessageBoxMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageBoxMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMessageBoxMessageDetailBinding)bind(component, view, R.layout.activity_message_box_message_detail);
  }
}
