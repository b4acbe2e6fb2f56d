package devices;

import android.bluetooth.BluetoothGattService;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the R6 watch (the Zeroner-SDK watch) on the BLE device stand-in. It speaks the
 * layout of the SDK stand-in (stubs/java/com/zeroner/blemidautumn): the app writes
 * cmd(1) | UTF-8 JSON of the arguments; the watch answers with notifications
 * type(1, 4 = decoded protobuf) | requestCmd(1) | UTF-8 JSON, requestCmd as
 * ProtoBufDataParsePersenter reads it (01 hardware, 02 call notice, 03 battery, 09 data support,
 * 0A real-time sensor, 0D firmware update, 80 history). It keeps what was set (user, goals,
 * sedentary reminder, lift-wrist, alarms, notifications shown) and answers the queries; a 6-lead ECG
 * measurement (0A type 256) answers started, one frame of six leads, and at its end the samples.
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
                        reply(0x80, r.toString());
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
                break;
            case UNBIND:
                unbound = true;
                break;
            case RT_SENSOR:
                if (o.optInt("type") == 256) {
                    if (o.optInt("mode") == 0) {
                        reply(0x0A, "{\"type\":256,\"state\":1}");
                        reply(0x0A, "{\"type\":256,\"heartRate\":" + ecgHeartRate + ",\"leads\":[" + ecgLeads(50) + "]}");
                    } else {
                        reply(0x0A, "{\"type\":256,\"state\":2,\"ecg\":" + JSONObject.quote(ecgLeads(ECG_SAMPLES).replace(",[", "[")) + "}");
                    }
                }
                else if (o.optInt("type") == 64) {
                    for (int p = 50; p <= 100; p += 50) {
                        reply(0x0A, "{\"type\":64,\"progress\":" + p + ",\"bpStatus\":" + (p == 100 ? 2 : 1) + ",\"heart\":72,\"sbp\":121,\"dbp\":79}");
                    }
                }
                break;
            default:
                settings.put(cmd, text);
        }
    }

    /** Samples per lead of a 6-lead ECG measurement, and the heart rate the watch reports with it. */
    public static final int ECG_SAMPLES = 1400;
    public int ecgHeartRate = 72;

    /** Six leads of n samples each, a beat every 250 samples: "[..],[..],...". */
    static String ecgLeads(int n) {
        StringBuilder sb = new StringBuilder();
        for (int lead = 0; lead < 6; lead++) {
            if (lead > 0) sb.append(',');
            sb.append('[');
            for (int i = 0; i < n; i++) {
                if (i > 0) sb.append(',');
                sb.append(i % 250 == 0 ? 900 - lead * 50 : (int) (40 * Math.sin(i / 20.0)));
            }
            sb.append(']');
        }
        return sb.toString();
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
