/*
 * Supplies static factories for the fragment_avatar_nickname layout: inflate builds a fresh tree
 * and bind wraps an existing view. The two overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal or bind with the layout id and cast the result. The
 * constructor only forwards the component, the root view and the local field count to
 * ViewDataBinding.
 */
package com.landanex.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.user.R;

public abstract class FragmentAvatarNicknameBinding extends ViewDataBinding {

  protected FragmentAvatarNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAvatarNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component. attachToRoot is passed through unchanged, so the attach
    // choice stays with the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAvatarNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views are added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentAvatarNicknameBinding>inflateInternal(inflater, R.layout.fragment_avatar_nickname, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAvatarNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAvatarNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAvatarNicknameBinding>inflateInternal(inflater, R.layout.fragment_avatar_nickname, null, false, component);
  }

  public static FragmentAvatarNicknameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAvatarNicknameBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind building a binding for this layout id.
    return (FragmentAvatarNicknameBinding)bind(component, view, R.layout.fragment_avatar_nickname);
  }
}
