package com.king.bluetooth.protocol.neck.callback;

import com.king.bluetooth.fastble.callback.BleScanCallback;
import com.king.bluetooth.protocol.neck.util.CmdUtils;

/** A scan's events (fastble's), plus the reason when the scan cannot start. */
public abstract class BleNeckScanCallback extends BleScanCallback {

    public abstract void onScanFailure(CmdUtils.FailCode failCode, String message);
}
