/*
 * Holds references to every id-bearing view of the activity_health_fatigue_relief_plan_share
 * layout and offers static factories that inflate or bind it. The fields are a container frame, a
 * user photo and name, time and tip texts, and an improvement-rate image with its text. They also
 * include two SegmentedProgressBars with completion and punctuality rate texts, and three further
 * texts. A subclass fills them from its view lookup.
 */
package com.landanex.teaching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landanex.common.widget.SegmentedProgressBar;
import com.landanex.teaching.R;

/**
 * The deprecated bind and inflate forms cast the base class's result, which must be a subclass of
 * this type such as ActivityHealthFatigueReliefPlanShareBindingImpl.
 */
public abstract class ActivityHealthFatigueReliefPlanShareBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivImprovementRate;

  /**
   * A RoundedImageView rather than a plain ImageView.
   */
  @NonNull
  public final RoundedImageView ivUserPhotos;

  @NonNull
  public final SegmentedProgressBar pbComplete;

  @NonNull
  public final SegmentedProgressBar pbPunctuality;

  @NonNull
  public final TextView tvCompletionRate;

  @NonNull
  public final TextView tvImprovementRate;

  @NonNull
  public final TextView tvPunctualityRate;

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
   * Parameters run in alphabetical field order, and the subclass casts its slots in exactly this
   * order, so both change together.
   */
  protected ActivityHealthFatigueReliefPlanShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer, ImageView ivImprovementRate,
      RoundedImageView ivUserPhotos, SegmentedProgressBar pbComplete,
      SegmentedProgressBar pbPunctuality, TextView tvCompletionRate, TextView tvImprovementRate,
      TextView tvPunctualityRate, TextView tvSavePicture, TextView tvTime, TextView tvTip,
      TextView tvUserName, TextView tvWxFriend, TextView tvWxMoments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivImprovementRate = ivImprovementRate;
    this.ivUserPhotos = ivUserPhotos;
    this.pbComplete = pbComplete;
    this.pbPunctuality = pbPunctuality;
    this.tvCompletionRate = tvCompletionRate;
    this.tvImprovementRate = tvImprovementRate;
    this.tvPunctualityRate = tvPunctualityRate;
    this.tvSavePicture = tvSavePicture;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.tvUserName = tvUserName;
    this.tvWxFriend = tvWxFriend;
    this.tvWxMoments = tvWxMoments;
  }

  /**
   * Uses the default DataBindingComponent and this layout's id via the deprecated overload.
   */
  public static ActivityHealthFatigueReliefPlanShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params; the view is added to it only if attachToRoot is true.
   */
  @NonNull
  public static ActivityHealthFatigueReliefPlanShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityHealthFatigueReliefPlanShareBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHealthFatigueReliefPlanShareBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for the given view under this layout's id and casts it to this type.
    return (ActivityHealthFatigueReliefPlanShareBinding)bind(component, view, R.layout.activity_health_fatigue_relief_plan_share);
  }

  @NonNull
  @Deprecated
  public static ActivityHealthFatigueReliefPlanShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with this layout id.
    return (ActivityHealthFatigueReliefPlanShareBinding)inflateInternal(inflater, R.layout.activity_health_fatigue_relief_plan_share, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityHealthFatigueReliefPlanShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Shorthand for root null and attachToRoot false.
    return (ActivityHealthFatigueReliefPlanShareBinding)inflateInternal(inflater, R.layout.activity_health_fatigue_relief_plan_share, null, false, component);
  }
}
