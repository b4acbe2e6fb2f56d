/*
 * Gives typed access to the views of the fragment_warning_index layout: a SmartRefreshLayout, a
 * NestedScrollView, three TextViews, a HorizontalRecyclerView, two FrameLayouts, an ImageButton, a
 * MsgView and a plain View. Inflate and bind overloads without a component use
 * DataBindingUtil.getDefaultComponent() and call the deprecated overloads, which pass this
 * layout's id to ViewDataBinding. Only id-mapped views appear as fields here. The included
 * sub-layouts are held privately by the shown subclass.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.landanex.common.widget.HorizontalRecyclerView;
import com.landanex.common.widget.flycoTabLayout.widget.MsgView;
import com.landanex.warning.R;

public abstract class FragmentWarningIndexBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flWarningNotice;

  @NonNull
  public final ImageButton ivWarningImg;

  @NonNull
  public final HorizontalRecyclerView rvWatchWearUser;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvWarningDesc;

  @NonNull
  public final MsgView tvWarningIndexUnreadMsg;

  @NonNull
  public final TextView tvWarningRef;

  @NonNull
  public final TextView tvWarningTitle;

  @NonNull
  public final View vBottomLine;

  /**
   * The eleven views arrive in declared order. Swapping two arguments of the same type, such as
   * the three TextViews, would still compile but would bind the wrong widget.
   */
  protected FragmentWarningIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, FrameLayout flWarningNotice, ImageButton ivWarningImg,
      HorizontalRecyclerView rvWatchWearUser, NestedScrollView scrollView,
      SmartRefreshLayout swipeLayout, TextView tvWarningDesc, MsgView tvWarningIndexUnreadMsg,
      TextView tvWarningRef, TextView tvWarningTitle, View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.flWarningNotice = flWarningNotice;
    this.ivWarningImg = ivWarningImg;
    this.rvWatchWearUser = rvWatchWearUser;
    this.scrollView = scrollView;
    this.swipeLayout = swipeLayout;
    this.tvWarningDesc = tvWarningDesc;
    this.tvWarningIndexUnreadMsg = tvWarningIndexUnreadMsg;
    this.tvWarningRef = tvWarningRef;
    this.tvWarningTitle = tvWarningTitle;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static FragmentWarningIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWarningIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and must be attached by the caller, for
    // instance returned as a fragment's view.
    return ViewDataBinding.<FragmentWarningIndexBinding>inflateInternal(inflater, R.layout.fragment_warning_index, null, false, component);
  }

  @NonNull
  public static FragmentWarningIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fragments commonly pass their container with attachToRoot false and let the FragmentManager
    // attach the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWarningIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWarningIndexBinding>inflateInternal(inflater, R.layout.fragment_warning_index, root, attachToRoot, component);
  }

  public static FragmentWarningIndexBinding bind(@NonNull View view) {
    // The view must be an inflated fragment_warning_index root; the layout id selects the binding
    // class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWarningIndexBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWarningIndexBinding)bind(component, view, R.layout.fragment_warning_index);
  }
}
