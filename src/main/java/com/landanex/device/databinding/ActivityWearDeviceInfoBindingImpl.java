/*
 * Wires the device-info layout by mapping its tree into a 16-slot array and passing the slots to
 * the parent constructor. The only included layout is the toolbar, kept as a child binding, and
 * this binding forwards invalidation, pending checks, lifecycle owner and execution to it. No
 * fields are observed and no variables exist, so a single dirty bit is enough to record that a
 * refresh is due.
 */
package com.landanex.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.R;
import com.landanex.common.databinding.ToolbarLayoutBinding;

public class ActivityWearDeviceInfoBindingImpl extends ActivityWearDeviceInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 16 slots. Slot 0 is the root LinearLayout, slot 1 is the toolbar binding, and
        // slots 2 to 15 hold views with ids, for example btnDelete at slot 15.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The toolbar include lives inside the view at slot 0, and its binding is placed at slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {1},
            new int[] {R.layout.toolbar_layout});
        // Each id's slot must match the index cast in the private constructor. For example, llFAQ
        // maps to slot 9, which feeds the llFAQ parameter.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.landanex.device.R.id.llDeviceName, 2);
        sViewsWithIds.put(com.landanex.device.R.id.tvDeviceNameTip, 3);
        sViewsWithIds.put(com.landanex.device.R.id.tvDeviceName, 4);
        sViewsWithIds.put(com.landanex.device.R.id.llDeviceUpgrade, 5);
        sViewsWithIds.put(com.landanex.device.R.id.tvDeviceUpgradeTip, 6);
        sViewsWithIds.put(com.landanex.device.R.id.tvUpgradeText, 7);
        sViewsWithIds.put(com.landanex.device.R.id.tvDeviceUpgrade, 8);
        sViewsWithIds.put(com.landanex.device.R.id.llFAQ, 9);
        sViewsWithIds.put(com.landanex.device.R.id.ll_smartMassage, 10);
        sViewsWithIds.put(com.landanex.device.R.id.llDelete, 11);
        sViewsWithIds.put(com.landanex.device.R.id.llPairRemoteControl, 12);
        sViewsWithIds.put(com.landanex.device.R.id.tvRemoteControlTitle, 13);
        sViewsWithIds.put(com.landanex.device.R.id.tvRemoteControlHint, 14);
        sViewsWithIds.put(com.landanex.device.R.id.btnDelete, 15);
    }

    @Nullable
    private final ToolbarLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    public ActivityWearDeviceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One tree walk fills all 16 slots before the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityWearDeviceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, so nothing is observed and onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.landanex.common.widget.button.ButtonView) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag on the root LinearLayout once its slot is taken.
        this.mboundView01.setTag(null);
        this.mboundView0 = (ToolbarLayoutBinding) bindings[1];
        // Ties the toolbar binding to this one, so it rebinds along with the parent.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        // Called last because invalidateAll dereferences mboundView0, which is only assigned just
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag, so any refresh request sets the whole state to dirty.
                mDirtyFlags = 0x1L;
        }
        mboundView0.invalidateAll();
        // Schedules the rebind after both this binding and the toolbar are marked.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending toolbar rebind also counts as pending for this binding.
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
        // No variables exist, but the method still returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps LiveData observation in the toolbar tied to the same owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, the switch has no cases and every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the toolbar runs, so changes made during execution mark the binding
            // dirty again.
            mDirtyFlags = 0;
        }
        // The toolbar's bindings are the only work, since this layout has no expressions of its
        // own.
        executeBindingsOn(mboundView0);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
