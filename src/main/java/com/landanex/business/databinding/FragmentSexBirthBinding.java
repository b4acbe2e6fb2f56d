/*
 * Abstract data-binding class for the fragment_sex_birth layout. It exposes no view fields, so
 * callers reach its views only through the root view. Every inflate overload ends in
 * inflateInternal with R.layout.fragment_sex_birth, and the overloads without a component argument
 * fill in DataBindingUtil's default component. The bind overloads wrap a view that was already
 * inflated from that layout, passing the same layout id so data binding can choose the concrete
 * class.
 */
package com.landanex.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.business.R;

public abstract class FragmentSexBirthBinding extends ViewDataBinding {
  protected FragmentSexBirthBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentSexBirthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSexBirthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSexBirthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is also added to root.
    return ViewDataBinding.<FragmentSexBirthBinding>inflateInternal(inflater, R.layout.fragment_sex_birth, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSexBirthBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSexBirthBinding>inflateInternal(inflater, R.layout.fragment_sex_birth, null, false, component);
  }

  public static FragmentSexBirthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSexBirthBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_sex_birth.
    return (FragmentSexBirthBinding)bind(component, view, R.layout.fragment_sex_birth);
  }
}
