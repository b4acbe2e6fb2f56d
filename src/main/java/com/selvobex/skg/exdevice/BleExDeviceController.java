/*
 * Keeps one DeviceChannel per MAC address for external BLE meters and wires it to BleManager.
 * attachProtocol replaces any earlier channel for the MAC and connects. On connection it points
 * the channel's output at writes to the protocol's write characteristic and enables notifications.
 * Only once notifications are on does it start the channel, record the device as connected and
 * tell connect listeners. Incoming bytes go to channel.feed, and executeTask queues requests on
 * the channel. Bluetooth on/off broadcasts reach status listeners through one receiver registered
 * on first use.
 */
package com.selvobex.skg.exdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.king.bluetooth.fastble.BleManager;
import com.king.bluetooth.fastble.callback.BleGattCallback;
import com.king.bluetooth.fastble.callback.BleNotifyCallback;
import com.king.bluetooth.fastble.callback.BleWriteCallback;
import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.exception.BleException;
import com.selvobex.skg.exdevice.protocol.BaseProtocol;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.BleConnectStatusListener;
import listener.BleStatusChangeListener;

/**
 * External meters over BLE: one DeviceChannel per MAC. attachProtocol connects, enables the
 * protocol's notify characteristic (notifications go to the channel) and writes the channel's
 * frames to the protocol's write characteristic; executeTask queues a request on the device's
 * channel.
 */
public final class BleExDeviceController {

    /**
     * Created lazily by getInstance; because that method is synchronized, two threads cannot build
     * two instances.
     */
    private static BleExDeviceController instance;

    /**
     * Maps each MAC to its channel from attachProtocol until connect failure, notify failure or
     * disconnect; executeTask looks requests up here.
     */
    private final Map<String, DeviceChannel> channels = new ConcurrentHashMap<>();
    /**
     * Filled only after notifications are enabled, so isConnected is true only for a device that
     * is fully set up.
     */
    private final Map<String, BleDevice> connected = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists let listeners be added or removed while a callback loop is iterating
     * over them.
     */
    private final List<BleStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<BleConnectStatusListener> connectListeners = new CopyOnWriteArrayList<>();
    /**
     * Writes are posted here, so BleManager.write runs on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Registered once, on the first registerBleStatusChangeListener call; removing listeners
     * leaves it registered.
     */
    private BroadcastReceiver stateReceiver;

    private BleExDeviceController() {
    }

    public static synchronized BleExDeviceController getInstance() {
        if (instance == null) {
            instance = new BleExDeviceController();
        }
        return instance;
    }

    /**
     * Connects to the device and runs the protocol on it; a device already attached is dropped
     * first.
     */
    public void attachProtocol(final String mac, final BaseProtocol protocol) {
        // An earlier channel for this MAC is stopped and replaced. Callbacks of the old connection
        // still hold their own channel reference.
        DeviceChannel old = channels.remove(mac);
        if (old != null) {
            old.stop();
        }
        final DeviceChannel channel = new DeviceChannel(protocol);
        channels.put(mac, channel);
        BleManager.getInstance().connect(mac, new BleGattCallback() {
            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // The two-argument remove drops the entry only if it still maps to this channel,
                // so a newer attachProtocol for the same MAC keeps its own entry.
                channels.remove(mac, channel);
                for (BleConnectStatusListener l : connectListeners) {
                    l.onConnectFail(bleDevice, exception);
                }
            }

            @Override
            public void onConnectSuccess(final BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // Each outgoing frame is posted to the main looper and written to the protocol's
                // write characteristic. The write callbacks take no action, so write results do
                // not reach the channel.
                channel.setOutputSink(bytes -> main.post(() -> BleManager.getInstance().write(bleDevice,
                        protocol.getServiceUuid(), protocol.getWriteUuid(), bytes, false, new BleWriteCallback() {
                            @Override
                            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            }

                            @Override
                            public void onWriteFailure(BleException exception) {
                            }
                        })));
                // The channel starts, and the device is recorded as connected, only after
                // notifications are enabled. If enabling fails, the device is disconnected and
                // listeners get onConnectFail.
                BleManager.getInstance().notify(bleDevice, protocol.getServiceUuid(), protocol.getNotifyUuid(), new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        channel.start();
                        connected.put(mac, bleDevice);
                        for (BleConnectStatusListener l : connectListeners) {
                            l.onConnectSuccess(bleDevice);
                        }
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        channels.remove(mac, channel);
                        BleManager.getInstance().disconnect(bleDevice);
                        for (BleConnectStatusListener l : connectListeners) {
                            l.onConnectFail(bleDevice, exception);
                        }
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // Raw notification bytes are passed to the channel unchanged.
                        channel.feed(data);
                    }
                });
            }

            @Override
            public void onDisConnected(boolean isActive, BleDevice device, BluetoothGatt gatt, int status) {
                // Any disconnect, whether requested or not, stops this channel, drops its entry
                // and the MAC's connected device, and passes isActive on to listeners.
                channel.stop();
                channels.remove(mac, channel);
                connected.remove(mac);
                for (BleConnectStatusListener l : connectListeners) {
                    l.onDisconnect(device, isActive);
                }
            }
        });
    }

    /**
     * Queues the request on the device's channel; without a connection it fails at once as timed
     * out.
     */
    public void executeTask(String mac, Request request) {
        // A request needs only a channel, not a finished connection. A channel exists from
        // attachProtocol on, so a request made while connecting is queued on a channel that has
        // not started yet. A null callback is skipped.
        DeviceChannel channel = mac == null ? null : channels.get(mac);
        if (channel == null) {
            if (request.getCallback() != null) {
                request.getCallback().onResult(true, null);
            }
            return;
        }
        channel.enqueue(request);
    }

    public boolean isConnected(String mac) {
        return mac != null && connected.containsKey(mac);
    }

    public void disconnect(String mac) {
        // Does nothing for a MAC that is still connecting or is not connected; cleanup then
        // happens only through onDisConnected.
        BleDevice device = mac == null ? null : connected.get(mac);
        if (device != null) {
            BleManager.getInstance().disconnect(device);
        }
    }

    public boolean isBluetoothEnabled() {
        // A null manager or adapter, as on a device without Bluetooth, reads as disabled.
        BluetoothManager manager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean hasBleConnectPermission() {
        return BleManager.getInstance().isBleConnectPermission();
    }

    public void registerBleStatusChangeListener(BleStatusChangeListener listener) {
        statusListeners.add(listener);
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only STATE_ON and STATE_OFF reach listeners; the turning states and the
                    // ERROR default are ignored.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    for (BleStatusChangeListener l : statusListeners) {
                        if (state == BluetoothAdapter.STATE_ON) {
                            l.onBluetoothOpen();
                        } else if (state == BluetoothAdapter.STATE_OFF) {
                            l.onBluetoothClose();
                        }
                    }
                }
            };
            // Registered on the application context, so the receiver outlives any screen that
            // added a listener.
            Utils.getApp().registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public void unregisterBleStatusChangeListener(BleStatusChangeListener listener) {
        statusListeners.remove(listener);
    }

    public void registerBleConnectStatusListener(BleConnectStatusListener listener) {
        connectListeners.add(listener);
    }

    public void unregisterBleConnectStatusListener(BleConnectStatusListener listener) {
        connectListeners.remove(listener);
    }
}
