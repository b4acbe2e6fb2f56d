/*
 * A concrete binding for the common web layout whose only state is a dirty flag. Construction
 * marks bit 0 and schedules one rebind, and executeBindings clears the flag without touching any
 * view.
 */
package com.landanex.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * No variables and no views bound by id: the screen looks its views up itself.
 */
public class ActivityLayoutCommonWebBindingImpl extends ActivityLayoutCommonWebBinding {

  public ActivityLayoutCommonWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The null include and id tables mean mapBindings collects only the root, and the private
    // constructor ignores the array it receives.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ActivityLayoutCommonWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Records this binding on the root so the view can later be mapped back to it; unlike the
    // other bindings, no bindings[0] field is kept and no tag is cleared first.
    setRootTag(root);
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
      // This read uses the same lock that invalidateAll and executeBindings hold when they write,
      // so a flag set on another thread is seen here.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ignores both arguments and reports success for every id.
    return true;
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

  private long mDirtyFlags = 0xffffffffffffffffL;
}
