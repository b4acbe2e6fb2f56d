package devices;

import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a sleep device on a Bluetrum chip (T5 blindfold): everything of the SKG sleep
 * device on the SKG service, plus the chip's own OTA service (fdb3, write ff17, notify ff18) that
 * takes firmware as raw packets: start (0x01, size 4, checksum32 4), data (0x02, offset 4,
 * bytes), end (0x03); each answered (opcode, status 0 ok, next offset 4).
 */
public class BluetrumSleepDevice extends SkgSleepDevice {

    public static final UUID OTA_SERVICE = UUID.fromString("0000fdb3-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_WRITE = UUID.fromString("0000ff17-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_NOTIFY = UUID.fromString("0000ff18-0000-1000-8000-00805f9b34fb");

    private ByteArrayOutputStream image;
    private int imageSize, imageSum;
    public byte[] lastImage;
    /** Answer the start packet with this status (0 allows the upgrade). */
    public int startStatus = 0;

    public BluetrumSleepDevice(String mac, String name) {
        super(mac, name);
        firmwareVersion = "3.0.1";
    }

    @Override
    protected List<BluetoothGattService> createServices() {
        List<BluetoothGattService> services = super.createServices();
        services.add(service(OTA_SERVICE, OTA_WRITE, OTA_NOTIFY));
        return services;
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] value) {
        if (OTA_WRITE.equals(characteristic)) {
            ota(ByteBuffer.wrap(value));
        } else if (value.length > 0 && value[0] == SkgFrames.HEAD) {
            // the app also echoes each OTA answer back on the SKG characteristic; only frames count there
            super.onWrite(characteristic, value);
        }
    }

    private void ota(ByteBuffer p) {
        byte op = p.get();
        switch (op) {
            case 0x01:
                imageSize = p.getInt();
                imageSum = p.getInt();
                image = new ByteArrayOutputStream();
                answer(op, startStatus, 0);
                break;
            case 0x02: {
                int offset = p.getInt();
                if (image == null || offset != image.size()) {
                    answer(op, 1, image == null ? 0 : image.size());
                    return;
                }
                byte[] data = new byte[p.remaining()];
                p.get(data);
                image.write(data, 0, data.length);
                answer(op, 0, image.size());
                break;
            }
            case 0x03: {
                byte[] all = image == null ? new byte[0] : image.toByteArray();
                int sum = 0;
                for (byte b : all) sum += b & 0xFF;
                boolean ok = all.length == imageSize && sum == imageSum;
                if (ok) {
                    lastImage = all;
                    firmwareVersion = "3.1.0";
                }
                image = null;
                answer(op, ok ? 0 : 3, all.length);
                break;
            }
            default:
                break;
        }
    }

    private void answer(byte op, int status, int next) {
        notifyApp(OTA_NOTIFY, ByteBuffer.allocate(6).put(op).put((byte) status).putInt(next).array());
    }
}
