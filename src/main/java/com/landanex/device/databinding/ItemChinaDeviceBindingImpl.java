/*
 * Wires the item_china_device layout into its binding. A static table gives each of eleven view
 * ids a slot, mapBindings fills a 12-slot array with the root FrameLayout in slot 0, and the
 * constructor casts the slots into the superclass fields. No variables are bound, so the only
 * state is one dirty flag that construction and invalidateAll set and executeBindings clears,
 * always under the instance lock.
 */
package com.landanex.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landanex.device.R;

public class ItemChinaDeviceBindingImpl extends ItemChinaDeviceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 11 must stay in step with the casts in the constructor. For example,
        // swipe_layout is slot 1, and bindings[1] is cast to SwipeRevealLayout and passed sixth,
        // matching the swipeLayout parameter.
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.llMenu, 2);
        sViewsWithIds.put(R.id.tvSetting, 3);
        sViewsWithIds.put(R.id.tvDelete, 4);
        sViewsWithIds.put(R.id.rlContent, 5);
        sViewsWithIds.put(R.id.ivPic, 6);
        sViewsWithIds.put(R.id.group1, 7);
        sViewsWithIds.put(R.id.tvDeviceClass, 8);
        sViewsWithIds.put(R.id.tvName, 9);
        sViewsWithIds.put(R.id.lvStatus, 10);
        sViewsWithIds.put(R.id.tvStatus, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemChinaDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the highest slot index, 11, plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order (group1, ivPic, llMenu and so on), so slot
     * numbers appear out of sequence. A view whose type differs from its cast fails with
     * ClassCastException during construction.
     */
    private ItemChinaDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (com.landanex.common.widget.lcardview.LCardView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.landanex.common.widget.swipereveallayout.SwipeRevealLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 always holds the root FrameLayout. Its tag is cleared after mapBindings has read
        // it, so setRootTag can then record this binding on the root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags holds all ones after field initialization. This call narrows it to 0x1 and
        // schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
     * No variables exist for this layout, so every id returns true and the value is dropped.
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
     * A rebind writes nothing to the views and only clears the flag, after which
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
