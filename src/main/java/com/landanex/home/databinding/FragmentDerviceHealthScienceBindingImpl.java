/*
 * Concrete binding for the fragment_dervice_health_science layout. A static table gives each view
 * that has an id a fixed slot, the public constructor has the base class walk the view tree once
 * to fill a 39-entry array, and the private constructor casts those slots into the parent's
 * fields. setVariable stores nothing and executeBindings writes no view, so a rebind only clears
 * the single dirty flag.
 */
package com.landanex.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landanex.home.R;

public class FragmentDerviceHealthScienceBindingImpl extends FragmentDerviceHealthScienceBinding {

    /**
     * There are no included layouts, so the base class maps no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 and 1 have no id entry here: they hold the root FrameLayout and an inner
        // LinearLayout, which the base class finds without an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.clTopEnd, 3);
        sViewsWithIds.put(R.id.ivUserPhotos, 4);
        sViewsWithIds.put(R.id.tvUserName, 5);
        sViewsWithIds.put(R.id.ivNotice, 6);
        sViewsWithIds.put(R.id.tvNoticeNumber, 7);
        sViewsWithIds.put(R.id.llHealthRecord, 8);
        sViewsWithIds.put(R.id.llRecord, 9);
        sViewsWithIds.put(R.id.tvRecordName, 10);
        sViewsWithIds.put(R.id.tvHealthProgressHint, 11);
        sViewsWithIds.put(R.id.tvRecordMoreName, 12);
        sViewsWithIds.put(R.id.llDailyActivity, 13);
        sViewsWithIds.put(R.id.tvDailyTime, 14);
        sViewsWithIds.put(R.id.rvDailyActivity, 15);
        sViewsWithIds.put(R.id.rvHealthRecord, 16);
        sViewsWithIds.put(R.id.llFriendsHealth, 17);
        sViewsWithIds.put(R.id.llFriends, 18);
        sViewsWithIds.put(R.id.tvFriendsName, 19);
        sViewsWithIds.put(R.id.tvFriendsMoreName, 20);
        sViewsWithIds.put(R.id.rvFriendsHealth, 21);
        sViewsWithIds.put(R.id.llFriendsEmpty, 22);
        sViewsWithIds.put(R.id.ivEmptyHead, 23);
        sViewsWithIds.put(R.id.llHealthManagePlan, 24);
        sViewsWithIds.put(R.id.tvPlanName, 25);
        sViewsWithIds.put(R.id.llPlanDate, 26);
        sViewsWithIds.put(R.id.ivLastMonth, 27);
        sViewsWithIds.put(R.id.tvPlanDate, 28);
        sViewsWithIds.put(R.id.ivNextMonth, 29);
        sViewsWithIds.put(R.id.llPlanCalendar, 30);
        // Example: btnToday takes slot 31, so after mapping bindings[31] holds that view, and the
        // private constructor casts it to ButtonView as the first view argument.
        sViewsWithIds.put(R.id.btnToday, 31);
        sViewsWithIds.put(R.id.rvHealthPlanCalendar, 32);
        sViewsWithIds.put(R.id.rvHealthManagePlan, 33);
        sViewsWithIds.put(R.id.toolbar, 34);
        sViewsWithIds.put(R.id.ivUserPhotosSticky, 35);
        sViewsWithIds.put(R.id.tvUserNameSticky, 36);
        sViewsWithIds.put(R.id.ivNoticeSticky, 37);
        sViewsWithIds.put(R.id.tvNoticeNumberSticky, 38);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * The root FrameLayout (slot 0) and the LinearLayout in slot 1 are kept private because the
     * parent has no field for them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentDerviceHealthScienceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 39 must exceed the largest index in sViewsWithIds, which is 38, or
        // mapping would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentDerviceHealthScienceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order, so tvNoticeNumberSticky
        // comes from slot 38 while tvPlanDate comes from slot 28.
        super(bindingComponent, root, 0
            , (com.landanex.common.widget.button.ButtonView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[37]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[4]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[35]
            , (com.landanex.business.view.NoChildClickLinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (com.landanex.common.widget.HorizontalRecyclerView) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[36]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view, so a later bind on that same view can return it.
        setRootTag(root);
        // The field initializer set all 64 dirty bits before this body ran; invalidateAll narrows
        // them to bit 0 and requests the first rebind.
        invalidateAll();
    }

    /**
     * Bit 0 is the only flag in use. It is written under the same lock that executeBindings takes
     * to clear it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings runs, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id, stores nothing and always returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags under the lock, after which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
