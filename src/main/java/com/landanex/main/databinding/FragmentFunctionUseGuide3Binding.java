/*
 * Gives typed access to the views of the fragment_function_use_guide3 layout, whose one exposed
 * view is btnOk. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout,
 * and both bind overloads end in ViewDataBinding.bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). A concrete subclass fills btnOk from the mapped views, so
 * callers reach the button without a findViewById lookup.
 */
package com.landanex.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.main.R;

public abstract class FragmentFunctionUseGuide3Binding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped views, and final, so it stays the same button
   * for the life of this binding.
   */
  @NonNull
  public final com.landanex.common.widget.button.ButtonView btnOk;

  protected FragmentFunctionUseGuide3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.landanex.common.widget.button.ButtonView btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
  }

  @NonNull
  public static FragmentFunctionUseGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFunctionUseGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentFunctionUseGuide3Binding>inflateInternal(inflater, R.layout.fragment_function_use_guide3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFunctionUseGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFunctionUseGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no container here, so the inflated root is not attached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<FragmentFunctionUseGuide3Binding>inflateInternal(inflater, R.layout.fragment_function_use_guide3, null, false, component);
  }

  public static FragmentFunctionUseGuide3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFunctionUseGuide3Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout for the cast of the general bind result to hold.
    return (FragmentFunctionUseGuide3Binding)bind(component, view, R.layout.fragment_function_use_guide3);
  }
}
