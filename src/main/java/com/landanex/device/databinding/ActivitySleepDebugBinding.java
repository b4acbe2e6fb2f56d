/*
 * Describes the sleep debug screen's view tree as typed view fields and gives the static factories
 * that inflate or bind that layout through the data binding library. The abstract class keeps one
 * final field per view with an id, set once in the constructor. A concrete subclass supplies those
 * views by casting entries of an array mapped from the view tree. Callers either inflate a new
 * tree with inflate or wrap an existing one with bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which do the work.
 */
package com.landanex.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landanex.device.R;

/**
 * Abstract because binding execution, dirty tracking and variable handling live in the subclass;
 * this type only exposes the views and the factory entry points.
 */
public abstract class ActivitySleepDebugBinding extends ViewDataBinding {
  /**
   * The twenty Button fields are the debug actions; the activity reads them to attach click
   * handlers, since the layout binds no expressions to them here.
   */
  @NonNull
  public final Button btnBtConnect;

  @NonNull
  public final Button btnGetOffLineRecords;

  @NonNull
  public final Button btnGetVersionInfo;

  @NonNull
  public final Button btnMediaIndex;

  @NonNull
  public final Button btnMediaModeControl;

  @NonNull
  public final Button btnOTAUpgrade;

  @NonNull
  public final Button btnQueryBtMacAddress;

  @NonNull
  public final Button btnQueryBtName;

  @NonNull
  public final Button btnQueryBtStatus;

  @NonNull
  public final Button btnQueryDeviceRunLog;

  @NonNull
  public final Button btnQueryOffLineRecords;

  @NonNull
  public final Button btnSetMusicLimit;

  @NonNull
  public final Button btnSetTimer;

  @NonNull
  public final Button btnSetVoiceState;

  @NonNull
  public final Button btnStartCycleHeartBeat;

  @NonNull
  public final Button btnStartMusicPlayLimit;

  @NonNull
  public final Button btnStartSingleHeartBeat;

  @NonNull
  public final Button btnStopCycleHeartBeat;

  @NonNull
  public final Button btnStopMusicPlayLimit;

  @NonNull
  public final Button btnSyncOffLineResult;

  /**
   * The only editable view on the screen, so any typed input for a command has to be read from
   * this field.
   */
  @NonNull
  public final EditText edtData;

  /**
   * The LinearLayout fields are row containers; keeping a reference lets the activity show, hide
   * or reorder whole groups of buttons or status rows at once.
   */
  @NonNull
  public final LinearLayout llController;

  @NonNull
  public final LinearLayout llDebug00;

  @NonNull
  public final LinearLayout llDebug01;

  @NonNull
  public final LinearLayout llDebug02;

  @NonNull
  public final LinearLayout llDebug03;

  @NonNull
  public final LinearLayout llDebug04;

  @NonNull
  public final LinearLayout llDebug05;

  @NonNull
  public final LinearLayout llDebug06;

  @NonNull
  public final LinearLayout llDebug12;

  @NonNull
  public final LinearLayout llStatusDebug00;

  @NonNull
  public final LinearLayout llStatusDebug01;

  @NonNull
  public final LinearLayout llStatusDebug02;

  @NonNull
  public final LinearLayout llStatusDebug03;

  @NonNull
  public final LinearLayout llStatusDebug04;

  @NonNull
  public final LinearLayout llStatusDebug05;

  @NonNull
  public final LinearLayout llStatusDebug06;

  @NonNull
  public final LinearLayout llStatusDebug07;

  @NonNull
  public final LinearLayout llStatusDebug08;

  @NonNull
  public final LinearLayout llStatusDebug09;

  @NonNull
  public final LinearLayout llStatusDebug10;

  @NonNull
  public final LinearLayout llStatusDebug11;

  /**
   * ProgressBar reference the activity can toggle while a device operation runs.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * The TextView fields hold status values the activity writes into directly; nothing in the
   * binding fills them in.
   */
  @NonNull
  public final TextView tvBtConnectStatus;

  @NonNull
  public final TextView tvBtMac;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvHardVersion;

  @NonNull
  public final TextView tvLocalMediaStatus;

  @NonNull
  public final TextView tvLocalMusicIndex;

  @NonNull
  public final TextView tvMediaVolume;

  @NonNull
  public final TextView tvMusicLimitState;

  @NonNull
  public final TextView tvMusicLimitType;

  @NonNull
  public final TextView tvMusicPlayLastMin;

  @NonNull
  public final TextView tvMusicPlayMode;

  @NonNull
  public final TextView tvOffLineDataCheckSum;

  @NonNull
  public final TextView tvOffLineDataTotalFrameLength;

  @NonNull
  public final TextView tvOffLineDataTotalLength;

  @NonNull
  public final TextView tvOffLineDataType;

  @NonNull
  public final TextView tvOffLineDataVersion;

  @NonNull
  public final TextView tvPowerOnCount;

  @NonNull
  public final TextView tvProtocolVersion;

  @NonNull
  public final TextView tvStreamMediaStatus;

  @NonNull
  public final TextView tvSysRunTime;

  @NonNull
  public final TextView tvTimer;

  /**
   * Declared as a LinearLayout, so code that uses it must treat it as a plain container, not as a
   * pager widget.
   */
  @NonNull
  public final LinearLayout viewpager;

  /**
   * The parameters arrive in the same order as the fields, and the subclass passes array entries
   * in that exact order. Swapping two arguments of the same view type still compiles and silently
   * puts the wrong view in a field, so reorder both places together. _localFieldCount tells the
   * base class how many observable fields it tracks.
   */
  protected ActivitySleepDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBtConnect, Button btnGetOffLineRecords, Button btnGetVersionInfo,
      Button btnMediaIndex, Button btnMediaModeControl, Button btnOTAUpgrade,
      Button btnQueryBtMacAddress, Button btnQueryBtName, Button btnQueryBtStatus,
      Button btnQueryDeviceRunLog, Button btnQueryOffLineRecords, Button btnSetMusicLimit,
      Button btnSetTimer, Button btnSetVoiceState, Button btnStartCycleHeartBeat,
      Button btnStartMusicPlayLimit, Button btnStartSingleHeartBeat, Button btnStopCycleHeartBeat,
      Button btnStopMusicPlayLimit, Button btnSyncOffLineResult, EditText edtData,
      LinearLayout llController, LinearLayout llDebug00, LinearLayout llDebug01,
      LinearLayout llDebug02, LinearLayout llDebug03, LinearLayout llDebug04, LinearLayout llDebug05,
      LinearLayout llDebug06, LinearLayout llDebug12, LinearLayout llStatusDebug00,
      LinearLayout llStatusDebug01, LinearLayout llStatusDebug02, LinearLayout llStatusDebug03,
      LinearLayout llStatusDebug04, LinearLayout llStatusDebug05, LinearLayout llStatusDebug06,
      LinearLayout llStatusDebug07, LinearLayout llStatusDebug08, LinearLayout llStatusDebug09,
      LinearLayout llStatusDebug10, LinearLayout llStatusDebug11, ProgressBar progress,
      TextView tvBtConnectStatus, TextView tvBtMac, TextView tvDeviceModel, TextView tvDeviceName,
      TextView tvFirmwareVersion, TextView tvHardVersion, TextView tvLocalMediaStatus,
      TextView tvLocalMusicIndex, TextView tvMediaVolume, TextView tvMusicLimitState,
      TextView tvMusicLimitType, TextView tvMusicPlayLastMin, TextView tvMusicPlayMode,
      TextView tvOffLineDataCheckSum, TextView tvOffLineDataTotalFrameLength,
      TextView tvOffLineDataTotalLength, TextView tvOffLineDataType, TextView tvOffLineDataVersion,
      TextView tvPowerOnCount, TextView tvProtocolVersion, TextView tvStreamMediaStatus,
      TextView tvSysRunTime, TextView tvTimer, LinearLayout viewpager) {
    // The base constructor must run first; it records the root view and the component before any
    // field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBtConnect = btnBtConnect;
    this.btnGetOffLineRecords = btnGetOffLineRecords;
    this.btnGetVersionInfo = btnGetVersionInfo;
    this.btnMediaIndex = btnMediaIndex;
    this.btnMediaModeControl = btnMediaModeControl;
    this.btnOTAUpgrade = btnOTAUpgrade;
    this.btnQueryBtMacAddress = btnQueryBtMacAddress;
    this.btnQueryBtName = btnQueryBtName;
    this.btnQueryBtStatus = btnQueryBtStatus;
    this.btnQueryDeviceRunLog = btnQueryDeviceRunLog;
    this.btnQueryOffLineRecords = btnQueryOffLineRecords;
    this.btnSetMusicLimit = btnSetMusicLimit;
    this.btnSetTimer = btnSetTimer;
    this.btnSetVoiceState = btnSetVoiceState;
    this.btnStartCycleHeartBeat = btnStartCycleHeartBeat;
    this.btnStartMusicPlayLimit = btnStartMusicPlayLimit;
    this.btnStartSingleHeartBeat = btnStartSingleHeartBeat;
    this.btnStopCycleHeartBeat = btnStopCycleHeartBeat;
    this.btnStopMusicPlayLimit = btnStopMusicPlayLimit;
    this.btnSyncOffLineResult = btnSyncOffLineResult;
    this.edtData = edtData;
    this.llController = llController;
    this.llDebug00 = llDebug00;
    this.llDebug01 = llDebug01;
    this.llDebug02 = llDebug02;
    this.llDebug03 = llDebug03;
    this.llDebug04 = llDebug04;
    this.llDebug05 = llDebug05;
    this.llDebug06 = llDebug06;
    this.llDebug12 = llDebug12;
    this.llStatusDebug00 = llStatusDebug00;
    this.llStatusDebug01 = llStatusDebug01;
    this.llStatusDebug02 = llStatusDebug02;
    this.llStatusDebug03 = llStatusDebug03;
    this.llStatusDebug04 = llStatusDebug04;
    this.llStatusDebug05 = llStatusDebug05;
    this.llStatusDebug06 = llStatusDebug06;
    this.llStatusDebug07 = llStatusDebug07;
    this.llStatusDebug08 = llStatusDebug08;
    this.llStatusDebug09 = llStatusDebug09;
    this.llStatusDebug10 = llStatusDebug10;
    this.llStatusDebug11 = llStatusDebug11;
    this.progress = progress;
    this.tvBtConnectStatus = tvBtConnectStatus;
    this.tvBtMac = tvBtMac;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceName = tvDeviceName;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvHardVersion = tvHardVersion;
    this.tvLocalMediaStatus = tvLocalMediaStatus;
    this.tvLocalMusicIndex = tvLocalMusicIndex;
    this.tvMediaVolume = tvMediaVolume;
    this.tvMusicLimitState = tvMusicLimitState;
    this.tvMusicLimitType = tvMusicLimitType;
    this.tvMusicPlayLastMin = tvMusicPlayLastMin;
    this.tvMusicPlayMode = tvMusicPlayMode;
    this.tvOffLineDataCheckSum = tvOffLineDataCheckSum;
    this.tvOffLineDataTotalFrameLength = tvOffLineDataTotalFrameLength;
    this.tvOffLineDataTotalLength = tvOffLineDataTotalLength;
    this.tvOffLineDataType = tvOffLineDataType;
    this.tvOffLineDataVersion = tvOffLineDataVersion;
    this.tvPowerOnCount = tvPowerOnCount;
    this.tvProtocolVersion = tvProtocolVersion;
    this.tvStreamMediaStatus = tvStreamMediaStatus;
    this.tvSysRunTime = tvSysRunTime;
    this.tvTimer = tvTimer;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivitySleepDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component, so a caller with no custom component still
    // reaches the single inflate path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_sleep_debug. When root is non-null it supplies layout params, and
    // the new tree is added to it only if attachToRoot is true. The result is cast to this type,
    // so the layout must be the one this binding describes.
    return ViewDataBinding.<ActivitySleepDebugBinding>inflateInternal(inflater, R.layout.activity_sleep_debug, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySleepDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent: the returned binding's root is detached
    // and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySleepDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root with attachToRoot false, so the caller must add the binding's root view
    // to a container or set it as content.
    return ViewDataBinding.<ActivitySleepDebugBinding>inflateInternal(inflater, R.layout.activity_sleep_debug, null, false, component);
  }

  public static ActivitySleepDebugBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySleepDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view inflated from activity_sleep_debug; the cast assumes the
    // view really comes from that layout, so passing any other view gives a result of the wrong
    // layout.
    return (ActivitySleepDebugBinding)bind(component, view, R.layout.activity_sleep_debug);
  }
}
