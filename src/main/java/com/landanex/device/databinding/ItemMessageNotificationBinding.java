/*
 * Holds the three views of the item_message_notification layout (an image button, an image and a
 * name label) and offers static factories to inflate that layout or bind an existing view.
 * Overloads without a component fill in DataBindingUtil.getDefaultComponent() and defer to the
 * deprecated overloads, which call ViewDataBinding.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.device.R;

public abstract class ItemMessageNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnNotification;

  @NonNull
  public final ImageView imgApp;

  @NonNull
  public final TextView tvName;

  /**
   * References are assigned once here and are final, so a holder can keep this binding for as long
   * as its view lives.
   */
  protected ItemMessageNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnNotification, ImageView imgApp, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNotification = btnNotification;
    this.imgApp = imgApp;
    this.tvName = tvName;
  }

  /**
   * attachToRoot true adds the new item to root. False uses root only for layout parameters.
   */
  @NonNull
  public static ItemMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageNotificationBinding>inflateInternal(inflater, R.layout.item_message_notification, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static ItemMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMessageNotificationBinding>inflateInternal(inflater, R.layout.item_message_notification, null, false, component);
  }

  /**
   * Binds to an existing view rather than inflating one. The cast assumes the view was inflated
   * from item_message_notification.
   */
  public static ItemMessageNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMessageNotificationBinding)ViewDataBinding.bind(component, view, R.layout.item_message_notification);
  }
}
