/*
 * Fills the fields of ActivityHealthFatigueReliefPlanShareBinding in one walk over the inflated
 * layout. A static id-to-slot table indexes a 16-entry array, with slot 0 holding the root
 * LinearLayout and slot 1 the binding of an included toolbar_layout. No variables or observables
 * exist, so the binding work is only forwarding invalidation, pending checks, lifecycle owner and
 * execution to that toolbar binding. mDirtyFlags, under this object's monitor, marks a pending
 * pass.
 */
package com.landanex.teaching.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityHealthFatigueReliefPlanShareBindingImpl extends ActivityHealthFatigueReliefPlanShareBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 16 slots are the root, the toolbar include, and 14 id'd views at slots 2 to 15;
        // mapBindings gets the same count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The include sits directly under the root at slot 0, is tagged toolbar_layout, lands in
        // slot 1, and takes its layout from the common module's R class.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {1},
            new int[] {com.landanex.common.R.layout.toolbar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.landanex.teaching.R.id.flContainer, 2);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivUserPhotos, 3);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvUserName, 4);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvTime, 5);
        sViewsWithIds.put(com.landanex.teaching.R.id.ivImprovementRate, 6);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvImprovementRate, 7);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvTip, 8);
        sViewsWithIds.put(com.landanex.teaching.R.id.pbComplete, 9);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvCompletionRate, 10);
        sViewsWithIds.put(com.landanex.teaching.R.id.pbPunctuality, 11);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvPunctualityRate, 12);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvWxFriend, 13);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvWxMoments, 14);
        sViewsWithIds.put(com.landanex.teaching.R.id.tvSavePicture, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * Unlike the course-play binding, the root here is a LinearLayout; mboundView0 holds the
     * toolbar binding from slot 1.
     */
    @Nullable
    private final com.landanex.common.databinding.ToolbarLayoutBinding mboundView0;

    public ActivityHealthFatigueReliefPlanShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings searches root once and returns the 16-slot array used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityHealthFatigueReliefPlanShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the constructor's alphabetical order, each taking its slot from
        // sViewsWithIds; for example ivUserPhotos is bindings[3] because R.id.ivUserPhotos maps to
        // 3.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[3]
            , (com.landanex.common.widget.SegmentedProgressBar) bindings[9]
            , (com.landanex.common.widget.SegmentedProgressBar) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (com.landanex.common.databinding.ToolbarLayoutBinding) bindings[1];
        // Makes this binding the container of the toolbar binding, so the toolbar's rebind
        // requests go through this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag used during mapping, then stores this binding on the root.
        this.mboundView01.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 1 and schedules the first pass,
        // which runs executeBindingsOn for the toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then invalidates the toolbar and requests a
        // rebind outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding also counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and stores nothing, as no variable fields exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are watched, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing first means an invalidation during the toolbar's pass stays recorded.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
