/*
 * Turns the activity_complete_personal_health_info layout into a typed binding, either by
 * inflating it fresh or by binding a view tree that already exists. Every inflate path passes
 * through the four-argument or two-argument overload, which hands the layout id to
 * inflateInternal. The parameter-light overloads exist only to supply DataBindingUtil's default
 * component. Both bind overloads call the base bind with the same layout id and cast the result.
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

public abstract class ActivityCompletePersonalHealthInfoBinding extends ViewDataBinding {

  /**
   * Forwards the observed-field count given by the subclass to ViewDataBinding without changing
   * it.
   */
  protected ActivityCompletePersonalHealthInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityCompletePersonalHealthInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Routes through the component-taking overload with the default component, so that overload is
    // the one place where the layout id is used for a parented inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompletePersonalHealthInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added under root; with false, root may still be
    // used for the layout parameters.
    return ViewDataBinding.<ActivityCompletePersonalHealthInfoBinding>inflateInternal(inflater, R.layout.activity_complete_personal_health_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCompletePersonalHealthInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCompletePersonalHealthInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and false, so the root comes back detached and the caller owns attaching
    // it.
    return ViewDataBinding.<ActivityCompletePersonalHealthInfoBinding>inflateInternal(inflater, R.layout.activity_complete_personal_health_info, null, false, component);
  }

  public static ActivityCompletePersonalHealthInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCompletePersonalHealthInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding result to this class for a view that already carries this layout.
    return (ActivityCompletePersonalHealthInfoBinding)bind(component, view, R.layout.activity_complete_personal_health_info);
  }
}
