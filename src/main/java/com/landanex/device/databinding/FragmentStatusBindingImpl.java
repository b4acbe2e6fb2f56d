/*
 * Binds a status screen whose root is a RelativeLayout holding 108 views with ids. A static table
 * gives each view id a slot, mapBindings fills a 109-slot array from the inflated tree, and the
 * private constructor casts each slot and hands it to the superclass constructor. No variables or
 * observable fields are bound, so the only runtime state is the dirty flag. Construction and
 * invalidateAll set one pending flag and request a rebind, and executeBindings only clears it.
 * Every read and write of that flag happens under the instance lock.
 */
package com.landanex.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landanex.device.R;

/**
 * Keeps only the root view itself. Every other view reference lives in the superclass fields that
 * the constructor fills.
 */
public class FragmentStatusBindingImpl extends FragmentStatusBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create and every
     * slot holds a plain view.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its index in the bindings array. Index 0 is the root and is not
     * listed, so the entries run from 1 to 108 with no gaps.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Entry order does not affect lookup, but each index here must match the bindings[...]
        // cast of the same view in the constructor. The row containers and the text views inside
        // them simply take consecutive numbers.
        sViewsWithIds.put(R.id.ll_status_debug_35, 1);
        sViewsWithIds.put(R.id.tvBtMac, 2);
        sViewsWithIds.put(R.id.tvBtConnectStatus, 3);
        sViewsWithIds.put(R.id.ll_status_debug_34, 4);
        sViewsWithIds.put(R.id.tvKeyLockSwitch, 5);
        sViewsWithIds.put(R.id.tvColdCompressLevel, 6);
        sViewsWithIds.put(R.id.ll_status_debug_33, 7);
        sViewsWithIds.put(R.id.tvSmartMassageSwitch, 8);
        sViewsWithIds.put(R.id.tvBowHeadRemindSmart, 9);
        sViewsWithIds.put(R.id.ll_status_debug_32, 10);
        sViewsWithIds.put(R.id.tvActivityAmountValue, 11);
        sViewsWithIds.put(R.id.tvActivityAmountTotal, 12);
        sViewsWithIds.put(R.id.ll_status_debug_31, 13);
        sViewsWithIds.put(R.id.tvActivityAmountSwitch, 14);
        sViewsWithIds.put(R.id.tvActivityAmountTime, 15);
        sViewsWithIds.put(R.id.ll_status_debug_27, 16);
        sViewsWithIds.put(R.id.tvPhubberAngle, 17);
        sViewsWithIds.put(R.id.tvBowHeadTime, 18);
        sViewsWithIds.put(R.id.ll_status_debug_26, 19);
        sViewsWithIds.put(R.id.tvPhubberStatus, 20);
        sViewsWithIds.put(R.id.tvPhubberTime, 21);
        sViewsWithIds.put(R.id.ll_status_debug_25, 22);
        sViewsWithIds.put(R.id.tvSensorBaseAngle, 23);
        sViewsWithIds.put(R.id.tvSensorNatureAngle, 24);
        sViewsWithIds.put(R.id.ll_status_debug_24, 25);
        sViewsWithIds.put(R.id.tvSensorAngleOffset, 26);
        sViewsWithIds.put(R.id.tvPhubberSwitch, 27);
        sViewsWithIds.put(R.id.ll_status_debug_23, 28);
        sViewsWithIds.put(R.id.tvOffLineDataFlag, 29);
        sViewsWithIds.put(R.id.tvOffLineDataFormatCode, 30);
        sViewsWithIds.put(R.id.ll_status_debug_22, 31);
        sViewsWithIds.put(R.id.tvOffLineDataAmount, 32);
        sViewsWithIds.put(R.id.tvOffLineDataFrameCount, 33);
        sViewsWithIds.put(R.id.ll_status_debug_20, 34);
        sViewsWithIds.put(R.id.tvOfflineDataCheck, 35);
        sViewsWithIds.put(R.id.tvSensorCollectControlMode, 36);
        sViewsWithIds.put(R.id.ll_status_debug_19, 37);
        sViewsWithIds.put(R.id.tvSensorCollectFrequency, 38);
        sViewsWithIds.put(R.id.tvReportOffLineDataSyncResult, 39);
        sViewsWithIds.put(R.id.ll_status_debug_18, 40);
        sViewsWithIds.put(R.id.tvSensorOfflineLength, 41);
        sViewsWithIds.put(R.id.tvSensorOfflineStartTime, 42);
        sViewsWithIds.put(R.id.ll_status_debug_17, 43);
        // Example: ble_mac is slot 44, and bindings[44] is cast to TextView and passed as the
        // first view argument to the superclass.
        sViewsWithIds.put(R.id.ble_mac, 44);
        sViewsWithIds.put(R.id.tvSyncOffLineDataFrameIndex, 45);
        sViewsWithIds.put(R.id.ll_status_debug_16, 46);
        sViewsWithIds.put(R.id.ll_auxiliaryHeating, 47);
        sViewsWithIds.put(R.id.device_auxiliaryHeating, 48);
        sViewsWithIds.put(R.id.ll_temperature, 49);
        sViewsWithIds.put(R.id.device_temperature, 50);
        sViewsWithIds.put(R.id.ll_status_debug_15, 51);
        sViewsWithIds.put(R.id.ble_run_flag, 52);
        sViewsWithIds.put(R.id.device_run_second, 53);
        sViewsWithIds.put(R.id.ll_status_debug_14, 54);
        sViewsWithIds.put(R.id.ll_pulse_mode, 55);
        sViewsWithIds.put(R.id.device_curr_model, 56);
        sViewsWithIds.put(R.id.ll_pulse_gears, 57);
        sViewsWithIds.put(R.id.device_curr_gears, 58);
        sViewsWithIds.put(R.id.ll_status_debug_13, 59);
        sViewsWithIds.put(R.id.device_electricity, 60);
        sViewsWithIds.put(R.id.device_wear_status, 61);
        sViewsWithIds.put(R.id.ll_status_debug_12, 62);
        sViewsWithIds.put(R.id.ll_product_model, 63);
        sViewsWithIds.put(R.id.product_model, 64);
        sViewsWithIds.put(R.id.ll_vibrate_status, 65);
        sViewsWithIds.put(R.id.device_vibrate_status, 66);
        sViewsWithIds.put(R.id.ll_status_debug_11, 67);
        sViewsWithIds.put(R.id.ll_voice_switch, 68);
        sViewsWithIds.put(R.id.device_voice_switch, 69);
        sViewsWithIds.put(R.id.ll_voice_mode, 70);
        sViewsWithIds.put(R.id.device_voice_mode, 71);
        sViewsWithIds.put(R.id.ll_status_debug_10, 72);
        sViewsWithIds.put(R.id.device_work_time, 73);
        sViewsWithIds.put(R.id.ll_infrared, 74);
        sViewsWithIds.put(R.id.device_infrared, 75);
        sViewsWithIds.put(R.id.ll_status_debug_09, 76);
        sViewsWithIds.put(R.id.ll_shut_down, 77);
        sViewsWithIds.put(R.id.device_shut_down, 78);
        sViewsWithIds.put(R.id.ll_pause, 79);
        sViewsWithIds.put(R.id.device_pause, 80);
        sViewsWithIds.put(R.id.ll_status_debug_08, 81);
        sViewsWithIds.put(R.id.ll_ui, 82);
        sViewsWithIds.put(R.id.device_ui, 83);
        sViewsWithIds.put(R.id.ll_vibration_gare, 84);
        sViewsWithIds.put(R.id.device_vibration_gare, 85);
        sViewsWithIds.put(R.id.ll_status_debug_07, 86);
        sViewsWithIds.put(R.id.ll_vibrate_mode, 87);
        sViewsWithIds.put(R.id.device_vibrate_mode, 88);
        sViewsWithIds.put(R.id.ll_protocol_ver, 89);
        sViewsWithIds.put(R.id.device_protocol_ver, 90);
        sViewsWithIds.put(R.id.ll_status_debug_06, 91);
        sViewsWithIds.put(R.id.device_device_model, 92);
        sViewsWithIds.put(R.id.device_hardware_ver, 93);
        sViewsWithIds.put(R.id.ll_status_debug_05, 94);
        sViewsWithIds.put(R.id.device_software_ver, 95);
        sViewsWithIds.put(R.id.device_active_state, 96);
        sViewsWithIds.put(R.id.ll_status_debug_04, 97);
        sViewsWithIds.put(R.id.device_sn, 98);
        sViewsWithIds.put(R.id.device_record_active_state, 99);
        sViewsWithIds.put(R.id.ll_status_debug_03, 100);
        sViewsWithIds.put(R.id.tvDeviceType, 101);
        sViewsWithIds.put(R.id.device_record_active_date, 102);
        sViewsWithIds.put(R.id.ll_status_debug_02, 103);
        sViewsWithIds.put(R.id.tvRecipeCount, 104);
        sViewsWithIds.put(R.id.tvRecipeIdList, 105);
        sViewsWithIds.put(R.id.ll_status_debug_01, 106);
        sViewsWithIds.put(R.id.tvRecipeVersionList, 107);
        // progress takes the last slot, 108. That is why the array size given to mapBindings is
        // 109, one more than the highest index.
        sViewsWithIds.put(R.id.progress, 108);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * This is the public entry point after inflation. mapBindings walks root, puts the root in
     * slot 0 and each view whose id is in sViewsWithIds into its slot, and the array goes to the
     * private constructor. A size below 109 would leave index 108 outside the array.
     */
    public FragmentStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 109, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. The 0 passed to super is the number of observed local fields,
     * which is why onFieldChange never has anything to handle. Arguments follow the superclass
     * constructor's parameter order, not slot order, so bindings[44] goes first and bindings[1]
     * lands among the row containers. A view whose real type differs from its cast raises
     * ClassCastException here.
     */
    private FragmentStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[73]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[77]
            , (android.widget.LinearLayout) bindings[106]
            , (android.widget.LinearLayout) bindings[103]
            , (android.widget.LinearLayout) bindings[100]
            , (android.widget.LinearLayout) bindings[97]
            , (android.widget.LinearLayout) bindings[94]
            , (android.widget.LinearLayout) bindings[91]
            , (android.widget.LinearLayout) bindings[86]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[87]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[84]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.TextView) bindings[64]
            , (android.widget.ProgressBar) bindings[108]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[104]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[45]
            );
        // Slot 0 always holds the root RelativeLayout.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the inflated root carried once mapBindings has read it, leaving the tag
        // free for setRootTag.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // returns this instance instead of building a new one.
        setRootTag(root);
        // Field initializers run after super() returns, so mDirtyFlags is all ones at this point.
        // invalidateAll narrows it to 0x1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Sets the single flag 0x1 under the lock, then requestRebind schedules executeBindings. Plain
     * assignment is enough because this is the only flag there is.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings clears the flag, and again after each
     * invalidateAll. Reading under the lock pairs with the locked writes in invalidateAll and
     * executeBindings.
     */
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
     * The layout declares no variables, so every id yields true and the passed value is neither
     * stored nor checked.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    /**
     * With zero local fields nothing is ever registered for observation, so this returns false and
     * no field change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * Nothing is bound to any view, so a rebind only resets mDirtyFlags to 0 under the lock, which
     * makes hasPendingBindings return false. View contents are left to code that uses the
     * superclass fields directly.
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
