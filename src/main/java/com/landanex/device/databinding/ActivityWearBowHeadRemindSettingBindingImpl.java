/*
 * Binds the bow-head reminder settings layout, whose root LinearLayout holds an included
 * toolbar_layout and three views found by id. The static tables tell mapBindings where each piece
 * lands in a five-slot array. Slot 0 holds the root, slot 1 the included toolbar's own binding,
 * and slots 2 to 4 the two toggles and the time text, which go up to the parent constructor. The
 * toolbar binding is kept as a contained child, and invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to it, so the pair rebinds and reports
 * pending work together.
 */
package com.landanex.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.R;
import com.landanex.common.databinding.ToolbarLayoutBinding;

public class ActivityWearBowHeadRemindSettingBindingImpl extends ActivityWearBowHeadRemindSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root, one include and three id-bound views; this count must stay equal
        // to the size passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits directly under slot 0, and its toolbar_layout tag is matched to slot 1.
        // R in this file is com.landanex.common.R, so this layout id comes from the common module,
        // while the device ids below are written out in full.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.landanex.device.R.id.switchBowHeadRemind, 2);
        sViewsWithIds.put(com.landanex.device.R.id.switchBowHeadRemindSmart, 3);
        sViewsWithIds.put(com.landanex.device.R.id.tvBowHeadRemindTime, 4);
    }

    @Nullable
    private final ToolbarLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityWearBowHeadRemindSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityWearBowHeadRemindSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ToggleButton) bindings[2]
            , (android.widget.ToggleButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView0 = (ToolbarLayoutBinding) bindings[1];
        // Makes this binding the toolbar binding's container, so a rebind the toolbar requests is
        // routed through this binding.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
