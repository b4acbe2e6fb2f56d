package devices;

import android.bluetooth.BluetoothGattService;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for an old-architecture SKG neck massager (K5, K3-2, H7, T5, W7, ...) speaking the neck
 * protocol (frames AB BC | cmd | len | payload | sum, on the SKG GATT profile). It keeps its state
 * (run state, timer, mode, gears, heat, voice, battery, switches, SN, version, recipes, remote
 * controls), answers each command with [source][status][values] and takes recipe and firmware files
 * piece by piece, checking size and sum at the end. pressKey() reports a change made on the device.
 * Its run time goes on by the start's clock (SystemClock, which the main looper advances) while it
 * runs and is not paused, and it stops when its work time is up. The K3-2 heats two sides.
 */
public class NeckMassagerDevice extends BleDeviceStandIn {

    public static final UUID SERVICE = UUID.fromString("0000ffe0-3c17-d293-8e48-14fe2e4da212");
    public static final UUID WRITE = UUID.fromString("0000ffe1-3c17-d293-8e48-14fe2e4da212");
    public static final UUID NOTIFY = UUID.fromString("0000ffe2-3c17-d293-8e48-14fe2e4da212");
    static final int SOURCE_MCU = 0x01, SOURCE_APP = 0x03;

    public int runStatus = 5;          // USING
    public int runSecond = 120, workTime = 15, mode = 1, pulseGear = 3, temperature = 1, voice = 0x11;
    public int electricity = 80, wear = 1, productModel = 1;
    public int vibrationMode = 1, vibrationGear = 2, infrared = 0, ui = 0, auxiliaryHeat = 0, coldCompress = 0;
    public boolean paused, keyLock, smartMassage, bowHeadRemind, activated = true, charging;
    public int painState, painValue = 5, painMax = 10, painMin = 1;
    /** The bow-head reminder's smart switch and its two values (reminder time, angle), as set by 0x10. */
    public boolean bowHeadSmart;
    public int bowHeadTime = 5, bowHeadAngle = 30;
    /**
     * The K3-2's two heat sides (the page's left bar is the first), set by one heat byte: the first
     * side in the low nibble, the second in the high one, 0xF for a side left as it is; its heat
     * gear is then the higher side. Other kinds keep the byte as one gear.
     */
    public int heatFirst = 1, heatSecond = 1;
    private final boolean twoSides;
    /** The clock up to which runSecond is counted. */
    private long runClock = SystemClock.uptimeMillis();
    public String serialNumber = "SKGK5A0012345", version = "1.0,K5,2.1,3.4.5", activeDate = "2026-01-02";
    public final List<String> remoteControls = new ArrayList<>(Collections.singletonList("A1B2C3D4E5F6"));
    /** A recipe (id, version) installed on the device. */
    public int recipeId = 101;
    public long recipeVersion = 7;
    /** Commands that the device refuses (status 1). */
    public final List<Integer> refused = new ArrayList<>();
    private ByteArrayOutputStream upload;
    private int uploadSize, uploadSum;
    public byte[] lastFile;

    public NeckMassagerDevice(String mac, String name) {
        super(mac, name);
        if (name.equals("SKG_H7")) voice = 0x12; // H7's voice has levels (its voice packets), at level 2
        twoSides = name.equals("SKG_K3-2");
    }

    /** Counts the whole seconds since the last count into runSecond while running unpaused; stops at the work time's end. */
    private void run() {
        long seconds = (SystemClock.uptimeMillis() - runClock) / 1000;
        runClock += seconds * 1000;
        if (runStatus != 5 || paused) return;
        runSecond = (int) Math.min(workTime * 60L, runSecond + seconds);
        if (runSecond < workTime * 60) return;
        runStatus = 4; // STOP
        log("work time up: stopped");
    }

    private int firstSide() {
        return twoSides ? heatFirst : temperature >> 4;
    }

    private int secondSide() {
        return twoSides ? heatSecond : temperature & 0x0F;
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        return new ArrayList<>(Collections.singletonList(service(SERVICE, WRITE, NOTIFY)));
    }

    /** A frame of the neck protocol. */
    public static byte[] frame(int cmd, byte[] payload) {
        byte[] out = new byte[payload.length + 5];
        out[0] = (byte) 0xAB;
        out[1] = (byte) 0xBC;
        out[2] = (byte) cmd;
        out[3] = (byte) payload.length;
        System.arraycopy(payload, 0, out, 4, payload.length);
        int sum = 0;
        for (int i = 2; i < out.length - 1; i++) sum += out[i] & 0xFF;
        out[out.length - 1] = (byte) sum;
        return out;
    }

    private void answer(int source, int cmd, int status, byte[] values) {
        byte[] payload = new byte[values.length + 2];
        payload[0] = (byte) source;
        payload[1] = (byte) status;
        System.arraycopy(values, 0, payload, 2, values.length);
        notifyApp(NOTIFY, frame(cmd, payload));
    }

    private static byte[] b(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    private static byte[] concat(byte[] a, byte[] c) {
        byte[] out = new byte[a.length + c.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(c, 0, out, a.length, c.length);
        return out;
    }

    /** A change made with the device's keys, reported with source MCU. */
    public void pressKey(int cmd, int value) {
        run();
        apply(cmd, value);
        answer(SOURCE_MCU, cmd, 0, state(cmd));
    }

    /** The charger is plugged in or out. */
    public void setCharging(boolean on) {
        charging = on;
        answer(SOURCE_MCU, 0x17, 0, b(on ? 1 : 0));
    }

    private void apply(int cmd, int v) {
        switch (cmd) {
            case 0x03: pulseGear = v; break;
            case 0x04: mode = v; break;
            case 0x05:
                if (!twoSides) {
                    temperature = v;
                    break;
                }
                if ((v & 0x0F) != 0x0F) heatFirst = v & 0x0F;
                if (v >> 4 != 0x0F) heatSecond = v >> 4;
                temperature = Math.max(heatFirst, heatSecond);
                break;
            case 0x06: infrared = v; break;
            case 0x07: vibrationGear = v; break;
            case 0x08: vibrationMode = v; break;
            case 0x09: voice = v; break;
            case 0x0A: ui = v; break;
            case 0x0B: workTime = v; runSecond = 0; break;
            case 0x0C: auxiliaryHeat = v; break;
            case 0x0D: coldCompress = v; break;
            case 0x0E: painState = v; if (v == 2) painValue++; if (v == 3) painValue--; break;
            case 0x0F: keyLock = v != 0; break;
            case 0x12: smartMassage = v != 0; break;
            case 0x14: paused = v != 0; break;
            default: break;
        }
    }

    private byte[] state(int cmd) {
        switch (cmd) {
            case 0x03: return b(pulseGear, 0, 0);
            case 0x04: return b(mode);
            case 0x05: return b(temperature, firstSide(), secondSide(), 0, 0);
            case 0x06: return b(infrared, 0, 0);
            case 0x07: return b(vibrationGear, 0, 0);
            case 0x08: return b(vibrationMode);
            case 0x09: return b(voice);
            case 0x0A: return b(ui);
            case 0x0B: return b(workTime);
            case 0x0C: return b(auxiliaryHeat);
            case 0x0D: return b(coldCompress);
            case 0x0E: return b(painState, painValue, painMax, painMin);
            case 0x0F: return b(keyLock ? 1 : 0);
            case 0x12: return b(smartMassage ? 1 : 0);
            case 0x14: return b(paused ? 1 : 0);
            default: return new byte[0];
        }
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (!WRITE.equals(characteristic) || value.length < 6 || (value[0] & 0xFF) != 0xAB || (value[1] & 0xFF) != 0xBC) return;
        int cmd = value[2] & 0xFF, len = value[3] & 0xFF;
        int sum = 0;
        for (int i = 2; i < len + 4; i++) sum += value[i] & 0xFF;
        if ((byte) sum != value[len + 4]) return;
        byte[] p = new byte[len - 1];
        System.arraycopy(value, 5, p, 0, len - 1);
        int a = p.length > 0 ? p[0] & 0xFF : 0;
        run();
        if (refused.contains(cmd)) {
            answer(SOURCE_APP, cmd, 1, new byte[0]);
            return;
        }
        switch (cmd) {
            case 0x01:
                log("heartbeat: run status " + runStatus + ", " + runSecond + " s of " + workTime + " min, heat " + temperature
                        + " (sides " + firstSide() + ", " + secondSide() + "), wear " + wear);
                answer(SOURCE_APP, cmd, 0, b(runStatus, runSecond >> 8, runSecond, workTime, mode, pulseGear, temperature,
                        firstSide(), secondSide(), voice, electricity, wear, productModel));
                break;
            case 0x02:
                answer(SOURCE_APP, cmd, 0, b(vibrationMode, vibrationGear, infrared, paused ? 1 : 0, ui, auxiliaryHeat,
                        bowHeadRemind ? 1 : 0, 0, smartMassage ? 1 : 0, keyLock ? 1 : 0, coldCompress, 0, 60,
                        painState, painValue, painMax, painMin));
                break;
            case 0x13:
                mode = p[1];
                pulseGear = p[2];
                temperature = p[3];
                voice = p[4];
                runStatus = 5;
                log("started mode " + mode + ", gear " + pulseGear + ", heat " + temperature);
                answer(SOURCE_APP, cmd, 0, b(a, mode, pulseGear, temperature, voice));
                break;
            case 0x15: answer(SOURCE_APP, cmd, 0, b(1)); break;
            case 0x16: runStatus = 14; answer(SOURCE_APP, cmd, 0, b(1)); break;
            case 0x18: answer(SOURCE_APP, cmd, 0, serialNumber.getBytes(StandardCharsets.UTF_8)); break;
            case 0x19: answer(SOURCE_APP, cmd, 0, version.getBytes(StandardCharsets.UTF_8)); break;
            case 0x1A:
                answer(SOURCE_APP, cmd, 0, b(1, recipeId >> 8, recipeId, (int) (recipeVersion >> 24), (int) (recipeVersion >> 16),
                        (int) (recipeVersion >> 8), (int) recipeVersion));
                break;
            case 0x1B: answer(SOURCE_APP, cmd, 0, concat(b(activated ? 1 : 0), activeDate.getBytes(StandardCharsets.UTF_8))); break;
            case 0x1C: activated = true; answer(SOURCE_APP, cmd, 0, b(1)); break;
            case 0x10:
                bowHeadRemind = a != 0;
                bowHeadSmart = p[1] != 0;
                bowHeadTime = p[2];
                bowHeadAngle = p[3];
                log("bow-head reminder " + bowHeadRemind + ", smart " + bowHeadSmart + ", " + bowHeadTime + ", " + bowHeadAngle);
                answer(SOURCE_APP, cmd, 0, b(a, p[1], p[2], p[3]));
                break;
            case 0x22: answer(SOURCE_APP, cmd, 0, b(bowHeadRemind ? 1 : 0, bowHeadSmart ? 1 : 0, bowHeadTime, bowHeadAngle, 0, 3)); break;
            case 0x11: answer(SOURCE_APP, cmd, 0, b(a, p[1], 0, p[2])); break;
            case 0x23: answer(SOURCE_APP, cmd, 0, b(1, 30, 0, 12, 0, 40)); break;
            case 0x24: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(remoteControls.size());
                for (String r : remoteControls) {
                    for (int i = 0; i < 12; i += 2) out.write(Integer.parseInt(r.substring(i, i + 2), 16));
                }
                answer(SOURCE_APP, cmd, 0, out.toByteArray());
                break;
            }
            case 0x25: {
                StringBuilder r = new StringBuilder();
                for (int i = 0; i < 6 && i < p.length; i++) r.append(String.format("%02X", p[i]));
                boolean removed = remoteControls.remove(r.toString());
                answer(SOURCE_APP, cmd, 0, concat(b(removed ? 1 : 0), java.util.Arrays.copyOf(p, 6)));
                break;
            }
            case 0x26:
            case 0x27:
                file(cmd, p);
                break;
            default:
                if (cmd >= 0x03 && cmd <= 0x14) {
                    apply(cmd, a);
                    log(String.format("command %02X: %s", cmd, java.util.Arrays.toString(state(cmd))));
                    answer(SOURCE_APP, cmd, 0, state(cmd));
                }
                break;
        }
    }

    private void file(int cmd, byte[] p) {
        int sub = p[0];
        if (sub == 1) {
            uploadSize = ((p[1] & 0xFF) << 24) | ((p[2] & 0xFF) << 16) | ((p[3] & 0xFF) << 8) | (p[4] & 0xFF);
            uploadSum = ((p[5] & 0xFF) << 24) | ((p[6] & 0xFF) << 16) | ((p[7] & 0xFF) << 8) | (p[8] & 0xFF);
            upload = new ByteArrayOutputStream();
            answer(SOURCE_APP, cmd, 0, b(1, 0, 0, uploadSize >> 8, uploadSize));
        } else if (sub == 2 && upload != null) {
            upload.write(p, 3, p.length - 3);
            int done = upload.size();
            answer(SOURCE_APP, cmd, 0, b(3, done >> 8, done, uploadSize >> 8, uploadSize));
        } else if (sub == 3 && upload != null) {
            byte[] data = upload.toByteArray();
            int sum = 0;
            for (byte x : data) sum += x & 0xFF;
            upload = null;
            boolean ok = data.length == uploadSize && sum == uploadSum;
            if (ok) lastFile = data;
            answer(SOURCE_APP, cmd, 0, b(ok ? 2 : 0, 0, 0, 0, 0));
        }
    }
}
