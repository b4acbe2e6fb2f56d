/*
 * Fills in the view references of the abstract h7 binding and owns one included binding,
 * mboundView11, which the base class does not expose. mapBindings walks the inflated tree once
 * using the static tables, and the constructor casts the resulting slots into fields. Nothing is
 * observed, so the dirty flags change only through invalidateAll. executeBindings clears them and
 * then runs the included binding's pending work, and both the lifecycle owner and invalidation are
 * passed down to that child.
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

import com.landanex.device.R;

public class ActivityWearControllerH7BindingImpl extends ActivityWearControllerH7Binding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are 22 slots: 0 and 1 for two LinearLayouts, 2 for the included binding, and 3–21 for
    // the views with ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(22);
    // The include lives inside the view in slot 1, and its binding fills slot 2, which is cast
    // below into mboundView11.
    sIncludes.setIncludes(1, 
            new String[] {"view_equipment_function_seekbar_gray_zp13"},
            new int[] {2},
            new int[] {R.layout.view_equipment_function_seekbar_gray_zp13});
    sViewsWithIds = new SparseIntArray();
    // These slot numbers are what the constructor reads. For example, ivDevice gets slot 3, which
    // is passed first to the base constructor.
    sViewsWithIds.put(R.id.ivDevice, 3);
    sViewsWithIds.put(R.id.tvProductName, 4);
    sViewsWithIds.put(R.id.ivElectricity, 5);
    sViewsWithIds.put(R.id.ivMultiLevelVoice, 6);
    sViewsWithIds.put(R.id.tvModel, 7);
    sViewsWithIds.put(R.id.tvEdit, 8);
    sViewsWithIds.put(R.id.rvData, 9);
    sViewsWithIds.put(R.id.tvComprehensive, 10);
    sViewsWithIds.put(R.id.tvFunctionPower, 11);
    sViewsWithIds.put(R.id.tvFunctionHot, 12);
    sViewsWithIds.put(R.id.tabHotCompress, 13);
    sViewsWithIds.put(R.id.llRedSwitch, 14);
    sViewsWithIds.put(R.id.tvRedSwitch, 15);
    sViewsWithIds.put(R.id.tBtnRedSwitch, 16);
    sViewsWithIds.put(R.id.llVoicePacket, 17);
    sViewsWithIds.put(R.id.tvVoicePacketTitle, 18);
    sViewsWithIds.put(R.id.tvVoicePacketValue, 19);
    sViewsWithIds.put(R.id.tvTimerTitle, 20);
    sViewsWithIds.put(R.id.ivTimer, 21);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final LinearLayout mboundView1;

  @Nullable
  private final ViewEquipmentFunctionSeekbarGrayZp13Binding mboundView11;

  /**
   * Every bit starts set. The constructor's invalidateAll narrows this to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityWearControllerH7BindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private ActivityWearControllerH7BindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // There are 0 observed local fields, which is why onFieldChange has nothing to handle.
    // Arguments follow the base constructor's parameter order, not slot order.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[21]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.ToggleButton) bindings[16]
        , (com.landanex.common.widget.flycoTabLayout.SegmentTabLayout) bindings[13]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // The included binding is kept only here, because the base class has no field for it.
    this.mboundView11 = (com.landanex.device.databinding.ViewEquipmentFunctionSeekbarGrayZp13Binding) bindings[2];
    // Sets this binding as the child's container, so the child's rebind requests go through this
    // binding.
    setContainedBinding(this.mboundView11);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this binding uses. The child is invalidated too, so
        // executeBindingsOn finds its work queued.
        mDirtyFlags = 0x1L;
    }
    mboundView11.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included binding counts as pending for the whole layout.
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so the included layout shares the same lifecycle owner.
    mboundView11.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero observed fields, no change callback applies, so the result is false for every id.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the lock first means an invalidation during the child's rebind schedules
      // another pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(mboundView11);
  }
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
