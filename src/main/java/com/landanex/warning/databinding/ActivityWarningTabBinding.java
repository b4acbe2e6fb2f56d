/*
 * Gives typed access to the views of the activity_warning_tab layout: a LinearLayout container, a
 * Toolbar, two ImageViews, a title TextView, a WarningSlidingTabLayout and a ViewPager2. Each
 * inflate and bind method without a component argument calls its deprecated overload with
 * DataBindingUtil.getDefaultComponent(). Those overloads pass this layout's id to ViewDataBinding.
 * A subclass supplies the found views through the protected constructor, and because the fields
 * are final they never change after that.
 */
package com.landanex.warning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.landanex.common.widget.flycoTabLayout.WarningSlidingTabLayout;
import com.landanex.warning.R;

public abstract class ActivityWarningTabBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ViewPager2 mViewPager;

  @NonNull
  public final WarningSlidingTabLayout stlProduct;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ImageView unfold;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields; the shown subclass passes 0
   * because nothing in this layout is observed.
   */
  protected ActivityWarningTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ImageView ivLeft, ViewPager2 mViewPager,
      WarningSlidingTabLayout stlProduct, Toolbar toolbar, TextView tvToolbarTitle,
      ImageView unfold) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivLeft = ivLeft;
    this.mViewPager = mViewPager;
    this.stlProduct = stlProduct;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.unfold = unfold;
  }

  @NonNull
  public static ActivityWarningTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWarningTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached, so the caller
    // must add binding.getRoot() to its hierarchy, for example with setContentView.
    return ViewDataBinding.<ActivityWarningTabBinding>inflateInternal(inflater, R.layout.activity_warning_tab, null, false, component);
  }

  @NonNull
  public static ActivityWarningTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated tree
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWarningTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWarningTabBinding>inflateInternal(inflater, R.layout.activity_warning_tab, root, attachToRoot, component);
  }

  public static ActivityWarningTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWarningTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_warning_tab layout, because the layout id,
    // not the view, decides which binding class is built.
    return (ActivityWarningTabBinding)bind(component, view, R.layout.activity_warning_tab);
  }
}
