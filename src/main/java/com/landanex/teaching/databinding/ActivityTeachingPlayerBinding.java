/*
 * Declares the binding type for the teaching player layout and exposes its StandardGSYVideoPlayer
 * as a field. Every static inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_teaching_player. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and the concrete subclass fills videoPlayer through the
 * protected constructor.
 */
package com.landanex.teaching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.teaching.R;

public abstract class ActivityTeachingPlayerBinding extends ViewDataBinding {
  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  protected ActivityTeachingPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StandardGSYVideoPlayer videoPlayer) {
    // _localFieldCount sizes the superclass's table of observed fields;
    // ActivityTeachingPlayerBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static ActivityTeachingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTeachingPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeachingPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<ActivityTeachingPlayerBinding>inflateInternal(inflater, R.layout.activity_teaching_player, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTeachingPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the root view is inflated detached and without parent layout params.
    return ViewDataBinding.<ActivityTeachingPlayerBinding>inflateInternal(inflater, R.layout.activity_teaching_player, null, false, component);
  }

  public static ActivityTeachingPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeachingPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result to this type.
    return (ActivityTeachingPlayerBinding)bind(component, view, R.layout.activity_teaching_player);
  }
}
