/*
 * Typed holder for the advertisement screen's ImageView, TextView and VideoView, with static
 * factories that all end in ViewDataBinding.inflateInternal or bind for
 * R.layout.activity_advertisement. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated component-taking ones.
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

public abstract class ActivityAdvertisementBinding extends ViewDataBinding {
  /**
   * The three view fields are final and non-null, set once in the constructor.
   */
  @NonNull
  public final android.widget.ImageView ivAdvertisement;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.VideoView vdAdvertisement;

  /**
   * Receives views already resolved by the subclass; ActivityAdvertisementBindingImpl passes
   * bindings slots 1, 3 and 2 in this parameter order of image, text, video.
   */
  protected ActivityAdvertisementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAdvertisement,
      android.widget.TextView tvTime,
      android.widget.VideoView vdAdvertisement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdvertisement = ivAdvertisement;
    this.tvTime = tvTime;
    this.vdAdvertisement = vdAdvertisement;
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdvertisementBinding>inflateInternal(inflater, R.layout.activity_advertisement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdvertisementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached and without layout params
    // from any parent.
    return ViewDataBinding.<ActivityAdvertisementBinding>inflateInternal(inflater, R.layout.activity_advertisement, null, false, component);
  }

  public static ActivityAdvertisementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdvertisementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException when the view is bound to another layout's binding type.
    return (ActivityAdvertisementBinding)bind(component, view, R.layout.activity_advertisement);
  }
}
