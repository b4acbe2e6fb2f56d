/*
 * Gives typed access to the views of layout_warning_blood_watch: an ImageButton, a
 * LottieAnimationView, a FrameLayout, five TextViews and a plain View.
 * FragmentWarningIndexBindingImpl includes this layout and holds it as mboundView22, invalidating,
 * querying and rebinding it in its own pass. It can also be inflated alone or bound to an existing
 * root through the static methods. Their component-free forms pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads.
 */
package com.landanex.warning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.landanex.warning.R;

public abstract class LayoutWarningBloodWatchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibWarningSettings;

  @NonNull
  public final LottieAnimationView ivBloodImg;

  @NonNull
  public final FrameLayout llBloodStatus;

  @NonNull
  public final TextView tvBloodDesc;

  @NonNull
  public final TextView tvBloodExample;

  @NonNull
  public final TextView tvBloodTips;

  @NonNull
  public final TextView tvBloodTitle;

  @NonNull
  public final TextView tvBloodTrend;

  @NonNull
  public final View vLineCenterBlood;

  /**
   * The nine views arrive in declared order. The five TextView arguments share a type, so a
   * swapped order would compile yet bind the wrong text.
   */
  protected LayoutWarningBloodWatchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton ibWarningSettings, LottieAnimationView ivBloodImg,
      FrameLayout llBloodStatus, TextView tvBloodDesc, TextView tvBloodExample, TextView tvBloodTips,
      TextView tvBloodTitle, TextView tvBloodTrend, View vLineCenterBlood) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibWarningSettings = ibWarningSettings;
    this.ivBloodImg = ivBloodImg;
    this.llBloodStatus = llBloodStatus;
    this.tvBloodDesc = tvBloodDesc;
    this.tvBloodExample = tvBloodExample;
    this.tvBloodTips = tvBloodTips;
    this.tvBloodTitle = tvBloodTitle;
    this.tvBloodTrend = tvBloodTrend;
    this.vLineCenterBlood = vLineCenterBlood;
  }

  @NonNull
  public static LayoutWarningBloodWatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWarningBloodWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root that the caller must attach.
    return ViewDataBinding.<LayoutWarningBloodWatchBinding>inflateInternal(inflater, R.layout.layout_warning_blood_watch, null, false, component);
  }

  @NonNull
  public static LayoutWarningBloodWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false uses root only for layout parameters; true also adds the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWarningBloodWatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutWarningBloodWatchBinding>inflateInternal(inflater, R.layout.layout_warning_blood_watch, root, attachToRoot, component);
  }

  public static LayoutWarningBloodWatchBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate methods that take no component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWarningBloodWatchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be an inflated layout_warning_blood_watch root; the layout id picks the
    // binding class.
    return (LayoutWarningBloodWatchBinding)bind(component, view, R.layout.layout_warning_blood_watch);
  }
}
