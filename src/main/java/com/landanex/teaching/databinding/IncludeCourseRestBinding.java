/*
 * Declares the binding type for the course rest layout and exposes three of its views as final
 * fields: a ButtonView, a CircleProgress and a TextView. The static inflate and bind overloads
 * route to ViewDataBinding with R.layout.include_course_rest and supply
 * DataBindingUtil.getDefaultComponent() when no component is given. The concrete subclass passes
 * the found views through the protected constructor.
 */
package com.landanex.teaching.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.landanex.common.widget.button.ButtonView;
import com.landanex.common.widget.circleProgress.CircleProgress;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.teaching.R;

public abstract class IncludeCourseRestBinding extends ViewDataBinding {
  @NonNull
  public final ButtonView btnSkipRest;

  @NonNull
  public final CircleProgress cpTaskProgress;

  @NonNull
  public final TextView tvTaskProgress;

  protected IncludeCourseRestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonView btnSkipRest,
      CircleProgress cpTaskProgress,
      TextView tvTaskProgress) {
    // The superclass gets the root and local field count first; the view fields are then assigned
    // in constructor argument order.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSkipRest = btnSkipRest;
    this.cpTaskProgress = cpTaskProgress;
    this.tvTaskProgress = tvTaskProgress;
  }

  @NonNull
  public static IncludeCourseRestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IncludeCourseRestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes root and attachToRoot straight on; a null root means no parent layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeCourseRestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeCourseRestBinding>inflateInternal(inflater, R.layout.include_course_rest, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IncludeCourseRestBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<IncludeCourseRestBinding>inflateInternal(inflater, R.layout.include_course_rest, null, false, component);
  }

  public static IncludeCourseRestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeCourseRestBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout and casts the result to this type.
    return (IncludeCourseRestBinding)bind(component, view, R.layout.include_course_rest);
  }
}
