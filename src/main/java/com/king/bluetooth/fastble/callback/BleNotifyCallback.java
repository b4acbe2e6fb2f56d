package com.king.bluetooth.fastble.callback;

import com.king.bluetooth.fastble.exception.BleException;

/** Result of enabling notifications on a characteristic, then each notified value. */
public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
