package com.king.bluetooth.fastble.callback;

import android.bluetooth.BluetoothGatt;

import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.exception.BleException;

/**
 * Connection events of one device, on the main thread. The start is reported through both forms
 * of onStartConnect (callers override one of them).
 */
public abstract class BleGattCallback {

    public void onStartConnect() {
    }

    public void onStartConnect(String message) {
    }

    public void onConnectFail(BleDevice bleDevice, BleException exception) {
    }

    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
    }

    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
    }
}
