/*
 * Abstract binding for activity_health_sleep_plan_share that exposes its eight views with ids as
 * non-null final fields: a container FrameLayout, a RoundedImageView and six TextViews. inflate
 * creates the layout either under an optional parent or with no parent, and bind wraps a view that
 * is already inflated. Both paths end in ViewDataBinding with
 * R.layout.activity_health_sleep_plan_share. The non-deprecated overloads only add
 * DataBindingUtil.getDefaultComponent().
 */
package com.landanex.teaching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.makeramen.roundedimageview.RoundedImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.teaching.R;

public abstract class ActivityHealthSleepPlanShareBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final RoundedImageView ivUserPhotos;

  @NonNull
  public final TextView tvSavePicture;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWxFriend;

  @NonNull
  public final TextView tvWxMoments;

  /**
   * Fields are assigned in parameter order. ActivityHealthSleepPlanShareBindingImpl passes the
   * views in its sViewsWithIds slot order 1 to 8, so reordering one side without the other would
   * silently swap views that share a type, such as the six TextViews.
   */
  protected ActivityHealthSleepPlanShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer,
      RoundedImageView ivUserPhotos,
      TextView tvSavePicture,
      TextView tvTime,
      TextView tvTip,
      TextView tvUserName,
      TextView tvWxFriend,
      TextView tvWxMoments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivUserPhotos = ivUserPhotos;
    this.tvSavePicture = tvSavePicture;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.tvUserName = tvUserName;
    this.tvWxFriend = tvWxFriend;
    this.tvWxMoments = tvWxMoments;
  }

  @NonNull
  public static ActivityHealthSleepPlanShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHealthSleepPlanShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the new view stays
    // detached from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHealthSleepPlanShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHealthSleepPlanShareBinding>inflateInternal(inflater, R.layout.activity_health_sleep_plan_share, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHealthSleepPlanShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityHealthSleepPlanShareBinding>inflateInternal(inflater, R.layout.activity_health_sleep_plan_share, null, false, component);
  }

  public static ActivityHealthSleepPlanShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthSleepPlanShareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper creates ActivityHealthSleepPlanShareBindingImpl for this
    // layout id after checking the root tag.
    return (ActivityHealthSleepPlanShareBinding)bind(component, view, R.layout.activity_health_sleep_plan_share);
  }
}
