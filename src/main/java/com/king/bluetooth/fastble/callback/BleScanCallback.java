package com.king.bluetooth.fastble.callback;

import com.king.bluetooth.fastble.data.BleDevice;

import java.util.List;

/** Events of a scan: start, each new device, and the list found when it ends. */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
