package com.landanex.teaching;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landanex.teaching.databinding.ActivityCommunityQaBindingImpl;
import com.landanex.teaching.databinding.FragmentCommunityBindingImpl;
import com.landanex.teaching.databinding.ActivityCourseTrainPlayBindingImpl;
import com.landanex.teaching.databinding.ActivityHealthFatigueReliefPlanShareBindingImpl;
import com.landanex.teaching.databinding.ActivityHealthSleepPlanShareBindingImpl;
import com.landanex.teaching.databinding.ActivityLoadCourseBindingImpl;
import com.landanex.teaching.databinding.ActivityMyAnswerBindingImpl;
import com.landanex.teaching.databinding.ActivityTeachingPlayerBindingImpl;
import com.landanex.teaching.databinding.IncludeCourseRestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GENERATED CODE
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCOMMUNITYQA = 1;

  private static final int LAYOUT_ACTIVITYCOURSETRAINPLAY = 2;

  private static final int LAYOUT_ACTIVITYHEALTHFATIGUERELIEFPLANSHARE = 3;

  private static final int LAYOUT_ACTIVITYHEALTHSLEEPPLANSHARE = 4;

  private static final int LAYOUT_ACTIVITYLOADCOURSE = 5;

  private static final int LAYOUT_ACTIVITYMYANSWER = 6;

  private static final int LAYOUT_ACTIVITYTEACHINGPLAYER = 7;

  private static final int LAYOUT_INCLUDECOURSEREST = 8;

  private static final int LAYOUT_FRAGMENTCOMMUNITY = 9;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.teaching.R.layout.activity_community_qa, LAYOUT_ACTIVITYCOMMUNITYQA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.teaching.R.layout.activity_course_train_play, LAYOUT_ACTIVITYCOURSETRAINPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.teaching.R.layout.activity_health_fatigue_relief_plan_share, LAYOUT_ACTIVITYHEALTHFATIGUERELIEFPLANSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.teaching.R.layout.activity_health_sleep_plan_share, LAYOUT_ACTIVITYHEALTHSLEEPPLANSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.teaching.R.layout.activity_load_course, LAYOUT_ACTIVITYLOADCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.teaching.R.layout.activity_my_answer, LAYOUT_ACTIVITYMYANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.teaching.R.layout.activity_teaching_player, LAYOUT_ACTIVITYTEACHINGPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.teaching.R.layout.include_course_rest, LAYOUT_INCLUDECOURSEREST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.teaching.R.layout.fragment_community, LAYOUT_FRAGMENTCOMMUNITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMMUNITYQA: {
          if ("layout/activity_community_qa_0".equals(tag)) {
            return new ActivityCommunityQaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_community_qa is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSETRAINPLAY: {
          if ("layout/activity_course_train_play_0".equals(tag)) {
            return new ActivityCourseTrainPlayBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_train_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEALTHFATIGUERELIEFPLANSHARE: {
          if ("layout/activity_health_fatigue_relief_plan_share_0".equals(tag)) {
            return new ActivityHealthFatigueReliefPlanShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_fatigue_relief_plan_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEALTHSLEEPPLANSHARE: {
          if ("layout/activity_health_sleep_plan_share_0".equals(tag)) {
            return new ActivityHealthSleepPlanShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_sleep_plan_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOADCOURSE: {
          if ("layout/activity_load_course_0".equals(tag)) {
            return new ActivityLoadCourseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_load_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYANSWER: {
          if ("layout/activity_my_answer_0".equals(tag)) {
            return new ActivityMyAnswerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEACHINGPLAYER: {
          if ("layout/activity_teaching_player_0".equals(tag)) {
            return new ActivityTeachingPlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_teaching_player is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECOURSEREST: {
          if ("layout/include_course_rest_0".equals(tag)) {
            return new IncludeCourseRestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_course_rest is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITY: {
          if ("layout/fragment_community_0".equals(tag)) {
            return new FragmentCommunityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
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
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landanex.audio.DataBinderMapperImpl());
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
    static final HashMap<String, Integer> sKeys = new HashMap<>(8);

    static {
      sKeys.put("layout/activity_community_qa_0", com.landanex.teaching.R.layout.activity_community_qa);
      sKeys.put("layout/activity_course_train_play_0", com.landanex.teaching.R.layout.activity_course_train_play);
      sKeys.put("layout/activity_health_fatigue_relief_plan_share_0", com.landanex.teaching.R.layout.activity_health_fatigue_relief_plan_share);
      sKeys.put("layout/activity_health_sleep_plan_share_0", com.landanex.teaching.R.layout.activity_health_sleep_plan_share);
      sKeys.put("layout/activity_load_course_0", com.landanex.teaching.R.layout.activity_load_course);
      sKeys.put("layout/activity_my_answer_0", com.landanex.teaching.R.layout.activity_my_answer);
      sKeys.put("layout/activity_teaching_player_0", com.landanex.teaching.R.layout.activity_teaching_player);
      sKeys.put("layout/include_course_rest_0", com.landanex.teaching.R.layout.include_course_rest);
      sKeys.put("layout/fragment_community_0", com.landanex.teaching.R.layout.fragment_community);
    }
  }
}
