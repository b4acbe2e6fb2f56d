/*
 * Gives typed entry points to the dialog_user_modify layout: the inflate overloads build a new
 * view tree from it, and the bind overloads wrap one already inflated. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated forms. Those forms give
 * the layout id to ViewDataBinding's inflateInternal or bind and return the result as this type.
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

public abstract class DialogUserModifyBinding extends ViewDataBinding {

  /**
   * The local field count comes from the concrete subclass and sets how many observable fields the
   * base class tracks.
   */
  protected DialogUserModifyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogUserModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUserModifyBinding>inflateInternal(inflater, R.layout.dialog_user_modify, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUserModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUserModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the returned root is not added to any
    // ViewGroup and the caller has to attach it.
    return ViewDataBinding.<DialogUserModifyBinding>inflateInternal(inflater, R.layout.dialog_user_modify, null, false, component);
  }

  public static DialogUserModifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUserModifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind takes this layout id and returns a plain ViewDataBinding, which is cast here
    // to the layout's own type.
    return (DialogUserModifyBinding)bind(component, view, R.layout.dialog_user_modify);
  }
}
