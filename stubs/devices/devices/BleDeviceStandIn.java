package devices;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a BLE peripheral (test and start helper, not app code): under Robolectric's
 * Bluetooth shadows it advertises its name, accepts the app's GATT connection, offers its
 * services, sees every characteristic the app writes and answers through notifications, as the
 * real device would. Subclasses are the device families; each answers its protocol's frames.
 */
public abstract class BleDeviceStandIn {

    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    protected final String mac;
    protected final String name;
    protected final Handler main = new Handler(Looper.getMainLooper());
    private final List<byte[]> writes = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> notifications = Collections.synchronizedList(new ArrayList<>());
    protected BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private final List<BluetoothGattService> services = new ArrayList<>();
    /** When false the device does not answer a connection (switched off, out of range). */
    public boolean acceptConnections = true;
    /** When false the device does not answer commands (they time out in the app). */
    public boolean answering = true;
    public int rssi = -56;
    /** The device type it advertises (10 hex digits, as its Bluetooth config names it; empty: none). */
    public String deviceType = "";
    /** Whether it advertises that it sits on its charger (the flag after the device type). */
    public boolean onCharger;
    /** A 16-bit service UUID it advertises in its service list (0: none). */
    public int advertisedService;
    /** The Bluetooth SIG company id in its manufacturer data (0xFFFF: none assigned). */
    public static final int COMPANY_ID = 0xFFFF;
    /** How long the link takes to come up (a real device's: some hundreds of ms). */
    public long connectMillis;

    /** When true (the start), what the device does is printed. */
    public static boolean verbose;

    protected void log(String what) {
        if (verbose) System.out.println("device stand-in " + name + " " + mac + ": " + what);
    }

    protected BleDeviceStandIn(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    /** The GATT services of the device (called once). */
    protected abstract List<BluetoothGattService> createServices();

    /** The app wrote value to the characteristic. */
    protected abstract void onWrite(UUID characteristic, byte[] value);

    public String mac() {
        return mac;
    }

    /** Bluetooth on, the device known by its address and name, connectable and advertising. */
    public BleDeviceStandIn putInRange() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        if (services.isEmpty()) services.addAll(createServices());
        advertise(adapter, device);
        return this;
    }

    private void advertise(BluetoothAdapter adapter, BluetoothDevice device) {
        if (adapter.getBluetoothLeScanner() == null) return;
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        ScanResult result = new ScanResult(device, scanRecord(), rssi, System.nanoTime());
        scanner.addScanResult(result);
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            main.post(() -> callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
        }
    }

    private ScanRecord scanRecord() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(2);
        adv.write(0x01);
        adv.write(0x06);
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes, 0, nameBytes.length);
        if (advertisedService != 0) {
            adv.write(3);
            adv.write(0x03);
            adv.write(advertisedService & 0xFF);
            adv.write(advertisedService >> 8);
        }
        if (deviceType.length() == 10) {
            // manufacturer data: company id (little-endian), device type (5 bytes), charger flag
            adv.write(9);
            adv.write(0xFF);
            adv.write(COMPANY_ID & 0xFF);
            adv.write(COMPANY_ID >> 8);
            for (int i = 0; i < 10; i += 2) adv.write(Integer.parseInt(deviceType.substring(i, i + 2), 16));
            adv.write(onCharger ? 1 : 0);
        }
        try {
            return (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) adv.toByteArray());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private void accept(BluetoothGatt g) {
        gatt = g;
        app = shadowOf(g).getGattCallback();
        for (BluetoothGattService service : services) {
            shadowOf(g).addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    shadowOf(g).allowCharacteristicNotification(c);
                }
            }
        }
        shadowOf(g).setRssi(rssi);
        shadowOf(g).setGattCallback(new Link());
        if (acceptConnections) main.postDelayed(g::connect, connectMillis);
    }

    /** The link fails from the device's side (out of range, switched off). */
    public void dropLink() {
        BluetoothGatt g = gatt;
        if (g == null) return;
        main.post(() -> app.onConnectionStateChange(g, 8, BluetoothProfile.STATE_DISCONNECTED));
    }

    /** Sends value to the app on the notify characteristic. */
    @SuppressWarnings("deprecation")
    protected void notifyApp(UUID characteristic, byte[] value) {
        notifications.add(value);
        main.post(() -> {
            BluetoothGattCharacteristic c = characteristic(characteristic);
            if (gatt == null || c == null || app == null) return;
            c.setValue(value);
            app.onCharacteristicChanged(gatt, c);
        });
    }

    protected BluetoothGattCharacteristic characteristic(UUID uuid) {
        for (BluetoothGattService s : services) {
            BluetoothGattCharacteristic c = s.getCharacteristic(uuid);
            if (c != null) return c;
        }
        return null;
    }

    /** A primary service with one write and one notify characteristic (and its CCCD). */
    protected static BluetoothGattService service(UUID service, UUID write, UUID notify) {
        BluetoothGattService s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        s.addCharacteristic(new BluetoothGattCharacteristic(write,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic n = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        n.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(n);
        return s;
    }

    /** Everything the app wrote, in order. */
    public List<byte[]> writes() {
        return new ArrayList<>(writes);
    }

    /** Everything the device notified, in order. */
    public List<byte[]> notifications() {
        return new ArrayList<>(notifications);
    }

    /** Forwards every GATT event to the app and hands the app's writes to the device. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // after the write returns, as a phone's stack answers (a caller may wait for it once the write is out)
            main.post(() -> app.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            // the device takes the write before the app hears it went out (the app may write the next one from its callback)
            writes.add(value);
            UUID uuid = c.getUuid();
            if (answering) main.post(() -> onWrite(uuid, value));
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int r, int status) {
            app.onReadRemoteRssi(g, r, status);
        }
    }
}
