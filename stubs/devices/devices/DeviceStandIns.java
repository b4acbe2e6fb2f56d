package devices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Puts a device stand-in in range by kind, name and address, for the start command's
 * device:KIND:NAME:MAC step (KIND: pain, sleep, bluetrum, sofa, watch, neck, aoji, weice, r6). The
 * device then advertises (with the device type its model has, see TYPES) and accepts connections,
 * taking a real device's time, until the app ends (the R6 with the day before the last full hour in
 * its history). step() is what a person does on the device:
 * measure:MAC (a meter measures), weather:MAC and findphone:MAC (the S7 watch asks for the weather,
 * or for the phone to ring), wear:MAC=0|1 (a neck device taken off or put on).
 */
public final class DeviceStandIns {

    /** The stand-ins put in range so far. */
    public static final List<BleDeviceStandIn> IN_RANGE = Collections.synchronizedList(new ArrayList<>());

    /** The device type each model advertises by BLE name (as the backend stand-in's Bluetooth configs know it). */
    public static final Map<String, String> TYPES = Map.ofEntries(
            Map.entry("SKG_K5", "1011051010"), Map.entry("SKG_H7", "1011071010"), Map.entry("SKG_T5", "1011151010"),
            Map.entry("SKG_W7", "1011171010"), Map.entry("SKG_K3-2", "1011032010"), Map.entry("SKG_K7-1", "1011271010"),
            Map.entry("SKG_K5-2", "1011052010"),
            Map.entry("SKG-G7", "28217204C0"), Map.entry("SKG-D5", "2821110100"), Map.entry("SKG-T5", "2821330100"),
            // the pain models of the other H5 pain pages
            Map.entry("SKG-G7-2", "1821722400"), Map.entry("SKG-G7-2S", "1821722C80"), Map.entry("SKG-X7", "2821771100"),
            Map.entry("SKG-H5-2", "2821552100"), Map.entry("SKG-P5-1", "2821351100"), Map.entry("SKG-K6-1X", "2821061100"),
            Map.entry("SKG-4098-3", "18245306C0"), Map.entry("SKG-G5-1", "2821251100"), Map.entry("SKG-G5-1W", "2821251200"),
            Map.entry("SKG-K7-1B", "2821271100"), Map.entry("SKG-K5-1W", "2821051200"),
            // the sleep pages' models
            Map.entry("SKG-W5", "2821340100"), Map.entry("SKG-E9", "2821410100"), Map.entry("SKG-P5-1P", "2821420400"), Map.entry("SKG-E7-1", "2821450400"),
            Map.entry("EC9841-LE", "D829510400"), Map.entry("SKG WATCH S7", "1013071010"), Map.entry("SKG-R6", "1013061010"),
            Map.entry("SKG_AOJ-30B", "1014011010"), Map.entry("SKG_BK3805", "1014021010"));

    /** How long a link takes to come up with a real device (the tap guard of the search page is 500 ms). */
    static final long CONNECT_MILLIS = 600;

    private DeviceStandIns() {
    }

    /** arg: KIND:NAME:MAC, e.g. "watch:SKG WATCH S7:57:00:11:22:33:44" (the meters have their own names). */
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
            case "neck": device = new NeckMassagerDevice(mac, name); break;
            case "aoji": device = new AoJiMeter(mac); break;
            case "weice": device = new WeiCeMeter(mac); break;
            case "r6": device = new R6WatchDevice(mac, name).wornDayBefore(System.currentTimeMillis() / 3_600_000 * 3600); break;
            default: throw new IllegalArgumentException("no device stand-in of kind " + kind);
        }
        device.deviceType = TYPES.getOrDefault(device.name, "");
        device.connectMillis = CONNECT_MILLIS;
        BleDeviceStandIn.verbose = true;
        device.putInRange();
        IN_RANGE.add(device);
        System.out.println("device stand-in in range: " + kind + " " + device.name + " " + mac + " type " + device.deviceType);
        return device;
    }

    /** What a person does on the device at mac (arg MAC or MAC=VALUE): measure (a meter), weather or findphone (the S7 watch), wear (a neck device). */
    public static void step(String action, String arg) {
        String[] kv = arg.split("=", 2);
        BleDeviceStandIn device = null;
        for (BleDeviceStandIn d : IN_RANGE) if (d.mac.equalsIgnoreCase(kv[0].trim())) device = d;
        if (device == null) throw new IllegalArgumentException("no device stand-in at " + kv[0]);
        if (action.equals("measure") && device instanceof WeiCeMeter) {
            ((WeiCeMeter) device).measure(108);
        } else if (action.equals("measure") && device instanceof AoJiMeter) {
            ((AoJiMeter) device).measure();
        } else if (action.equals("weather") && device instanceof SkgWatchDevice) {
            ((SkgWatchDevice) device).push((byte) 0x07, "{\"type\":\"REQUEST_WEATHER\"}");
        } else if (action.equals("findphone") && device instanceof SkgWatchDevice) {
            ((SkgWatchDevice) device).push((byte) 0x07, "{\"type\":\"START_FIND_PHONE\"}");
        } else if (action.equals("wear") && device instanceof NeckMassagerDevice && kv.length == 2) {
            ((NeckMassagerDevice) device).wear = Integer.parseInt(kv[1].trim()); // reported in heartbeat 1
        } else {
            throw new IllegalArgumentException(device.name + " has no " + action);
        }
        device.log(kv.length == 2 ? action + " " + kv[1].trim() : action);
    }
}
