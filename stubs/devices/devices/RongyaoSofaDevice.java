package devices;

import android.bluetooth.BluetoothGattService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the H5 massage sofa (Rongyao chair board) on its FF00 profile (write FF02, notify
 * FF03). Frames: head 0x7B | command | data length | data | checksum (low byte of the sum of all
 * bytes before) | tail 0xB7. A control command (0xA0) carries one function code; the chair applies
 * it to the state it keeps and answers 0xB0 with the code (0xFF when it cannot). 0xA3 asks for the
 * heartbeat, answered 0xB1 with 19 bytes of packed chair state. Function 0x3E asks the name of the
 * phone connected to the chair's speaker (answer 0xB2), 0x46 the chair's own Bluetooth name
 * (0xB3). The firmware version is asked and answered on the 0x90 head (command 0x12, one ASCII
 * digit per version part).
 */
public class RongyaoSofaDevice extends BleDeviceStandIn {

    public static final UUID SERVICE = UUID.fromString("0000FF00-0000-1000-8000-00805F9B34FB");
    public static final UUID WRITE = UUID.fromString("0000FF02-0000-1000-8000-00805F9B34FB");
    public static final UUID NOTIFY = UUID.fromString("0000FF03-0000-1000-8000-00805F9B34FB");

    public boolean powerOn = true;
    public boolean paused = false;
    public int backAngle = 1, lyingAngleId = 0, promptTone = 1, autoMode = 0x07, width = 2, calfAirbag = 0,
            volume = 3, chairMusic = 0, phoneMusic = 0, phoneVolume = 0, strength = 2, speed = 3,
            minutes = 20, heatBits = 0, heatLevel = 0, demoMode = 1, btConnected = 1;
    public String phoneName = "Pixel-8";
    public String firmware = "215";
    /** Function codes received, in order. */
    public final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
    /** Codes the chair refuses (answered 0xFF). */
    public final List<Integer> refused = Collections.synchronizedList(new ArrayList<>());

    public RongyaoSofaDevice(String mac, String name) {
        super(mac, name);
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        return new ArrayList<>(Collections.singletonList(service(SERVICE, WRITE, NOTIFY)));
    }

    /** One frame with the given head, command and data (tail 0xB7, or 0x90 on the 0x90 head). */
    public static byte[] frame(int head, int cmd, byte[] data) {
        byte[] f = new byte[data.length + 5];
        f[0] = (byte) head;
        f[1] = (byte) cmd;
        f[2] = (byte) data.length;
        System.arraycopy(data, 0, f, 3, data.length);
        int sum = 0;
        for (int i = 0; i < 3 + data.length; i++) sum += f[i];
        f[3 + data.length] = (byte) sum;
        f[4 + data.length] = (byte) (head == 0x90 ? 0x90 : 0xB7);
        return f;
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (value.length < 5) return;
        int head = value[0] & 0xFF, cmd = value[1] & 0xFF, len = value[2];
        if (len < 0 || value.length < len + 5) return;
        int sum = 0;
        for (int i = 0; i < 3 + len; i++) sum += value[i];
        if ((byte) sum != value[3 + len]) return;
        if (head == 0x90 && cmd == 0x12) {
            notifyApp(NOTIFY, frame(0x90, 0x12, firmware.getBytes(StandardCharsets.US_ASCII)));
        } else if (head == 0x7B && cmd == 0xA3) {
            notifyApp(NOTIFY, frame(0x7B, 0xB1, heartbeat()));
        } else if (head == 0x7B && cmd == 0xA0 && len >= 1) {
            control(value[3] & 0xFF);
        }
    }

    private void control(int code) {
        codes.add(code);
        log(String.format("control code %02X", code));
        if (refused.contains(code)) {
            answer(0xFF);
            return;
        }
        if (code == 0x3E) {
            notifyApp(NOTIFY, frame(0x7B, 0xB2, phoneName.getBytes(StandardCharsets.UTF_8)));
            return;
        }
        if (code == 0x46) {
            notifyApp(NOTIFY, frame(0x7B, 0xB3, name.getBytes(StandardCharsets.UTF_8)));
            return;
        }
        apply(code);
        answer(code);
    }

    private void apply(int c) {
        if (c == 0x01) powerOn = true;
        else if (c == 0x04) powerOn = false;
        else if (c == 0x02) paused = true;
        else if (c == 0x06) paused = false;
        else if (c == 0x03) autoMode = 0;
        else if (c >= 0x07 && c <= 0x12) autoMode = c;
        else if (c >= 0x13 && c <= 0x21) backAngle = c - 0x12;
        else if (c >= 0x22 && c <= 0x27) strength = c - 0x21;
        else if (c == 0x2B) width = 1;
        else if (c == 0x2A) width = 2;
        else if (c == 0x29) width = 3;
        else if (c == 0x32 || c == 0x33) promptTone = c - 0x32;
        else if (c == 0x43) demoMode = 0;
        else if (c >= 0x4A && c <= 0x4D) lyingAngleId = c - 0x4A;
        else if (c == 0x56) calfAirbag = 0;
        else if (c >= 0x4E && c <= 0x50) calfAirbag = 0x51 - c;
        else if (c >= 0x68 && c <= 0x73) minutes = 5 * (c - 0x67);
        else if (c >= 0x75 && c <= 0x77) heatLevel = c - 0x74;
        else if (c >= 0x78 && c <= 0x7B) heatBits |= 1 << (c - 0x78);
        else if (c >= 0x7C && c <= 0x7F) heatBits &= ~(1 << (c - 0x7C));
        else if (c >= 0x91 && c <= 0x96) speed = c - 0x90;
        else if (c == 0xA7 || c == 0xA8) chairMusic = c - 0xA7;
        else if (c >= 0xA9 && c <= 0xAD) volume = c - 0xA8;
        else if (c == 0xAE) phoneMusic = 0;
        else if (c >= 0xAF && c <= 0xB3) {
            phoneMusic = 1;
            phoneVolume = c - 0xAE;
        }
    }

    private void answer(int code) {
        notifyApp(NOTIFY, frame(0x7B, 0xB0, new byte[]{(byte) code}));
    }

    /** The 19 state bytes of the heartbeat (frame bytes 3 to 21). */
    public byte[] heartbeat() {
        byte[] d = new byte[19];
        d[0] = (byte) ((powerOn ? 1 : 0) | (paused ? 2 : 0) | (backAngle << 4));
        d[1] = (byte) (promptTone | (autoMode != 0 ? 2 : 0));
        d[2] = (byte) autoMode;
        d[3] = (byte) lyingAngleId;
        d[4] = (byte) 0x40; // whole body
        d[5] = (byte) calfAirbag;
        d[6] = (byte) (volume | (phoneVolume << 3) | (chairMusic << 6) | (phoneMusic << 7));
        d[7] = (byte) strength;
        d[8] = 0;
        d[9] = (byte) speed;
        d[10] = 0;
        d[11] = 30;
        d[14] = (byte) (width | (btConnected << 3) | (demoMode << 5));
        d[15] = (byte) minutes;
        d[16] = (byte) (heatBits | (heatLevel << 4));
        return d;
    }
}
