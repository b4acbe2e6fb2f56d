/*
 * Concrete binding whose layout has one variable, a FeedbackReplyListViewModel, and no observed
 * fields. setVariable is the generic entry point: it matches the viewmodel id, casts the value and
 * passes it to setViewmodel, which stores it in the field declared by the parent class. The dirty
 * word is set to 1 by invalidateAll and cleared by executeBindings. That bind pass reads no view
 * model and updates no views, and every access to the word is synchronized on this.
 */
package com.landanex.user.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityFeedListBindingImpl extends ActivityFeedListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ActivityFeedListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, for the root view only; the include and id tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityFeedListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so changes inside the view model raise no onFieldChange
        // calls.
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty word to 1 and requests the first bind pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Example: setVariable(BR.viewmodel, vm) stores vm and returns true, while any other id
        // stores nothing and returns false. A value of the wrong type under the viewmodel id
        // throws ClassCastException at the cast.
        if (com.landanex.user.BR.viewmodel == variableId) {
            setViewmodel((com.landanex.user.viewmodel.request.FeedbackReplyListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable com.landanex.user.viewmodel.request.FeedbackReplyListViewModel Viewmodel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind, so calling it
        // alone triggers no bind pass.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending flag; the stored view model is not read here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
