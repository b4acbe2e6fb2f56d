/*
 * Runs the app's BLE work through one lazily created instance. It allows at most one scan, held in
 * currentScan, and one Connection per MAC in connections; each Connection is the GATT callback of
 * its own link. Scan and GATT events are re-posted to a main-thread handler, which checks the
 * session's flags before calling user code. notify, write, setMtu and readRssi accept only a
 * connection whose services were discovered, and each stores its user callback on the Connection
 * until the matching GATT result takes it. A failed or timed-out connect is retried reConnectCount
 * times before onConnectFail.
 */
package com.king.bluetooth.fastble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.king.bluetooth.fastble.callback.BleGattCallback;
import com.king.bluetooth.fastble.callback.BleMtuChangedCallback;
import com.king.bluetooth.fastble.callback.BleNotifyCallback;
import com.king.bluetooth.fastble.callback.BleRssiCallback;
import com.king.bluetooth.fastble.callback.BleScanCallback;
import com.king.bluetooth.fastble.callback.BleWriteCallback;
import com.king.bluetooth.fastble.callback.ScanAndConnectExCallback;
import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.exception.BleDisconnectException;
import com.king.bluetooth.fastble.exception.BleException;
import com.king.bluetooth.fastble.scan.BleScanRuleConfig;
import com.king.bluetooth.fastble.utils.BleLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's BLE library (a FastBle-style API) over android.bluetooth: scan, connect (with
 * reconnect attempts and a connect timeout), notify, write, MTU, RSSI, disconnect, bonding and the
 * A2DP profile proxy. One GATT connection per MAC; every callback is delivered on the main thread.
 */
public class BleManager {

    /**
     * Standard Client Characteristic Configuration descriptor (0x2902); writing it turns
     * notifications or indications on at the peripheral.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Milliseconds each connect attempt may take, through service discovery, before it is closed
     * and then retried or failed.
     */
    private static final long CONNECT_TIMEOUT = 10000;
    /**
     * Milliseconds between a failed attempt and the next connectGatt.
     */
    private static final long RECONNECT_INTERVAL = 5000;

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by MAC as the system reports it, one Connection per device. Entries leave through
     * remove(mac, this), so a stale Connection cannot drop the one that replaced it.
     */
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    /**
     * Default rule used by scan(); scanAndConnectEx takes only its timeout.
     */
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    /**
     * Extra attempts after the first: 2 means up to three connectGatt calls.
     */
    private int reConnectCount = 0;
    /**
     * Non-null while a scan runs; Scan.finish clears it only when it still refers to that session.
     */
    private Scan currentScan;
    /**
     * Filled in asynchronously by the service listener once the A2DP proxy connects; null before
     * that and after close.
     */
    private BluetoothProfile a2dpProxy;
    /** The adapter the proxy was opened on; a proxy of another (restarted) adapter is stale. */
    private BluetoothAdapter a2dpAdapter;

    /**
     * synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized BleManager getInstance() {
        if (instance == null) instance = new BleManager();
        return instance;
    }

    private Context context() {
        return Utils.getApp();
    }

    /**
     * Looked up on each call; null when the system gives no BluetoothManager.
     */
    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public BleManager enableLog(boolean enable) {
        BleLog.isPrint = enable;
        return this;
    }

    /**
     * Before Android 12 (API 31) the runtime BLUETOOTH_CONNECT permission does not exist, so the
     * check passes.
     */
    public boolean isBleConnectPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || context().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    public void setReConnectCount(int count) {
        // Negative counts become 0, which means a single attempt with no retry.
        reConnectCount = Math.max(0, count);
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    // ---------------------------------------------------------------- scan

    public void scan(BleScanCallback callback) {
        startScan(scanRule, callback);
    }

    public void cancelScan() {
        // Reports onScanFinished with the devices found so far; does nothing when no scan runs.
        if (currentScan != null) currentScan.finish(true);
    }

    /** A scan asked for while one runs is refused (onScanStarted(false)); the running one goes on. */
    private void startScan(BleScanRuleConfig rule, BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        // A disabled adapter is treated like missing Bluetooth and reported as a failed start.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || currentScan != null) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        // currentScan is set before the system scan starts, so a second request arriving meanwhile
        // is refused.
        currentScan = new Scan(scanner, rule, callback);
        // Posted, so onScanStarted(true) runs on the main thread after startScan below has been
        // called.
        handler.post(() -> callback.onScanStarted(true));
        // No filters and default settings; MAC filtering and de-duplication happen in onScanResult
        // instead.
        scanner.startScan(null, new android.bluetooth.le.ScanSettings.Builder().build(), currentScan);
        // postDelayed reads the rule's scan timeout as milliseconds; when it fires the scan ends
        // and reports its list.
        handler.postDelayed(currentScan.timeout, rule.getScanTimeOut());
    }

    /**
     * One scan session: the system ScanCallback plus the devices it has reported. The finished
     * flag makes results queued before the stop harmless.
     */
    private class Scan extends ScanCallback {
        final BluetoothLeScanner scanner;
        final BleScanRuleConfig rule;
        final BleScanCallback callback;
        /**
         * Devices already reported, each MAC once; onScanFinished gets a copy.
         */
        final List<BleDevice> found = new ArrayList<>();
        /**
         * Held as a field so finish can remove exactly this runnable from the handler.
         */
        final Runnable timeout = () -> finish(true);
        boolean finished;

        Scan(BluetoothLeScanner scanner, BleScanRuleConfig rule, BleScanCallback callback) {
            this.scanner = scanner;
            this.rule = rule;
            this.callback = callback;
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Handled on the main thread; a result queued before finish is dropped by the finished
            // check.
            handler.post(() -> {
                if (finished) return;
                BluetoothDevice device = result.getDevice();
                // With a MAC in the rule, other devices are ignored; the comparison ignores case,
                // so aa:bb:cc:dd:ee:ff matches AA:BB:CC:DD:EE:FF.
                if (rule.getDeviceMac() != null && !rule.getDeviceMac().equalsIgnoreCase(device.getAddress())) return;
                // Each device is reported once per scan however many advertisements it sends;
                // later RSSI values are not recorded.
                for (BleDevice d : found) {
                    if (d.getMac().equalsIgnoreCase(device.getAddress())) return;
                }
                // Keeps the raw advertisement bytes that ScanRecordUtil.parseFromBytes reads; null
                // when the result carries no record.
                BleDevice bleDevice = new BleDevice(device, result.getRssi(),
                        result.getScanRecord() == null ? null : result.getScanRecord().getBytes(), result.getTimestampNanos());
                found.add(bleDevice);
                // Both per-device callbacks fire, onLeScan first.
                callback.onLeScan(bleDevice);
                callback.onScanning(bleDevice);
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A system scan failure ends the session like a timeout and reports whatever was
            // found, possibly an empty list.
            handler.post(() -> finish(true));
        }

        /**
         * Runs once per session because of finished. report false ends the scan without
         * onScanFinished, which scanAndConnectEx uses once it has its device.
         */
        void finish(boolean report) {
            if (finished) return;
            finished = true;
            handler.removeCallbacks(timeout);
            try {
                // A runtime exception from stopScan is only logged, so the cleanup below still
                // runs.
                scanner.stopScan(this);
            } catch (RuntimeException e) {
                BleLog.e("stopScan: " + e);
            }
            if (currentScan == this) currentScan = null;
            // A copy, so the session's list is not shared with the callback.
            if (report) callback.onScanFinished(new ArrayList<>(found));
        }
    }

    // ---------------------------------------------------------------- connect

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BluetoothAdapter adapter = adapter();
        // The address must pass checkBluetoothAddress (upper-case hex, colon separated); otherwise
        // onConnectFail gets a null device and no connection is made.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            handler.post(() -> callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not available or bad address")));
            return null;
        }
        return connect(new BleDevice(adapter.getRemoteDevice(mac)), callback);
    }

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        // An earlier Connection for the same MAC is destroyed without callbacks before the new one
        // takes its place.
        Connection old = connections.remove(bleDevice.getMac());
        if (old != null) old.destroy();
        Connection connection = new Connection(bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        // Returns the first attempt's BluetoothGatt; each retry opens a new one held only inside
        // the Connection.
        return connection.start();
    }

    /** Scans for the MAC (scan rule's timeout), then connects to what it found. */
    public void scanAndConnectEx(String mac, ScanAndConnectExCallback callback) {
        // Posted before the scan, so the scan phase is announced even if the scan is then refused.
        handler.post(() -> callback.onStartConnect("scan " + mac));
        // Its own rule limited to this MAC; only the timeout comes from the default rule.
        BleScanRuleConfig rule = new BleScanRuleConfig.Builder().setDeviceMac(mac).setScanTimeOut(scanRule.getScanTimeOut()).build();
        startScan(rule, new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Refused when a scan already runs or Bluetooth is off, and reported as a
                // timeout-coded connect failure.
                if (!success) fail();
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // The first matching advertisement stops the scan silently. onScanFinished never
                // runs for it, so it cannot also report not-found.
                currentScan.finish(false);
                connect(bleDevice, new BleGattCallback() {
                    @Override
                    public void onConnectFail(BleDevice device, BleException exception) {
                        // rssi is the value the scan saw, taken from the scanned device.
                        callback.onConnectFail(bleDevice.getRssi(), bleDevice, exception);
                    }

                    @Override
                    public void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status) {
                        // attempt counts retries, so index 0 means the first connectGatt
                        // succeeded; the lookup gives 0 if the entry is already gone.
                        Connection c = connections.get(device.getMac());
                        callback.onConnectSuccess(c == null ? 0 : c.attempt, device, gatt, status);
                    }

                    @Override
                    public void onDisConnected(boolean isActive, BleDevice device, BluetoothGatt gatt, int status) {
                        callback.onDisConnected(isActive, device, gatt, status);
                    }
                });
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // Only an empty list means not found, because a found device has already ended the
                // scan with finish(false).
                if (scanResultList.isEmpty()) fail();
            }

            private void fail() {
                BluetoothAdapter adapter = adapter();
                // The failure carries a device built from the MAC; its BluetoothDevice is null
                // when there is no adapter.
                BleDevice device = new BleDevice(adapter == null ? null : adapter.getRemoteDevice(mac));
                callback.onConnectFail(0, device, new BleException(BleException.ERROR_CODE_TIMEOUT, "Scan timeout, device not found: " + mac));
            }
        });
    }

    /** Ends a scan-and-connect still scanning (no callback). */
    public void stopScanAndConnectEx(BleDevice bleDevice) {
        // Read once into a local. Only a scan whose rule names a MAC is stopped, and a null device
        // matches any such scan.
        Scan scan = currentScan;
        if (scan != null && scan.rule.getDeviceMac() != null
                && (bleDevice == null || scan.rule.getDeviceMac().equalsIgnoreCase(bleDevice.getMac()))) {
            scan.finish(false);
        }
    }

    public void disconnect(BleDevice bleDevice) {
        // Looked up by MAC; unknown or null devices are ignored.
        Connection c = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (c != null) c.disconnect();
    }

    /** Drops the connection with this key (name + MAC) without callbacks. */
    public void destroyByKey(String key) {
        // Every connection with a matching key is dropped; ConcurrentHashMap allows removal while
        // iterating its values.
        for (Connection c : connections.values()) {
            if (c.device.getKey().equals(key)) {
                connections.remove(c.device.getMac());
                c.destroy();
            }
        }
    }

    /**
     * Only a link that finished service discovery counts; a connection still being set up yields
     * null.
     */
    private Connection connected(BleDevice bleDevice) {
        Connection c = bleDevice == null ? null : connections.get(bleDevice.getMac());
        return c != null && c.connected ? c : null;
    }

    /**
     * UUID.fromString throws on a malformed string; a missing service or characteristic yields
     * null.
     */
    private BluetoothGattCharacteristic characteristic(Connection c, String service, String characteristic) {
        BluetoothGattService s = c.gatt.getService(UUID.fromString(service));
        return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
    }

    // ---------------------------------------------------------------- GATT operations

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        Connection c = connected(bleDevice);
        if (c == null) {
            handler.post(() -> callback.onNotifyFailure(new BleDisconnectException("This device not connect!")));
            return;
        }
        BluetoothGattCharacteristic ch = characteristic(c, uuidService, uuidNotify);
        // The characteristic needs NOTIFY or INDICATE; the local enable and the CCCD write both
        // follow.
        if (ch == null || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            handler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!")));
            return;
        }
        // Local registration with the stack comes first; the CCCD write below tells the
        // peripheral.
        if (!c.gatt.setCharacteristicNotification(ch, true)) {
            handler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail")));
            return;
        }
        BluetoothGattDescriptor descriptor = ch.getDescriptor(CCCD);
        if (descriptor == null) {
            handler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "descriptor equals null")));
            return;
        }
        // notifies is filled before the write, so values arriving right after the descriptor write
        // are delivered; a refused write removes both entries.
        c.notifies.put(ch.getUuid(), callback);
        // A characteristic offering both gets notifications; indications are used only when NOTIFY
        // is absent.
        descriptor.setValue((ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        // pendingNotify holds the callback for onDescriptorWrite; enabling the same UUID again
        // replaces both entries.
        c.pendingNotify.put(ch.getUuid(), callback);
        if (!c.gatt.writeDescriptor(descriptor)) {
            c.pendingNotify.remove(ch.getUuid());
            c.notifies.remove(ch.getUuid());
            handler.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail")));
        }
    }

    /** Writes data in one write (split is not done: callers send frames that fit the MTU). */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split, BleWriteCallback callback) {
        Connection c = connected(bleDevice);
        if (c == null) {
            handler.post(() -> callback.onWriteFailure(new BleDisconnectException("This device not connect!")));
            return;
        }
        // Null or empty data is refused before the characteristic is touched.
        if (data == null || data.length == 0) {
            handler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty")));
            return;
        }
        BluetoothGattCharacteristic ch = characteristic(c, uuidService, uuidWrite);
        // Accepts a characteristic with WRITE or WRITE_NO_RESPONSE.
        if (ch == null || (ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            handler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!")));
            return;
        }
        ch.setValue(data);
        // One pending callback per characteristic UUID: a second write before the first completes
        // replaces the callback, and onCharacteristicWrite answers the newer one.
        c.writes.put(ch.getUuid(), callback);
        // false means the stack did not start the write, so the stored callback is withdrawn and a
        // failure posted.
        if (!c.gatt.writeCharacteristic(ch)) {
            c.writes.remove(ch.getUuid());
            handler.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT_WRITE, "gatt writeCharacteristic fail")));
        }
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        Connection c = connected(bleDevice);
        if (c == null) {
            handler.post(() -> callback.onSetMTUFailure(new BleDisconnectException("This device not connect!")));
            return;
        }
        // Accepted range is 23 to 512 inclusive; 23 is the default BLE ATT MTU.
        if (mtu > 512 || mtu < 23) {
            handler.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "requiredMtu should be within 23..512")));
            return;
        }
        // One MTU request is tracked at a time; a new one replaces the stored callback.
        c.mtuCallback = callback;
        if (!c.gatt.requestMtu(mtu)) {
            c.mtuCallback = null;
            handler.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail")));
        }
    }

    public void readRssi(BleDevice bleDevice, BleRssiCallback callback) {
        Connection c = connected(bleDevice);
        if (c == null) {
            handler.post(() -> callback.onRssiFailure(new BleDisconnectException("This device not connect!")));
            return;
        }
        // As with MTU, a new read replaces a callback still waiting.
        c.rssiCallback = callback;
        if (!c.gatt.readRemoteRssi()) {
            c.rssiCallback = null;
            handler.post(() -> callback.onRssiFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt readRemoteRssi fail")));
        }
    }

    // ---------------------------------------------------------------- bonding and A2DP

    private BluetoothDevice remote(String mac) {
        // null for a missing adapter or an address checkBluetoothAddress rejects, so callers only
        // test for null.
        BluetoothAdapter adapter = adapter();
        return adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac) ? null : adapter.getRemoteDevice(mac);
    }

    public boolean pair(String mac) {
        BluetoothDevice device = remote(mac);
        // Returns false when already bonded; true only means bonding started, and the outcome
        // comes later as a bond-state change.
        return device != null && device.getBondState() != BluetoothDevice.BOND_BONDED && device.createBond();
    }

    public boolean unpair(String mac) {
        BluetoothDevice device = remote(mac);
        // Nothing to remove when the device is not bonded.
        if (device == null || device.getBondState() == BluetoothDevice.BOND_NONE) return false;
        try {
            // removeBond is not in the public SDK, so it is looked up by name; a reflection
            // failure is logged and reported as false.
            return (Boolean) BluetoothDevice.class.getMethod("removeBond").invoke(device);
        } catch (ReflectiveOperationException e) {
            BleLog.e("removeBond: " + e);
            return false;
        }
    }

    /** Whether the device is bonded with the phone. */
    public boolean getPairStart(String mac) {
        BluetoothDevice device = remote(mac);
        return device != null && device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public void openA2dpProfileProxy(BleDevice bleDevice) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) return;
        // Already open on this adapter, so nothing is done; a proxy tied to another adapter
        // instance is dropped and a new one requested.
        if (a2dpProxy != null && a2dpAdapter == adapter) return;
        a2dpProxy = null;
        a2dpAdapter = adapter;
        // The proxy arrives later through the listener; until then a2dpProxy is null and
        // connectA2dp or disconnectA2dp return false.
        adapter.getProfileProxy(context(), new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothProfile.A2DP) a2dpProxy = proxy;
            }

            @Override
            public void onServiceDisconnected(int profile) {
                if (profile == BluetoothProfile.A2DP) a2dpProxy = null;
            }
        }, BluetoothProfile.A2DP);
    }

    public void closeA2dpProfileProxy(BleDevice bleDevice) {
        BluetoothAdapter adapter = adapter();
        // a2dpAdapter is kept, but the null proxy lets the next open request a new one.
        if (adapter != null && a2dpProxy != null) adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProxy);
        a2dpProxy = null;
    }

    public boolean connectA2dp(BleDevice bleDevice, String mac) {
        return a2dpCall("connect", mac);
    }

    public boolean disconnectA2dp(BleDevice bleDevice, String mac) {
        return a2dpCall("disconnect", mac);
    }

    private boolean a2dpCall(String method, String mac) {
        BluetoothDevice device = remote(mac);
        if (a2dpProxy == null || device == null) return false;
        try {
            // connect and disconnect are looked up by name on the proxy's runtime class with a
            // BluetoothDevice parameter; any reflective or runtime failure is logged and yields
            // false.
            return (Boolean) a2dpProxy.getClass().getMethod(method, BluetoothDevice.class).invoke(a2dpProxy, device);
        } catch (ReflectiveOperationException | RuntimeException e) {
            BleLog.e("a2dp " + method + ": " + e);
            return false;
        }
    }

    // ---------------------------------------------------------------- one GATT connection

    private class Connection extends BluetoothGattCallback {
        /**
         * Each Connection is both the state of one device link and the GATT callback of that link,
         * so its events reach the right device without lookups.
         */
        final BleDevice device;
        final BleGattCallback callback;
        /**
         * Callbacks of enabled characteristics, looked up on each notification.
         */
        final Map<UUID, BleNotifyCallback> notifies = new ConcurrentHashMap<>();
        /**
         * Callbacks waiting for their CCCD write result; each is removed when onDescriptorWrite
         * arrives.
         */
        final Map<UUID, BleNotifyCallback> pendingNotify = new ConcurrentHashMap<>();
        final Map<UUID, BleWriteCallback> writes = new ConcurrentHashMap<>();
        /**
         * One runnable per Connection, so any attempt's timeout can be cancelled through
         * removeCallbacks.
         */
        final Runnable timeout = this::connectTimeout;
        BleMtuChangedCallback mtuCallback;
        BleRssiCallback rssiCallback;
        BluetoothGatt gatt;
        /**
         * Retries already started: 0 on the first attempt, at most reConnectCount.
         */
        int attempt;
        /**
         * True only after services were discovered successfully. It gates the GATT operations and
         * chooses onDisConnected over a retry when the link drops.
         */
        boolean connected;
        /**
         * Set by disconnect() and passed as isActiveDisConnected, so callers can tell their own
         * disconnect from a link loss.
         */
        boolean active;
        /**
         * Set by destroy(); queued connection-state and discovery events and pending retries of
         * this Connection do nothing afterwards.
         */
        boolean destroyed;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        BluetoothGatt start() {
            handler.post(() -> {
                callback.onStartConnect();
                callback.onStartConnect("connect " + device.getMac());
            });
            // autoConnect false makes this a direct attempt that the timeout below bounds; LE
            // transport is forced for dual-mode devices.
            gatt = device.getDevice().connectGatt(context(), false, this, BluetoothDevice.TRANSPORT_LE);
            handler.postDelayed(timeout, CONNECT_TIMEOUT);
            return gatt;
        }

        void connectTimeout() {
            // A connection that succeeded or was destroyed ignores a timeout already queued.
            if (connected || destroyed) return;
            // The timed-out gatt is closed before any retry opens a new one.
            close();
            failOrRetry(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        }

        /**
         * Example with reConnectCount 2 and every attempt timing out: attempts start at 0 s, 15 s
         * and 30 s, and onConnectFail comes at 40 s.
         */
        void failOrRetry(BleException e) {
            if (attempt < reConnectCount) {
                attempt++;
                handler.postDelayed(() -> {
                    if (destroyed) return;
                    // A fresh gatt replaces the closed one; events from the old one are dropped by
                    // the g != gatt checks.
                    gatt = device.getDevice().connectGatt(context(), false, this, BluetoothDevice.TRANSPORT_LE);
                    handler.postDelayed(timeout, CONNECT_TIMEOUT);
                }, RECONNECT_INTERVAL);
            } else {
                // The two-argument remove leaves the map alone if a newer Connection for this MAC
                // has replaced this one.
                connections.remove(device.getMac(), this);
                callback.onConnectFail(device, e);
            }
        }

        void disconnect() {
            active = true;
            // Still connecting, so the connection is dropped at once with no callback at all, not
            // even onDisConnected.
            if (!connected) {
                connections.remove(device.getMac(), this);
                destroy();
                return;
            }
            // A live link is only asked to disconnect; cleanup and onDisConnected(true, ...)
            // follow in onConnectionStateChange.
            if (gatt != null) gatt.disconnect();
        }

        /**
         * Silent teardown, used for replacement and user disconnects before the link is up.
         */
        void destroy() {
            destroyed = true;
            handler.removeCallbacks(timeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        /**
         * Releases the gatt but leaves destroyed unset, so a retry may still follow.
         */
        void close() {
            handler.removeCallbacks(timeout);
            if (gatt != null) gatt.close();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                // Ignores events after destroy and events from a gatt of an earlier attempt.
                if (destroyed || g != gatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // The link is up but the connection counts only once discovery succeeds in
                    // onServicesDiscovered, still under the same timeout.
                    if (!g.discoverServices()) {
                        g.disconnect();
                        close();
                        failOrRetry(new BleException(BleException.ERROR_CODE_OTHER, "GATT discover services exception occurred!"));
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Either a drop of an established link, reported once via onDisConnected, or a
                    // failure during setup, which goes to retry.
                    close();
                    if (connected) {
                        connected = false;
                        connections.remove(device.getMac(), this);
                        callback.onDisConnected(active, device, g, status);
                    } else {
                        failOrRetry(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                // connected guards against a second discovery result reporting success twice.
                if (destroyed || g != gatt || connected) return;
                // The timeout stops here whether discovery succeeded or not.
                handler.removeCallbacks(timeout);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    callback.onConnectSuccess(device, g, status);
                } else {
                    g.disconnect();
                    close();
                    failOrRetry(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services status " + status));
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Read before posting; the descriptor's characteristic tells which enable request
            // finished.
            UUID uuid = descriptor.getCharacteristic().getUuid();
            handler.post(() -> {
                // Only a write started by notify has a pending entry; other descriptor writes are
                // ignored.
                BleNotifyCallback cb = pendingNotify.remove(uuid);
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    cb.onNotifySuccess();
                } else {
                    // A rejected CCCD write also drops the notification callback.
                    notifies.remove(uuid);
                    cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor write status " + status));
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Copied before posting, so the main-thread callback gets this notification's bytes
            // even if the characteristic's value is set again meanwhile; null becomes an empty
            // array.
            byte[] value = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            UUID uuid = characteristic.getUuid();
            handler.post(() -> {
                BleNotifyCallback cb = notifies.get(uuid);
                if (cb != null) cb.onCharacteristicChanged(value);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            UUID uuid = characteristic.getUuid();
            handler.post(() -> {
                BleWriteCallback cb = writes.remove(uuid);
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Reported as part 1 of 1, since each write sends its data in one piece.
                    cb.onWriteSuccess(1, 1, value);
                } else {
                    cb.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT_WRITE, "write status " + status));
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> {
                // The callback is taken and cleared before use, so a duplicate result finds null
                // and is ignored.
                BleMtuChangedCallback cb = mtuCallback;
                mtuCallback = null;
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) cb.onMtuChanged(mtu);
                else cb.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "mtu status " + status));
            });
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            handler.post(() -> {
                BleRssiCallback cb = rssiCallback;
                rssiCallback = null;
                if (cb == null) return;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The measured RSSI is also stored on the device, replacing the value from the
                    // scan.
                    device.setRssi(rssi);
                    cb.onRssiSuccess(rssi);
                } else {
                    cb.onRssiFailure(new BleException(BleException.ERROR_CODE_GATT, "rssi status " + status));
                }
            });
        }
    }
}
