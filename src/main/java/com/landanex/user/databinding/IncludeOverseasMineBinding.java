/*
 * Entry points that inflate or bind the include_overseas_mine layout into this binding type. Each
 * call resolves to ViewDataBinding with R.layout.include_overseas_mine. The overloads without a
 * component fetch the default one from DataBindingUtil and hand off to the deprecated variants
 * that accept any Object. No fields or variables are declared here.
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

public abstract class IncludeOverseasMineBinding extends ViewDataBinding {

  protected IncludeOverseasMineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeOverseasMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOverseasMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root; with false, root only lends layout parameters.
    return ViewDataBinding.<IncludeOverseasMineBinding>inflateInternal(inflater, R.layout.include_overseas_mine, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeOverseasMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeOverseasMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the root comes back detached with no parent layout parameters.
    return ViewDataBinding.<IncludeOverseasMineBinding>inflateInternal(inflater, R.layout.include_overseas_mine, null, false, component);
  }

  public static IncludeOverseasMineBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeOverseasMineBinding bind(@NonNull View view, @Nullable Object component) {
    // Meant for the root view of an include_overseas_mine layout; the binding found is cast to
    // this type.
    return (IncludeOverseasMineBinding)bind(component, view, R.layout.include_overseas_mine);
  }
}
