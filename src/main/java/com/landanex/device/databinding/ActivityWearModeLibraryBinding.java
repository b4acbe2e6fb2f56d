/*
 * Inflates or binds the activity_wear_mode_library layout and returns a binding that exposes only
 * its root. All three static methods use the default binding component and pass this layout's id
 * to ViewDataBinding.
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

/**
 * Binding for activity_wear_mode_library. The toolbar and list are found by id by ModeLibraryListActivity.
 */
public abstract class ActivityWearModeLibraryBinding extends ViewDataBinding {
  protected ActivityWearModeLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWearModeLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityWearModeLibraryBinding>inflateInternal(inflater, R.layout.activity_wear_mode_library, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWearModeLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToRoot false, so the caller attaches the returned root
    // itself.
    return ViewDataBinding.<ActivityWearModeLibraryBinding>inflateInternal(inflater, R.layout.activity_wear_mode_library, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWearModeLibraryBinding bind(@NonNull View view) {
    return (ActivityWearModeLibraryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_wear_mode_library);
  }
}
