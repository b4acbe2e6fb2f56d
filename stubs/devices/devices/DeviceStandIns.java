package devices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Puts a device stand-in in range by kind, name and address, for the start command's
 * device:KIND:NAME:MAC step (KIND: pain, sleep, bluetrum, sofa, watch). The device then advertises
 * and accepts connections until the app ends.
 */
public final class DeviceStandIns {

    /** The stand-ins put in range so far. */
    public static final List<BleDeviceStandIn> IN_RANGE = Collections.synchronizedList(new ArrayList<>());

    private DeviceStandIns() {
    }

    /** arg: KIND:NAME:MAC, e.g. "watch:SKG-S7:57:00:11:22:33:44". */
    public static BleDeviceStandIn putInRange(String arg) {
        String[] parts = arg.split(":", 3);
        if (parts.length < 3) throw new IllegalArgumentException("device:KIND:NAME:MAC, got " + arg);
        String kind = parts[0].trim().toLowerCase(), name = parts[1].trim(), mac = parts[2].trim().toUpperCase();
        BleDeviceStandIn device;
        switch (kind) {
            case "pain": device = new SkgPainDevice(mac, name); break;
            case "sleep": device = new SkgSleepDevice(mac, name); break;
            case "bluetrum": device = new BluetrumSleepDevice(mac, name); break;
            case "sofa": device = new RongyaoSofaDevice(mac, name); break;
            case "watch": device = new SkgWatchDevice(mac, name); break;
            default: throw new IllegalArgumentException("no device stand-in of kind " + kind);
        }
        device.putInRange();
        IN_RANGE.add(device);
        System.out.println("device stand-in in range: " + kind + " " + name + " " + mac);
        return device;
    }
}
