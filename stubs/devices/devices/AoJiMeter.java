package devices;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the AoJi blood-pressure meter SKG_AOJ-30B (test and start helper, not app code).
 * It reads the app's frames BE B0 | len | cmd | data | crc8 and answers D0 C2 | len | [cmd] | data |
 * crc8 (CRC-8/MAXIM over all bytes before it). A frame with a wrong CRC is answered 00 FF
 * (invalid), an unknown command 00 EE. Commands: B0 measure (00 00, then the result 0xCC),
 * B1 set time (00 00), D6 SN, D7 switch [role, 01] (D7 00 00, then the role's stored results as
 * 0xCC frames index/total, then the end frame FF/FF), D8 delete history (D8 role 00; the memory
 * is kept until the results were sent). Result payload: index, total, year BE, month, day, hour,
 * minute, systolic BE, diastolic, pulse. Notifications are paced 100 ms apart like the meter's, the
 * first a link turn (100 ms) after its cause.
 */
public class AoJiMeter extends BleDeviceStandIn {

    public static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");

    /** A stored measurement. */
    public static final class Reading {
        public final int sbp, dbp, pulse;
        public final Calendar time;

        public Reading(int sbp, int dbp, int pulse, Calendar time) {
            this.sbp = sbp;
            this.dbp = dbp;
            this.pulse = pulse;
            this.time = time;
        }
    }

    public int role = 1;
    public String sn = "AOJ30B-0001";
    public final List<Reading> memory = Collections.synchronizedList(new ArrayList<>());
    /** The next reading B0 produces. */
    public Reading nextMeasurement = new Reading(128, 82, 71, Calendar.getInstance());
    public Calendar clock;
    private long sendAt;

    public AoJiMeter(String mac) {
        super(mac, "SKG_AOJ-30B");
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        return Collections.singletonList(service(SERVICE, WRITE, NOTIFY));
    }

    /** A measurement started on the meter itself: the result is stored and sent as it is when the app asks (B0). */
    public void measure() {
        memory.add(nextMeasurement);
        send(0xCC, result(0, 0, nextMeasurement));
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] v) {
        if (!WRITE.equals(characteristic)) return;
        if (v.length < 4 || (v[0] & 0xFF) != 0xBE || (v[1] & 0xFF) != 0xB0 || v.length != (v[2] & 0xFF) + 4
                || crc8(v, v.length - 1) != (v[v.length - 1] & 0xFF)) {
            reply(new byte[]{0x00, (byte) 0xFF});
            return;
        }
        int cmd = v[3] & 0xFF;
        log(String.format("command %02X", cmd));
        byte[] data = new byte[v.length - 5];
        System.arraycopy(v, 4, data, 0, data.length);
        switch (cmd) {
            case 0xB0:
                reply(new byte[]{0x00, 0x00});
                memory.add(nextMeasurement);
                send(0xCC, result(0, 0, nextMeasurement));
                break;
            case 0xB1:
                clock = Calendar.getInstance();
                clock.clear();
                clock.set(((data[0] & 0xFF) << 8) | (data[1] & 0xFF), data[2] - 1, data[3], data[4], data[5], data[6]);
                reply(new byte[]{0x00, 0x00});
                break;
            case 0xD6:
                send(0xD6, sn.getBytes());
                break;
            case 0xD7:
                send(0xD7, new byte[]{0x00, 0x00});
                if (data.length == 2 && data[1] == 0x01) {
                    List<Reading> copy = new ArrayList<>(memory);
                    for (int i = 0; i < copy.size(); i++) send(0xCC, result(i + 1, copy.size(), copy.get(i)));
                    byte[] end = new byte[12];
                    end[0] = (byte) 0xFF;
                    end[1] = (byte) 0xFF;
                    send(0xCC, end);
                }
                break;
            case 0xD8:
                send(0xD8, new byte[]{(byte) role, 0x00});
                break;
            default:
                reply(new byte[]{0x00, (byte) 0xEE});
        }
    }

    private static byte[] result(int index, int total, Reading r) {
        int year = r.time.get(Calendar.YEAR);
        return new byte[]{(byte) index, (byte) total, (byte) (year >> 8), (byte) year,
                (byte) (r.time.get(Calendar.MONTH) + 1), (byte) r.time.get(Calendar.DAY_OF_MONTH),
                (byte) r.time.get(Calendar.HOUR_OF_DAY), (byte) r.time.get(Calendar.MINUTE),
                (byte) (r.sbp >> 8), (byte) r.sbp, (byte) r.dbp, (byte) r.pulse};
    }

    /** A reply that is only a result code (len 2, no command). */
    private void reply(byte[] code) {
        emit(frame(-1, code));
    }

    private void send(int cmd, byte[] data) {
        emit(frame(cmd, data));
    }

    /** The frame D0 C2 len [cmd] data crc. */
    public static byte[] frame(int cmd, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xD0);
        out.write(0xC2);
        out.write(cmd < 0 ? data.length : data.length + 1);
        if (cmd >= 0) out.write(cmd);
        out.write(data, 0, data.length);
        byte[] f = out.toByteArray();
        byte[] withCrc = new byte[f.length + 1];
        System.arraycopy(f, 0, withCrc, 0, f.length);
        withCrc[f.length] = (byte) crc8(f, f.length);
        return withCrc;
    }

    private void emit(byte[] frame) {
        long now = android.os.SystemClock.uptimeMillis();
        sendAt = Math.max(now + 100, sendAt + 100);
        main.postAtTime(() -> notifyApp(NOTIFY, frame), sendAt);
    }

    static int crc8(byte[] b, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
        }
        return crc;
    }
}
