/*
 * Exposes the seven identified views of the activity_main_program layout as final fields, set once
 * through the protected constructor by the concrete binding. The static inflate overloads differ
 * only in parent, attachment and component, and each reaches inflateInternal with the
 * activity_main_program layout id. bind does the same for a root view that was inflated elsewhere.
 */
package com.landanex.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.main.R;

public abstract class ActivityMainProgramBinding extends ViewDataBinding {
  @NonNull
  public final androidx.cardview.widget.CardView cvSuspendBtn;

  @NonNull
  public final com.landanex.main.widget.BottomMenuView navigationBar;

  @NonNull
  public final android.widget.RelativeLayout rlCustomerService;

  @NonNull
  public final android.widget.TextView tvFeedback;

  @NonNull
  public final android.widget.TextView tvRecord;

  @NonNull
  public final android.view.View vFeedbackLine;

  @NonNull
  public final android.view.View vRecordLine;

  protected ActivityMainProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cvSuspendBtn,
      com.landanex.main.widget.BottomMenuView navigationBar,
      android.widget.RelativeLayout rlCustomerService,
      android.widget.TextView tvFeedback,
      android.widget.TextView tvRecord,
      android.view.View vFeedbackLine,
      android.view.View vRecordLine) {
    // The shown subclass passes 0 as the local field count, since nothing in the layout is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSuspendBtn = cvSuspendBtn;
    this.navigationBar = navigationBar;
    this.rlCustomerService = rlCustomerService;
    this.tvFeedback = tvFeedback;
    this.tvRecord = tvRecord;
    this.vFeedbackLine = vFeedbackLine;
    this.vRecordLine = vRecordLine;
  }

  @NonNull
  public static ActivityMainProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to whatever default component DataBindingUtil holds, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated; the overload above reaches it with the default component. With
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityMainProgramBinding>inflateInternal(inflater, R.layout.activity_main_program, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the returned root view has no parent yet.
    return ViewDataBinding.<ActivityMainProgramBinding>inflateInternal(inflater, R.layout.activity_main_program, null, false, component);
  }

  public static ActivityMainProgramBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainProgramBinding bind(@NonNull View view, @Nullable Object component) {
    // DataBindingUtil picks the concrete binding from the layout id, so the view must be an
    // activity_main_program root.
    return (ActivityMainProgramBinding)bind(component, view, R.layout.activity_main_program);
  }
}
