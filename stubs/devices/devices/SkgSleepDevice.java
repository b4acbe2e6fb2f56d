/*
 * Builds on the pain device's frame handling. Removing the pulse, heat, vibration and airbag
 * entries from the state map makes those controls answer unsupported, while music, play-limit and
 * alarm functions are added. Offline commands, and OTA functions from 0x20 up, go to this class's
 * own handlers; everything else goes to the parent. A file transfer starts with 0x20, which opens
 * the incoming buffer and, on a resume of the same file number, refills it from the kept partial
 * bytes. Each 0x21 data frame is appended until the announced size is reached. finishIncoming then
 * checks the length and byte sum, stores the file on success, and sends the 0x22 and 0x23 notices
 * as SEND frames. Setting cutTransferAt drops data frames past that byte count and keeps the bytes
 * received so far for a 0x25 query and a later resume.
 */
package devices;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for an SKG sleep device (pillow, eye mask, blindfold) speaking sleep protocol v1: the
 * SKG v2 frame of the pain devices, with music, alarm clocks, play limit, sleep heartbeat (heart
 * rate, breathing, sleep state, music), offline sleep records kept in packages, a run log, and
 * the file store of its speaker: it takes MP3 files frame by frame (resuming where a cut-off
 * transfer ended), checks size and checksum32, then sends its verify and end notices itself.
 */
public class SkgSleepDevice extends SkgPainDevice {

    static final byte OFFLINE_QUERY = 0x01, OFFLINE_SYNC = 0x02, OFFLINE_RESULT = 0x03, RUN_LOG = 0x04;

    /** One stored file of the speaker. */
    public static final class StoredFile {
        public final int type;
        public final int number;
        public final byte[] data;

        public StoredFile(int type, int number, byte[] data) {
            this.type = type;
            this.number = number;
            this.data = data;
        }
    }

    /** Alarm clocks: index, state, hour, minute, repeat. */
    public final Map<Integer, byte[]> alarms = new TreeMap<>();
    /** Offline sleep records: utc, heart rate, breath rate, sleep state, move event. */
    public final List<long[]> sleepRecords = Collections.synchronizedList(new ArrayList<>());
    public int recordsPerPackage = 4;
    /** The last offline-sync result the app reported (data type, state), or null. */
    public byte[] lastSyncResult;
    public final Map<Integer, StoredFile> files = new TreeMap<>();
    public int fileLimit = 10;
    public int storageTotal = 4 * 1024 * 1024;
    /** Drop the data frames after this many bytes of a transfer (a cut link), -1 never. */
    public int cutTransferAt = -1;
    public int heartRate = 62, breathRate = 14, sleepState = 2;

    private ByteArrayOutputStream incoming;
    private int incomingType, incomingNumber, incomingSize, incomingSum;
    /** A transfer cut off part way (kept for a resume): number, data so far. */
    private int partialNumber = -1;
    private byte[] partial = new byte[0];

    public SkgSleepDevice(String mac, String name) {
        super(mac, name);
        state.remove((byte) 0x04);
        state.remove((byte) 0x05);
        state.remove((byte) 0x06);
        state.remove((byte) 0x09);
        state.remove((byte) 0x0a);
        state.remove((byte) 0x1b);
        state.remove((byte) 0x1c);
        state.put((byte) 0x1d, new byte[]{1});        // music index
        state.put((byte) 0x1e, new byte[]{1, 0});     // play mode, play control
        state.put((byte) 0x26, new byte[]{0, 1});     // limit type, limit state
        alarms.put(1, new byte[]{1, 1, 7, 30, 0x1F});
        serialNumber = "SKGD5A0054321";
        long t = 1_700_000_000L;
        for (int i = 0; i < 10; i++) sleepRecords.add(new long[]{t + 60L * i, 60 + i, 13 + (i % 3), i % 4, i % 2});
    }

    @Override
    protected void handle(SkgFrames.Frame f) {
        if (f.cmd == OFFLINE) {
            offline(f, f.params());
        } else if (f.cmd == OTA && (f.function & 0xFF) >= 0x20) {
            files(f, f.params());
        } else {
            super.handle(f);
        }
    }

    @Override
    protected void control(SkgFrames.Frame f, ByteBuffer p) {
        switch (f.function) {
            case 0x1f: { // set alarm
                byte[] a = Arrays.copyOf(f.params, 5);
                alarms.put((int) a[0], a);
                reply(CONTROL, f.function, new byte[]{0});
                break;
            }
            case 0x20: { // read alarms
                ByteBuffer b = ByteBuffer.allocate(1 + 5 * alarms.size()).put((byte) alarms.size());
                for (byte[] a : alarms.values()) b.put(a);
                reply(CONTROL, f.function, b.array());
                break;
            }
            default:
                super.control(f, p);
        }
    }

    @Override
    protected byte[] heartbeat() {
        ByteBuffer b = ByteBuffer.allocate(128);
        b.put((byte) 12).put((byte) 0x01).put((byte) (state.get((byte) 0x0e)[0] == 1 ? 1 : 0)).putShort((short) 300)
                .put(state.get((byte) 0x0c)[0]).put((byte) 5).put((byte) electricity).put((byte) 0).put((byte) 0)
                .put(state.get((byte) 0x0f)[0]).put(state.get((byte) 0x24)[0]);
        byte[] voice = state.get((byte) 0x07);
        b.put((byte) 6).put((byte) 0x02).put(voice[0]).put(voice[1]).put((byte) 0).put((byte) 0);
        b.put((byte) 3).put((byte) 0x09).put(state.get((byte) 0x0d)[0]);
        b.put((byte) 5).put((byte) 0x0d).put((byte) heartRate).put((byte) breathRate).put((byte) sleepState);
        b.put((byte) 4).put((byte) 0x0e).put((byte) 0).put((byte) 1);
        byte[] music = state.get((byte) 0x1e);
        b.put((byte) 5).put((byte) 0x0f).put(state.get((byte) 0x1d)[0]).put(music[0]).put((byte) 25);
        int media = 0x01 | (music[1] == 1 ? 0x04 : 0) | (state.get((byte) 0x26)[1] == 1 ? 0x08 : 0);
        b.put((byte) 4).put((byte) 0x10).put((byte) media).put(state.get((byte) 0x29)[0]);
        return Arrays.copyOf(b.array(), b.position());
    }

    private void offline(SkgFrames.Frame f, ByteBuffer p) {
        switch (f.function) {
            case OFFLINE_QUERY: {
                byte type = p.get();
                int count = type == 1 ? (sleepRecords.size() + recordsPerPackage - 1) / recordsPerPackage : 0;
                int total = type == 1 ? sleepRecords.size() * 8 : 0;
                reply(OFFLINE, f.function, ByteBuffer.allocate(7).put(type).putInt(total).putShort((short) count).array());
                break;
            }
            case OFFLINE_SYNC: {
                byte type = p.get();
                int index = p.getShort() & 0xFFFF;
                int from = Math.min(index * recordsPerPackage, sleepRecords.size());
                int to = Math.min(from + recordsPerPackage, sleepRecords.size());
                ByteBuffer b = ByteBuffer.allocate(3 + 8 * (to - from)).put(type).putShort((short) index);
                for (long[] r : sleepRecords.subList(from, to)) {
                    b.putInt((int) r[0]).put((byte) r[1]).put((byte) r[2]).put((byte) r[3]).put((byte) r[4]);
                }
                reply(OFFLINE, f.function, b.array());
                break;
            }
            case OFFLINE_RESULT:
                lastSyncResult = f.params.clone();
                if (f.params.length > 1 && f.params[1] == 1) sleepRecords.clear();
                reply(OFFLINE, f.function, f.params);
                break;
            case RUN_LOG:
                reply(OFFLINE, f.function, ByteBuffer.allocate(8).putInt(36_000).putInt(42).array());
                break;
            default:
                break;
        }
    }

    private void files(SkgFrames.Frame f, ByteBuffer p) {
        switch (f.function) {
            case 0x25: { // cache size: what of this file is already held
                byte type = p.get();
                int number = p.getInt(), size = p.getInt(), sum = p.getInt();
                int offset = number == partialNumber ? partial.length : 0;
                reply(OTA, f.function, ByteBuffer.allocate(17).put(type).putInt(number).putInt(offset).putInt(size).putInt(sum).array());
                break;
            }
            case 0x20: { // start
                incomingType = p.get();
                incomingNumber = p.getInt();
                incomingSize = p.getInt();
                incomingSum = p.getInt();
                p.getShort();
                boolean resume = p.get() == 1;
                byte state = 0, continuation = resume ? (byte) 0 : (byte) 4;
                if (!files.containsKey(incomingNumber) && files.size() >= fileLimit) state = 2;
                if (resume && incomingNumber != partialNumber) continuation = 1;
                incoming = new ByteArrayOutputStream();
                if (resume && continuation == 0) incoming.write(partial, 0, partial.length);
                reply(OTA, f.function, ByteBuffer.allocate(7).put(state).put(continuation).putInt(5).put((byte) 10).array());
                break;
            }
            case 0x21: { // data
                if (incoming == null) return;
                p.getShort();
                byte[] data = new byte[p.remaining()];
                p.get(data);
                if (cutTransferAt >= 0 && incoming.size() >= cutTransferAt) {
                    partialNumber = incomingNumber;
                    partial = incoming.toByteArray();
                    return;
                }
                incoming.write(data, 0, data.length);
                if (incoming.size() >= incomingSize) finishIncoming();
                break;
            }
            case 0x27: { // delete
                byte result = 0;
                while (p.remaining() >= 4) {
                    if (files.remove(p.getInt()) == null) result = 2;
                }
                reply(OTA, f.function, new byte[]{result});
                break;
            }
            case 0x28: { // list
                ByteBuffer b = ByteBuffer.allocate(2 + 9 * files.size()).putShort((short) files.size());
                for (StoredFile s : files.values()) b.put((byte) s.type).putInt(s.number).putInt(s.data.length);
                reply(OTA, f.function, b.array());
                break;
            }
            case 0x29: { // free space
                int used = 0;
                for (StoredFile s : files.values()) used += s.data.length;
                reply(OTA, f.function, ByteBuffer.allocate(15).put((byte) 0).put((byte) files.size()).put((byte) fileLimit)
                        .putInt(storageTotal - used).putInt(storageTotal).putInt(0).array());
                break;
            }
            default:
                break;
        }
    }

    /** All bytes are in: the device checks them (verify notice), then ends the transfer (end notice). */
    private void finishIncoming() {
        byte[] all = incoming.toByteArray();
        incoming = null;
        int sum = 0;
        for (byte b : all) sum += b & 0xFF;
        byte result;
        if (all.length != incomingSize) result = 2;
        else if (sum != incomingSum) result = 3;
        else result = 0;
        if (result == 0) files.put(incomingNumber, new StoredFile(incomingType, incomingNumber, all));
        partialNumber = -1;
        partial = new byte[0];
        report(OTA, (byte) 0x22, new byte[]{0});
        report(OTA, (byte) 0x23, new byte[]{result});
    }
}
