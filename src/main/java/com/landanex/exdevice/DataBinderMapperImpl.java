/*
 * Data binding mapper for this module with no layouts of its own. It returns no binding for any
 * layout and forwards real lookups to the dependency mappers from collectDependencies. Its tag and
 * layout tables are empty, so tag lookups return 0, and only the shared "_all" id is named.
 */
package com.landanex.exdevice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Empty, so get returns 0 for every layout and the tag checks below never throw.
   */
  private static final SparseIntArray BR_ID_TAGS = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 3 matches the three mappers added, the base adapters, business and common,
    // which supply the real bindings.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landanex.business.DataBinderMapperImpl());
    result.add(new com.landanex.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 maps to "_all"; any other id yields null.
    return BrIdMap.brIds.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if(BR_ID_TAGS.get(layoutId) > 0 && view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    // Null means this mapper owns no binding for the layout, so the framework keeps searching the
    // dependency mappers.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
      // A null tag maps to 0, meaning no layout.
      if (tag == null) {
          return 0;
      }
      Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
      // An unknown tag also yields 0, because the table is empty.
      return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view,
      int layoutId) {
    // A null or empty array gives null before view[0] could be read.
    if(view == null || view.length == 0) {
        return null;
    }
    if(BR_ID_TAGS.get(layoutId) > 0 && view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class BrIdMap {
    static final SparseArray<String> brIds = new SparseArray<String>(1);
    static {
        // Id 0 is the "_all" entry, which stands for every bindable property.
        brIds.put(0, "_all");
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }
}
