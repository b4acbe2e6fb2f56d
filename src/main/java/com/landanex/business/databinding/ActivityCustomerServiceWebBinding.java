/*
 * Holds typed references to the permission overlay views and web view of the
 * activity_customer_service_web layout, and offers static factories that inflate or bind it. Every
 * inflate overload ends in inflateInternal with that layout id. Both bind overloads cast the
 * result of the base bind. The implementation subclass supplies the actual views.
 */
package com.landanex.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.business.R;

public abstract class ActivityCustomerServiceWebBinding extends ViewDataBinding {
  /**
   * Container for the overlay whose icon, title and content views follow; the implementation takes
   * it from binding slot 4.
   */
  @NonNull
  public final FrameLayout flPermission;

  @NonNull
  public final ImageView ivPermissionIcon;

  @NonNull
  public final TextView tvPermissionContent;

  @NonNull
  public final TextView tvPermissionTitle;

  /**
   * Slot 3 in the implementation's mapping, and the only field outside the permission overlay.
   */
  @NonNull
  public final WebView webCustomerService;

  protected ActivityCustomerServiceWebBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flPermission, ImageView ivPermissionIcon,
      TextView tvPermissionContent, TextView tvPermissionTitle, WebView webCustomerService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flPermission = flPermission;
    this.ivPermissionIcon = ivPermissionIcon;
    this.tvPermissionContent = tvPermissionContent;
    this.tvPermissionTitle = tvPermissionTitle;
    this.webCustomerService = webCustomerService;
  }

  @NonNull
  public static ActivityCustomerServiceWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component, then routes through the two-argument overload, which
    // inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomerServiceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerServiceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the binding is returned either
    // way.
    return ViewDataBinding.<ActivityCustomerServiceWebBinding>inflateInternal(inflater, R.layout.activity_customer_service_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerServiceWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach leave the view detached, so the caller must add getRoot() itself.
    return ViewDataBinding.<ActivityCustomerServiceWebBinding>inflateInternal(inflater, R.layout.activity_customer_service_web, null, false, component);
  }

  public static ActivityCustomerServiceWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomerServiceWebBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base bind which binding class to build for this view.
    return (ActivityCustomerServiceWebBinding)bind(component, view, R.layout.activity_customer_service_web);
  }
}
