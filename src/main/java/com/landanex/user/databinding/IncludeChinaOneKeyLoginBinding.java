/*
 * Provides inflate and bind factories for the include_china_one_key_login layout. The overloads
 * that take no component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * which give R.layout.include_china_one_key_login to ViewDataBinding and cast the result to this
 * type. inflate builds a new view tree and bind attaches to one already inflated from the layout.
 * The constructor simply forwards its arguments to ViewDataBinding.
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

public abstract class IncludeChinaOneKeyLoginBinding extends ViewDataBinding {

  /**
   * The subclass decides how many observable local fields the base tracks.
   */
  protected IncludeChinaOneKeyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeChinaOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChinaOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null. When it is not, attachToRoot decides whether the views are added to it or
    // only take its layout parameters.
    return ViewDataBinding.<IncludeChinaOneKeyLoginBinding>inflateInternal(inflater, R.layout.include_china_one_key_login, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeChinaOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeChinaOneKeyLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeChinaOneKeyLoginBinding>inflateInternal(inflater, R.layout.include_china_one_key_login, null, false, component);
  }

  public static IncludeChinaOneKeyLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeChinaOneKeyLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is bound by this layout's id, and the ViewDataBinding that comes back is cast to
    // this type.
    return (IncludeChinaOneKeyLoginBinding)bind(component, view, R.layout.include_china_one_key_login);
  }
}
