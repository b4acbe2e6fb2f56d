/*
 * Implements the customer-service web binding by mapping eight view slots from the inflated tree
 * and passing each rebind on to the included toolbar binding. mapBindings fills slots 0 to 7, and
 * the private constructor assigns them to fields. Its invalidateAll then schedules executeBindings
 * through requestRebind. The layout has no variables, so the dirty flag only records that a rebind
 * is pending.
 */
package com.landanex.business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.landanex.common.R;
import com.landanex.common.databinding.ToolbarLayoutBinding;

public class ActivityCustomerServiceWebBindingImpl extends ActivityCustomerServiceWebBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final ToolbarLayoutBinding mboundView11;
    // views
    @NonNull
    private final LinearLayout mboundView1;

    static {
        // Eight slots: 0 is the root FrameLayout, 1 the LinearLayout holding the toolbar, 2 the
        // toolbar binding, and 3 to 7 the id views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // toolbar_layout is included inside view 1 and its binding goes to slot 2. The layout
        // comes from com.landanex.common, which is why view ids use the fully qualified business R.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.landanex.business.R.id.webCustomerService, 3);
        sViewsWithIds.put(com.landanex.business.R.id.flPermission, 4);
        sViewsWithIds.put(com.landanex.business.R.id.ivPermissionIcon, 5);
        sViewsWithIds.put(com.landanex.business.R.id.tvPermissionTitle, 6);
        sViewsWithIds.put(com.landanex.business.R.id.tvPermissionContent, 7);
    }

    public ActivityCustomerServiceWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 covers slots 0 to 7; any index in either table must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCustomerServiceWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields because nothing observable is tracked. Slot 7 goes to
        // tvPermissionContent and slot 6 to tvPermissionTitle, following the superclass parameter
        // order rather than the order of the id table.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (WebView) bindings[3]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag the layout placed on this view for mapping, leaving the tag free for app
        // use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ToolbarLayoutBinding) bindings[2];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, so 0x1 marks everything dirty.
                mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated too, so hasPendingBindings and executeBindings see both.
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so any id is accepted and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar runs, so an invalidation during that run stays
            // pending.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
