/*
 * Factory methods for the activity_personal_massage_technique binding, with the no-argument
 * inflate listed first. The two- and three-argument inflate and the one-argument bind supply
 * DataBindingUtil's default component. They then delegate to the deprecated overloads, which alone
 * pass the layout id to inflateInternal or to the inherited bind.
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

public abstract class ActivityPersonalMassageTechniqueBinding extends ViewDataBinding {
  /**
   * Protected so that only the Impl subclass creates instances; the count passed up is the number
   * of observable fields the subclass watches.
   */
  protected ActivityPersonalMassageTechniqueBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPersonalMassageTechniqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument deprecated form, which uses a null parent and false. Layout
    // params from the root element are not applied until the caller adds the view somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPersonalMassageTechniqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root, yet the
    // returned binding still wraps the inflated layout and not the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalMassageTechniqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalMassageTechniqueBinding>inflateInternal(inflater, R.layout.activity_personal_massage_technique, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalMassageTechniqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalMassageTechniqueBinding>inflateInternal(inflater, R.layout.activity_personal_massage_technique, null, false, component);
  }

  public static ActivityPersonalMassageTechniqueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalMassageTechniqueBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the view having come from this layout; the layout id tells the library which
    // binding class to build before the cast.
    return (ActivityPersonalMassageTechniqueBinding)bind(component, view, R.layout.activity_personal_massage_technique);
  }
}
