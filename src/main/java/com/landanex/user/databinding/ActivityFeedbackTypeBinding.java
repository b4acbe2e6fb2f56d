/*
 * Returns an ActivityFeedbackTypeBinding for the activity_feedback_type layout, either freshly
 * inflated or bound to an existing view. The public overloads without a component supply
 * DataBindingUtil's default one. The deprecated overloads pass the layout id to inflateInternal or
 * to the base bind, and those calls perform the actual inflation or binding.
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

public abstract class ActivityFeedbackTypeBinding extends ViewDataBinding {

  /**
   * The base class receives the observed-field count chosen by the subclass.
   */
  protected ActivityFeedbackTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so the parented inflate uses the layout id in a single
    // place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The tree is added under root only when attachToRoot is true; otherwise the caller receives
    // it unattached.
    return ViewDataBinding.<ActivityFeedbackTypeBinding>inflateInternal(inflater, R.layout.activity_feedback_type, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, giving a root that the caller attaches, for example with
    // setContentView.
    return ViewDataBinding.<ActivityFeedbackTypeBinding>inflateInternal(inflater, R.layout.activity_feedback_type, null, false, component);
  }

  public static ActivityFeedbackTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding for an already inflated view of this layout to this class.
    return (ActivityFeedbackTypeBinding)bind(component, view, R.layout.activity_feedback_type);
  }
}
