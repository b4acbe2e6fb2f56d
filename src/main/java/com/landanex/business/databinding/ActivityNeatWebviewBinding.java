/*
 * Holds typed references to the root LinearLayout and the X5WebView of the activity_neat_webview
 * layout, and offers factories that inflate or bind it. Inflate overloads with fewer arguments
 * fill in the default component, and some also pass a null, unattached parent, before reaching
 * inflateInternal.
 */
package com.landanex.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.business.R;
import com.landanex.business.view.tencentx5.X5WebView;

public abstract class ActivityNeatWebviewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentFrame;

  @NonNull
  public final X5WebView mWebView;

  protected ActivityNeatWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentFrame, X5WebView mWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.mWebView = mWebView;
  }

  @NonNull
  public static ActivityNeatWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNeatWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNeatWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with the given parent and attach flag and returns the binding typed as this class.
    return ViewDataBinding.<ActivityNeatWebviewBinding>inflateInternal(inflater, R.layout.activity_neat_webview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityNeatWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNeatWebviewBinding>inflateInternal(inflater, R.layout.activity_neat_webview, null, false, component);
  }

  public static ActivityNeatWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNeatWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind choose the binding class for this view.
    return (ActivityNeatWebviewBinding)bind(component, view, R.layout.activity_neat_webview);
  }
}
