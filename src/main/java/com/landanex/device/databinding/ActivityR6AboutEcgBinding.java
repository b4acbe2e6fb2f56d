/*
 * Factory methods for the activity_r6_about_ecg binding: inflate builds a new view tree from that
 * layout, and bind wraps one already inflated. Overloads without a component fetch
 * DataBindingUtil's default component and forward to the others. So only the two deprecated
 * inflate methods and the deprecated bind name the layout id.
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

public abstract class ActivityR6AboutEcgBinding extends ViewDataBinding {
  /**
   * The local field count says how many observable fields the subclass watches; the Impl passes 0.
   */
  protected ActivityR6AboutEcgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityR6AboutEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Even with attachToRoot true, the returned binding wraps the inflated layout, not the parent
    // it was attached to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityR6AboutEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityR6AboutEcgBinding>inflateInternal(inflater, R.layout.activity_r6_about_ecg, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityR6AboutEcgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityR6AboutEcgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the tree unattached and without parent layout
    // params.
    return ViewDataBinding.<ActivityR6AboutEcgBinding>inflateInternal(inflater, R.layout.activity_r6_about_ecg, null, false, component);
  }

  public static ActivityR6AboutEcgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityR6AboutEcgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when the view was inflated from activity_r6_about_ecg.
    return (ActivityR6AboutEcgBinding)bind(component, view, R.layout.activity_r6_about_ecg);
  }
}
