/*
 * Concrete binding for the sleep debug layout. A static table maps view ids to slots in a 69-entry
 * array, mapBindings fills that array by walking the view tree, and the private constructor casts
 * each slot into the parent's typed fields. It also owns the binding of an included toolbar layout
 * and forwards invalidation, pending checks, lifecycle owner and execution to it. No variables or
 * observable fields are bound, so the single dirty bit only triggers a pass that clears it and
 * rebinds the toolbar.
 */
package com.landanex.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landanex.device.R;

/**
 * Everything the parent left abstract is implemented here, but there are no binding expressions,
 * so it only handles the view lookup and toolbar delegation.
 */
public class ActivitySleepDebugBindingImpl extends ActivitySleepDebugBinding {

    /**
     * Describes which slots hold included layouts; shared by every instance because the layout
     * structure is fixed.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each android:id in the layout to its slot in the bindings array; mapBindings uses it to
     * store views that carry no binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 69 slots: 0 for the root LinearLayout, 1 for the included toolbar, and 2 through 68 for
        // the 67 views that have ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(69);
        // Slot 0 (the root) contains one include tagged "toolbar_layout"; its binding is created
        // from the common module's toolbar_layout and stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout"},
            new int[] {1},
            new int[] {com.landanex.common.R.layout.toolbar_layout});
        // Slot numbers here must match the indices the private constructor casts, e.g.
        // R.id.btnBtConnect goes to slot 51, and bindings[51] is the first Button argument, so it
        // becomes btnBtConnect. A changed number without a matching constructor change gives a
        // wrong view or a ClassCastException.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 2);
        sViewsWithIds.put(R.id.ll_status_debug_11, 3);
        sViewsWithIds.put(R.id.tvProtocolVersion, 4);
        sViewsWithIds.put(R.id.ll_status_debug_10, 5);
        sViewsWithIds.put(R.id.tvFirmwareVersion, 6);
        sViewsWithIds.put(R.id.tvDeviceModel, 7);
        sViewsWithIds.put(R.id.ll_status_debug_09, 8);
        sViewsWithIds.put(R.id.tvMusicLimitType, 9);
        sViewsWithIds.put(R.id.tvHardVersion, 10);
        sViewsWithIds.put(R.id.ll_status_debug_08, 11);
        sViewsWithIds.put(R.id.tvTimer, 12);
        sViewsWithIds.put(R.id.tvMusicLimitState, 13);
        sViewsWithIds.put(R.id.ll_status_debug_07, 14);
        sViewsWithIds.put(R.id.tvSysRunTime, 15);
        sViewsWithIds.put(R.id.tvDeviceName, 16);
        sViewsWithIds.put(R.id.ll_status_debug_06, 17);
        sViewsWithIds.put(R.id.tvMediaVolume, 18);
        sViewsWithIds.put(R.id.tvPowerOnCount, 19);
        sViewsWithIds.put(R.id.ll_status_debug_05, 20);
        sViewsWithIds.put(R.id.tvMusicPlayMode, 21);
        sViewsWithIds.put(R.id.tvMusicPlayLastMin, 22);
        sViewsWithIds.put(R.id.ll_status_debug_04, 23);
        sViewsWithIds.put(R.id.tvOffLineDataCheckSum, 24);
        sViewsWithIds.put(R.id.tvLocalMusicIndex, 25);
        sViewsWithIds.put(R.id.ll_status_debug_03, 26);
        sViewsWithIds.put(R.id.tvOffLineDataTotalLength, 27);
        sViewsWithIds.put(R.id.tvOffLineDataTotalFrameLength, 28);
        sViewsWithIds.put(R.id.ll_status_debug_02, 29);
        sViewsWithIds.put(R.id.tvOffLineDataType, 30);
        sViewsWithIds.put(R.id.tvOffLineDataVersion, 31);
        sViewsWithIds.put(R.id.ll_status_debug_01, 32);
        sViewsWithIds.put(R.id.tvStreamMediaStatus, 33);
        sViewsWithIds.put(R.id.tvLocalMediaStatus, 34);
        sViewsWithIds.put(R.id.ll_status_debug_00, 35);
        sViewsWithIds.put(R.id.tvBtMac, 36);
        sViewsWithIds.put(R.id.tvBtConnectStatus, 37);
        sViewsWithIds.put(R.id.edtData, 38);
        sViewsWithIds.put(R.id.ll_controller, 39);
        sViewsWithIds.put(R.id.ll_debug_06, 40);
        sViewsWithIds.put(R.id.btnGetVersionInfo, 41);
        sViewsWithIds.put(R.id.ll_debug_05, 42);
        sViewsWithIds.put(R.id.btnSyncOffLineResult, 43);
        sViewsWithIds.put(R.id.btnSetTimer, 44);
        sViewsWithIds.put(R.id.btnSetMusicLimit, 45);
        sViewsWithIds.put(R.id.ll_debug_04, 46);
        sViewsWithIds.put(R.id.btnMediaIndex, 47);
        sViewsWithIds.put(R.id.btnStartMusicPlayLimit, 48);
        sViewsWithIds.put(R.id.btnStopMusicPlayLimit, 49);
        sViewsWithIds.put(R.id.ll_debug_03, 50);
        sViewsWithIds.put(R.id.btnBtConnect, 51);
        sViewsWithIds.put(R.id.btnQueryDeviceRunLog, 52);
        sViewsWithIds.put(R.id.btnMediaModeControl, 53);
        sViewsWithIds.put(R.id.ll_debug_02, 54);
        sViewsWithIds.put(R.id.btnStopCycleHeartBeat, 55);
        sViewsWithIds.put(R.id.btnStartCycleHeartBeat, 56);
        sViewsWithIds.put(R.id.btnStartSingleHeartBeat, 57);
        sViewsWithIds.put(R.id.ll_debug_01, 58);
        sViewsWithIds.put(R.id.btnQueryBtMacAddress, 59);
        sViewsWithIds.put(R.id.btnQueryBtStatus, 60);
        sViewsWithIds.put(R.id.btnQueryBtName, 61);
        sViewsWithIds.put(R.id.ll_debug_00, 62);
        sViewsWithIds.put(R.id.btnQueryOffLineRecords, 63);
        sViewsWithIds.put(R.id.btnGetOffLineRecords, 64);
        sViewsWithIds.put(R.id.btnOTAUpgrade, 65);
        sViewsWithIds.put(R.id.ll_debug_12, 66);
        sViewsWithIds.put(R.id.btnSetVoiceState, 67);
        sViewsWithIds.put(R.id.progress, 68);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Binding of the included toolbar taken from slot 1; this class forwards lifecycle and rebind
     * calls to it so the toolbar stays in step with the parent.
     */
    @Nullable
    private final com.landanex.common.databinding.ToolbarLayoutBinding toolbarLayout;

    /**
     * Entry point used by the library: mapBindings walks root once and returns the filled 69-slot
     * array, which the private constructor then consumes.
     */
    public ActivitySleepDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already-mapped array so the parent's final fields can be set in one super call,
     * which Java requires to come first.
     */
    private ActivitySleepDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange never matters.
        // Each cast index comes from sViewsWithIds, e.g. bindings[68] is R.id.progress and fills
        // the ProgressBar parameter.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[51]
            , (android.widget.Button) bindings[64]
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[47]
            , (android.widget.Button) bindings[53]
            , (android.widget.Button) bindings[65]
            , (android.widget.Button) bindings[59]
            , (android.widget.Button) bindings[61]
            , (android.widget.Button) bindings[60]
            , (android.widget.Button) bindings[52]
            , (android.widget.Button) bindings[63]
            , (android.widget.Button) bindings[45]
            , (android.widget.Button) bindings[44]
            , (android.widget.Button) bindings[67]
            , (android.widget.Button) bindings[56]
            , (android.widget.Button) bindings[48]
            , (android.widget.Button) bindings[57]
            , (android.widget.Button) bindings[55]
            , (android.widget.Button) bindings[49]
            , (android.widget.Button) bindings[43]
            , (android.widget.EditText) bindings[38]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[68]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The root view sits in slot 0 because slot 0 is the root of the include map.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that marked this root during inflation, so only the binding set by
        // setRootTag is left on it.
        this.rootLayout.setTag(null);
        this.toolbarLayout = (com.landanex.common.databinding.ToolbarLayoutBinding) bindings[1];
        // Registers the toolbar as a child binding so it is bound as part of this binding's work.
        setContainedBinding(this.toolbarLayout);
        // Stores this binding on the root view so later lookups from that view return this
        // instance.
        setRootTag(root);
        // The dirty field starts with every bit set; this call narrows it to the single used bit
        // and asks for the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The dirty flags are also read and cleared in hasPendingBindings and executeBindings, so
        // every access goes through this lock.
        synchronized(this) {
                // Only bit 0 exists because the layout has no variables; setting it just marks
                // that one pass is due.
                mDirtyFlags = 0x1L;
        }
        // The toolbar keeps its own dirty state, so it must be invalidated separately or it would
        // not rebind.
        toolbarLayout.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next pass still produce only one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding's own bit is set or the included toolbar has
        // anything outstanding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always reports success and stores nothing, because this layout declares no variables;
        // any variableId has no effect.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The parent keeps the owner for its own use, and the toolbar needs it too, or any
        // lifecycle-aware data in the toolbar would not update.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since with zero local fields no observable change can ever require a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag before binding, so an invalidation that arrives during the pass sets it
        // again and causes another pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // With no expressions of its own, the only binding work is running the included toolbar's
        // pending bindings.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
