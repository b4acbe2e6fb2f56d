/*
 * Maps the home module's layout resource ids to their binding classes. getDataBinder looks the id
 * up in INTERNAL_LAYOUT_ID_LOOKUP to get a local number. It then checks the root view's tag
 * against the expected "layout/<name>_0" string and builds the matching BindingImpl. getLayoutId
 * goes the other way, from a tag string to a resource id, through InnerLayoutIdLookup. Both tables
 * and the switch must list the same seven layouts. collectDependencies returns the library's base
 * adapters mapper as the one dependency.
 */
package com.landanex.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landanex.home.databinding.ActivityFamilyFriendsHealthDetailsBindingImpl;
import com.landanex.home.databinding.ActivityRecordBloodSugarBindingImpl;
import com.landanex.home.databinding.ItemRelativesHealthyDataBindingImpl;
import com.landanex.home.databinding.ItemPlanCalendarBindingImpl;
import com.landanex.home.databinding.ItemCourseHealthyDataBindingImpl;
import com.landanex.home.databinding.ActivityRecordBloodPressureBindingImpl;
import com.landanex.home.databinding.FragmentDerviceHealthScienceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GENERATED CODE
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
   * the id is not one of this module's layouts.
   */
  private static final int LAYOUT_ACTIVITYFAMILYFRIENDSHEALTHDETAILS = 1;

  private static final int LAYOUT_ACTIVITYRECORDBLOODPRESSURE = 2;

  private static final int LAYOUT_ACTIVITYRECORDBLOODSUGAR = 3;

  private static final int LAYOUT_ITEMCOURSEHEALTHYDATA = 4;

  private static final int LAYOUT_ITEMPLANCALENDAR = 5;

  private static final int LAYOUT_ITEMRELATIVESHEALTHYDATA = 6;

  private static final int LAYOUT_FRAGMENTDERVICEHEALTHSCIENCE = 7;

  /**
   * Resource id to local number; the capacity of 7 matches the seven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.home.R.layout.item_relatives_healthy_data, LAYOUT_ITEMRELATIVESHEALTHYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.home.R.layout.item_plan_calendar, LAYOUT_ITEMPLANCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.home.R.layout.item_course_healthy_data, LAYOUT_ITEMCOURSEHEALTHYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.home.R.layout.activity_record_blood_sugar, LAYOUT_ACTIVITYRECORDBLOODSUGAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.home.R.layout.activity_record_blood_pressure, LAYOUT_ACTIVITYRECORDBLOODPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.home.R.layout.activity_family_friends_health_details, LAYOUT_ACTIVITYFAMILYFRIENDSHEALTHDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.home.R.layout.fragment_dervice_health_science, LAYOUT_FRAGMENTDERVICEHEALTHSCIENCE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id from another module gets 0 here, skips the block and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Without a tag the view cannot be matched to a layout variant, so this throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: a view inflated from item_plan_calendar yields local number 5. If its tag is
      // "layout/item_plan_calendar_0", this builds ItemPlanCalendarBindingImpl; any other tag
      // throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMRELATIVESHEALTHYDATA: {
          if ("layout/item_relatives_healthy_data_0".equals(tag)) {
            return new ItemRelativesHealthyDataBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_relatives_healthy_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLANCALENDAR: {
          if ("layout/item_plan_calendar_0".equals(tag)) {
            return new ItemPlanCalendarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_plan_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOURSEHEALTHYDATA: {
          if ("layout/item_course_healthy_data_0".equals(tag)) {
            return new ItemCourseHealthyDataBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_course_healthy_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDBLOODSUGAR: {
          if ("layout/activity_record_blood_sugar_0".equals(tag)) {
            return new ActivityRecordBloodSugarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_blood_sugar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDBLOODPRESSURE: {
          if ("layout/activity_record_blood_pressure_0".equals(tag)) {
            return new ActivityRecordBloodPressureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_blood_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYFRIENDSHEALTHDETAILS: {
          if ("layout/activity_family_friends_health_details_0".equals(tag)) {
            return new ActivityFamilyFriendsHealthDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_friends_health_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDERVICEHEALTHSCIENCE: {
          if ("layout/fragment_dervice_health_science_0".equals(tag)) {
            return new FragmentDerviceHealthScienceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dervice_health_science is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in this module's table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // With no views there is no tag to read, so there is no binding.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case here, so after the tag check even a known layout id ends in null from this
      // overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is reported as layout 0, meaning none.
    if (tag == null) {
      return 0;
    }
    // An unknown tag also gives 0; "layout/item_plan_calendar_0" gives
    // R.layout.item_plan_calendar.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for every id except 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * BR id 0, named "_all", is the only entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag. A new layout needs an entry here, an entry
   * there and a case in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(7);

    static {
      sKeys.put("layout/item_relatives_healthy_data_0", com.landanex.home.R.layout.item_relatives_healthy_data);
      sKeys.put("layout/item_plan_calendar_0", com.landanex.home.R.layout.item_plan_calendar);
      sKeys.put("layout/item_course_healthy_data_0", com.landanex.home.R.layout.item_course_healthy_data);
      sKeys.put("layout/activity_record_blood_sugar_0", com.landanex.home.R.layout.activity_record_blood_sugar);
      sKeys.put("layout/activity_record_blood_pressure_0", com.landanex.home.R.layout.activity_record_blood_pressure);
      sKeys.put("layout/activity_family_friends_health_details_0", com.landanex.home.R.layout.activity_family_friends_health_details);
      sKeys.put("layout/fragment_dervice_health_science_0", com.landanex.home.R.layout.fragment_dervice_health_science);
    }
  }
}
