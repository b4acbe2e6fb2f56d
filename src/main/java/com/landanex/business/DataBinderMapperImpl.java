/*
 * Lets data binding build the binding object for each of this module's fifteen layouts. A static
 * SparseIntArray turns a framework layout id into a local number from 1 to 15. getDataBinder
 * switches on that number, checks the root view's tag against the expected string, and then builds
 * the matching binding class or throws. getLayoutId runs the reverse path, from tag string to
 * layout id, through a HashMap filled with the same fifteen layouts. collectDependencies names
 * five further mappers, including those of the audio and common modules. The property id lookup
 * knows only _all.
 */
package com.landanex.business;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landanex.business.databinding.ActivityCustomerServiceWebBindingImpl;
import com.landanex.business.databinding.ActivityNeatWebviewBindingImpl;
import com.landanex.business.databinding.ActivityScanBindingImpl;
import com.landanex.business.databinding.ActivityWebBindingImpl;
import com.landanex.business.databinding.DialogAdBindingImpl;
import com.landanex.business.databinding.DialogCheckUpdatesBindingImpl;
import com.landanex.business.databinding.DialogShareListBindingImpl;
import com.landanex.business.databinding.DialogShareMyFriendQrCodeBindingImpl;
import com.landanex.business.databinding.FragmentAllDeviceBindingImpl;
import com.landanex.business.databinding.FragmentSexBirthBindingImpl;
import com.landanex.business.databinding.FragmentWeightHeightBindingImpl;
import com.landanex.business.databinding.ItemChildDeviceBindingImpl;
import com.landanex.business.databinding.ItemDeviceClassifyBindingImpl;
import com.landanex.business.databinding.ItemDeviceSeriesBindingImpl;
import com.landanex.business.databinding.PopPermsissionViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GENERATED CODE
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this module does not handle.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMERSERVICEWEB = 1;

  private static final int LAYOUT_ACTIVITYNEATWEBVIEW = 2;

  private static final int LAYOUT_ACTIVITYSCAN = 3;

  private static final int LAYOUT_ACTIVITYWEB = 4;

  private static final int LAYOUT_DIALOGAD = 5;

  private static final int LAYOUT_DIALOGCHECKUPDATES = 6;

  private static final int LAYOUT_DIALOGSHARELIST = 7;

  private static final int LAYOUT_DIALOGSHAREMYFRIENDQRCODE = 8;

  private static final int LAYOUT_FRAGMENTALLDEVICE = 9;

  private static final int LAYOUT_FRAGMENTSEXBIRTH = 10;

  private static final int LAYOUT_FRAGMENTWEIGHTHEIGHT = 11;

  private static final int LAYOUT_ITEMCHILDDEVICE = 12;

  private static final int LAYOUT_ITEMDEVICECLASSIFY = 13;

  private static final int LAYOUT_ITEMDEVICESERIES = 14;

  /**
   * The last local number equals the table size of 15. Adding a layout takes a new number, a put
   * below, a switch case, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_POPPERMSISSIONVIEW = 15;

  /**
   * Sized for the fifteen entries that the static block puts in.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each put links a resource id from this module's R.layout to the local number that the switch
    // uses; for example activity_scan maps to 3 and so selects the LAYOUT_ACTIVITYSCAN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.activity_customer_service_web, LAYOUT_ACTIVITYCUSTOMERSERVICEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.activity_neat_webview, LAYOUT_ACTIVITYNEATWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.dialog_ad, LAYOUT_DIALOGAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.dialog_check_updates, LAYOUT_DIALOGCHECKUPDATES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.dialog_share_list, LAYOUT_DIALOGSHARELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.dialog_share_my_friend_qr_code, LAYOUT_DIALOGSHAREMYFRIENDQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.fragment_all_device, LAYOUT_FRAGMENTALLDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.fragment_sex_birth, LAYOUT_FRAGMENTSEXBIRTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.fragment_weight_height, LAYOUT_FRAGMENTWEIGHTHEIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.item_child_device, LAYOUT_ITEMCHILDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.item_device_classify, LAYOUT_ITEMDEVICECLASSIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.item_device_series, LAYOUT_ITEMDEVICESERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.landanex.business.R.layout.pop_permsission_view, LAYOUT_POPPERMSISSIONVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id yields 0 here, skips the tag check and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names which layout was inflated, and each case compares it against
      // that layout's expected string.
      final Object tag = view.getTag();
      // A recognised layout with no tag cannot be matched to a binding, so it throws rather than
      // guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only its own _0 tag string. Any other value, such as
        // layout/activity_web_0 arriving in this case, throws IllegalArgumentException with the
        // received tag.
        case  LAYOUT_ACTIVITYCUSTOMERSERVICEWEB: {
          // equals is called on the literal, so a tag that is not a String just fails the
          // comparison and falls through to the throw.
          if ("layout/activity_customer_service_web_0".equals(tag)) {
            return new ActivityCustomerServiceWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_service_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEATWEBVIEW: {
          if ("layout/activity_neat_webview_0".equals(tag)) {
            return new ActivityNeatWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_neat_webview is invalid. Received: " + tag);
        }
        // Local number 3 builds ActivityScanBindingImpl from the given component and root view.
        case  LAYOUT_ACTIVITYSCAN: {
          if ("layout/activity_scan_0".equals(tag)) {
            return new ActivityScanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAD: {
          if ("layout/dialog_ad_0".equals(tag)) {
            return new DialogAdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHECKUPDATES: {
          if ("layout/dialog_check_updates_0".equals(tag)) {
            return new DialogCheckUpdatesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_check_updates is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARELIST: {
          if ("layout/dialog_share_list_0".equals(tag)) {
            return new DialogShareListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_list is invalid. Received: " + tag);
        }
        // The tag literal must match the string stored for this layout in InnerLayoutIdLookup, or
        // the two lookup directions disagree.
        case  LAYOUT_DIALOGSHAREMYFRIENDQRCODE: {
          if ("layout/dialog_share_my_friend_qr_code_0".equals(tag)) {
            return new DialogShareMyFriendQrCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_my_friend_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLDEVICE: {
          if ("layout/fragment_all_device_0".equals(tag)) {
            return new FragmentAllDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_device is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEXBIRTH: {
          if ("layout/fragment_sex_birth_0".equals(tag)) {
            return new FragmentSexBirthBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sex_birth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEIGHTHEIGHT: {
          if ("layout/fragment_weight_height_0".equals(tag)) {
            return new FragmentWeightHeightBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_weight_height is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHILDDEVICE: {
          if ("layout/item_child_device_0".equals(tag)) {
            return new ItemChildDeviceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_child_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICECLASSIFY: {
          if ("layout/item_device_classify_0".equals(tag)) {
            return new ItemDeviceClassifyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_device_classify is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESERIES: {
          if ("layout/item_device_series_0".equals(tag)) {
            return new ItemDeviceSeriesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_device_series is invalid. Received: " + tag);
        }
        // Last case, local number 15, built the same way as the other fourteen.
        case  LAYOUT_POPPERMSISSIONVIEW: {
          if ("layout/pop_permsission_view_0".equals(tag)) {
            return new PopPermsissionViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pop_permsission_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the fifteen, because each handled id returns a binding
    // or throws before this point.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value an unlisted tag gets below.
    if (tag == null) {
      return 0;
    }
    // For example, layout/dialog_ad_0 gives R.layout.dialog_ad, while a tag that is not listed
    // gives null and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added, and the list keeps them in the order they
    // are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The audio module's mapper resolves no layouts itself but lists the common module's mapper as
    // its own dependency.
    result.add(new com.landanex.audio.DataBinderMapperImpl());
    result.add(new com.landanex.common.DataBinderMapperImpl());
    result.add(new com.landanex.device.gather.DataBinderMapperImpl());
    result.add(new com.landanex.device.module.conversiondata.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns null before views[0] is read.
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
      // There are no cases here, so a known layout id with a tag still returns null; this module's
      // layouts are built only by the single-view overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Holds the single property id entry, 0 mapped to _all.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Works as the reverse of INTERNAL_LAYOUT_ID_LOOKUP at the tag level: each _0 tag string
     * checked in getDataBinder maps to its R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(15);

    static {
      sKeys.put("layout/activity_customer_service_web_0", com.landanex.business.R.layout.activity_customer_service_web);
      sKeys.put("layout/activity_neat_webview_0", com.landanex.business.R.layout.activity_neat_webview);
      sKeys.put("layout/activity_scan_0", com.landanex.business.R.layout.activity_scan);
      sKeys.put("layout/activity_web_0", com.landanex.business.R.layout.activity_web);
      sKeys.put("layout/dialog_ad_0", com.landanex.business.R.layout.dialog_ad);
      sKeys.put("layout/dialog_check_updates_0", com.landanex.business.R.layout.dialog_check_updates);
      sKeys.put("layout/dialog_share_list_0", com.landanex.business.R.layout.dialog_share_list);
      sKeys.put("layout/dialog_share_my_friend_qr_code_0", com.landanex.business.R.layout.dialog_share_my_friend_qr_code);
      sKeys.put("layout/fragment_all_device_0", com.landanex.business.R.layout.fragment_all_device);
      sKeys.put("layout/fragment_sex_birth_0", com.landanex.business.R.layout.fragment_sex_birth);
      sKeys.put("layout/fragment_weight_height_0", com.landanex.business.R.layout.fragment_weight_height);
      sKeys.put("layout/item_child_device_0", com.landanex.business.R.layout.item_child_device);
      sKeys.put("layout/item_device_classify_0", com.landanex.business.R.layout.item_device_classify);
      sKeys.put("layout/item_device_series_0", com.landanex.business.R.layout.item_device_series);
      sKeys.put("layout/pop_permsission_view_0", com.landanex.business.R.layout.pop_permsission_view);
    }
  }
}
