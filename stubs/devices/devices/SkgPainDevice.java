/*
 * Bytes the app writes pass through the SkgFrames reader, which holds back a partial frame until
 * the rest arrives; RECEIVE frames are only recorded as acknowledgements, and SEND frames are
 * dispatched by command to the control, system, module, technique or OTA handlers, which answer
 * with RECEIVE notifications. The state map, keyed by function code, holds each control's last
 * parameters and feeds the heartbeat. Technique and firmware uploads share one upload buffer: a
 * start function (technique 0x03, OTA 0x01) must open it before data frames are kept. The final
 * function then compares the buffer's length and byte sum with the announced values, and only on a
 * match does it add the technique or store the firmware.
 */
package devices;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for an SKG pain massager (neck, waist, shoulder) speaking pain protocol v2 on the SKG
 * GATT profile. It keeps its state (power, pulse, vibration, heat, voice, time, ...), answers each
 * command with the state it now has, reports its heartbeat, identity and Bluetooth data, keeps the
 * techniques installed on it and takes firmware and technique files frame by frame (checking the
 * checksum at the end). Functions it does not have are answered "unsupported".
 */
public class SkgPainDevice extends BleDeviceStandIn {

    public static final UUID SERVICE = UUID.fromString("0000ffe0-3c17-d293-8e48-14fe2e4da212");
    public static final UUID WRITE = UUID.fromString("0000ffe1-3c17-d293-8e48-14fe2e4da212");
    public static final UUID NOTIFY = UUID.fromString("0000ffe2-3c17-d293-8e48-14fe2e4da212");

    // commands and functions of the protocol
    static final byte CONTROL = 0x01, REPORT = 0x02, TECHNIQUE = 0x03, SYSTEM = 0x04, MODULE = 0x05, OFFLINE = 0x06, OTA = 0x07;
    static final byte UNSUPPORTED = (byte) 0xEF;

    private final SkgFrames codec = new SkgFrames();
    /** Control functions this device has, with their current parameters. */
    public final Map<Byte, byte[]> state = new LinkedHashMap<>();
    public final List<int[]> techniques = Collections.synchronizedList(new ArrayList<>());
    public String firmwareVersion = "1.2.3";
    public String serialNumber = "SKGK5A0012345";
    public int electricity = 80;
    /** Frames the app acknowledged (RECEIVE frames it sent back), for tests. */
    public final List<SkgFrames.Frame> acknowledgements = Collections.synchronizedList(new ArrayList<>());
    private ByteArrayOutputStream upload;
    public byte[] lastFirmware;

    public SkgPainDevice(String mac, String name) {
        super(mac, name);
        state.put((byte) 0x01, new byte[]{1});                    // power on
        state.put((byte) 0x04, ByteBuffer.allocate(4).putInt(1).array()); // pulse mode
        state.put((byte) 0x05, new byte[]{3});                    // pulse gear
        state.put((byte) 0x06, new byte[]{0x11});                 // heat line 1 gear 1
        state.put((byte) 0x07, new byte[]{1, 5});                 // voice on, volume 5
        state.put((byte) 0x08, new byte[]{0, 0});                 // vibration feedback
        state.put((byte) 0x09, ByteBuffer.allocate(4).putInt(1).array()); // vibration mode
        state.put((byte) 0x0a, new byte[]{2});                    // vibration gear
        state.put((byte) 0x0c, new byte[]{15});                   // work time (min)
        state.put((byte) 0x0d, new byte[]{1});                    // ambient light
        state.put((byte) 0x0e, new byte[]{1});                    // massage running
        state.put((byte) 0x0f, new byte[]{0});                    // tone colour
        state.put((byte) 0x10, new byte[]{0});                    // cold compress
        state.put((byte) 0x19, new byte[]{0});                    // smart strength
        state.put((byte) 0x1a, new byte[]{1, 10});                // function run time
        state.put((byte) 0x1b, ByteBuffer.allocate(4).putInt(1).array()); // airbag mode
        state.put((byte) 0x1c, new byte[]{1});                    // airbag gear
        state.put((byte) 0x24, new byte[]{0});                    // shutdown voice
        state.put((byte) 0x27, new byte[]{1});                    // impedance prompt
        state.put((byte) 0x29, new byte[]{6});                    // media volume
        state.put((byte) 0x2a, new byte[]{0});                    // media play state
        state.put((byte) 0x2d, new byte[]{0});                    // maintain pulse
        techniques.add(new int[]{0x0101, 1});
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        return new ArrayList<>(Collections.singletonList(service(SERVICE, WRITE, NOTIFY)));
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        for (SkgFrames.Frame f : codec.read(value)) {
            if (f.type == SkgFrames.RECEIVE) {
                acknowledgements.add(f);
            } else {
                handle(f);
            }
        }
    }

    protected void reply(byte cmd, byte function, byte[] params) {
        notifyApp(NOTIFY, SkgFrames.frame(SkgFrames.RECEIVE, cmd, function, params));
    }

    /** A frame the device sends on its own (the app acknowledges it). */
    public void report(byte cmd, byte function, byte[] params) {
        notifyApp(NOTIFY, SkgFrames.frame(SkgFrames.SEND, cmd, function, params));
    }

    /** The device reports it is charging (1) or not (0). */
    public void reportCharging(int status) {
        report(REPORT, (byte) 0x01, new byte[]{(byte) status});
    }

    public byte[] state(int function) {
        return state.get((byte) function);
    }

    protected void handle(SkgFrames.Frame f) {
        ByteBuffer p = f.params();
        switch (f.cmd) {
            case CONTROL:
                control(f, p);
                break;
            case SYSTEM:
                if (f.function == 0x01) {
                    reply(SYSTEM, f.function, texts("2.0", name, "1.0", firmwareVersion));
                } else if (f.function == 0x02) {
                    byte[] sn = serialNumber.getBytes(StandardCharsets.US_ASCII);
                    reply(SYSTEM, f.function, ByteBuffer.allocate(1 + sn.length + 6).put((byte) sn.length).put(sn)
                            .put(new byte[]{24, 3, 15, 10, 30, 0}).array());
                }
                break;
            case MODULE:
                if (f.function == 0x03) reply(MODULE, f.function, new byte[]{0x11, 0x22, 0x33, 0x44, 0x55, 0x66});
                else if (f.function == 0x04) reply(MODULE, f.function, new byte[]{1, 0, 0});
                else if (f.function == 0x07) reply(MODULE, f.function, name(p.get()));
                break;
            case TECHNIQUE:
                technique(f, p);
                break;
            case OTA:
                ota(f, p);
                break;
            default:
                reply(CONTROL, UNSUPPORTED, new byte[]{f.function});
        }
    }

    protected void control(SkgFrames.Frame f, ByteBuffer p) {
        byte function = f.function;
        if (function == 0x02) {
            reply(CONTROL, function, heartbeat());
        } else if (function == 0x28) {
            reply(CONTROL, function, name(p.get()));
        } else if (function == 0x06) {
            java.util.TreeMap<Integer, Byte> lines = new java.util.TreeMap<>();
            for (byte b : state.get(function)) lines.put((b >> 4) & 0x0F, b);
            for (byte b : f.params) lines.put((b >> 4) & 0x0F, b);
            byte[] all = new byte[lines.size()];
            int i = 0;
            for (byte b : lines.values()) all[i++] = b;
            state.put(function, all);
            reply(CONTROL, function, all);
        } else if (state.containsKey(function)) {
            log(String.format("control %02X = %s", function, java.util.Arrays.toString(f.params)));
            state.put(function, f.params);
            reply(CONTROL, function, f.params);
        } else {
            reply(CONTROL, UNSUPPORTED, new byte[]{function});
        }
    }

    /** TLV entries: length (incl. 2), type, data. */
    protected byte[] heartbeat() {
        ByteBuffer b = ByteBuffer.allocate(128);
        b.put((byte) 12).put((byte) 0x01).put((byte) (state.get((byte) 0x0e)[0] == 1 ? 1 : 0)).putShort((short) 125)
                .put(state.get((byte) 0x0c)[0]).put((byte) 3).put((byte) electricity).put((byte) 0).put((byte) 0)
                .put(state.get((byte) 0x0f)[0]).put(state.get((byte) 0x24)[0]);
        byte[] voice = state.get((byte) 0x07);
        b.put((byte) 6).put((byte) 0x02).put(voice[0]).put(voice[1]).put((byte) 0).put((byte) 0);
        b.put((byte) 7).put((byte) 0x04).put(state.get((byte) 0x04)).put(state.get((byte) 0x05)[0]);
        b.put((byte) 7).put((byte) 0x05).put(state.get((byte) 0x09)).put(state.get((byte) 0x0a)[0]);
        byte[] heat = state.get((byte) 0x06);
        b.put((byte) (2 + heat.length)).put((byte) 0x07).put(heat);
        b.put((byte) 3).put((byte) 0x09).put(state.get((byte) 0x0d)[0]);
        return Arrays.copyOf(b.array(), b.position());
    }

    private static byte[] texts(String... texts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String t : texts) {
            byte[] bytes = t.getBytes(StandardCharsets.UTF_8);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    protected byte[] name(byte type) {
        byte[] n = (type == 2 ? name + "-BT" : name).getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(2 + n.length).put((byte) (n.length + 2)).put(type).put(n).array();
    }

    private int pendingModeId;

    private void technique(SkgFrames.Frame f, ByteBuffer p) {
        switch (f.function) {
            case 0x01: {
                ByteBuffer b = ByteBuffer.allocate(1 + 5 * techniques.size()).put((byte) techniques.size());
                for (int[] t : techniques) b.putInt(t[0]).put((byte) t[1]);
                reply(TECHNIQUE, f.function, b.array());
                break;
            }
            case 0x02: {
                int n = p.get();
                for (int i = 0; i < n; i++) {
                    int id = p.getInt();
                    techniques.removeIf(t -> t[0] == id);
                }
                reply(TECHNIQUE, f.function, new byte[]{0});
                break;
            }
            case 0x03:
                pendingModeId = p.getInt();
                upload = new ByteArrayOutputStream();
                reply(TECHNIQUE, f.function, new byte[]{0});
                break;
            case 0x04:
                reply(TECHNIQUE, f.function, transfer(p));
                break;
            case 0x05: {
                int modeId = p.getInt();
                boolean ok = checks(p.getInt(), p.getInt()) && modeId == pendingModeId;
                if (ok) techniques.add(new int[]{modeId, 1});
                reply(TECHNIQUE, f.function, new byte[]{(byte) (ok ? 0 : 2)});
                break;
            }
            default:
                break;
        }
    }

    private void ota(SkgFrames.Frame f, ByteBuffer p) {
        switch (f.function) {
            case 0x01:
                upload = new ByteArrayOutputStream();
                reply(OTA, f.function, new byte[]{0});
                break;
            case 0x02:
                reply(OTA, f.function, transfer(p));
                break;
            case 0x03: {
                boolean ok = checks(p.getInt(), p.getInt());
                if (ok) {
                    lastFirmware = upload.toByteArray();
                    firmwareVersion = "9.9.9";
                }
                reply(OTA, f.function, new byte[]{(byte) (ok ? 0 : 2)});
                break;
            }
            default:
                break;
        }
    }

    /** Keeps one frame of an upload; answers its sequence number and 0 (ok). */
    private byte[] transfer(ByteBuffer p) {
        short seq = p.getShort();
        byte[] data = new byte[p.remaining()];
        p.get(data);
        if (upload != null) upload.write(data, 0, data.length);
        return ByteBuffer.allocate(3).putShort(seq).put((byte) 0).array();
    }

    /** The whole upload has the announced size and checksum32. */
    private boolean checks(int size, int checksum) {
        if (upload == null) return false;
        byte[] all = upload.toByteArray();
        int sum = 0;
        for (byte b : all) sum += b & 0xFF;
        return all.length == size && sum == checksum;
    }
}
