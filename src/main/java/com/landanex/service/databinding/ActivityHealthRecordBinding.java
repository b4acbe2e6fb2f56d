/*
 * Typed entry points for the activity_health_record layout, which exposes no child views. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout, and the bind
 * overloads end in ViewDataBinding.bind. This module's DataBinderMapperImpl turns that layout into
 * ActivityHealthRecordBindingImpl.
 */
package com.landanex.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.service.R;

public abstract class ActivityHealthRecordBinding extends ViewDataBinding {
  protected ActivityHealthRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHealthRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityHealthRecordBinding>inflateInternal(inflater, R.layout.activity_health_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHealthRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no container, so the root is not attached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ActivityHealthRecordBinding>inflateInternal(inflater, R.layout.activity_health_record, null, false, component);
  }

  public static ActivityHealthRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's tag must be "layout/activity_health_record_0", or the mapper throws
    // IllegalArgumentException; a null tag throws RuntimeException.
    return (ActivityHealthRecordBinding)bind(component, view, R.layout.activity_health_record);
  }
}
