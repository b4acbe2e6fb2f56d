/*
 * Exposes four views of the ECG view-detail layout as public final fields, so callers reach them
 * without findViewById: an EcgView, a SixEcgViewStatic, and the TextViews tvHeartRate and tvTime.
 * A subclass hands the views to the protected constructor, which stores them once. The static
 * inflate and bind overloads build that subclass from R.layout.activity_ecg_view_detail and cast
 * it to this type, defaulting the component to DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityEcgViewDetailBinding extends ViewDataBinding {
  /**
   * Marked NonNull, but the constructor stores whatever it receives, so a subclass must pass a
   * non-null view for this and each following field.
   */
  @NonNull
  public final com.landanex.business.view.EcgView ecgView;

  @NonNull
  public final com.landanex.business.view.SixEcgViewStatic sixEcgView;

  @NonNull
  public final android.widget.TextView tvHeartRate;

  @NonNull
  public final android.widget.TextView tvTime;

  protected ActivityEcgViewDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.landanex.business.view.EcgView ecgView, com.landanex.business.view.SixEcgViewStatic sixEcgView,
      android.widget.TextView tvHeartRate, android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments come after super, and the fields are final, so each holds the same view for
    // the binding's whole life.
    this.ecgView = ecgView;
    this.sixEcgView = sixEcgView;
    this.tvHeartRate = tvHeartRate;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ActivityEcgViewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgViewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEcgViewDetailBinding>inflateInternal(inflater, R.layout.activity_ecg_view_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEcgViewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the two-argument form, which inflates with no parent
    // and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEcgViewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEcgViewDetailBinding>inflateInternal(inflater, R.layout.activity_ecg_view_detail, null, false, component);
  }

  public static ActivityEcgViewDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEcgViewDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Callers of this overload must pass a view inflated from activity_ecg_view_detail, since that
    // id decides which binding is built and cast.
    return (ActivityEcgViewDetailBinding)bind(component, view, R.layout.activity_ecg_view_detail);
  }
}
