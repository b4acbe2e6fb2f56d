package devices;

import android.bluetooth.BluetoothGattService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the SKG S7 watch on the SKG GATT profile. Frames: head 0xBB | command | key |
 * need-ACK | payload length (2, big-endian) | payload | checksum (low byte of the sum before).
 * Settings travel as JSON: a set is kept and answered with what was set, a get answers what is
 * kept. The health-data sync (command 6, key 3) names the data type in its first byte and is
 * answered with that type's records (type byte, then JSON). Battery is binary (level, status), the
 * trend-warning switch one byte. The watch's own notices go on command 5; the app's answers to
 * them come back on the same command and key with one result byte.
 * Dials: get-parameter key 0x25 answers {currentId, dataList: [{id, type: {code}}]}; control keys
 * 0x25 (set the current dial, JSON {id}), 0x26 (order) and 0x28 (delete) are answered with a JSON
 * string; order and delete come in pieces (index, count, then part of the JSON {dials: [ids]}).
 */
public class SkgWatchDevice extends BleDeviceStandIn {

    public static final UUID SERVICE = SkgPainDevice.SERVICE;
    public static final UUID WRITE = SkgPainDevice.WRITE;
    public static final UUID NOTIFY = SkgPainDevice.NOTIFY;

    static final byte HEAD = (byte) 0xBB;
    static final byte BIND = 1, GET = 2, SET = 3, NOTIFY_SET = 4, PUSH = 5, HEALTH = 6, CONTROL = 7;

    private static final Gson GSON = new Gson();

    /** One frame as the watch reads it. */
    public static final class Frame {
        public final byte cmd, key;
        public final boolean needAck;
        public final byte[] payload;

        Frame(byte cmd, byte key, boolean needAck, byte[] payload) {
            this.cmd = cmd;
            this.key = key;
            this.needAck = needAck;
            this.payload = payload;
        }

        public String text() {
            return new String(payload, StandardCharsets.UTF_8);
        }
    }

    /** Settings by command key (the same key gets and sets a setting), as the JSON last set. */
    public final Map<Byte, String> settings = new LinkedHashMap<>();
    /** Health records by data type, as the JSON of the app's record bean; taken once by a sync. */
    public final Map<Integer, String> records = new LinkedHashMap<>();
    public final List<Frame> received = Collections.synchronizedList(new ArrayList<>());
    /** The app's answers to the watch's notices (command 5): key and result byte. */
    public final List<int[]> answers = Collections.synchronizedList(new ArrayList<>());
    public String firmwareVersion = "1.0.8";
    public int battery = 90, charging = 0;
    public boolean trendWarning = false;
    public boolean found = false;
    /** The installed dials in the watch's order (id to type code) and the one shown. */
    public final Map<String, Integer> dials = new LinkedHashMap<>();
    public String currentDial = "d1";
    private final ByteArrayOutputStream dialPieces = new ByteArrayOutputStream();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public SkgWatchDevice(String mac, String name) {
        super(mac, name);
        settings.put((byte) 0x03, "{\"step\":6000,\"calories\":200000,\"duration\":30,\"standingTarget\":8}");
        settings.put((byte) 0x07, "{\"isOpen\":1,\"startHour\":9,\"startMinute\":0,\"endHour\":18,\"endMinute\":0,\"repeate\":\"0111110\","
                + "\"interval\":60,\"isDisturb\":1,\"noonStartHour\":12,\"noonStartMinute\":0,\"noonEndHour\":14,\"noonEndMinute\":0}");
        dials.put("d1", 0);
        dials.put("d2", 0);
        dials.put("d3", 1);
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        return new ArrayList<>(Collections.singletonList(service(SERVICE, WRITE, NOTIFY)));
    }

    public static byte[] frame(byte cmd, byte key, boolean needAck, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(7 + payload.length);
        b.put(HEAD).put(cmd).put(key).put((byte) (needAck ? 1 : 0)).putShort((short) payload.length).put(payload);
        byte[] f = b.array();
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) sum += f[i] & 0xFF;
        f[f.length - 1] = (byte) sum;
        return f;
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        for (Frame f : read(value)) {
            received.add(f);
            log(String.format("command %d key %02X %s", f.cmd, f.key, f.text()));
            handle(f);
        }
    }

    private synchronized List<Frame> read(byte[] data) {
        pending.write(data, 0, data.length);
        byte[] b = pending.toByteArray();
        List<Frame> frames = new ArrayList<>();
        int pos = 0;
        while (pos < b.length) {
            if (b[pos] != HEAD) {
                pos++;
                continue;
            }
            if (b.length - pos < 7) break;
            int len = ((b[pos + 4] & 0xFF) << 8) | (b[pos + 5] & 0xFF);
            int end = pos + 7 + len;
            if (end > b.length) break;
            int sum = 0;
            for (int i = pos; i < end - 1; i++) sum += b[i] & 0xFF;
            if ((byte) sum != b[end - 1]) {
                pos++;
                continue;
            }
            byte[] payload = new byte[len];
            System.arraycopy(b, pos + 6, payload, 0, len);
            frames.add(new Frame(b[pos + 1], b[pos + 2], b[pos + 3] == 1, payload));
            pos = end;
        }
        pending.reset();
        pending.write(b, pos, b.length - pos);
        return frames;
    }

    private void reply(Frame f, byte[] payload) {
        notifyApp(NOTIFY, frame(f.cmd, f.key, false, payload));
    }

    private void reply(Frame f, String json) {
        reply(f, json.getBytes(StandardCharsets.UTF_8));
    }

    /** A notice the watch sends on its own (command 5). */
    public void push(byte key, byte[] payload) {
        notifyApp(NOTIFY, frame(PUSH, key, true, payload));
    }

    public void push(byte key, String json) {
        push(key, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The wearer switched the blood-pressure trend warning on the watch (setting-change notice 0x10). */
    public void switchTrendWarningOnWatch(boolean on) {
        trendWarning = on;
        push((byte) 0x02, new byte[]{0x10, 0x00, (byte) (on ? 1 : 0), 0x00});
    }

    protected void handle(Frame f) {
        switch (f.cmd) {
            case BIND:
                if (f.key == 0x01) reply(f, "{\"result\":1,\"sn\":\"S7SN000123\",\"imei\":\"860000000000001\",\"iccid\":\"8986000000000000001\"}");
                else if (f.key == 0x28) reply(f, "{\"bindState\":1}");
                else reply(f, "{}");
                break;
            case GET:
                get(f);
                break;
            case SET:
                if (f.key == 0x29) {
                    trendWarning = f.payload.length > 0 && f.payload[0] == 1;
                    reply(f, "{\"switch\":" + trendWarning + ",\"type\":\"bloodPress\"}");
                } else {
                    settings.put(f.key, f.text());
                    reply(f, f.text());
                }
                break;
            case NOTIFY_SET:
                reply(f, f.text());
                break;
            case HEALTH:
                health(f);
                break;
            case CONTROL:
                if (f.key == 0x04) found = true;
                if (f.key == 0x05) found = false;
                if (f.key == 0x25 || f.key == 0x26 || f.key == 0x28) dial(f);
                else reply(f, "{}");
                break;
            case PUSH:
                answers.add(new int[]{f.key, f.payload.length > 0 ? f.payload[0] : -1});
                break;
            default:
                break;
        }
    }

    private void get(Frame f) {
        switch (f.key) {
            case 0x21:
                reply(f, "{\"firmwareVersion\":\"" + firmwareVersion + "\",\"hardwareVersion\":\"1.0\",\"protocolVersion\":\"1.0\",\"hwXh\":\"S7\"}");
                break;
            case 0x23:
                reply(f, "{\"macAddress\":\"" + mac + "\"}");
                break;
            case 0x24:
                reply(f, new byte[]{(byte) battery, (byte) charging});
                break;
            case 0x25:
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map.Entry<String, Integer> d : dials.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", d.getKey());
                    item.put("type", Collections.singletonMap("code", d.getValue()));
                    list.add(item);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("currentId", currentDial);
                info.put("dataList", list);
                reply(f, GSON.toJson(info));
                break;
            default:
                String kept = settings.get(f.key);
                reply(f, kept == null ? "{}" : kept);
        }
    }

    /** Sets the shown dial (an installed one), or, once all pieces are in, deletes or orders dials. */
    private void dial(Frame f) {
        if (f.key == 0x25) {
            String id = JsonParser.parseString(f.text()).getAsJsonObject().get("id").getAsString();
            if (dials.containsKey(id)) currentDial = id;
            reply(f, GSON.toJson(currentDial));
            return;
        }
        if (f.payload[0] == 0) dialPieces.reset();
        dialPieces.write(f.payload, 2, f.payload.length - 2);
        if (f.payload[0] + 1 < f.payload[1]) return;
        List<String> ids = new ArrayList<>();
        for (com.google.gson.JsonElement id : JsonParser.parseString(new String(dialPieces.toByteArray(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("dials")) {
            ids.add(id.getAsString());
        }
        Map<String, Integer> kept = new LinkedHashMap<>(dials);
        dials.clear();
        if (f.key == 0x26) {
            for (String id : ids) if (kept.containsKey(id)) dials.put(id, kept.remove(id));
        } else {
            kept.keySet().removeAll(ids);
        }
        dials.putAll(kept);
        reply(f, GSON.toJson("ok"));
    }

    /** Answers a sync with the records of the type asked for (only the newest-data request gets them). */
    private void health(Frame f) {
        int type = f.payload.length > 0 ? f.payload[0] & 0xFF : -1;
        boolean today = true;
        if (f.payload.length > 1) {
            JsonObject ask = JsonParser.parseString(new String(f.payload, 1, f.payload.length - 1, StandardCharsets.UTF_8)).getAsJsonObject();
            today = ask.has("isToday") && ask.get("isToday").getAsBoolean();
        }
        String json = today ? records.remove(type) : null;
        if (json == null) json = "{\"count\":0,\"dataList\":[]}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        reply(f, ByteBuffer.allocate(1 + body.length).put((byte) type).put(body).array());
    }

    /** Records of one kind as the app's record bean JSON: count, then {summary, nodeList} each. */
    public static String recordJson(Map<String, Object> summary, List<Map<String, Object>> nodes) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("summary", summary);
        item.put("nodeList", nodes);
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("count", 1);
        all.put("dataList", Collections.singletonList(item));
        return GSON.toJson(all);
    }
}
