/*
 * Concrete binding for the alarm clock row, which finds the row's nine views by index and has no
 * variables or observables to bind. The constructor fills a bindings array from the view tree and
 * passes the eight named views to the superclass. mDirtyFlags is the only state and is guarded by
 * synchronized(this): invalidateAll sets it and asks for a rebind, and executeBindings clears it
 * without touching any view, so hasPendingBindings is true only between those two calls.
 */
package com.landanex.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landanex.common.widget.swipereveallayout.SwipeRevealLayout;
import com.landanex.device.R;

public class ItemR6AlarmClockBindingImpl extends ItemR6AlarmClockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root LinearLayout,
        // which needs no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 1);
        sViewsWithIds.put(R.id.llMenu, 2);
        sViewsWithIds.put(R.id.tvDelete, 3);
        sViewsWithIds.put(R.id.llContent, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvDesc, 6);
        sViewsWithIds.put(R.id.tbAlarmSwitch, 7);
        sViewsWithIds.put(R.id.v_line, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ItemR6AlarmClockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots are the root plus the eight ids listed above; mapBindings walks the row's view
        // tree and puts each matching view at its index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemR6AlarmClockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched; each slot goes to its parameter, e.g. slot
        // 4 (llContent) is first and slot 8 (v_line) is last.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            , (SwipeRevealLayout) bindings[1]
            , (ToggleButton) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (View) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag the layout put on the root, leaving the view's tag free;
        // setRootTag then stores this binding on the root so it can be found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pending rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the row has nothing but the "rebind everything"
                // state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock as the writers so a concurrent invalidateAll or
            // executeBindings is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is reported for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view needs values from data, so clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
