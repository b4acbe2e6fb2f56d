/*
 * Holds direct references to the views of the fragment_dervice_health_science layout and offers
 * the static entry points that create or attach such a binding. The overloads without a component
 * argument pass the default binding component to their deprecated counterparts. Those counterparts
 * hand the layout id to the ViewDataBinding base class, which builds the concrete subclass, and
 * its constructor fills every final field once. Callers then read the public fields, such as the
 * toolbar, the scroll container and the list views, instead of looking views up by id.
 */
package com.landanex.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.landanex.business.view.NoChildClickLinearLayout;
import com.landanex.common.widget.HorizontalRecyclerView;
import com.landanex.common.widget.button.ButtonView;
import com.landanex.home.R;

public abstract class FragmentDerviceHealthScienceBinding extends ViewDataBinding {
  @NonNull
  public final ButtonView btnToday;

  @NonNull
  public final ConstraintLayout clTopEnd;

  @NonNull
  public final ImageView ivEmptyHead;

  @NonNull
  public final ImageView ivLastMonth;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivNoticeSticky;

  /**
   * The header photo, name and notice views each have a Sticky twin (ivUserPhotosSticky,
   * tvUserNameSticky, ivNoticeSticky, tvNoticeNumberSticky). Nothing in this binding keeps a pair
   * in step, so the caller must set any value on both views of a pair for them to match.
   */
  @NonNull
  public final RoundedImageView ivUserPhotos;

  @NonNull
  public final RoundedImageView ivUserPhotosSticky;

  /**
   * Typed as NoChildClickLinearLayout rather than LinearLayout, so the matching layout element
   * must be of that class or the cast in the concrete constructor fails at runtime.
   */
  @NonNull
  public final NoChildClickLinearLayout llDailyActivity;

  @NonNull
  public final LinearLayout llFriends;

  @NonNull
  public final RelativeLayout llFriendsEmpty;

  @NonNull
  public final LinearLayout llFriendsHealth;

  @NonNull
  public final LinearLayout llHealthManagePlan;

  @NonNull
  public final LinearLayout llHealthRecord;

  @NonNull
  public final LinearLayout llPlanCalendar;

  @NonNull
  public final LinearLayout llPlanDate;

  @NonNull
  public final RelativeLayout llRecord;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvDailyActivity;

  @NonNull
  public final RecyclerView rvFriendsHealth;

  @NonNull
  public final RecyclerView rvHealthManagePlan;

  /**
   * Declared as HorizontalRecyclerView, unlike the other list fields, which are plain
   * RecyclerView; the same cast rule applies to its layout element.
   */
  @NonNull
  public final HorizontalRecyclerView rvHealthPlanCalendar;

  @NonNull
  public final RecyclerView rvHealthRecord;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDailyTime;

  @NonNull
  public final TextView tvFriendsMoreName;

  @NonNull
  public final TextView tvFriendsName;

  @NonNull
  public final TextView tvHealthProgressHint;

  @NonNull
  public final TextView tvNoticeNumber;

  @NonNull
  public final TextView tvNoticeNumberSticky;

  @NonNull
  public final TextView tvPlanDate;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvRecordMoreName;

  @NonNull
  public final TextView tvRecordName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserNameSticky;

  /**
   * Stores every view that the subclass has already located and cast. The argument order must
   * match the field list exactly, because many parameters share a type: a swap still compiles but
   * would attach tvPlanName to the view meant for tvPlanDate.
   */
  protected FragmentDerviceHealthScienceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ButtonView btnToday, ConstraintLayout clTopEnd, ImageView ivEmptyHead,
      ImageView ivLastMonth, ImageView ivNextMonth, ImageView ivNotice, ImageView ivNoticeSticky,
      RoundedImageView ivUserPhotos, RoundedImageView ivUserPhotosSticky,
      NoChildClickLinearLayout llDailyActivity, LinearLayout llFriends,
      RelativeLayout llFriendsEmpty, LinearLayout llFriendsHealth, LinearLayout llHealthManagePlan,
      LinearLayout llHealthRecord, LinearLayout llPlanCalendar, LinearLayout llPlanDate,
      RelativeLayout llRecord, NestedScrollView nestedScrollView, RecyclerView rvDailyActivity,
      RecyclerView rvFriendsHealth, RecyclerView rvHealthManagePlan,
      HorizontalRecyclerView rvHealthPlanCalendar, RecyclerView rvHealthRecord, Toolbar toolbar,
      TextView tvDailyTime, TextView tvFriendsMoreName, TextView tvFriendsName,
      TextView tvHealthProgressHint, TextView tvNoticeNumber, TextView tvNoticeNumberSticky,
      TextView tvPlanDate, TextView tvPlanName, TextView tvRecordMoreName, TextView tvRecordName,
      TextView tvUserName, TextView tvUserNameSticky) {
    // The base class keeps the root view and the count of observable local fields, which the
    // subclass passes as zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnToday = btnToday;
    this.clTopEnd = clTopEnd;
    this.ivEmptyHead = ivEmptyHead;
    this.ivLastMonth = ivLastMonth;
    this.ivNextMonth = ivNextMonth;
    this.ivNotice = ivNotice;
    this.ivNoticeSticky = ivNoticeSticky;
    this.ivUserPhotos = ivUserPhotos;
    this.ivUserPhotosSticky = ivUserPhotosSticky;
    this.llDailyActivity = llDailyActivity;
    this.llFriends = llFriends;
    this.llFriendsEmpty = llFriendsEmpty;
    this.llFriendsHealth = llFriendsHealth;
    this.llHealthManagePlan = llHealthManagePlan;
    this.llHealthRecord = llHealthRecord;
    this.llPlanCalendar = llPlanCalendar;
    this.llPlanDate = llPlanDate;
    this.llRecord = llRecord;
    this.nestedScrollView = nestedScrollView;
    this.rvDailyActivity = rvDailyActivity;
    this.rvFriendsHealth = rvFriendsHealth;
    this.rvHealthManagePlan = rvHealthManagePlan;
    this.rvHealthPlanCalendar = rvHealthPlanCalendar;
    this.rvHealthRecord = rvHealthRecord;
    this.toolbar = toolbar;
    this.tvDailyTime = tvDailyTime;
    this.tvFriendsMoreName = tvFriendsMoreName;
    this.tvFriendsName = tvFriendsName;
    this.tvHealthProgressHint = tvHealthProgressHint;
    this.tvNoticeNumber = tvNoticeNumber;
    this.tvNoticeNumberSticky = tvNoticeNumberSticky;
    this.tvPlanDate = tvPlanDate;
    this.tvPlanName = tvPlanName;
    this.tvRecordMoreName = tvRecordMoreName;
    this.tvRecordName = tvRecordName;
    this.tvUserName = tvUserName;
    this.tvUserNameSticky = tvUserNameSticky;
  }

  /**
   * Uses the default component. With attachToRoot true the new hierarchy is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentDerviceHealthScienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentDerviceHealthScienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout; the base class finds or creates its binding.
   */
  public static FragmentDerviceHealthScienceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDerviceHealthScienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every creation path ends here, in the component overload below or in the component bind,
    // each keyed by R.layout.fragment_dervice_health_science, so renaming the layout means
    // changing all three references.
    return ViewDataBinding.<FragmentDerviceHealthScienceBinding>inflateInternal(inflater, R.layout.fragment_dervice_health_science, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDerviceHealthScienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDerviceHealthScienceBinding>inflateInternal(inflater, R.layout.fragment_dervice_health_science, null, false, component);
  }

  /**
   * Casts the base lookup's result to this type; the layout id tells the base class which binding
   * to produce for the view.
   */
  @Deprecated
  public static FragmentDerviceHealthScienceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDerviceHealthScienceBinding)bind(component, view, R.layout.fragment_dervice_health_science);
  }
}
