/*
 * Inflation and binding helpers for the include_overseas_setting layout. Each overload ends in a
 * ViewDataBinding call carrying R.layout.include_overseas_setting. The shorter signatures take the
 * component from DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that
 * accept it as Object. The class is abstract and only passes constructor arguments to
 * ViewDataBinding.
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

public abstract class IncludeOverseasSettingBinding extends ViewDataBinding {

  protected IncludeOverseasSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeOverseasSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOverseasSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false keeps it detached and uses root only
    // for layout parameters.
    return ViewDataBinding.<IncludeOverseasSettingBinding>inflateInternal(inflater, R.layout.include_overseas_setting, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOverseasSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOverseasSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false.
    return ViewDataBinding.<IncludeOverseasSettingBinding>inflateInternal(inflater, R.layout.include_overseas_setting, null, false, component);
  }

  public static IncludeOverseasSettingBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOverseasSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The argument should be the root view of an include_overseas_setting layout; the returned
    // binding is cast to this type.
    return (IncludeOverseasSettingBinding)bind(component, view, R.layout.include_overseas_setting);
  }
}
