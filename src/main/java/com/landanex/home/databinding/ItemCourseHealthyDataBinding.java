/*
 * Holds direct references to the views of the item_course_healthy_data layout and offers the
 * static inflate and bind entry points. The overloads without a component pass the default binding
 * component to the deprecated overloads. Those overloads give the layout id to the ViewDataBinding
 * base class, which creates the concrete binding, and its constructor assigns each final field
 * once.
 */
package com.landanex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landanex.home.R;

public abstract class ItemCourseHealthyDataBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivPhoto;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvHeatQuantity;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvTime;

  /**
   * The three spacing fields are typed as plain View, so only generic View operations, such as
   * changing visibility, apply to them.
   */
  @NonNull
  public final View vSpacing1;

  @NonNull
  public final View vSpacing2;

  @NonNull
  public final View vSpacing3;

  /**
   * The parameter order must match the subclass's casts. There are five TextView and three View
   * parameters, so swapping two of the same type compiles but binds the wrong view.
   */
  protected ItemCourseHealthyDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivPhoto, TextView tvDifficulty, TextView tvHeatQuantity, TextView tvName,
      TextView tvPlayCount, TextView tvTime, View vSpacing1, View vSpacing2, View vSpacing3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPhoto = ivPhoto;
    this.tvDifficulty = tvDifficulty;
    this.tvHeatQuantity = tvHeatQuantity;
    this.tvName = tvName;
    this.tvPlayCount = tvPlayCount;
    this.tvTime = tvTime;
    this.vSpacing1 = vSpacing1;
    this.vSpacing2 = vSpacing2;
    this.vSpacing3 = vSpacing3;
  }

  /**
   * With attachToRoot false, the parent only supplies layout parameters and the caller adds the
   * item view itself.
   */
  @NonNull
  public static ItemCourseHealthyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCourseHealthyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ItemCourseHealthyDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCourseHealthyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCourseHealthyDataBinding>inflateInternal(inflater, R.layout.item_course_healthy_data, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCourseHealthyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCourseHealthyDataBinding>inflateInternal(inflater, R.layout.item_course_healthy_data, null, false, component);
  }

  /**
   * Casts the base lookup for this layout id to the item binding type.
   */
  @Deprecated
  public static ItemCourseHealthyDataBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCourseHealthyDataBinding)bind(component, view, R.layout.item_course_healthy_data);
  }
}
