/*
 * Gives typed access to the six views of the dialog_share_my_friend_qr_code layout, namely an
 * image, a card container and four text views, together with the inflate and bind entry points for
 * that layout. The inflate overloads supply DataBindingUtil's default component when none is given
 * and resolve to inflateInternal with this layout id; the one-argument form inflates with no
 * parent. bind takes an already inflated view of the layout, calls the base bind for it and casts
 * the result.
 */
package com.landanex.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.business.R;

public abstract class DialogShareMyFriendQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSavePicture;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWxSession;

  /**
   * Takes its parameters in alphabetical order of field name. Four of them are TextViews, so the
   * subclass must match each bindings slot to the right parameter by position; a swap would
   * compile and run without error.
   */
  protected DialogShareMyFriendQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivQrCode,
      LinearLayout llCard,
      TextView tvCancel,
      TextView tvSavePicture,
      TextView tvTime,
      TextView tvWxSession) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivQrCode = ivQrCode;
    this.llCard = llCard;
    this.tvCancel = tvCancel;
    this.tvSavePicture = tvSavePicture;
    this.tvTime = tvTime;
    this.tvWxSession = tvWxSession;
  }

  @NonNull
  public static DialogShareMyFriendQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogShareMyFriendQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogShareMyFriendQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareMyFriendQrCodeBinding>inflateInternal(inflater, R.layout.dialog_share_my_friend_qr_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogShareMyFriendQrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogShareMyFriendQrCodeBinding>inflateInternal(inflater, R.layout.dialog_share_my_friend_qr_code, null, false, component);
  }

  public static DialogShareMyFriendQrCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareMyFriendQrCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout id.
    return (DialogShareMyFriendQrCodeBinding)bind(component, view, R.layout.dialog_share_my_friend_qr_code);
  }
}
