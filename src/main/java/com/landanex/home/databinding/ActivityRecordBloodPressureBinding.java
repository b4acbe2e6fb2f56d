/*
 * Abstract binding type for the blood-pressure record layout. inflate and bind pass through
 * DataBindingUtil, which returns ActivityRecordBloodPressureBindingImpl as mapped in
 * DataBinderMapperImpl.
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
 * Binding for R.layout.activity_record_blood_pressure. The page finds its views by id
 * itself, so the binding holds none.
 */
public abstract class ActivityRecordBloodPressureBinding extends ViewDataBinding {

  protected ActivityRecordBloodPressureBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityRecordBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id here must match the one DataBinderMapperImpl maps, or no Impl is built.
    return DataBindingUtil.inflate(inflater, R.layout.activity_record_blood_pressure, root, attachToRoot);
  }

  public static ActivityRecordBloodPressureBinding bind(@NonNull View view) {
    // The cast fails if the view was bound from any other binding layout.
    return (ActivityRecordBloodPressureBinding) DataBindingUtil.bind(view);
  }
}
