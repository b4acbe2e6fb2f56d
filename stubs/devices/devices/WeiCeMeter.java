package devices;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the WeiCe blood-glucose meter SKG_BK3805 (test and start helper, not app code).
 * Frames both ways: 7B | 01 10 01 20 | func | ext | len (2, BE) | data | checksum | 7D, the
 * checksum being the 16-bit sum of the bytes from 01 through the data, sent as the nibbles
 * [lo>>4, lo&F, hi>>4, hi&F]. A frame with a wrong checksum is not answered. Functions (ext 55
 * query, 66 write): 44 set time [yy-2000 MM dd HH mm ss] -> 11, 77 SN, 66 version, AA unit
 * (22 = mmol/L), EE status -> 11, 55 delete all -> 11 (memory cleared), 56 delete one -> 11,
 * DD history -> each stored record as a DD frame [yy-2000 MM dd HH mm, mg/dL BE]; measure() sends
 * real-time 12 frames, the last of type 44 (done), and stores the record. Notifications are
 * paced 100 ms apart, the first a link turn (100 ms) after its cause.
 */
public class WeiCeMeter extends BleDeviceStandIn {

    public static final UUID SERVICE = UUID.fromString("0003CDD0-0000-1000-8000-00805F9B0131");
    public static final UUID NOTIFY = UUID.fromString("0003CDD1-0000-1000-8000-00805F9B0131");
    public static final UUID WRITE = UUID.fromString("0003CDD2-0000-1000-8000-00805F9B0131");

    /** A stored reading in mg/dL. */
    public static final class Reading {
        public final int mgdl;
        public final Calendar time;

        public Reading(int mgdl, Calendar time) {
            this.mgdl = mgdl;
            this.time = time;
        }
    }

    public String sn = "BK3805A0001";
    public boolean mmol = true;
    public final List<Reading> memory = Collections.synchronizedList(new ArrayList<>());
    public Calendar clock;
    public int deleteAllCount;
    private long sendAt;

    public WeiCeMeter(String mac) {
        super(mac, "SKG_BK3805");
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        return Collections.singletonList(service(SERVICE, WRITE, NOTIFY));
    }

    /** A measurement on the meter: real-time frames, then the record is stored. */
    public void measure(int mgdl) {
        send(0x12, 0x55, new byte[]{0x11});
        send(0x12, 0x55, new byte[]{0x44});
        memory.add(new Reading(mgdl, Calendar.getInstance()));
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] v) {
        if (!WRITE.equals(characteristic)) return;
        if (v.length < 14 || (v[0] & 0xFF) != 0x7B || (v[v.length - 1] & 0xFF) != 0x7D) return;
        int len = ((v[7] & 0xFF) << 8) | (v[8] & 0xFF);
        if (v.length != 14 + len) return;
        byte[] cs = checksum(v, 1, 8 + len);
        for (int i = 0; i < 4; i++) if (cs[i] != v[9 + len + i]) return;
        int func = v[5] & 0xFF;
        int ext = v[6] & 0xFF;
        byte[] data = new byte[len];
        System.arraycopy(v, 9, data, 0, len);
        log(String.format("command %02X %02X", func, ext));
        switch (func) {
            case 0x44:
                clock = Calendar.getInstance();
                clock.clear();
                clock.set(2000 + data[0], data[1] - 1, data[2], data[3], data[4], data[5]);
                send(func, ext, new byte[]{0x11});
                break;
            case 0x77:
                send(func, ext, sn.getBytes());
                break;
            case 0x66:
                send(func, ext, "V1.0.3".getBytes());
                break;
            case 0xAA:
                send(func, ext, new byte[]{(byte) (mmol ? 0x22 : 0x11)});
                break;
            case 0xEE:
            case 0x56:
                send(func, ext, new byte[]{0x11});
                break;
            case 0x55:
                deleteAllCount++;
                memory.clear();
                send(func, ext, new byte[]{0x11});
                break;
            case 0xDD:
                for (Reading r : new ArrayList<>(memory)) {
                    send(0xDD, 0x55, new byte[]{(byte) (r.time.get(Calendar.YEAR) - 2000),
                            (byte) (r.time.get(Calendar.MONTH) + 1), (byte) r.time.get(Calendar.DAY_OF_MONTH),
                            (byte) r.time.get(Calendar.HOUR_OF_DAY), (byte) r.time.get(Calendar.MINUTE),
                            (byte) (r.mgdl >> 8), (byte) r.mgdl});
                }
                break;
            default:
                break;
        }
    }

    private void send(int func, int ext, byte[] data) {
        byte[] frame = frame(func, ext, data);
        long now = android.os.SystemClock.uptimeMillis();
        sendAt = Math.max(now + 100, sendAt + 100);
        main.postAtTime(() -> notifyApp(NOTIFY, frame), sendAt);
    }

    /** The frame 7B 01 10 01 20 func ext len data checksum 7D. */
    public static byte[] frame(int func, int ext, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7B);
        out.write(0x01);
        out.write(0x10);
        out.write(0x01);
        out.write(0x20);
        out.write(func);
        out.write(ext);
        out.write(data.length >> 8);
        out.write(data.length);
        out.write(data, 0, data.length);
        byte[] body = out.toByteArray();
        byte[] cs = checksum(body, 1, body.length - 1);
        out.write(cs, 0, 4);
        out.write(0x7D);
        return out.toByteArray();
    }

    static byte[] checksum(byte[] b, int from, int count) {
        int sum = 0;
        for (int i = from; i < from + count; i++) sum += b[i] & 0xFF;
        int lo = sum & 0xFF, hi = (sum >> 8) & 0xFF;
        return new byte[]{(byte) (lo >> 4), (byte) (lo & 0xF), (byte) (hi >> 4), (byte) (hi & 0xF)};
    }
}
