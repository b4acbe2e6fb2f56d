// Stand-in for the Zeroner watch SDK (not served): the SDK's BLE link over Android's GATT client.
// Commands are written to the watch's write characteristic; each notification of the watch is one
// reply, decoded here as the stand-in's own layout: type(1) | requestCmd(1) | UTF-8 JSON.
package com.zeroner.blemidautumn.bluetooth.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zeroner.blemidautumn.bean.WristBand;
import com.zeroner.blemidautumn.bluetooth.IBle;
import com.zeroner.blemidautumn.bluetooth.IDataReceiveHandler;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public abstract class AbsBle implements IBle {
    public static final UUID SERVICE = UUID.fromString("2e8c0001-2d91-5533-3117-59380a40af8f");
    public static final UUID WRITE = UUID.fromString("2e8c0002-2d91-5533-3117-59380a40af8f");
    public static final UUID NOTIFY = UUID.fromString("2e8c0003-2d91-5533-3117-59380a40af8f");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final Context context;
    protected IDataReceiveHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private WristBand wristBand;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic write;
    private boolean connected, connecting, needReconnect, reported;

    protected AbsBle(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDataReceiveHandler(IDataReceiveHandler handler) {
        this.handler = handler;
    }

    @Override public WristBand getWristBand() { return wristBand; }
    @Override public void setWristBand(WristBand wristBand) { this.wristBand = wristBand; }
    @Override public boolean isConnected() { return connected; }
    @Override public boolean isConnecting() { return connecting; }
    @Override public boolean isScanning() { return false; }
    @Override public void startScan(boolean filter) { }
    @Override public void stopScan() { }
    @Override public void setNeedReconnect(boolean needReconnect) { this.needReconnect = needReconnect; }

    @Override
    public boolean connect() {
        if (wristBand == null || wristBand.getAddress() == null) return false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) return false;
        BluetoothDevice device = adapter.getRemoteDevice(wristBand.getAddress());
        connecting = true;
        if (handler != null) handler.onPreConnect();
        gatt = device.connectGatt(context, false, callback);
        return gatt != null;
    }

    @Override
    public void disconnect(String address, boolean isActive) {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        write = null;
        boolean was = connected;
        connected = false;
        connecting = false;
        if (was && handler != null) handler.connectStatue(false);
    }

    /** Writes one command to the watch; false when there is no link. */
    public boolean write(byte[] bytes) {
        if (gatt == null || write == null || !connected) return false;
        write.setValue(bytes);
        if (handler != null) handler.onCommonSend(bytes);
        return gatt.writeCharacteristic(write);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            main.post(() -> {
                if (handler != null) handler.onConnectionStateChanged(status, newState);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    boolean was = connected;
                    connected = false;
                    connecting = false;
                    write = null;
                    if (handler != null) handler.connectStatue(false);
                    if (was && needReconnect && gatt == g) connect();
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> {
                BluetoothGattService service = g.getService(SERVICE);
                if (service == null) {
                    connecting = false;
                    if (handler != null) handler.connectStatue(false);
                    return;
                }
                if (handler != null) handler.onDiscoverService(SERVICE.toString());
                write = service.getCharacteristic(WRITE);
                BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor d = notify.getDescriptor(CCCD);
                if (d != null) {
                    d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(d);
                } else {
                    linked();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            main.post(() -> linked());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] v = c.getValue();
            if (v == null || v.length < 2) return;
            main.post(() -> {
                if (handler == null) return;
                handler.onCmdReceive(v);
                handler.onDataArrived(v[0] & 0xFF, v[1] & 0xFF, new String(Arrays.copyOfRange(v, 2, v.length), StandardCharsets.UTF_8));
                if ((v[1] & 0xFF) == 0x01) reportLinked();
            });
        }
    };

    private void linked() {
        if (connected) return;
        connected = true;
        connecting = false;
        reported = false;
        // on each link the SDK first asks the watch for its hardware info (firmware, model, SN) and
        // reports the link once it has handed the answer on (or after 3 s without one)
        write(com.zeroner.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl.getInstance().getHardwareFeatures());
        main.postDelayed(this::reportLinked, 3000);
    }

    private void reportLinked() {
        if (!connected || reported) return;
        reported = true;
        if (handler != null) handler.connectStatue(true);
        com.zeroner.blemidautumn.task.BackgroundThreadManager.getInstance().resume();
    }
}
