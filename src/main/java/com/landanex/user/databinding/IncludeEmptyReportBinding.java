/*
 * Supplies typed inflate and bind factories for the include_empty_report layout. Each overload
 * without a component passes DataBindingUtil.getDefaultComponent() to its deprecated counterpart.
 * The counterpart gives R.layout.include_empty_report to ViewDataBinding's inflateInternal or bind
 * and casts the result to this type. inflate creates a new view tree, bind wraps a view created
 * earlier, and the constructor forwards its arguments to ViewDataBinding.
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

public abstract class IncludeEmptyReportBinding extends ViewDataBinding {

  protected IncludeEmptyReportBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeEmptyReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Only the default component is added. root and attachToRoot reach inflateInternal as the
    // caller passed them.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeEmptyReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeEmptyReportBinding>inflateInternal(inflater, R.layout.include_empty_report, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeEmptyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeEmptyReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and nothing is attached, so the caller adds the returned root to a
    // hierarchy.
    return ViewDataBinding.<IncludeEmptyReportBinding>inflateInternal(inflater, R.layout.include_empty_report, null, false, component);
  }

  public static IncludeEmptyReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeEmptyReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding that the base bind returns for this layout id is cast to this type.
    return (IncludeEmptyReportBinding)bind(component, view, R.layout.include_empty_report);
  }
}
