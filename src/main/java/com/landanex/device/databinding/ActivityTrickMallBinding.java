/*
 * Provides typed inflate and bind factories for layout activity_trick_mall. The one-argument
 * inflate, three-argument inflate and one-argument bind add DataBindingUtil.getDefaultComponent()
 * and forward to the deprecated overloads. Those hand R.layout.activity_trick_mall to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, and the library builds the concrete
 * binding from that id.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.landanex.device.R;

public abstract class ActivityTrickMallBinding extends ViewDataBinding {
  /**
   * ActivityTrickMallBindingImpl passes 0, so no fields are observed.
   */
  protected ActivityTrickMallBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityTrickMallBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTrickMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrickMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; if attachToRoot is true, the inflated view is added under root.
    return ViewDataBinding.<ActivityTrickMallBinding>inflateInternal(inflater, R.layout.activity_trick_mall, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTrickMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false leaves the returned root detached for the caller to place.
    return ViewDataBinding.<ActivityTrickMallBinding>inflateInternal(inflater, R.layout.activity_trick_mall, null, false, component);
  }

  public static ActivityTrickMallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrickMallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fits because the library resolves the binding class from the layout id.
    return (ActivityTrickMallBinding)bind(component, view, R.layout.activity_trick_mall);
  }
}
