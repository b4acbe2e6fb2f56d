/*
 * Maps the service module's layout resource ids and root-view tags to binding classes, and hands
 * lookups it cannot answer to the mappers returned by collectDependencies. A layout id is first
 * turned into a local index through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root
 * tag and builds ActivityHealthRecordBindingImpl for the one known layout. getLayoutId goes the
 * other way, from a tag string to a layout id.
 */
package com.landanex.service;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.landanex.service.databinding.ActivityHealthRecordBindingImpl;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GENERATED CODE
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYHEALTHRECORD = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.service.R.layout.activity_health_record, LAYOUT_ACTIVITYHEALTHRECORD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for an unknown key, so a layout outside this table falls
    // through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYHEALTHRECORD: {
          // The tag must match exactly; any other non-null tag on a known layout throws instead of
          // returning null.
          if ("layout/activity_health_record_0".equals(tag)) {
            return new ActivityHealthRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_record is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The switch below has no cases, so once the empty and tag checks pass, the result is null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown or null tag yields 0, the same value the lookups above treat as no layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landanex.common.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(1);

    static {
      sKeys.put("layout/activity_health_record_0", com.landanex.service.R.layout.activity_health_record);
    }
  }
}
