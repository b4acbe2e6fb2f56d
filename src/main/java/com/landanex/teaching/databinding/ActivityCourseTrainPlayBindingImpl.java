/*
 * Fills the fields of ActivityCourseTrainPlayBinding by walking the inflated layout once. A static
 * table maps each view id to a slot in a 31-entry array, with slot 0 holding the root FrameLayout
 * and slot 1 the nested include_course_rest binding. No variables or observables exist, so the
 * binding work is only forwarding invalidation, pending checks, lifecycle owner and execution to
 * that nested binding. mDirtyFlags, guarded by this object's monitor, records whether a pass is
 * pending.
 */
package com.landanex.teaching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityCourseTrainPlayBindingImpl extends ActivityCourseTrainPlayBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 31 slots are 0 for the root, 1 for the include, and 2 to 30 for the id'd views
        // below; this count must equal the size given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        // Registers the include under the view at slot 0, giving its tag name, the slot (1) that
        // receives its binding, and its layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"include_course_rest"},
            new int[] {1},
            new int[] {com.landanex.teaching.R.layout.include_course_rest});
        // Maps each R.id to its slot; for example R.id.videoPlayer maps to 2, so bindings[2]
        // becomes videoPlayer in the constructor below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landanex.teaching.R.id.videoPlayer, 2);
        sViewsWithIds.put(com.landanex.teaching.R.id.flVerticalScreen, 3);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivVsCover, 4);
        sViewsWithIds.put(com.landanex.teaching.R.id.pbVsActionGroupLoading, 5);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvVsContinuedDuration, 6);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivVsSwitchScreen, 7);
        sViewsWithIds.put(com.landanex.teaching.R.id.btnVsSkipActionExplain, 8);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvVsActionUnitRepeatNumber, 9);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvVsActionRepeatNumber, 10);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvVsActionDesc, 11);
        sViewsWithIds.put(com.landanex.teaching.R.id.pbVsActionLoading, 12);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivVsBack, 13);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivVsPause, 14);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivVsForward, 15);
        sViewsWithIds.put(com.landanex.teaching.R.id.flHorizontalScreen, 16);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivHsCover, 17);
        sViewsWithIds.put(com.landanex.teaching.R.id.pbHsActionGroupLoading, 18);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvHsContinuedDuration, 19);
        sViewsWithIds.put(com.landanex.teaching.R.id.btnHsSkipActionExplain, 20);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivHsSwitchScreen, 21);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivHsBack, 22);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivHsForward, 23);
        // Unlike the other ids here, fl_progress is snake case; slot 24 feeds the flProgress
        // field.
        sViewsWithIds.put(com.landanex.teaching.R.id.fl_progress, 24);
        sViewsWithIds.put(com.landanex.teaching.R.id.pbHsActionLoading, 25);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivHsPause, 26);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvHsActionUnitRepeatNumber, 27);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvHsActionRepeatNumber, 28);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvHsActionDesc, 29);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvCountdown, 30);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView01;
    /**
     * Despite the similar names, mboundView01 is the root FrameLayout from slot 0, while
     * mboundView0 is the include's binding from slot 1.
     */
    @Nullable
    private final com.landanex.teaching.databinding.IncludeCourseRestBinding mboundView0;

    public ActivityCourseTrainPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings searches root once and returns the 31-slot array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityCourseTrainPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot that sViewsWithIds gives that view. For example, the first
        // argument, btnHsSkipActionExplain, is bindings[20] because R.id.btnHsSkipActionExplain
        // maps to 20. An index out of step yields a ClassCastException or the wrong view, and the
        // 0 is the observable field count.
        super(bindingComponent, root, 0
            , (com.landanex.common.widget.button.ButtonView) bindings[20]
            , (com.landanex.common.widget.button.ButtonView) bindings[8]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (com.landanex.common.widget.SegmentedProgressBar) bindings[18]
            , (com.landanex.common.widget.circleProgress.CircleProgress) bindings[25]
            , (com.landanex.common.widget.SegmentedProgressBar) bindings[5]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.VideoView) bindings[2]
            );
        this.mboundView0 = (com.landanex.teaching.databinding.IncludeCourseRestBinding) bindings[1];
        // Makes this binding the include's container, so the include's rebind requests go through
        // this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root that mapBindings used to recognise the layout.
        this.mboundView01.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // mDirtyFlags has already been set to all ones by its field initializer, which runs after
        // the super constructor; this call overwrites it with 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only the flag write is locked; the include is invalidated outside the monitor, and only
        // then does requestRebind schedule a pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either this binding's own flag or any pending state in the include counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist here, so the value is dropped and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the include observes the same lifecycle as this binding.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the include runs, so an invalidation arriving during
            // executeBindingsOn sets them again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
