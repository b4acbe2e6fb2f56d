/*
 * Maps this module's layout resources to their binding classes for Android data binding. A layout
 * id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's
 * tag is then checked against the expected layout/name_0 value, and only after that is the
 * matching binding built. The reverse lookups, from tag to layout id and from binding id to name,
 * use the two nested tables. collectDependencies hands data binding the mappers of the base
 * adapters and the common module, so their layouts can be resolved too.
 */
package com.landanex.warning;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landanex.warning.databinding.ActivityWarningTabBindingImpl;
import com.landanex.warning.databinding.FragmentWarningIndexBindingImpl;
import com.landanex.warning.databinding.FragmentWarningTabChildBindingImpl;
import com.landanex.warning.databinding.LayoutWarningBloodWatchBindingImpl;
import com.landanex.warning.databinding.LayoutWarningEverydayHealthBindingImpl;
import com.landanex.warning.databinding.LayoutWarningHealthSuggestBindingImpl;
import com.landanex.warning.databinding.LayoutWarningNoUseBindWearBindingImpl;
import com.landanex.warning.databinding.LayoutWarningNoUseBindWearFloatBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GENERATED CODE
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is used
   * below to mean the layout does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYWARNINGTAB = 1;

  private static final int LAYOUT_FRAGMENTWARNINGINDEX = 2;

  private static final int LAYOUT_FRAGMENTWARNINGTABCHILD = 3;

  private static final int LAYOUT_LAYOUTWARNINGBLOODWATCH = 4;

  private static final int LAYOUT_LAYOUTWARNINGEVERYDAYHEALTH = 5;

  private static final int LAYOUT_LAYOUTWARNINGHEALTHSUGGEST = 6;

  private static final int LAYOUT_LAYOUTWARNINGNOUSEBINDWEAR = 7;

  private static final int LAYOUT_LAYOUTWARNINGNOUSEBINDWEARFLOAT = 8;

  /**
   * Sized for the eight layouts registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // Each R.layout id maps to one local number. For example, activity_warning_tab maps to 1,
    // which selects the first case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.warning.R.layout.activity_warning_tab, LAYOUT_ACTIVITYWARNINGTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.warning.R.layout.fragment_warning_index, LAYOUT_FRAGMENTWARNINGINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.warning.R.layout.fragment_warning_tab_child, LAYOUT_FRAGMENTWARNINGTABCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.warning.R.layout.layout_warning_blood_watch, LAYOUT_LAYOUTWARNINGBLOODWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.warning.R.layout.layout_warning_everyday_health, LAYOUT_LAYOUTWARNINGEVERYDAYHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.warning.R.layout.layout_warning_health_suggest, LAYOUT_LAYOUTWARNINGHEALTHSUGGEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.warning.R.layout.layout_warning_no_use_bind_wear, LAYOUT_LAYOUTWARNINGNOUSEBINDWEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.warning.R.layout.layout_warning_no_use_bind_wear_float, LAYOUT_LAYOUTWARNINGNOUSEBINDWEARFLOAT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout from another module is not in the table, so it gets 0, skips the switch and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag fails here with a RuntimeException before any case runs, even though
      // its layout id is known.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWARNINGTAB: {
          // The tag must equal this layout's exact string. A tag from another layout, or with
          // another numeric suffix, throws IllegalArgumentException with the received tag in the
          // message.
          if ("layout/activity_warning_tab_0".equals(tag)) {
            return new ActivityWarningTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_warning_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWARNINGINDEX: {
          if ("layout/fragment_warning_index_0".equals(tag)) {
            return new FragmentWarningIndexBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_warning_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWARNINGTABCHILD: {
          if ("layout/fragment_warning_tab_child_0".equals(tag)) {
            return new FragmentWarningTabChildBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_warning_tab_child is invalid. Received: " + tag);
        }
        // The remaining cases follow the same rule: the tag must be layout/ plus the layout name
        // plus _0.
        case  LAYOUT_LAYOUTWARNINGBLOODWATCH: {
          if ("layout/layout_warning_blood_watch_0".equals(tag)) {
            return new LayoutWarningBloodWatchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_warning_blood_watch is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWARNINGEVERYDAYHEALTH: {
          if ("layout/layout_warning_everyday_health_0".equals(tag)) {
            return new LayoutWarningEverydayHealthBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_warning_everyday_health is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWARNINGHEALTHSUGGEST: {
          if ("layout/layout_warning_health_suggest_0".equals(tag)) {
            return new LayoutWarningHealthSuggestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_warning_health_suggest is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWARNINGNOUSEBINDWEAR: {
          if ("layout/layout_warning_no_use_bind_wear_0".equals(tag)) {
            return new LayoutWarningNoUseBindWearBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_warning_no_use_bind_wear is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWARNINGNOUSEBINDWEARFLOAT: {
          if ("layout/layout_warning_no_use_bind_wear_float_0".equals(tag)) {
            return new LayoutWarningNoUseBindWearFloatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_warning_no_use_bind_wear_float is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer from the map is unboxed only after the null check, so a missing tag returns 0
    // instead of throwing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as _all, so any other id returns null from the SparseArray.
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

  /**
   * Table from binding id to name, read by convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Table from tag string to R.layout id, holding the same eight layouts as
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_warning_tab_0", com.landanex.warning.R.layout.activity_warning_tab);
      sKeys.put("layout/fragment_warning_index_0", com.landanex.warning.R.layout.fragment_warning_index);
      sKeys.put("layout/fragment_warning_tab_child_0", com.landanex.warning.R.layout.fragment_warning_tab_child);
      sKeys.put("layout/layout_warning_blood_watch_0", com.landanex.warning.R.layout.layout_warning_blood_watch);
      sKeys.put("layout/layout_warning_everyday_health_0", com.landanex.warning.R.layout.layout_warning_everyday_health);
      sKeys.put("layout/layout_warning_health_suggest_0", com.landanex.warning.R.layout.layout_warning_health_suggest);
      sKeys.put("layout/layout_warning_no_use_bind_wear_0", com.landanex.warning.R.layout.layout_warning_no_use_bind_wear);
      sKeys.put("layout/layout_warning_no_use_bind_wear_float_0", com.landanex.warning.R.layout.layout_warning_no_use_bind_wear_float);
    }
  }
}
