/*
 * Typed entry point for the blood sugar recording layout. inflate builds
 * R.layout.activity_record_blood_sugar through DataBindingUtil, and bind attaches to a view
 * already inflated from it. Both return this abstract type, which
 * ActivityRecordBloodSugarBindingImpl extends.
 */
package com.landanex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.home.R;

/**
 * Binding for R.layout.activity_record_blood_sugar. The page finds its views by id
 * itself, so the binding holds none.
 */
public abstract class ActivityRecordBloodSugarBinding extends ViewDataBinding {

  protected ActivityRecordBloodSugarBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityRecordBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_record_blood_sugar, root, attachToRoot);
  }

  public static ActivityRecordBloodSugarBinding bind(@NonNull View view) {
    // The cast throws ClassCastException when the view carries a binding of another layout.
    return (ActivityRecordBloodSugarBinding) DataBindingUtil.bind(view);
  }
}
