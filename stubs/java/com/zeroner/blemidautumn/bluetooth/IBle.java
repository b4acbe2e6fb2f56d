// Stand-in for the Zeroner watch SDK (not served): the SDK's BLE link.
package com.zeroner.blemidautumn.bluetooth;

import com.zeroner.blemidautumn.bean.WristBand;

public interface IBle {
    WristBand getWristBand();
    void setWristBand(WristBand wristBand);
    boolean isConnected();
    boolean isConnecting();
    boolean isScanning();
    boolean connect();
    void disconnect(String address, boolean isActive);
    void startScan(boolean filter);
    void stopScan();
    void setNeedReconnect(boolean needReconnect);
}
