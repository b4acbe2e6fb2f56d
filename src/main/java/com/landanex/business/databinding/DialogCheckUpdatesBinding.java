/*
 * Holds the four text views of the dialog_check_updates layout and provides the inflate and bind
 * entry points for it. Every inflate overload resolves to inflateInternal with
 * R.layout.dialog_check_updates. The overloads without a component use DataBindingUtil's default
 * one, and the one-argument form also inflates with no parent and without attaching. bind wraps an
 * existing view of the same layout and casts the base result.
 */
package com.landanex.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.business.R;

public abstract class DialogCheckUpdatesBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Takes the four TextViews in alphabetical order of field name: cancel, content, title, update.
   * The subclass must follow this order when it reads its bindings array, because a mix-up would
   * go unnoticed at compile time.
   */
  protected DialogCheckUpdatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel,
      TextView tvContent,
      TextView tvTitle,
      TextView tvUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
  }

  @NonNull
  public static DialogCheckUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogCheckUpdatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCheckUpdatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot on unchanged, so the caller decides whether the inflated view
    // joins the given parent.
    return ViewDataBinding.<DialogCheckUpdatesBinding>inflateInternal(inflater, R.layout.dialog_check_updates, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogCheckUpdatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogCheckUpdatesBinding>inflateInternal(inflater, R.layout.dialog_check_updates, null, false, component);
  }

  public static DialogCheckUpdatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCheckUpdatesBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCheckUpdatesBinding)bind(component, view, R.layout.dialog_check_updates);
  }
}
