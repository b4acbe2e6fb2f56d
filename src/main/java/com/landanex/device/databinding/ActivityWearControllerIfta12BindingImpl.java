/*
 * Wires the inflated controller layout by walking the tree once into a 15-slot array and handing
 * each slot to the parent constructor. The layout holds two included layouts, the toolbar and the
 * gear style, and each is kept as a child binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to both children, so the children refresh
 * whenever this binding does. The layout declares no variables or expressions of its own, so its
 * dirty flags only mark that a refresh is due or that pulseGear was replaced.
 */
package com.landanex.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.R;
import com.landanex.common.databinding.ToolbarLayoutBinding;
import com.landanex.device.BR;

public class ActivityWearControllerIfta12BindingImpl extends ActivityWearControllerIfta12Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 15 slots. Slots 0 and 1 are the outer and inner LinearLayouts, slots 2 and 3
        // are the included bindings, and slots 4 to 14 are views with ids. For example, slot 12
        // ends up holding mGridView.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The toolbar include sits inside the view at slot 0, and its binding is stored at slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_layout});
        // The gear-style include sits inside slot 1, and its binding lands at slot 3, which
        // becomes pulseGear.
        sIncludes.setIncludes(1, 
            new String[] {"view_equipment_function_gear_style_01"},
            new int[] {3},
            new int[] {com.landanex.device.R.layout.view_equipment_function_gear_style_01});
        // Maps view resource ids to array slots. mapBindings looks up each view's id here while
        // walking the tree, so a slot number changed here must also change in the constructor's
        // casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.landanex.device.R.id.ivElectricity, 4);
        sViewsWithIds.put(com.landanex.device.R.id.ivMultiLevelVoice, 5);
        sViewsWithIds.put(com.landanex.device.R.id.ivDevice, 6);
        sViewsWithIds.put(com.landanex.device.R.id.tvProductName, 7);
        sViewsWithIds.put(com.landanex.device.R.id.rl_timer, 8);
        sViewsWithIds.put(com.landanex.device.R.id.tvTimerTitle, 9);
        sViewsWithIds.put(com.landanex.device.R.id.ivTimer, 10);
        sViewsWithIds.put(com.landanex.device.R.id.tvModelMore, 11);
        sViewsWithIds.put(com.landanex.device.R.id.mGridView, 12);
        sViewsWithIds.put(com.landanex.device.R.id.llHot, 13);
        sViewsWithIds.put(com.landanex.device.R.id.tabAllHotCompress, 14);
    }

    @Nullable
    private final ToolbarLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityWearControllerIfta12BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The tree is walked once, and every cast in the private constructor then reads from the
        // array filled here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityWearControllerIfta12BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared. It is pulseGear, observed as field 0, and onFieldChange
        // handles it.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (com.landanex.device.massager.view.NeckModelGridView) bindings[12]
            , (com.landanex.device.databinding.ViewEquipmentFunctionGearStyle01Binding) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.landanex.common.widget.flycoTabLayout.SegmentTabLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (ToolbarLayoutBinding) bindings[2];
        // Registers this binding as the container of the toolbar binding, so the toolbar takes
        // part in this binding's rebind cycle.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to find this view during mapping.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.pulseGear);
        // Stores this binding on the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Runs after every field is assigned, because invalidateAll dereferences mboundView0 and
        // pulseGear.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 and overwrites rather than ORs. Any pending pulseGear bit (0x1) is
                // dropped, since a full refresh covers it.
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated too, so their own bindings rerun on the next pass.
        mboundView0.invalidateAll();
        pulseGear.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first; the children are asked only if this
            // binding is clean.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (pulseGear.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, yet every id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included layouts observe LiveData against the same
        // lifecycle as this one.
        mboundView0.setLifecycleOwner(lifecycleOwner);
        pulseGear.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is pulseGear. Any other id falls through and returns false.
                return onChangePulseGear((com.landanex.device.databinding.ViewEquipmentFunctionGearStyle01Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePulseGear(com.landanex.device.databinding.ViewEquipmentFunctionGearStyle01Binding ViewEquipmentFunctionGearStyle01, int fieldId) {
        // Only BR._all, meaning the whole child binding changed, sets dirty bit 0x1 and reports a
        // change. Any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change that arrives during execution
            // sets fresh bits and schedules another pass.
            mDirtyFlags = 0;
        }
        // Executing the children is the only work, since this layout binds no expressions itself.
        executeBindingsOn(mboundView0);
        executeBindingsOn(pulseGear);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /*flag mapping
        flag 0 (0x1L): pulseGear
        flag 1 (0x2L): null
    flag mapping end*/
}
