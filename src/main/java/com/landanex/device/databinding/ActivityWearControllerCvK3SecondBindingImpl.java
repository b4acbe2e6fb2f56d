/*
 * Fills in the view references of the abstract cv_k3_second binding and keeps one included
 * binding, pulseGear, in step with it. Two static tables describe the layout: sIncludes says which
 * slot hosts an included layout, and sViewsWithIds maps view ids to slots in the array that
 * mapBindings builds in the constructor. mDirtyFlags drives rebinding: invalidateAll and
 * onFieldChange set bits, hasPendingBindings reads them, and executeBindings clears them and then
 * runs pulseGear's pending bindings. The lifecycle owner and invalidation are both forwarded to
 * pulseGear.
 */
package com.landanex.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.landanex.device.BR;
import com.landanex.device.R;

public class ActivityWearControllerCvK3SecondBindingImpl extends ActivityWearControllerCvK3SecondBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are 23 slots: 0 and 1 for the two LinearLayouts, 2 for the included binding, and 3–22
    // for the views with ids. The same count is passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(23);
    // The include sits inside the view in slot 1, and its binding is stored in slot 2, which the
    // constructor casts and passes as pulseGear.
    sIncludes.setIncludes(1, 
            new String[] {"view_equipment_function_gear_style_01"},
            new int[] {2},
            new int[] {R.layout.view_equipment_function_gear_style_01});
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the array slot the constructor reads. For example, R.id.ivElectricity lands
    // in slot 3, which becomes the second view argument of the super call, ivElectricity.
    sViewsWithIds.put(R.id.ivElectricity, 3);
    sViewsWithIds.put(R.id.ivMultiLevelVoice, 4);
    sViewsWithIds.put(R.id.ivDevice, 5);
    sViewsWithIds.put(R.id.tvProductName, 6);
    sViewsWithIds.put(R.id.rl_timer, 7);
    sViewsWithIds.put(R.id.tvTimerTitle, 8);
    sViewsWithIds.put(R.id.ivTimer, 9);
    sViewsWithIds.put(R.id.mGridView, 10);
    sViewsWithIds.put(R.id.llHot, 11);
    sViewsWithIds.put(R.id.tvFunctionHot, 12);
    sViewsWithIds.put(R.id.tBtnHotSwitch, 13);
    sViewsWithIds.put(R.id.tabAllHotCompress, 14);
    sViewsWithIds.put(R.id.llaLoneHotCompress, 15);
    sViewsWithIds.put(R.id.tabLeftHotCompress, 16);
    sViewsWithIds.put(R.id.tabRightHotCompress, 17);
    sViewsWithIds.put(R.id.llVoicePacket, 18);
    sViewsWithIds.put(R.id.tvVoicePacketTitle, 19);
    sViewsWithIds.put(R.id.tvVoicePacketValue, 20);
    sViewsWithIds.put(R.id.llPainTolerance, 21);
    sViewsWithIds.put(R.id.tvPainTolerance, 22);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  /**
   * Every bit starts set. The constructor's invalidateAll replaces this with 0x2, so a new binding
   * reports pending work until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public ActivityWearControllerCvK3SecondBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private ActivityWearControllerCvK3SecondBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The 1 is the count of observed local fields, and pulseGear uses field id 0 in onFieldChange.
    // Arguments follow the base constructor's parameter order, not slot order, so ivDevice comes
    // from slot 5.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (com.landanex.business.view.VolumeAdjustSupportSilentView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.RelativeLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[15]
        , (com.landanex.device.massager.view.NeckModelGridView) bindings[10]
        , (com.landanex.device.databinding.ViewEquipmentFunctionGearStyle01Binding) bindings[2]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.ToggleButton) bindings[13]
        , (com.landanex.common.widget.flycoTabLayout.SegmentTabLayout) bindings[14]
        , (com.landanex.common.widget.flycoTabLayout.SegmentTabLayout) bindings[16]
        , (com.landanex.common.widget.flycoTabLayout.SegmentTabLayout) bindings[17]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to locate this view, so the marker is not left on it.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Sets this binding as pulseGear's container, so the child's rebind requests are routed
    // through this binding.
    setContainedBinding(this.pulseGear);
    // Tags the root with this binding, so DataBindingUtil.getBinding on the root returns this
    // instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full refresh. The child is invalidated too, so executeBindingsOn in
        // executeBindings finds work queued there.
        mDirtyFlags = 0x2L;
    }
    pulseGear.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding counts as pending here even when this binding's own
    // flags are clear.
    if (pulseGear.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable id is handled: nothing is stored, and true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so the included layout uses the same lifecycle owner.
    pulseGear.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePulseGear((com.landanex.device.databinding.ViewEquipmentFunctionGearStyle01Binding) object, fieldId);
    }
    return false;
  }
  private boolean onChangePulseGear(ViewEquipmentFunctionGearStyle01Binding PulseGear, int fieldId) {
    // Only a whole-object change (BR._all) sets bit 0x1 and returns true to request a rebind. Any
    // other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before the child runs, so an invalidation that arrives
      // during the child's rebind sets them again instead of being lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(pulseGear);
  }
  /* flag mapping
      flag 0 (0x1L): pulseGear
      flag 1 (0x2L): null
    flag mapping end*/
}
