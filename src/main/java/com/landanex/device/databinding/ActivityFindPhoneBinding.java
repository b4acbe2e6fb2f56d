/*
 * Supplies static factories for the find-phone layout's binding type, which exposes no views. Each
 * inflate overload ends in inflateInternal with R.layout.activity_find_phone, and each bind
 * overload ends in ViewDataBinding.bind with that same id. A missing component is filled from
 * DataBindingUtil.getDefaultComponent(). The single-argument inflate yields a detached tree with
 * no parent.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.device.R;

public abstract class ActivityFindPhoneBinding extends ViewDataBinding {
  protected ActivityFindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component-taking overload, which passes a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the returned binding's root
    // stays unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFindPhoneBinding>inflateInternal(inflater, R.layout.activity_find_phone, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityFindPhoneBinding>inflateInternal(inflater, R.layout.activity_find_phone, null, false, component);
  }

  public static ActivityFindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id, not the view, selects the binding that comes back, so the view must come from
    // activity_find_phone.
    return (ActivityFindPhoneBinding)bind(component, view, R.layout.activity_find_phone);
  }
}
