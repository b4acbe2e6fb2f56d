package com.king.bluetooth.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.exception.BleException;

/** Events of a scan for one MAC followed by a connect to it, on the main thread. */
public abstract class ScanAndConnectExCallback {

    public void onStartConnect(String message) {
    }

    /** rssi: the one the scan saw, 0 when the device was not found. */
    public void onConnectFail(int rssi, BleDevice bleDevice, BleException exception) {
    }

    /** index: the connect attempt that succeeded (0 = first). */
    public void onConnectSuccess(int index, BleDevice bleDevice, BluetoothGatt gatt, int status) {
    }

    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
    }
}
