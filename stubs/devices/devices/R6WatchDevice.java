package devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stand-in for the R6 watch (the Zeroner-SDK watch) on the BLE device stand-in. It speaks the
 * layout of the SDK stand-in (stubs/java/com/zeroner/blemidautumn): the app writes
 * cmd(1) | UTF-8 JSON of the arguments; the watch answers with notifications
 * type(1, 4 = decoded protobuf) | requestCmd(1) | UTF-8 JSON, requestCmd as
 * ProtoBufDataParsePersenter reads it (01 hardware, 02 call notice, 03 battery, 09 data support,
 * 0A real-time sensor, 0D firmware update, 80 history). It keeps what was set (user, goals,
 * sedentary reminder, lift-wrist, alarms, notifications shown) and answers the queries. What it does
 * by itself runs on the start's clock (the main looper): a 6-lead ECG measurement (0A type 256)
 * answers started, sends a frame of the six leads every 200 ms and after its 60 s the samples
 * (250 a second a lead); a blood-pressure calibration (0A type 64) sends a sample every second and
 * at 60 s its result; after the upgrade command (0D) it restarts into its bootloader, a Nordic
 * Secure DFU target ({@link DfuTarget}) at its address + 1, which takes the package the app's DFU
 * code sends and then boots the new firmware. The history goes one record a notification, 20 ms
 * apart, as the watch's link paces it.
 */
public class R6WatchDevice extends BleDeviceStandIn {
    public static final UUID SERVICE = UUID.fromString("2e8c0001-2d91-5533-3117-59380a40af8f");
    public static final UUID WRITE = UUID.fromString("2e8c0002-2d91-5533-3117-59380a40af8f");
    public static final UUID NOTIFY = UUID.fromString("2e8c0003-2d91-5533-3117-59380a40af8f");

    // the app's commands (SDK stand-in's ProtoBufSendBluetoothCmdImpl)
    static final int SET_TIME = 0x01, USER = 0x05, SEDENTARY = 0x06, CLEAR_SEDENTARY = 0x07, LCD_GS = 0x08, RT_SENSOR = 0x0A,
            BP_CALI = 0x0B, UPGRADE_NOTIFY = 0x0C, UPGRADE = 0x0D, MSG_SMS = 0x0E, MSG_CALL = 0x0F, ADD_ALARM = 0x11,
            REMOVE_ALARM = 0x12, CLEAR_ALARM = 0x13, HARDWARE = 0x14, DATA_INFO = 0x15, BATTERY = 0x16, HIS_INDEX = 0x17,
            HIS_DATA = 0x18, UNBIND = 0x19;

    public int battery = 80;
    public boolean charging;
    public String firmwareVersion = "1.0.6";
    public String sn = "R6SN0000001";
    public String model = "R6";
    /** What the watch supports for the history sync (09), as JSON. */
    public String supportInfo = "{\"isSupport_health\":true,\"isSupport_ecg\":false}";
    /**
     * The stored health history, one minute record each (the JSON of year, month, day, hour,
     * minute, second, time and the heartRate/spo2/bp/pedo/sleep blocks), seq 1, 2 ... in order.
     * The index names the range [1, n + 2): after the records the watch sends an empty closing
     * record at seq n + 1.
     */
    public final List<String> healthRecords = Collections.synchronizedList(new ArrayList<>());
    /** When the stored history began (seconds since 1970). */
    public long historySince = 1765843200L;
    /** The last value set per command (user, goals, sedentary, lift-wrist ...), as the app's JSON. */
    public final Map<Integer, String> settings = new LinkedHashMap<>();
    /** Alarms by id, as the app's JSON. */
    public final Map<Integer, String> alarms = new LinkedHashMap<>();
    /** Messages and calls shown on the watch. */
    public final List<String> shown = Collections.synchronizedList(new ArrayList<>());
    public boolean unbound;
    public boolean inUpgradeMode;

    public R6WatchDevice(String mac, String name) {
        super(mac, name);
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        return Collections.singletonList(service(SERVICE, WRITE, NOTIFY));
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (!WRITE.equals(characteristic) || value.length < 1 || !answering) return;
        int cmd = value[0] & 0xFF;
        String text = new String(Arrays.copyOfRange(value, 1, value.length), StandardCharsets.UTF_8);
        log(String.format("command %02X %s", cmd, text));
        JSONObject o;
        try {
            o = new JSONObject(text.isEmpty() ? "{}" : text);
        } catch (JSONException e) {
            return;
        }
        switch (cmd) {
            case HARDWARE:
                reply(0x01, "{\"firmwareVersion\":\"" + firmwareVersion + "\",\"firmwareAddress\":\"0x1000\",\"resAddress\":\"0x8000\","
                        + "\"deviceModel\":\"" + model + "\",\"deviceSn\":\"" + sn + "\",\"deviceFotaType\":1}");
                break;
            case BATTERY:
                reply(0x03, "{\"level\":" + battery + ",\"charging\":" + charging + "}");
                break;
            case DATA_INFO:
                reply(0x09, supportInfo);
                break;
            case ADD_ALARM:
                alarms.put(o.optInt("id"), text);
                break;
            case CLEAR_SEDENTARY:
                settings.remove(SEDENTARY);
                break;
            case REMOVE_ALARM:
                alarms.remove(o.optInt("id"));
                break;
            case CLEAR_ALARM:
                alarms.clear();
                break;
            case MSG_SMS:
                shown.add(o.optString("title") + ": " + o.optString("content"));
                break;
            case MSG_CALL:
                if (o.optInt("state") == 0) shown.add("call " + o.optString("title") + " " + o.optString("detail"));
                break;
            case HIS_INDEX:
                if (o.optInt("type") == 0 && !healthRecords.isEmpty()) {
                    reply(0x80, "{\"hisDataCase\":3,\"hisDataType\":0,\"indexList\":[{\"startSeq\":1,\"endSeq\":"
                            + (healthRecords.size() + 2) + ",\"second\":" + historySince + "}]}");
                } else {
                    reply(0x80, "{\"hisDataCase\":3,\"hisDataType\":" + o.optInt("type") + ",\"indexList\":[]}");
                }
                break;
            case HIS_DATA:
                for (int seq = o.optInt("startSeq"); seq < o.optInt("endSeq"); seq++) {
                    String record = seq - 1 < healthRecords.size() ? healthRecords.get(seq - 1) : "{}";
                    try {
                        JSONObject r = new JSONObject(record);
                        r.put("hisDataCase", 4).put("hisDataType", 3).put("seq", seq);
                        main.postDelayed(() -> reply(0x80, r.toString()), (seq - o.optInt("startSeq")) * HIS_RECORD_MILLIS);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                }
                break;
            case UPGRADE_NOTIFY:
                break;
            case UPGRADE:
                inUpgradeMode = true;
                reply(0x0D, "{\"data\":[1]}");
                main.postDelayed(this::restartIntoBootloader, 500);
                break;
            case UNBIND:
                unbound = true;
                break;
            case RT_SENSOR:
                if (o.optInt("type") == 256) {
                    if (o.optInt("mode") == 0) {
                        main.removeCallbacks(ecgFrame);
                        ecgFrames = 0;
                        reply(0x0A, "{\"type\":256,\"state\":1}");
                        main.postDelayed(ecgFrame, ECG_FRAME_MILLIS);
                    } else {
                        endEcg();
                    }
                }
                else if (o.optInt("type") == 64) {
                    main.removeCallbacks(bpSample);
                    bpSeconds = 0;
                    main.postDelayed(bpSample, 1000);
                }
                break;
            default:
                settings.put(cmd, text);
        }
    }

    /** The history goes one record a notification, this far apart, as the watch's link paces them. */
    static final long HIS_RECORD_MILLIS = 20;

    /** A 6-lead ECG measurement: how long it takes, samples a second a lead, a live frame every 200 ms; the heart rate. */
    public static final long ECG_MILLIS = 60_000;
    public static final int ECG_RATE = 250;
    static final long ECG_FRAME_MILLIS = 200;
    public int ecgHeartRate = 72;
    private int ecgFrames = -1;
    private final Runnable ecgFrame = new Runnable() {
        @Override
        public void run() {
            int n = (int) (ECG_RATE * ECG_FRAME_MILLIS / 1000);
            reply(0x0A, "{\"type\":256,\"heartRate\":" + ecgHeartRate + ",\"leads\":[" + ecgLeads(ecgFrames++ * n, n) + "]}");
            if (ecgFrames * ECG_FRAME_MILLIS >= ECG_MILLIS) endEcg();
            else main.postDelayed(this, ECG_FRAME_MILLIS);
        }
    };

    /** The measurement ends (its time is up, or the app stops it): the samples taken so far. */
    private void endEcg() {
        if (ecgFrames < 0) return;
        main.removeCallbacks(ecgFrame);
        int samples = (int) (ecgFrames * ECG_RATE * ECG_FRAME_MILLIS / 1000);
        ecgFrames = -1;
        reply(0x0A, "{\"type\":256,\"state\":2,\"ecg\":" + JSONObject.quote(ecgLeads(0, samples).replace(",[", "[")) + "}");
    }

    /** Six leads of n samples each from sample from, a beat at the heart rate: "[..],[..],...". */
    String ecgLeads(int from, int n) {
        int beat = ECG_RATE * 60 / ecgHeartRate;
        StringBuilder sb = new StringBuilder();
        for (int lead = 0; lead < 6; lead++) {
            if (lead > 0) sb.append(',');
            sb.append('[');
            for (int i = from; i < from + n; i++) {
                if (i > from) sb.append(',');
                sb.append(i % beat == 0 ? 900 - lead * 50 : (int) (40 * Math.sin(i / 20.0)));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /** A blood-pressure calibration measurement: a sample a second, the result at 60 s (the pressures it was calibrated to). */
    static final int BP_SECONDS = 60;
    private int bpSeconds;
    private final Runnable bpSample = new Runnable() {
        @Override
        public void run() {
            bpSeconds++;
            JSONObject cali;
            try {
                cali = new JSONObject(settings.getOrDefault(BP_CALI, "{}"));
            } catch (JSONException e) {
                cali = new JSONObject();
            }
            reply(0x0A, "{\"type\":64,\"progress\":" + bpSeconds * 100 / BP_SECONDS + ",\"bpStatus\":" + (bpSeconds < BP_SECONDS ? 1 : 2)
                    + ",\"heart\":72,\"sbp\":" + cali.optInt("sbp1", 121) + ",\"dbp\":" + cali.optInt("dbp1", 79) + "}");
            if (bpSeconds < BP_SECONDS) main.postDelayed(this, 1000);
        }
    };

    /**
     * What the watch recorded while worn for the day before until (seconds since 1970, a whole
     * minute), one record a minute: the heart rate, every 2 hours the blood oxygen, every 4 hours a
     * blood pressure, walks from 08:00 and 18:00 (half an hour each), sleep from 23:00 to 07:00.
     */
    public R6WatchDevice wornDayBefore(long until) {
        Calendar c = Calendar.getInstance();
        historySince = until - 24 * 3600;
        for (long t = historySince; t < until; t += 60) {
            c.setTimeInMillis(t * 1000);
            int h = c.get(Calendar.HOUR_OF_DAY), m = c.get(Calendar.MINUTE);
            boolean asleep = h >= 23 || h < 7, walking = (h == 8 || h == 18) && m < 30;
            int bpm = asleep ? 56 + m % 7 : walking ? 98 + m % 5 : 70 + m % 9;
            StringBuilder r = new StringBuilder(String.format(Locale.ROOT,
                    "{\"year\":%d,\"month\":%d,\"day\":%d,\"hour\":%d,\"minute\":%d,\"second\":0,\"time\":%d,"
                            + "\"heartRate\":{\"avg_bpm\":%d,\"max_bpm\":%d,\"min_bpm\":%d}",
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), h, m, t, bpm, bpm + 6, bpm - 5));
            if (h % 2 == 0 && m == 0) r.append(",\"spo2\":{\"avgSpo2\":").append(asleep ? 96 : 98).append(",\"maxSpo2\":99,\"minSpo2\":95}");
            if (h % 4 == 2 && m == 15) r.append(",\"bp\":{\"sbp\":").append(116 + h % 5).append(",\"dbp\":").append(75 + h % 3).append(",\"time\":").append(t).append('}');
            if (walking) r.append(",\"pedo\":{\"type\":1,\"state\":").append(m == 29 ? 2 : 1).append(",\"step\":95,\"distance\":700,\"calorie\":40}");
            if (asleep) {
                // minutes since 23:00: 90-minute cycles of light, deep, light and REM sleep, awake from 06:50
                int n = (h + 1) % 24 * 60 + m, cycle = n % 90;
                r.append(",\"sleep\":{\"sleepData\":[").append(n >= 470 ? 1 : cycle < 20 ? 2 : cycle < 50 ? 3 : cycle < 75 ? 2 : 4).append("]}");
            }
            healthRecords.add(r.append('}').toString());
        }
        return this;
    }

    /** The bootloader the watch restarted into, while it runs. */
    public DfuTarget bootloader;

    /** The watch restarts into its bootloader: the link drops, and a second later the DFU target advertises at its address + 1. */
    private void restartIntoBootloader() {
        acceptConnections = false;
        dropLink();
        String[] bytes = mac.split(":");
        bytes[5] = String.format("%02X", (Integer.parseInt(bytes[5], 16) + 1) & 0xFF);
        bootloader = new DfuTarget(this, String.join(":", bytes));
        bootloader.connectMillis = connectMillis;
        main.postDelayed(bootloader::putInRange, 1000);
        log("restarts into its bootloader at " + bootloader.mac);
    }

    /**
     * The R6's bootloader, a Nordic Secure DFU target (service FE59: control point 8EC90001 with
     * notifications, packet 8EC90002), advertising as DfuTarg. It answers the control point as the
     * Secure DFU protocol does (select, create, set packet receipt notification, calculate checksum
     * and execute for the command and data objects, CRC-32 over the bytes taken); the init packet is
     * the stand-in's own layout (the JSON of version, size and crc of the firmware, as the backend
     * stand-in packs it). Once the whole image is executed and matches it, it resets: the link
     * drops and the watch runs the new firmware.
     */
    public static class DfuTarget extends BleDeviceStandIn {
        public static final UUID SERVICE = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
        public static final UUID CONTROL_POINT = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50");
        public static final UUID PACKET = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50");
        static final int MAX_COMMAND = 256, MAX_DATA = 4096;
        static final int SUCCESS = 0x01, INVALID_OBJECT = 0x05;

        private final R6WatchDevice watch;
        private final ByteArrayOutputStream command = new ByteArrayOutputStream(), image = new ByteArrayOutputStream();
        private int objectType, executed;
        private JSONObject init;

        DfuTarget(R6WatchDevice watch, String mac) {
            super(mac, "DfuTarg");
            this.watch = watch;
            advertisedService = 0xFE59;
        }

        @Override
        protected List<BluetoothGattService> createServices() {
            BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic cp = new BluetoothGattCharacteristic(CONTROL_POINT,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_WRITE);
            cp.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            s.addCharacteristic(cp);
            s.addCharacteristic(new BluetoothGattCharacteristic(PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE));
            return Collections.singletonList(s);
        }

        @Override
        protected void onWrite(UUID characteristic, byte[] value) {
            if (PACKET.equals(characteristic)) {
                (objectType == 1 ? command : image).write(value, 0, value.length);
                return;
            }
            if (!CONTROL_POINT.equals(characteristic) || value.length == 0) return;
            int op = value[0] & 0xFF;
            switch (op) {
                case 0x06: { // select: the object's max size, offset and CRC
                    ByteArrayOutputStream o = value[1] == 1 ? command : image;
                    answer(op, SUCCESS, value[1] == 1 ? MAX_COMMAND : MAX_DATA, o.size(), crc(o));
                    break;
                }
                case 0x01: // create: a new command object, or a data object after the executed ones
                    objectType = value[1];
                    if (objectType == 1) {
                        command.reset();
                    } else {
                        byte[] kept = Arrays.copyOf(image.toByteArray(), executed);
                        image.reset();
                        image.write(kept, 0, kept.length);
                    }
                    answer(op, SUCCESS);
                    break;
                case 0x02: // packet receipt notifications
                    answer(op, SUCCESS);
                    break;
                case 0x03: { // calculate checksum
                    ByteArrayOutputStream o = objectType == 1 ? command : image;
                    answer(op, SUCCESS, o.size(), crc(o));
                    break;
                }
                case 0x04: // execute
                    if (objectType == 1) {
                        try {
                            init = new JSONObject(command.toString(StandardCharsets.UTF_8.name()));
                        } catch (Exception e) {
                            answer(op, INVALID_OBJECT);
                            return;
                        }
                        log("DFU init packet " + init);
                    } else {
                        executed = image.size();
                        log("DFU image " + executed + " bytes");
                    }
                    answer(op, SUCCESS);
                    if (objectType == 2 && init != null && executed == init.optInt("size") && crc(image) == (int) init.optLong("crc")) {
                        main.postDelayed(this::activate, 2000);
                    }
                    break;
                default:
                    answer(op, 0x02); // op code not supported
            }
        }

        /** The image is valid: the bootloader resets into the new firmware. */
        private void activate() {
            acceptConnections = false;
            dropLink();
            watch.firmwareVersion = init.optString("version");
            watch.inUpgradeMode = false;
            watch.acceptConnections = true;
            watch.bootloader = null;
            watch.log("runs firmware " + watch.firmwareVersion);
        }

        private void answer(int op, int status, int... values) {
            ByteBuffer b = ByteBuffer.allocate(3 + 4 * values.length).order(ByteOrder.LITTLE_ENDIAN);
            b.put((byte) 0x60).put((byte) op).put((byte) status);
            for (int v : values) b.putInt(v);
            notifyApp(CONTROL_POINT, b.array());
        }

        private static int crc(ByteArrayOutputStream o) {
            CRC32 crc = new CRC32();
            crc.update(o.toByteArray());
            return (int) crc.getValue();
        }
    }

    /** The wearer rejects the incoming call on the watch. */
    public void rejectCall() {
        reply(0x02, "{\"reject\":1}");
    }

    private void reply(int requestCmd, String json) {
        byte[] j = json.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[j.length + 2];
        out[0] = 4;
        out[1] = (byte) requestCmd;
        System.arraycopy(j, 0, out, 2, j.length);
        notifyApp(NOTIFY, out);
    }
}
