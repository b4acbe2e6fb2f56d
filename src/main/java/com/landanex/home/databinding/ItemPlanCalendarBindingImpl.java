/*
 * Binds the calendar item layout with no layout variables. A static table maps four view ids to
 * slots 1 to 4 of the array that mapBindings fills by walking the root, and slot 0 holds the root
 * FrameLayout. The private constructor passes those slots to the parent's view fields. Binding
 * only tracks one dirty bit: invalidateAll sets it and calls requestRebind, which schedules
 * executeBindings, and executeBindings clears the bit.
 */
package com.landanex.home.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.landanex.home.R;

public class ItemPlanCalendarBindingImpl extends ItemPlanCalendarBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number here is an index into the bindings array and must match a cast in the
        // private constructor.
        sViewsWithIds.put(R.id.tvWeek, 1);
        sViewsWithIds.put(R.id.cvItem, 2);
        sViewsWithIds.put(R.id.tvDay, 3);
        sViewsWithIds.put(R.id.v_line, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemPlanCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 5 is the array length: the root at index 0 plus the four mapped ids. Adding a view means
        // raising this number and extending the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPlanCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not index order: cvItem is slot 2, tvDay
        // 3, tvWeek 1, v_line 4. The 0 is the count of observed fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves construction with a rebind pending, so executeBindings runs once before the
        // binding counts as settled.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
