/*
 * Holds typed handles to the four views of the activity_guide layout, plus the static factories
 * that create them. Every inflate overload ends in inflateInternal with the activity_guide layout
 * id, filling in the default component when the caller gives none. bind wraps a root view that is
 * already inflated.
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

public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnUse;

  @NonNull
  public final android.view.View toolbar;

  @NonNull
  public final android.widget.TextView tvSkip;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnUse,
      android.view.View toolbar,
      android.widget.TextView tvSkip,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    // ActivityGuideBindingImpl passes 0 here, as the layout has no observables to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUse = btnUse;
    this.toolbar = toolbar;
    this.tvSkip = tvSkip;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned unattached.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
  }

  public static ActivityGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_guide layout for the cast to this type to hold.
    return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
  }
}
