/*
 * Maps this module's ten layout ids to their binding classes so data binding can build the right
 * ViewDataBinding for an inflated view. getDataBinder first turns a resource id into a small local
 * index, then checks the root view's tag against the exact "layout/<name>_0" string before
 * constructing the matching Impl. getLayoutId runs the reverse direction, from tag to resource id.
 * collectDependencies names the mappers of the modules this one builds on. The two nested holder
 * classes keep string tables that Java initializes only when a method first reads them. Adding a
 * layout means keeping the constant, both tables and the switch case in step.
 */
package com.landanex.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landanex.main.databinding.ActivityAdvertisementBindingImpl;
import com.landanex.main.databinding.ActivityFunctionGuideBindingImpl;
import com.landanex.main.databinding.ActivityGuideBindingImpl;
import com.landanex.main.databinding.ActivityMainProgramBindingImpl;
import com.landanex.main.databinding.ActivitySplashBindingImpl;
import com.landanex.main.databinding.FragmentDeviceHelpBindingImpl;
import com.landanex.main.databinding.FragmentFunctionUseGuide1BindingImpl;
import com.landanex.main.databinding.FragmentFunctionUseGuide2BindingImpl;
import com.landanex.main.databinding.FragmentFunctionUseGuide3BindingImpl;
import com.landanex.main.databinding.FragmentTestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GENERATED CODE
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left
   * to mean a layout outside this module.
   */
  private static final int LAYOUT_ACTIVITYADVERTISEMENT = 1;

  private static final int LAYOUT_ACTIVITYFUNCTIONGUIDE = 2;

  private static final int LAYOUT_ACTIVITYGUIDE = 3;

  private static final int LAYOUT_ACTIVITYMAINPROGRAM = 4;

  private static final int LAYOUT_ACTIVITYSPLASH = 5;

  private static final int LAYOUT_FRAGMENTDEVICEHELP = 6;

  private static final int LAYOUT_FRAGMENTFUNCTIONUSEGUIDE1 = 7;

  private static final int LAYOUT_FRAGMENTFUNCTIONUSEGUIDE2 = 8;

  private static final int LAYOUT_FRAGMENTFUNCTIONUSEGUIDE3 = 9;

  private static final int LAYOUT_FRAGMENTTEST = 10;

  /**
   * Capacity 10 matches the ten entries put below; keys are R.layout ids and values are the
   * indices above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.activity_advertisement, LAYOUT_ACTIVITYADVERTISEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.activity_function_guide, LAYOUT_ACTIVITYFUNCTIONGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.activity_main_program, LAYOUT_ACTIVITYMAINPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.fragment_device_help, LAYOUT_FRAGMENTDEVICEHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.fragment_function_use_guide1, LAYOUT_FRAGMENTFUNCTIONUSEGUIDE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.fragment_function_use_guide2, LAYOUT_FRAGMENTFUNCTIONUSEGUIDE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.fragment_function_use_guide3, LAYOUT_FRAGMENTFUNCTIONUSEGUIDE3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.main.R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
  }

  /**
   * Returns null for layouts not in this table, and throws for tag problems on the ones that are.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.activity_splash yields 5, selecting the splash case, while an id from
    // another module yields 0 and skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag is an error here, not a null result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADVERTISEMENT: {
          // Only the exact tag string passes; a matched layout id with any other tag throws
          // IllegalArgumentException below instead of returning null.
          if ("layout/activity_advertisement_0".equals(tag)) {
            // Each case passes the component and root view straight to the Impl constructor, which
            // maps the child views itself.
            return new ActivityAdvertisementBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_advertisement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNCTIONGUIDE: {
          if ("layout/activity_function_guide_0".equals(tag)) {
            return new ActivityFunctionGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_function_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINPROGRAM: {
          if ("layout/activity_main_program_0".equals(tag)) {
            return new ActivityMainProgramBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_program is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICEHELP: {
          if ("layout/fragment_device_help_0".equals(tag)) {
            return new FragmentDeviceHelpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTIONUSEGUIDE1: {
          if ("layout/fragment_function_use_guide1_0".equals(tag)) {
            return new FragmentFunctionUseGuide1BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_function_use_guide1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTIONUSEGUIDE2: {
          if ("layout/fragment_function_use_guide2_0".equals(tag)) {
            return new FragmentFunctionUseGuide2BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_function_use_guide2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNCTIONUSEGUIDE3: {
          if ("layout/fragment_function_use_guide3_0".equals(tag)) {
            return new FragmentFunctionUseGuide3BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_function_use_guide3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEST: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new FragmentTestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array is not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tagged first view still falls through to
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0. For example, "layout/fragment_test_0" gives
    // R.layout.fragment_test, but "layout/fragment_test_1" gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits the two mappers added: the androidx base adapters mapper and the common
    // module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landanex.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested so its static table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
      // Key 0 with "_all" is the only entry, matching the capacity of 1.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Must list the same ten layouts as INTERNAL_LAYOUT_ID_LOOKUP, or getLayoutId and
     * getDataBinder disagree about which tags exist.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(10);

    static {
      // Each key is the tag getDataBinder compares against, paired with the same R.layout id that
      // feeds INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/activity_advertisement_0", com.landanex.main.R.layout.activity_advertisement);
      sKeys.put("layout/activity_function_guide_0", com.landanex.main.R.layout.activity_function_guide);
      sKeys.put("layout/activity_guide_0", com.landanex.main.R.layout.activity_guide);
      sKeys.put("layout/activity_main_program_0", com.landanex.main.R.layout.activity_main_program);
      sKeys.put("layout/activity_splash_0", com.landanex.main.R.layout.activity_splash);
      sKeys.put("layout/fragment_device_help_0", com.landanex.main.R.layout.fragment_device_help);
      sKeys.put("layout/fragment_function_use_guide1_0", com.landanex.main.R.layout.fragment_function_use_guide1);
      sKeys.put("layout/fragment_function_use_guide2_0", com.landanex.main.R.layout.fragment_function_use_guide2);
      sKeys.put("layout/fragment_function_use_guide3_0", com.landanex.main.R.layout.fragment_function_use_guide3);
      sKeys.put("layout/fragment_test_0", com.landanex.main.R.layout.fragment_test);
    }
  }
}
