package devices;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The SKG v2 frame as a device reads and writes it (stand-in side, written apart from the app's
 * encoder): head 0x5A | parameter length (2, big-endian) | frame type (1 send, 2 receive) | call
 * mode | command | function | parameters | checksum (low byte of the sum of all bytes before).
 */
public final class SkgFrames {

    public static final byte HEAD = 0x5A;
    public static final byte SEND = 0x01;
    public static final byte RECEIVE = 0x02;

    public static final class Frame {
        public final byte type;
        public final byte mode;
        public final byte cmd;
        public final byte function;
        public final byte[] params;

        Frame(byte type, byte mode, byte cmd, byte function, byte[] params) {
            this.type = type;
            this.mode = mode;
            this.cmd = cmd;
            this.function = function;
            this.params = params;
        }

        public ByteBuffer params() {
            return ByteBuffer.wrap(params);
        }
    }

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public static byte[] frame(byte type, byte cmd, byte function, byte[] params) {
        ByteBuffer b = ByteBuffer.allocate(8 + params.length);
        b.put(HEAD).putShort((short) params.length).put(type).put((byte) 1).put(cmd).put(function).put(params);
        byte[] f = b.array();
        int sum = 0;
        for (int i = 0; i < f.length - 1; i++) sum += f[i] & 0xFF;
        f[f.length - 1] = (byte) sum;
        return f;
    }

    /** The complete, valid frames in data (and what came before); an unfinished one waits for more. */
    public synchronized List<Frame> read(byte[] data) {
        pending.write(data, 0, data.length);
        byte[] b = pending.toByteArray();
        List<Frame> frames = new ArrayList<>();
        int pos = 0;
        while (pos < b.length) {
            if (b[pos] != HEAD) {
                pos++;
                continue;
            }
            if (b.length - pos < 8) break;
            int len = ((b[pos + 1] & 0xFF) << 8) | (b[pos + 2] & 0xFF);
            int end = pos + 8 + len;
            if (end > b.length) break;
            int sum = 0;
            for (int i = pos; i < end - 1; i++) sum += b[i] & 0xFF;
            if ((byte) sum != b[end - 1]) {
                pos++;
                continue;
            }
            byte[] params = new byte[len];
            System.arraycopy(b, pos + 7, params, 0, len);
            frames.add(new Frame(b[pos + 3], b[pos + 4], b[pos + 5], b[pos + 6], params));
            pos = end;
        }
        pending.reset();
        pending.write(b, pos, b.length - pos);
        return frames;
    }
}
