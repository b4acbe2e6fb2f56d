/*
 * Wraps a system BluetoothDevice with the RSSI, raw advertisement and timestamp of the scan that
 * found it, plus settable GATT UUID strings. Devices built from a MAC alone keep RSSI and
 * timestamp at 0 and have no record. Only the RSSI, the record and the UUIDs change after
 * construction.
 */
package com.king.bluetooth.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A BLE peripheral as the library hands it out: the system device, what the last scan saw of it
 * (rssi, advertisement bytes) and the GATT UUIDs a protocol module talks through.
 */
public class BleDevice {

    private final BluetoothDevice mDevice;
    private byte[] mScanRecord;
    /**
     * Also updated by a successful RSSI read, not only set by the scan.
     */
    private int mRssi;
    private long mTimestampNanos;
    private String uuidService;
    private String uuidWrite;
    private String uuidNotify;

    public BleDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        mDevice = device;
        mRssi = rssi;
        mScanRecord = scanRecord;
        mTimestampNanos = timestampNanos;
    }

    /**
     * getName throws SecurityException without the BLUETOOTH_CONNECT permission on Android 12 and
     * later; that case returns null, as a missing device does.
     */
    public String getName() {
        try {
            return mDevice == null ? null : mDevice.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMac() {
        return mDevice == null ? null : mDevice.getAddress();
    }

    /** Name and MAC: the library's key for a connection. */
    public String getKey() {
        // Java concatenation turns a null name into the text null; only a missing device gives an
        // empty key.
        return mDevice == null ? "" : getName() + getMac();
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public byte[] getScanRecord() {
        return mScanRecord;
    }

    public void setScanRecord(byte[] scanRecord) {
        mScanRecord = scanRecord;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public long getTimestampNanos() {
        return mTimestampNanos;
    }

    public String getUuidService() {
        return uuidService;
    }

    public void setUuidService(String uuidService) {
        this.uuidService = uuidService;
    }

    public String getUuidWrite() {
        return uuidWrite;
    }

    public void setUuidWrite(String uuidWrite) {
        this.uuidWrite = uuidWrite;
    }

    public String getUuidNotify() {
        return uuidNotify;
    }

    public void setUuidNotify(String uuidNotify) {
        this.uuidNotify = uuidNotify;
    }

    @Override
    public String toString() {
        return "BleDevice{" + getName() + ", " + getMac() + ", rssi=" + mRssi + "}";
    }
}
