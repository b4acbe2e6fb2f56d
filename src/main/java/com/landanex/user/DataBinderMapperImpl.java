/*
 * Maps this module's data-binding layouts to the binding classes that wrap them, and maps view
 * tags back to layout resource ids. A layout resource id is first turned into a small internal id
 * from 1 to 59 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then picks one of two switch
 * methods by the id's group of 50, checks the root view's tag against a fixed string and
 * constructs the matching binding. getLayoutId runs the reverse path through a string-keyed table,
 * and convertBrIdToString turns binding variable ids into names. All tables are static and filled
 * once in static initializers, so each internal id, resource id and tag string must agree across
 * every table and switch.
 */
package com.landanex.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landanex.user.databinding.ActivityAboutUsBindingImpl;
import com.landanex.user.databinding.ActivityAccountSettingBindingImpl;
import com.landanex.user.databinding.ActivityAddFriendsConfirmBindingImpl;
import com.landanex.user.databinding.ActivityAppDeauthorizationBindingImpl;
import com.landanex.user.databinding.ActivityChinaEmailLoginBindingImpl;
import com.landanex.user.databinding.ActivityCommunityBindingImpl;
import com.landanex.user.databinding.ActivityCompletePersonalHealthInfoBindingImpl;
import com.landanex.user.databinding.ActivityConfirmLogoutBindingImpl;
import com.landanex.user.databinding.ActivityEmailLoginBindingImpl;
import com.landanex.user.databinding.ActivityFeedListBindingImpl;
import com.landanex.user.databinding.ActivityFeedbackTypeBindingImpl;
import com.landanex.user.databinding.ActivityFemaleProfileBindingImpl;
import com.landanex.user.databinding.ActivityFriendConfigBindingImpl;
import com.landanex.user.databinding.ActivityH5DebugHelpBindingImpl;
import com.landanex.user.databinding.ActivityHealthIssueProfileBindingImpl;
import com.landanex.user.databinding.ActivityHealthReportBindingImpl;
import com.landanex.user.databinding.ActivityHelpAndFeedbackBindingImpl;
import com.landanex.user.databinding.ActivityImprovePersonalProfileBindingImpl;
import com.landanex.user.databinding.ActivityLanguagerSwithBindingImpl;
import com.landanex.user.databinding.ActivityLogUploadBindingImpl;
import com.landanex.user.databinding.ActivityLoginBindingImpl;
import com.landanex.user.databinding.ActivityLoginSplashBindingImpl;
import com.landanex.user.databinding.ActivityLoveFriendBindingImpl;
import com.landanex.user.databinding.ActivityMessageBoxMessageDetailBindingImpl;
import com.landanex.user.databinding.ActivityMessageBoxSettingBindingImpl;
import com.landanex.user.databinding.ActivityMessageBoxTypeBindingImpl;
import com.landanex.user.databinding.ActivityModifyuserInfoBindingImpl;
import com.landanex.user.databinding.ActivityMyFriendsHomeBindingImpl;
import com.landanex.user.databinding.ActivityMyProfileBindingImpl;
import com.landanex.user.databinding.ActivityNewLoginBindingImpl;
import com.landanex.user.databinding.ActivityOneKeyLoginBindingImpl;
import com.landanex.user.databinding.ActivityPermissionManageBindingImpl;
import com.landanex.user.databinding.ActivityPersonalInfoBindingImpl;
import com.landanex.user.databinding.ActivityPersonalizedRecommendationsBindingImpl;
import com.landanex.user.databinding.ActivityPrivacyBindingImpl;
import com.landanex.user.databinding.ActivityPrivacyClauseBindingImpl;
import com.landanex.user.databinding.ActivityProblemFeedbackBindingImpl;
import com.landanex.user.databinding.ActivityProblemFeedbackOverseasBindingImpl;
import com.landanex.user.databinding.ActivitySelectFriendTagBindingImpl;
import com.landanex.user.databinding.ActivitySelectLoveFriendsBindingImpl;
import com.landanex.user.databinding.ActivitySetFriendPermissionBindingImpl;
import com.landanex.user.databinding.ActivitySettingBindingImpl;
import com.landanex.user.databinding.ActivityStartHealthLifeBindingImpl;
import com.landanex.user.databinding.ActivityUnsubscribeBindingImpl;
import com.landanex.user.databinding.ActivityVerifyCodeBindingImpl;
import com.landanex.user.databinding.DialogUserModifyBindingImpl;
import com.landanex.user.databinding.FragmentAvatarNicknameBindingImpl;
import com.landanex.user.databinding.FragmentPersonalBindingImpl;
import com.landanex.user.databinding.IncludeChinaLoginSplashBindingImpl;
import com.landanex.user.databinding.IncludeChinaMineBindingImpl;
import com.landanex.user.databinding.IncludeChinaOneKeyLoginBindingImpl;
import com.landanex.user.databinding.IncludeChinaSettingBindingImpl;
import com.landanex.user.databinding.IncludeEmptyReportBindingImpl;
import com.landanex.user.databinding.IncludeHealthReportBindingImpl;
import com.landanex.user.databinding.IncludeOverseasLoginSplashBindingImpl;
import com.landanex.user.databinding.IncludeOverseasMineBindingImpl;
import com.landanex.user.databinding.IncludeOverseasSettingBindingImpl;
import com.landanex.user.databinding.ItemFeedListBindingImpl;
import com.landanex.user.databinding.ItemHealthReportBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper so the data-binding runtime can ask this module for
 * bindings by layout resource id or by tag. The class declares no instance fields, and every
 * lookup table is static, so all instances share the same tables and behave the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run densely from 1 to 59 in this block. Zero is never used because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats any result not above
   * zero as a layout this mapper does not know. A new layout needs the next unused number, a put
   * in INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method for its group, and a tag entry in
   * InnerLayoutIdLookup. Without any one of these it either returns null, throws, or cannot be
   * found by tag.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTSETTING = 2;

  private static final int LAYOUT_ACTIVITYADDFRIENDSCONFIRM = 3;

  private static final int LAYOUT_ACTIVITYAPPDEAUTHORIZATION = 4;

  private static final int LAYOUT_ACTIVITYCHINAEMAILLOGIN = 5;

  private static final int LAYOUT_ACTIVITYCOMMUNITY = 6;

  private static final int LAYOUT_ACTIVITYCOMPLETEPERSONALHEALTHINFO = 7;

  private static final int LAYOUT_ACTIVITYCONFIRMLOGOUT = 8;

  private static final int LAYOUT_ACTIVITYEMAILLOGIN = 9;

  private static final int LAYOUT_ACTIVITYFEEDLIST = 10;

  private static final int LAYOUT_ACTIVITYFEEDBACKTYPE = 11;

  private static final int LAYOUT_ACTIVITYFEMALEPROFILE = 12;

  private static final int LAYOUT_ACTIVITYFRIENDCONFIG = 13;

  private static final int LAYOUT_ACTIVITYH5DEBUGHELP = 14;

  private static final int LAYOUT_ACTIVITYHEALTHISSUEPROFILE = 15;

  private static final int LAYOUT_ACTIVITYHEALTHREPORT = 16;

  private static final int LAYOUT_ACTIVITYHELPANDFEEDBACK = 17;

  private static final int LAYOUT_ACTIVITYIMPROVEPERSONALPROFILE = 18;

  private static final int LAYOUT_ACTIVITYLANGUAGERSWITH = 19;

  private static final int LAYOUT_ACTIVITYLOGUPLOAD = 20;

  private static final int LAYOUT_ACTIVITYLOGIN = 21;

  private static final int LAYOUT_ACTIVITYLOGINSPLASH = 22;

  private static final int LAYOUT_ACTIVITYLOVEFRIEND = 23;

  private static final int LAYOUT_ACTIVITYMESSAGEBOXMESSAGEDETAIL = 24;

  private static final int LAYOUT_ACTIVITYMESSAGEBOXSETTING = 25;

  private static final int LAYOUT_ACTIVITYMESSAGEBOXTYPE = 26;

  private static final int LAYOUT_ACTIVITYMODIFYUSERINFO = 27;

  private static final int LAYOUT_ACTIVITYMYFRIENDSHOME = 28;

  private static final int LAYOUT_ACTIVITYMYPROFILE = 29;

  private static final int LAYOUT_ACTIVITYNEWLOGIN = 30;

  private static final int LAYOUT_ACTIVITYONEKEYLOGIN = 31;

  private static final int LAYOUT_ACTIVITYPERMISSIONMANAGE = 32;

  private static final int LAYOUT_ACTIVITYPERSONALINFO = 33;

  private static final int LAYOUT_ACTIVITYPERSONALIZEDRECOMMENDATIONS = 34;

  private static final int LAYOUT_ACTIVITYPRIVACY = 35;

  private static final int LAYOUT_ACTIVITYPRIVACYCLAUSE = 36;

  private static final int LAYOUT_ACTIVITYPROBLEMFEEDBACK = 37;

  private static final int LAYOUT_ACTIVITYPROBLEMFEEDBACKOVERSEAS = 38;

  private static final int LAYOUT_ACTIVITYSELECTFRIENDTAG = 39;

  private static final int LAYOUT_ACTIVITYSELECTLOVEFRIENDS = 40;

  private static final int LAYOUT_ACTIVITYSETFRIENDPERMISSION = 41;

  private static final int LAYOUT_ACTIVITYSETTING = 42;

  private static final int LAYOUT_ACTIVITYSTARTHEALTHLIFE = 43;

  private static final int LAYOUT_ACTIVITYUNSUBSCRIBE = 44;

  private static final int LAYOUT_ACTIVITYVERIFYCODE = 45;

  private static final int LAYOUT_DIALOGUSERMODIFY = 46;

  private static final int LAYOUT_FRAGMENTAVATARNICKNAME = 47;

  private static final int LAYOUT_FRAGMENTPERSONAL = 48;

  private static final int LAYOUT_INCLUDECHINALOGINSPLASH = 49;

  /**
   * 50 is the last id of the first group: (50 - 1) / 50 = 0, so its case lives in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_INCLUDECHINAMINE = 50;

  /**
   * 51 opens the second group: (51 - 1) / 50 = 1, so this id and every id after it must have its
   * case in internalGetViewDataBinding1. A case placed in the wrong method is never reached, and
   * that method returns null instead.
   */
  private static final int LAYOUT_INCLUDECHINAONEKEYLOGIN = 51;

  private static final int LAYOUT_INCLUDECHINASETTING = 52;

  private static final int LAYOUT_INCLUDEEMPTYREPORT = 53;

  private static final int LAYOUT_INCLUDEHEALTHREPORT = 54;

  private static final int LAYOUT_INCLUDEOVERSEASLOGINSPLASH = 55;

  private static final int LAYOUT_INCLUDEOVERSEASMINE = 56;

  private static final int LAYOUT_INCLUDEOVERSEASSETTING = 57;

  private static final int LAYOUT_ITEMFEEDLIST = 58;

  /**
   * 59 is the highest id. Ids up to 100 would still fall in group 1, but 101 gives (101 - 1) / 50
   * = 2, and getDataBinder's switch has no case 2, so such a layout would come back as null.
   */
  private static final int LAYOUT_ITEMHEALTHREPORT = 59;

  /**
   * Turns a layout resource id into the internal id above. The initial capacity of 59 matches the
   * number of put calls in the static block. Any resource id not put here reads back as 0 rather
   * than throwing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Each resource id is put exactly once. A second put for the same resource id would replace
    // the earlier internal id. Two resource ids put with the same internal id would both reach one
    // case and then fail that case's tag check for whichever layout does not match its string.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_setting, LAYOUT_ACTIVITYACCOUNTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_friends_confirm, LAYOUT_ACTIVITYADDFRIENDSCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_deauthorization, LAYOUT_ACTIVITYAPPDEAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_china_email_login, LAYOUT_ACTIVITYCHINAEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_community, LAYOUT_ACTIVITYCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complete_personal_health_info, LAYOUT_ACTIVITYCOMPLETEPERSONALHEALTHINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_logout, LAYOUT_ACTIVITYCONFIRMLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_login, LAYOUT_ACTIVITYEMAILLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_list, LAYOUT_ACTIVITYFEEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_type, LAYOUT_ACTIVITYFEEDBACKTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_female_profile, LAYOUT_ACTIVITYFEMALEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_friend_config, LAYOUT_ACTIVITYFRIENDCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_h5_debug_help, LAYOUT_ACTIVITYH5DEBUGHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_issue_profile, LAYOUT_ACTIVITYHEALTHISSUEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_report, LAYOUT_ACTIVITYHEALTHREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_and_feedback, LAYOUT_ACTIVITYHELPANDFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_improve_personal_profile, LAYOUT_ACTIVITYIMPROVEPERSONALPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_languager_swith, LAYOUT_ACTIVITYLANGUAGERSWITH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_log_upload, LAYOUT_ACTIVITYLOGUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_splash, LAYOUT_ACTIVITYLOGINSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_love_friend, LAYOUT_ACTIVITYLOVEFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_box_message_detail, LAYOUT_ACTIVITYMESSAGEBOXMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_box_setting, LAYOUT_ACTIVITYMESSAGEBOXSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_box_type, LAYOUT_ACTIVITYMESSAGEBOXTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modifyuser_info, LAYOUT_ACTIVITYMODIFYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_friends_home, LAYOUT_ACTIVITYMYFRIENDSHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile, LAYOUT_ACTIVITYMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_login, LAYOUT_ACTIVITYNEWLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_key_login, LAYOUT_ACTIVITYONEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_manage, LAYOUT_ACTIVITYPERMISSIONMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info, LAYOUT_ACTIVITYPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personalized_recommendations, LAYOUT_ACTIVITYPERSONALIZEDRECOMMENDATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_clause, LAYOUT_ACTIVITYPRIVACYCLAUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_problem_feedback, LAYOUT_ACTIVITYPROBLEMFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_problem_feedback_overseas, LAYOUT_ACTIVITYPROBLEMFEEDBACKOVERSEAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_friend_tag, LAYOUT_ACTIVITYSELECTFRIENDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_love_friends, LAYOUT_ACTIVITYSELECTLOVEFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_friend_permission, LAYOUT_ACTIVITYSETFRIENDPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start_health_life, LAYOUT_ACTIVITYSTARTHEALTHLIFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_unsubscribe, LAYOUT_ACTIVITYUNSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_code, LAYOUT_ACTIVITYVERIFYCODE);
    // From here on, the table also holds dialog, fragment, include and item layouts, not only
    // activity layouts. The routing does not depend on the kind of layout, only on the internal
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_modify, LAYOUT_DIALOGUSERMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_avatar_nickname, LAYOUT_FRAGMENTAVATARNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
    // The include_china and include_overseas layouts are separate resources with separate internal
    // ids. A view tagged for one variant cannot be bound as the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_china_login_splash, LAYOUT_INCLUDECHINALOGINSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_china_mine, LAYOUT_INCLUDECHINAMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_china_one_key_login, LAYOUT_INCLUDECHINAONEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_china_setting, LAYOUT_INCLUDECHINASETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_empty_report, LAYOUT_INCLUDEEMPTYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_health_report, LAYOUT_INCLUDEHEALTHREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_overseas_login_splash, LAYOUT_INCLUDEOVERSEASLOGINSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_overseas_mine, LAYOUT_INCLUDEOVERSEASMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_overseas_setting, LAYOUT_INCLUDEOVERSEASSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_list, LAYOUT_ITEMFEEDLIST);
    // Last entry. The block runs once, when the class is initialized, so the array is full before
    // any method of this class can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_health_report, LAYOUT_ITEMHEALTHREPORT);
  }

  /**
   * Builds the binding for a single root view. An unknown layout resource id gives null. A known
   * one requires a non-null tag on the view, or a RuntimeException is thrown. The internal id then
   * selects the switch method, which checks the tag string and constructs the binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not in the table this is 0, which skips everything and reaches the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down. The switch methods therefore compare against the
      // same object whose null case is rejected here, and they need no null check of their own.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag fails here with a RuntimeException rather than returning
        // null, so the exception propagates to the caller instead of a missing binding.
        throw new RuntimeException("view must have a tag");
      }
      // internal ids start at 1 and are split into groups of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Example: LAYOUT_ITEMFEEDLIST is 58, and (58 - 1) / 50 = 1, so case 1 runs;
      // LAYOUT_ACTIVITYABOUTUS is 1, and (1 - 1) / 50 = 0, so case 0 runs. Ids 1 to 59 produce
      // only these two indexes.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for any layout resource id missing from INTERNAL_LAYOUT_ID_LOOKUP, and for any
    // methodIndex other than 0 and 1.
    return null;
  }

  /**
   * Handles internal ids 1 to 50. Each case compares the view tag with that layout's fixed tag
   * string and, on a match, constructs the binding from the caller's component and view. A tag
   * that is set but different throws IllegalArgumentException naming the layout and the tag
   * received, instead of returning null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The case labels are the constants themselves, so renumbering a constant moves its case with
    // it. The case must still stay in the method for the constant's group.
    switch(internalId) {
      case  LAYOUT_ACTIVITYABOUTUS: {
        // Calling equals on the string literal means a tag that is not a String just compares
        // unequal and reaches the throw below. A null tag never arrives here because getDataBinder
        // rejects it first.
        if ("layout/activity_about_us_0".equals(tag)) {
          return new ActivityAboutUsBindingImpl(component, view);
        }
        // Reached only when the tag is set but differs from the expected string, for example a tag
        // string that belongs to another layout in the table.
        throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTSETTING: {
        if ("layout/activity_account_setting_0".equals(tag)) {
          return new ActivityAccountSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDFRIENDSCONFIRM: {
        if ("layout/activity_add_friends_confirm_0".equals(tag)) {
          return new ActivityAddFriendsConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_friends_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPDEAUTHORIZATION: {
        if ("layout/activity_app_deauthorization_0".equals(tag)) {
          return new ActivityAppDeauthorizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_deauthorization is invalid. Received: " + tag);
      }
      // activity_china_email_login (5) and activity_email_login (9) are distinct layouts with
      // distinct tag strings. Each binding is built only for a view carrying its own tag.
      case  LAYOUT_ACTIVITYCHINAEMAILLOGIN: {
        if ("layout/activity_china_email_login_0".equals(tag)) {
          return new ActivityChinaEmailLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_china_email_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMUNITY: {
        if ("layout/activity_community_0".equals(tag)) {
          return new ActivityCommunityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_community is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPLETEPERSONALHEALTHINFO: {
        if ("layout/activity_complete_personal_health_info_0".equals(tag)) {
          return new ActivityCompletePersonalHealthInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_complete_personal_health_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIRMLOGOUT: {
        if ("layout/activity_confirm_logout_0".equals(tag)) {
          return new ActivityConfirmLogoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirm_logout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILLOGIN: {
        if ("layout/activity_email_login_0".equals(tag)) {
          return new ActivityEmailLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDLIST: {
        if ("layout/activity_feed_list_0".equals(tag)) {
          return new ActivityFeedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKTYPE: {
        if ("layout/activity_feedback_type_0".equals(tag)) {
          return new ActivityFeedbackTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEMALEPROFILE: {
        if ("layout/activity_female_profile_0".equals(tag)) {
          return new ActivityFemaleProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_female_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFRIENDCONFIG: {
        if ("layout/activity_friend_config_0".equals(tag)) {
          return new ActivityFriendConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_friend_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYH5DEBUGHELP: {
        if ("layout/activity_h5_debug_help_0".equals(tag)) {
          return new ActivityH5DebugHelpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_h5_debug_help is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEALTHISSUEPROFILE: {
        if ("layout/activity_health_issue_profile_0".equals(tag)) {
          return new ActivityHealthIssueProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_health_issue_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEALTHREPORT: {
        if ("layout/activity_health_report_0".equals(tag)) {
          return new ActivityHealthReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_health_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHELPANDFEEDBACK: {
        if ("layout/activity_help_and_feedback_0".equals(tag)) {
          return new ActivityHelpAndFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help_and_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMPROVEPERSONALPROFILE: {
        if ("layout/activity_improve_personal_profile_0".equals(tag)) {
          return new ActivityImprovePersonalProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_improve_personal_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGERSWITH: {
        if ("layout/activity_languager_swith_0".equals(tag)) {
          return new ActivityLanguagerSwithBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_languager_swith is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGUPLOAD: {
        if ("layout/activity_log_upload_0".equals(tag)) {
          return new ActivityLogUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_log_upload is invalid. Received: " + tag);
      }
      // activity_login (21) and activity_login_splash (22) have separate ids and separate tags. A
      // view tagged for one throws when it is requested as the other.
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINSPLASH: {
        if ("layout/activity_login_splash_0".equals(tag)) {
          return new ActivityLoginSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOVEFRIEND: {
        if ("layout/activity_love_friend_0".equals(tag)) {
          return new ActivityLoveFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_love_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGEBOXMESSAGEDETAIL: {
        if ("layout/activity_message_box_message_detail_0".equals(tag)) {
          return new ActivityMessageBoxMessageDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_box_message_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGEBOXSETTING: {
        if ("layout/activity_message_box_setting_0".equals(tag)) {
          return new ActivityMessageBoxSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_box_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMESSAGEBOXTYPE: {
        if ("layout/activity_message_box_type_0".equals(tag)) {
          return new ActivityMessageBoxTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_message_box_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYUSERINFO: {
        if ("layout/activity_modifyuser_info_0".equals(tag)) {
          return new ActivityModifyuserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modifyuser_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFRIENDSHOME: {
        if ("layout/activity_my_friends_home_0".equals(tag)) {
          return new ActivityMyFriendsHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_friends_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPROFILE: {
        if ("layout/activity_my_profile_0".equals(tag)) {
          return new ActivityMyProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWLOGIN: {
        if ("layout/activity_new_login_0".equals(tag)) {
          return new ActivityNewLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONEKEYLOGIN: {
        if ("layout/activity_one_key_login_0".equals(tag)) {
          return new ActivityOneKeyLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_key_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSIONMANAGE: {
        if ("layout/activity_permission_manage_0".equals(tag)) {
          return new ActivityPermissionManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALINFO: {
        if ("layout/activity_personal_info_0".equals(tag)) {
          return new ActivityPersonalInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personal_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONALIZEDRECOMMENDATIONS: {
        if ("layout/activity_personalized_recommendations_0".equals(tag)) {
          return new ActivityPersonalizedRecommendationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_personalized_recommendations is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVACY: {
        if ("layout/activity_privacy_0".equals(tag)) {
          return new ActivityPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVACYCLAUSE: {
        if ("layout/activity_privacy_clause_0".equals(tag)) {
          return new ActivityPrivacyClauseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_clause is invalid. Received: " + tag);
      }
      // activity_problem_feedback (37) and activity_problem_feedback_overseas (38) follow the same
      // rule. Their tags must match exactly, so neither view can be bound with the other's class.
      case  LAYOUT_ACTIVITYPROBLEMFEEDBACK: {
        if ("layout/activity_problem_feedback_0".equals(tag)) {
          return new ActivityProblemFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROBLEMFEEDBACKOVERSEAS: {
        if ("layout/activity_problem_feedback_overseas_0".equals(tag)) {
          return new ActivityProblemFeedbackOverseasBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_feedback_overseas is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTFRIENDTAG: {
        if ("layout/activity_select_friend_tag_0".equals(tag)) {
          return new ActivitySelectFriendTagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_friend_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTLOVEFRIENDS: {
        if ("layout/activity_select_love_friends_0".equals(tag)) {
          return new ActivitySelectLoveFriendsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_love_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETFRIENDPERMISSION: {
        if ("layout/activity_set_friend_permission_0".equals(tag)) {
          return new ActivitySetFriendPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_friend_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTARTHEALTHLIFE: {
        if ("layout/activity_start_health_life_0".equals(tag)) {
          return new ActivityStartHealthLifeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_start_health_life is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUNSUBSCRIBE: {
        if ("layout/activity_unsubscribe_0".equals(tag)) {
          return new ActivityUnsubscribeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unsubscribe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYCODE: {
        if ("layout/activity_verify_code_0".equals(tag)) {
          return new ActivityVerifyCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_code is invalid. Received: " + tag);
      }
      // Dialog layouts go through the same tag check as activity layouts.
      // DialogUserModifyBindingImpl is created only for a view carrying this exact tag.
      case  LAYOUT_DIALOGUSERMODIFY: {
        if ("layout/dialog_user_modify_0".equals(tag)) {
          return new DialogUserModifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_user_modify is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAVATARNICKNAME: {
        if ("layout/fragment_avatar_nickname_0".equals(tag)) {
          return new FragmentAvatarNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_avatar_nickname is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPERSONAL: {
        if ("layout/fragment_personal_0".equals(tag)) {
          return new FragmentPersonalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
      }
      // include_china_login_splash is id 49. It sits in group 0 together with include_china_mine,
      // while its overseas counterpart (55) is in group 1.
      case  LAYOUT_INCLUDECHINALOGINSPLASH: {
        if ("layout/include_china_login_splash_0".equals(tag)) {
          return new IncludeChinaLoginSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_china_login_splash is invalid. Received: " + tag);
      }
      // Id 50, the last case this method holds. Ids from 51 onward are sent to
      // internalGetViewDataBinding1.
      case  LAYOUT_INCLUDECHINAMINE: {
        if ("layout/include_china_mine_0".equals(tag)) {
          return new IncludeChinaMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_china_mine is invalid. Received: " + tag);
      }
    }
    // Returned for an internal id that has no case above. getDataBinder passes this null on
    // unchanged as its own result.
    return null;
  }

  /**
   * Handles internal ids 51 to 59 with the same compare-then-construct-or-throw pattern as
   * internalGetViewDataBinding0. Only the group-1 ids reach it, through case 1 in getDataBinder.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // First case of the second group, id 51: (51 - 1) / 50 = 1.
      case  LAYOUT_INCLUDECHINAONEKEYLOGIN: {
        if ("layout/include_china_one_key_login_0".equals(tag)) {
          return new IncludeChinaOneKeyLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_china_one_key_login is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECHINASETTING: {
        if ("layout/include_china_setting_0".equals(tag)) {
          return new IncludeChinaSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_china_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEEMPTYREPORT: {
        if ("layout/include_empty_report_0".equals(tag)) {
          return new IncludeEmptyReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_empty_report is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEHEALTHREPORT: {
        if ("layout/include_health_report_0".equals(tag)) {
          return new IncludeHealthReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_health_report is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEOVERSEASLOGINSPLASH: {
        if ("layout/include_overseas_login_splash_0".equals(tag)) {
          return new IncludeOverseasLoginSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_overseas_login_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEOVERSEASMINE: {
        if ("layout/include_overseas_mine_0".equals(tag)) {
          return new IncludeOverseasMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_overseas_mine is invalid. Received: " + tag);
      }
      // Id 57. The overseas setting layout has its own tag string, separate from
      // include_china_setting at id 52.
      case  LAYOUT_INCLUDEOVERSEASSETTING: {
        if ("layout/include_overseas_setting_0".equals(tag)) {
          return new IncludeOverseasSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_overseas_setting is invalid. Received: " + tag);
      }
      // Id 58. List item layouts are bound through the same path as full screens; a recycled item
      // view still needs this exact tag.
      case  LAYOUT_ITEMFEEDLIST: {
        if ("layout/item_feed_list_0".equals(tag)) {
          return new ItemFeedListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_feed_list is invalid. Received: " + tag);
      }
      // Id 59, the highest. A layout added after it still belongs in this method until its id
      // passes 100.
      case  LAYOUT_ITEMHEALTHREPORT: {
        if ("layout/item_health_report_0".equals(tag)) {
          return new ItemHealthReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_health_report is invalid. Received: " + tag);
      }
    }
    // Returned for ids in this group that have no case, and passed straight back by getDataBinder.
    return null;
  }

  /**
   * Multi-view variant of getDataBinder. A null or empty array gives null. For a layout this
   * mapper knows, the first view must carry a tag, or a RuntimeException is thrown. No branch here
   * constructs a binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Unknown resource ids read back as 0 and skip the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read. The other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for known layouts whose first view has a tag.
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag string into the layout resource id it belongs to. A null
   * tag and a tag missing from InnerLayoutIdLookup both give 0, so the result alone does not tell
   * the two cases apart.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before the lookup means a null tag never triggers initialization of
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown key. That null is turned into 0 below instead of
    // being unboxed, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id. Ids 0 to 2 map to the strings in InnerBrLookup. Any other id
   * gives null, because SparseArray.get returns null for a missing key, and that null is returned
   * as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the other packages whose bindings this module builds on, with the
   * library's base adapters first. A new list with new mapper instances is built on every call.
   * The capacity of 7 matches the seven add calls, so nothing here is cached or shared between
   * callers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // Fully qualified names are needed because every one of these classes has the simple name
    // DataBinderMapperImpl, the same as this class, and a plain name would refer to this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.landanex.business.DataBinderMapperImpl());
    result.add(new com.landanex.common.DataBinderMapperImpl());
    result.add(new com.landanex.device.DataBinderMapperImpl());
    result.add(new com.landanex.device.gather.DataBinderMapperImpl());
    result.add(new com.landanex.device.module.conversiondata.DataBinderMapperImpl());
    result.add(new com.landanex.exdevice.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding variable names. As a static nested class it is initialized on the first
   * access to sKeys, so the table is filled the first time convertBrIdToString runs and not when
   * the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 matches the three puts. The keys are the only ids convertBrIdToString resolves.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // The ids are dense from 0 to 2, so a negative id or any id from 3 upward reads back as
      // null.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "viewmodel");
    }
  }

  /**
   * Holder for the tag-to-layout table used by getLayoutId. Like InnerBrLookup, it is initialized
   * on first access, which here is the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 59 equals the number of puts below, one for each layout in
     * INTERNAL_LAYOUT_ID_LOOKUP. Keys are tag strings and values are layout resource ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Each key must be the exact string that the matching case in internalGetViewDataBinding0 or
      // internalGetViewDataBinding1 compares the tag against, so getLayoutId and getDataBinder
      // agree on which layout a tag names. Values are resource ids, not internal ids, so
      // getLayoutId's result is the same kind of id getDataBinder takes.
      sKeys.put("layout/activity_about_us_0", com.landanex.user.R.layout.activity_about_us);
      sKeys.put("layout/activity_account_setting_0", com.landanex.user.R.layout.activity_account_setting);
      sKeys.put("layout/activity_add_friends_confirm_0", com.landanex.user.R.layout.activity_add_friends_confirm);
      sKeys.put("layout/activity_app_deauthorization_0", com.landanex.user.R.layout.activity_app_deauthorization);
      sKeys.put("layout/activity_china_email_login_0", com.landanex.user.R.layout.activity_china_email_login);
      sKeys.put("layout/activity_community_0", com.landanex.user.R.layout.activity_community);
      sKeys.put("layout/activity_complete_personal_health_info_0", com.landanex.user.R.layout.activity_complete_personal_health_info);
      sKeys.put("layout/activity_confirm_logout_0", com.landanex.user.R.layout.activity_confirm_logout);
      sKeys.put("layout/activity_email_login_0", com.landanex.user.R.layout.activity_email_login);
      sKeys.put("layout/activity_feed_list_0", com.landanex.user.R.layout.activity_feed_list);
      sKeys.put("layout/activity_feedback_type_0", com.landanex.user.R.layout.activity_feedback_type);
      sKeys.put("layout/activity_female_profile_0", com.landanex.user.R.layout.activity_female_profile);
      sKeys.put("layout/activity_friend_config_0", com.landanex.user.R.layout.activity_friend_config);
      sKeys.put("layout/activity_h5_debug_help_0", com.landanex.user.R.layout.activity_h5_debug_help);
      sKeys.put("layout/activity_health_issue_profile_0", com.landanex.user.R.layout.activity_health_issue_profile);
      sKeys.put("layout/activity_health_report_0", com.landanex.user.R.layout.activity_health_report);
      sKeys.put("layout/activity_help_and_feedback_0", com.landanex.user.R.layout.activity_help_and_feedback);
      sKeys.put("layout/activity_improve_personal_profile_0", com.landanex.user.R.layout.activity_improve_personal_profile);
      sKeys.put("layout/activity_languager_swith_0", com.landanex.user.R.layout.activity_languager_swith);
      sKeys.put("layout/activity_log_upload_0", com.landanex.user.R.layout.activity_log_upload);
      sKeys.put("layout/activity_login_0", com.landanex.user.R.layout.activity_login);
      sKeys.put("layout/activity_login_splash_0", com.landanex.user.R.layout.activity_login_splash);
      sKeys.put("layout/activity_love_friend_0", com.landanex.user.R.layout.activity_love_friend);
      sKeys.put("layout/activity_message_box_message_detail_0", com.landanex.user.R.layout.activity_message_box_message_detail);
      sKeys.put("layout/activity_message_box_setting_0", com.landanex.user.R.layout.activity_message_box_setting);
      sKeys.put("layout/activity_message_box_type_0", com.landanex.user.R.layout.activity_message_box_type);
      sKeys.put("layout/activity_modifyuser_info_0", com.landanex.user.R.layout.activity_modifyuser_info);
      sKeys.put("layout/activity_my_friends_home_0", com.landanex.user.R.layout.activity_my_friends_home);
      sKeys.put("layout/activity_my_profile_0", com.landanex.user.R.layout.activity_my_profile);
      sKeys.put("layout/activity_new_login_0", com.landanex.user.R.layout.activity_new_login);
      sKeys.put("layout/activity_one_key_login_0", com.landanex.user.R.layout.activity_one_key_login);
      sKeys.put("layout/activity_permission_manage_0", com.landanex.user.R.layout.activity_permission_manage);
      sKeys.put("layout/activity_personal_info_0", com.landanex.user.R.layout.activity_personal_info);
      sKeys.put("layout/activity_personalized_recommendations_0", com.landanex.user.R.layout.activity_personalized_recommendations);
      sKeys.put("layout/activity_privacy_0", com.landanex.user.R.layout.activity_privacy);
      sKeys.put("layout/activity_privacy_clause_0", com.landanex.user.R.layout.activity_privacy_clause);
      sKeys.put("layout/activity_problem_feedback_0", com.landanex.user.R.layout.activity_problem_feedback);
      sKeys.put("layout/activity_problem_feedback_overseas_0", com.landanex.user.R.layout.activity_problem_feedback_overseas);
      sKeys.put("layout/activity_select_friend_tag_0", com.landanex.user.R.layout.activity_select_friend_tag);
      sKeys.put("layout/activity_select_love_friends_0", com.landanex.user.R.layout.activity_select_love_friends);
      sKeys.put("layout/activity_set_friend_permission_0", com.landanex.user.R.layout.activity_set_friend_permission);
      sKeys.put("layout/activity_setting_0", com.landanex.user.R.layout.activity_setting);
      sKeys.put("layout/activity_start_health_life_0", com.landanex.user.R.layout.activity_start_health_life);
      sKeys.put("layout/activity_unsubscribe_0", com.landanex.user.R.layout.activity_unsubscribe);
      sKeys.put("layout/activity_verify_code_0", com.landanex.user.R.layout.activity_verify_code);
      sKeys.put("layout/dialog_user_modify_0", com.landanex.user.R.layout.dialog_user_modify);
      sKeys.put("layout/fragment_avatar_nickname_0", com.landanex.user.R.layout.fragment_avatar_nickname);
      sKeys.put("layout/fragment_personal_0", com.landanex.user.R.layout.fragment_personal);
      // The china and overseas include variants each have their own key here. A typo in one key
      // would make getLayoutId return 0 for that tag, while getDataBinder would still accept a
      // correctly tagged view.
      sKeys.put("layout/include_china_login_splash_0", com.landanex.user.R.layout.include_china_login_splash);
      sKeys.put("layout/include_china_mine_0", com.landanex.user.R.layout.include_china_mine);
      sKeys.put("layout/include_china_one_key_login_0", com.landanex.user.R.layout.include_china_one_key_login);
      sKeys.put("layout/include_china_setting_0", com.landanex.user.R.layout.include_china_setting);
      sKeys.put("layout/include_empty_report_0", com.landanex.user.R.layout.include_empty_report);
      sKeys.put("layout/include_health_report_0", com.landanex.user.R.layout.include_health_report);
      sKeys.put("layout/include_overseas_login_splash_0", com.landanex.user.R.layout.include_overseas_login_splash);
      sKeys.put("layout/include_overseas_mine_0", com.landanex.user.R.layout.include_overseas_mine);
      sKeys.put("layout/include_overseas_setting_0", com.landanex.user.R.layout.include_overseas_setting);
      sKeys.put("layout/item_feed_list_0", com.landanex.user.R.layout.item_feed_list);
      // Last entry, item_health_report. Its tag string matches the one checked for internal id 59,
      // and it closes the set of 59 keys.
      sKeys.put("layout/item_health_report_0", com.landanex.user.R.layout.item_health_report);
    }
  }
}
