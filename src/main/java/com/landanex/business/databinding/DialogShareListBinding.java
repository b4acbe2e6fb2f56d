/*
 * Exposes the dialog_share_list layout's RecyclerView and its cancel text view, and creates
 * bindings for that layout. The inflate overloads without a component fill in DataBindingUtil's
 * default one, and all of them reach inflateInternal with R.layout.dialog_share_list. bind passes
 * an existing view to the base bind for that layout and casts the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;
import com.landanex.business.R;

public abstract class DialogShareListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final TextView tvCancel;

  /**
   * Both view references are final, so once the subclass passes them in they stay fixed for the
   * life of the binding.
   */
  protected DialogShareListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvShare,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvShare = rvShare;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static DialogShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareListBinding>inflateInternal(inflater, R.layout.dialog_share_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogShareListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller has to add the returned root
    // to a view hierarchy itself.
    return ViewDataBinding.<DialogShareListBinding>inflateInternal(inflater, R.layout.dialog_share_list, null, false, component);
  }

  public static DialogShareListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareListBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogShareListBinding)bind(component, view, R.layout.dialog_share_list);
  }
}
