/*
 * Concrete binding for the permission popup layout, which finds its root LinearLayout, icon, title
 * and content views once and hands them to the abstract parent. mapBindings fills a four-slot
 * array: slot 0 is the root, and slots 1 to 3 come from sViewsWithIds. The layout binds no
 * variables or observable fields. The dirty flag is therefore only set on invalidation and cleared
 * on execution, with no view updates in between.
 */
package com.landanex.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landanex.business.R;

public class PopPermsissionViewBindingImpl extends PopPermsissionViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slots are icon 1, title 2 and content 3, and the constructor casts depend on exactly
        // these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPermissionIcon, 1);
        sViewsWithIds.put(R.id.tvPermissionTitle, 2);
        sViewsWithIds.put(R.id.tvPermissionContent, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopPermsissionViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers the root plus three id-mapped views and must exceed the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PopPermsissionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects icon, content, title, so the slots are passed as 1, 3, 2 rather than
        // in numeric order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so a later bind on that view finds it.
        setRootTag(root);
        // Requests an initial rebind so the binding starts out pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices because nothing else can make the binding dirty.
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
        // Reports true for any variable id without storing anything.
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
            // Only the pending flag is cleared, since no expressions update the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
