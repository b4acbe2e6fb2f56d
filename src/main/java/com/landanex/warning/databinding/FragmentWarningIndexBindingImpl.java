/*
 * Concrete binding for fragment_warning_index that, besides the eleven id-mapped views, owns five
 * included layout bindings and forwards every lifecycle step to them. mapBindings fills an 18-slot
 * array from sIncludes and sViewsWithIds. The private constructor then casts the slots, registers
 * each include with setContainedBinding and invalidates everything. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each repeat their work on the five
 * children in the same order, so the fragment and its includes are dirtied, queried and rebound
 * together. The layout itself has no variables, so only the dirty flag changes here.
 */
package com.landanex.warning.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.landanex.warning.R;

public class FragmentWarningIndexBindingImpl extends FragmentWarningIndexBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot plan: root at 0, flContainer at 1, an inner LinearLayout at 2, include bindings at
        // 3 to 7 and id-mapped views at 8 to 17, giving 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The first argument is the slot of the parent view, so this include sits inside
        // flContainer and its binding goes to slot 7.
        sIncludes.setIncludes(1, 
            new String[] {"layout_warning_no_use_bind_wear_float"},
            new int[] {7},
            new int[] {com.landanex.warning.R.layout.layout_warning_no_use_bind_wear_float});
        // Four includes inside the LinearLayout at slot 2 fill slots 3, 4, 5 and 6 in the listed
        // order, matching the casts to mboundView21 through mboundView24.
        sIncludes.setIncludes(2, 
            new String[] {"layout_warning_no_use_bind_wear", "layout_warning_blood_watch", "layout_warning_everyday_health", "layout_warning_health_suggest"},
            new int[] {3, 4, 5, 6},
            new int[] {com.landanex.warning.R.layout.layout_warning_no_use_bind_wear, com.landanex.warning.R.layout.layout_warning_blood_watch, com.landanex.warning.R.layout.layout_warning_everyday_health, com.landanex.warning.R.layout.layout_warning_health_suggest});
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 8 to 17, which the constructor passes to the parent in its own argument
        // order, not in slot order.
        sViewsWithIds.put(R.id.swipe_layout, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.tvWarningDesc, 10);
        sViewsWithIds.put(R.id.rvWatchWearUser, 11);
        sViewsWithIds.put(R.id.tvWarningRef, 12);
        sViewsWithIds.put(R.id.vBottomLine, 13);
        sViewsWithIds.put(R.id.tvWarningTitle, 14);
        sViewsWithIds.put(R.id.flWarningNotice, 15);
        sViewsWithIds.put(R.id.ivWarningImg, 16);
        sViewsWithIds.put(R.id.tvWarningIndexUnreadMsg, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.landanex.warning.databinding.LayoutWarningNoUseBindWearFloatBinding mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final com.landanex.warning.databinding.LayoutWarningNoUseBindWearBinding mboundView21;
    @Nullable
    private final com.landanex.warning.databinding.LayoutWarningBloodWatchBinding mboundView22;
    @Nullable
    private final com.landanex.warning.databinding.LayoutWarningEverydayHealthBinding mboundView23;
    @Nullable
    private final com.landanex.warning.databinding.LayoutWarningHealthSuggestBinding mboundView24;

    public FragmentWarningIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentWarningIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageButton) bindings[16]
            , (com.landanex.common.widget.HorizontalRecyclerView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.landanex.common.widget.flycoTabLayout.widget.MsgView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[13]
            );
        // Clearing the tags on flContainer, mboundView0 and mboundView2 removes the markers
        // mapBindings used to find them.
        this.flContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.landanex.warning.databinding.LayoutWarningNoUseBindWearFloatBinding) bindings[7];
        // setContainedBinding makes this binding the child's container, so a rebind the child
        // requests is routed through this parent.
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.landanex.warning.databinding.LayoutWarningNoUseBindWearBinding) bindings[3];
        setContainedBinding(this.mboundView21);
        this.mboundView22 = (com.landanex.warning.databinding.LayoutWarningBloodWatchBinding) bindings[4];
        setContainedBinding(this.mboundView22);
        this.mboundView23 = (com.landanex.warning.databinding.LayoutWarningEverydayHealthBinding) bindings[5];
        setContainedBinding(this.mboundView23);
        this.mboundView24 = (com.landanex.warning.databinding.LayoutWarningHealthSuggestBinding) bindings[6];
        setContainedBinding(this.mboundView24);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Each child is invalidated too; because each is contained, their rebind requests land on
        // this binding, so one pass covers the whole tree.
        mboundView21.invalidateAll();
        mboundView22.invalidateAll();
        mboundView23.invalidateAll();
        mboundView24.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any include makes the whole binding pending, so executePendingBindings
        // on this object is not skipped while a child is dirty.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView22.hasPendingBindings()) {
            return true;
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        if (mboundView24.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each include gets the same owner, so anything the includes observe follows the lifecycle
        // given here.
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView22.setLifecycleOwner(lifecycleOwner);
        mboundView23.setLifecycleOwner(lifecycleOwner);
        mboundView24.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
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
        // executeBindingsOn runs each child's pending bindings after this binding's flag is
        // cleared, in the same order as invalidateAll.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView22);
        executeBindingsOn(mboundView23);
        executeBindingsOn(mboundView24);
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
