/*
 * Abstract binding for activity_load_course that exposes three views with ids as fields: an
 * ImageView, a ProgressBar and a TextView. Static inflate overloads create the layout, and bind
 * overloads wrap an existing view. The short forms fill in DataBindingUtil.getDefaultComponent()
 * and call the deprecated forms, which pass R.layout.activity_load_course to ViewDataBinding. The
 * protected constructor stores the views that ActivityLoadCourseBindingImpl has found.
 */
package com.landanex.teaching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.teaching.R;

public abstract class ActivityLoadCourseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvCourseName;

  protected ActivityLoadCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPhoto,
      ProgressBar pbLoading,
      TextView tvCourseName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.pbLoading = pbLoading;
    this.tvCourseName = tvCourseName;
  }

  @NonNull
  public static ActivityLoadCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoadCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoadCourseBinding>inflateInternal(inflater, R.layout.activity_load_course, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLoadCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityLoadCourseBinding>inflateInternal(inflater, R.layout.activity_load_course, null, false, component);
  }

  public static ActivityLoadCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoadCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the mapper checks that its tag is "layout/activity_load_course_0"
    // and throws otherwise.
    return (ActivityLoadCourseBinding)bind(component, view, R.layout.activity_load_course);
  }
}
