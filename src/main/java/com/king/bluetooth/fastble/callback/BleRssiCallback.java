package com.king.bluetooth.fastble.callback;

import com.king.bluetooth.fastble.exception.BleException;

/** Result of reading the remote RSSI. */
public abstract class BleRssiCallback {

    public abstract void onRssiFailure(BleException exception);

    public abstract void onRssiSuccess(int rssi);
}
