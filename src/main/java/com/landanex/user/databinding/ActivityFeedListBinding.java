/*
 * Inflates the activity_feed_list layout and exposes the one FeedbackReplyListViewModel variable
 * the layout binds. The inflate overloads without a component add DataBindingUtil's default and
 * forward to the overloads with one. Those overloads call inflateInternal or bind with this layout
 * id. Setting the view model is left to the concrete subclass, while getViewmodel returns whatever
 * the subclass last stored in the shared protected field.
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

public abstract class ActivityFeedListBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setViewmodel can store into it; it is null until a view model is
   * set.
   */
  protected com.landanex.user.viewmodel.request.FeedbackReplyListViewModel mViewmodel;

  protected ActivityFeedListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass implements this, and its setVariable routes the viewmodel id here.
   */
  public abstract void setViewmodel(@Nullable com.landanex.user.viewmodel.request.FeedbackReplyListViewModel viewmodel);

  @Nullable
  public com.landanex.user.viewmodel.request.FeedbackReplyListViewModel getViewmodel() {
    // Returns the stored reference, or null if none has been set.
    return mViewmodel;
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_feed_list and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityFeedListBinding>inflateInternal(inflater, R.layout.activity_feed_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the returned root is detached and must be placed by the caller.
    return ViewDataBinding.<ActivityFeedListBinding>inflateInternal(inflater, R.layout.activity_feed_list, null, false, component);
  }

  public static ActivityFeedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view of this layout that already exists and narrows the result to this type.
    return (ActivityFeedListBinding)bind(component, view, R.layout.activity_feed_list);
  }
}
