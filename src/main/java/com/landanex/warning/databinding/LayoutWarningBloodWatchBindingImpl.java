/*
 * Binds the blood-watch warning layout: it finds nine views by id, hands them to the base class,
 * and binds no variables or expressions. The constructor fills a bindings array with mapBindings,
 * then calls invalidateAll to mark the binding dirty and request a rebind. executeBindings only
 * clears the dirty flag, and hasPendingBindings reports whether it is set, so after the first pass
 * nothing is pending. setVariable accepts any variable id without storing it.
 */
package com.landanex.warning.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LayoutWarningBloodWatchBindingImpl extends LayoutWarningBloodWatchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills, and each slot must match
        // the index cast in the private constructor: for example, ibWarningSettings is slot 1 and
        // arrives as bindings[1] typed as ImageButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.landanex.warning.R.id.ibWarningSettings, 1);
        sViewsWithIds.put(com.landanex.warning.R.id.ivBloodImg, 2);
        sViewsWithIds.put(com.landanex.warning.R.id.llBloodStatus, 3);
        sViewsWithIds.put(com.landanex.warning.R.id.tvBloodDesc, 4);
        sViewsWithIds.put(com.landanex.warning.R.id.tvBloodExample, 5);
        sViewsWithIds.put(com.landanex.warning.R.id.tvBloodTips, 6);
        sViewsWithIds.put(com.landanex.warning.R.id.tvBloodTitle, 7);
        sViewsWithIds.put(com.landanex.warning.R.id.tvBloodTrend, 8);
        sViewsWithIds.put(com.landanex.warning.R.id.v_line_center_blood, 9);
    }

    public LayoutWarningBloodWatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, so indexes 0 to 9 fit, and 9 is the highest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutWarningBloodWatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use; the field starts with all bits set, and this call
                // replaces them with 0x1.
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
        // Returns true for every id, so a caller sees any variable as accepted even though nothing
        // is kept.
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
