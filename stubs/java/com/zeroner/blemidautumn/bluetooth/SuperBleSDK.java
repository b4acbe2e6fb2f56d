// Stand-in for the Zeroner watch SDK (not served): the SDK's entry point, one BLE link per process.
package com.zeroner.blemidautumn.bluetooth;

import android.content.Context;

import com.zeroner.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl;
import com.zeroner.blemidautumn.bluetooth.impl.AbsBle;

public class SuperBleSDK extends AbsBle {
    private static SuperBleSDK instance;

    private SuperBleSDK(Context context) {
        super(context);
    }

    public static synchronized SuperBleSDK createInstance(Context context) {
        if (instance == null) instance = new SuperBleSDK(context);
        return instance;
    }

    /** Starts the SDK with the app's receiver of its callbacks. */
    public static IBle init(Context context, IDataReceiveHandler handler) {
        SuperBleSDK sdk = createInstance(context);
        sdk.setDataReceiveHandler(handler);
        handler.onBluetoothInit();
        return sdk;
    }

    /** Drops the link and the instance (the next createInstance starts afresh). */
    public static synchronized void release() {
        if (instance != null) instance.disconnect(null, true);
        instance = null;
    }

    public static int readSdkType(Context context) {
        return 3;
    }

    public static ProtoBufSendBluetoothCmdImpl getSDKSendBluetoothCmdImpl(Context context) {
        return ProtoBufSendBluetoothCmdImpl.getInstance();
    }
}
