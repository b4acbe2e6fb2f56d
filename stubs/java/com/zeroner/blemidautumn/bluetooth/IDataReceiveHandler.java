// Stand-in for the Zeroner watch SDK (not served): the app's receiver of the SDK's callbacks.
package com.zeroner.blemidautumn.bluetooth;

import com.zeroner.blemidautumn.bean.WristBand;

public interface IDataReceiveHandler {
    void onBluetoothInit();
    void onBluetoothError();
    void onDiscoverService(String uuid);
    void onDiscoverCharacter(String uuid);
    void onCharacteristicChange(String s);
    void onConnectionStateChanged(int state, int newState);
    void onPreConnect();
    /** The link to the watch is up (true) or down (false). */
    void connectStatue(boolean b);
    void onCommonSend(byte[] bytes);
    void onCmdReceive(byte[] bytes);
    void noCallback();
    /** A decoded reply or notice of the watch: type 4/5 = protobuf data, requestCmd = which, data = its JSON. */
    void onDataArrived(int type, int requestCmd, String data);
    void onScanResult(WristBand wristBand);
    void onSdkAutoReconnectTimesOut();
}
