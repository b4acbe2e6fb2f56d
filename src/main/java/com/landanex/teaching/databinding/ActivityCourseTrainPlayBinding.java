/*
 * Holds direct references to every id-bearing view of the activity_course_train_play layout and
 * offers static factories that inflate or bind that layout. The fields come in two matching sets,
 * Hs and Vs. Each set has cover, back, forward, pause and switch-screen images, a skip button,
 * loading bars, and description, repeat-number and duration texts. One countdown text and one
 * VideoView sit outside the sets. Every factory funnels into the ViewDataBinding helpers with this
 * layout id, and a subclass fills the fields from its view lookup.
 */
package com.landanex.teaching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.widget.SegmentedProgressBar;
import com.landanex.common.widget.button.ButtonView;
import com.landanex.common.widget.circleProgress.CircleProgress;
import com.landanex.teaching.R;

/**
 * The casts in the deprecated factories only succeed if the binding built for this layout is a
 * subclass of this type, such as ActivityCourseTrainPlayBindingImpl.
 */
public abstract class ActivityCourseTrainPlayBinding extends ViewDataBinding {
  @NonNull
  public final ButtonView btnHsSkipActionExplain;

  @NonNull
  public final ButtonView btnVsSkipActionExplain;

  @NonNull
  public final FrameLayout flHorizontalScreen;

  /**
   * The view behind flProgress carries the layout id fl_progress, so the field name does not match
   * the id.
   */
  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final FrameLayout flVerticalScreen;

  @NonNull
  public final ImageView ivHsBack;

  @NonNull
  public final ImageView ivHsCover;

  @NonNull
  public final ImageView ivHsForward;

  @NonNull
  public final ImageView ivHsPause;

  @NonNull
  public final ImageView ivHsSwitchScreen;

  @NonNull
  public final ImageView ivVsBack;

  @NonNull
  public final ImageView ivVsCover;

  @NonNull
  public final ImageView ivVsForward;

  @NonNull
  public final ImageView ivVsPause;

  @NonNull
  public final ImageView ivVsSwitchScreen;

  /**
   * The two sets differ in widget type: the Hs spinner is a CircleProgress while pbVsActionLoading
   * is a plain ProgressBar, so code that handles both must treat them by their own types.
   */
  @NonNull
  public final SegmentedProgressBar pbHsActionGroupLoading;

  @NonNull
  public final CircleProgress pbHsActionLoading;

  @NonNull
  public final SegmentedProgressBar pbVsActionGroupLoading;

  @NonNull
  public final ProgressBar pbVsActionLoading;

  /**
   * tvCountdown and videoPlayer each exist once, with no Hs or Vs twin.
   */
  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvHsActionDesc;

  @NonNull
  public final TextView tvHsActionRepeatNumber;

  @NonNull
  public final TextView tvHsActionUnitRepeatNumber;

  @NonNull
  public final TextView tvHsContinuedDuration;

  @NonNull
  public final TextView tvVsActionDesc;

  @NonNull
  public final TextView tvVsActionRepeatNumber;

  @NonNull
  public final TextView tvVsActionUnitRepeatNumber;

  @NonNull
  public final TextView tvVsContinuedDuration;

  @NonNull
  public final VideoView videoPlayer;

  /**
   * Parameters follow field names in alphabetical order, not layout order, and the subclass passes
   * its views in exactly this order, so adding or reordering a field means changing both
   * signatures together.
   */
  protected ActivityCourseTrainPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonView btnHsSkipActionExplain, ButtonView btnVsSkipActionExplain,
      FrameLayout flHorizontalScreen, FrameLayout flProgress, FrameLayout flVerticalScreen,
      ImageView ivHsBack, ImageView ivHsCover, ImageView ivHsForward, ImageView ivHsPause,
      ImageView ivHsSwitchScreen, ImageView ivVsBack, ImageView ivVsCover, ImageView ivVsForward,
      ImageView ivVsPause, ImageView ivVsSwitchScreen, SegmentedProgressBar pbHsActionGroupLoading,
      CircleProgress pbHsActionLoading, SegmentedProgressBar pbVsActionGroupLoading,
      ProgressBar pbVsActionLoading, TextView tvCountdown, TextView tvHsActionDesc,
      TextView tvHsActionRepeatNumber, TextView tvHsActionUnitRepeatNumber,
      TextView tvHsContinuedDuration, TextView tvVsActionDesc, TextView tvVsActionRepeatNumber,
      TextView tvVsActionUnitRepeatNumber, TextView tvVsContinuedDuration, VideoView videoPlayer) {
    // _localFieldCount is the number of observable slots the base class tracks; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHsSkipActionExplain = btnHsSkipActionExplain;
    this.btnVsSkipActionExplain = btnVsSkipActionExplain;
    this.flHorizontalScreen = flHorizontalScreen;
    this.flProgress = flProgress;
    this.flVerticalScreen = flVerticalScreen;
    this.ivHsBack = ivHsBack;
    this.ivHsCover = ivHsCover;
    this.ivHsForward = ivHsForward;
    this.ivHsPause = ivHsPause;
    this.ivHsSwitchScreen = ivHsSwitchScreen;
    this.ivVsBack = ivVsBack;
    this.ivVsCover = ivVsCover;
    this.ivVsForward = ivVsForward;
    this.ivVsPause = ivVsPause;
    this.ivVsSwitchScreen = ivVsSwitchScreen;
    this.pbHsActionGroupLoading = pbHsActionGroupLoading;
    this.pbHsActionLoading = pbHsActionLoading;
    this.pbVsActionGroupLoading = pbVsActionGroupLoading;
    this.pbVsActionLoading = pbVsActionLoading;
    this.tvCountdown = tvCountdown;
    this.tvHsActionDesc = tvHsActionDesc;
    this.tvHsActionRepeatNumber = tvHsActionRepeatNumber;
    this.tvHsActionUnitRepeatNumber = tvHsActionUnitRepeatNumber;
    this.tvHsContinuedDuration = tvHsContinuedDuration;
    this.tvVsActionDesc = tvVsActionDesc;
    this.tvVsActionRepeatNumber = tvVsActionRepeatNumber;
    this.tvVsActionUnitRepeatNumber = tvVsActionUnitRepeatNumber;
    this.tvVsContinuedDuration = tvVsContinuedDuration;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Delegates to the deprecated overload with the default DataBindingComponent.
   */
  public static ActivityCourseTrainPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Following LayoutInflater, root only supplies layout params unless attachToRoot is true, in
   * which case the view is also added to it.
   */
  @NonNull
  public static ActivityCourseTrainPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container.
   */
  @NonNull
  public static ActivityCourseTrainPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes this layout's id so the base class builds the binding for activity_course_train_play,
   * then casts the result to this type.
   */
  @Deprecated
  public static ActivityCourseTrainPlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCourseTrainPlayBinding)bind(component, view, R.layout.activity_course_train_play);
  }

  @NonNull
  @Deprecated
  public static ActivityCourseTrainPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, with inflateInternal inflating
    // R.layout.activity_course_train_play and returning its binding.
    return (ActivityCourseTrainPlayBinding)inflateInternal(inflater, R.layout.activity_course_train_play, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCourseTrainPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false.
    return (ActivityCourseTrainPlayBinding)inflateInternal(inflater, R.layout.activity_course_train_play, null, false, component);
  }
}
