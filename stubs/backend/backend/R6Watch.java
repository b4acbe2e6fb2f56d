/*
 * Backend stand-in (not part of the app): the R6 watch's server side. The daily sports target per
 * account (GET/POST service/activity/goal/user, {step, consumption, duration}; 8000 steps, 300 kcal,
 * 30 min until one is saved) and the newest R6 firmware (GET center/device/firmware/r6_modelName
 * ?modelName=R6: version and package path, which tests set). The package of that firmware is in
 * the file store (OBS) from the start: a Nordic DFU zip (manifest.json, the application image of
 * 32 KB and its init packet, in the R6 watch stand-in's layout: the JSON of version, size and CRC-32
 * of the image). State is in memory; tests read it through the public fields.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class R6Watch {

    private final BackendServer server;
    /** The saved sports target by account id. */
    public final Map<Long, Map<String, Object>> sportsTargets = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The newest R6 firmware: its version and the package's path on the file store. */
    public volatile String firmwareVersion = "1.0.7";
    public volatile String firmwarePath = "r6/firmware/R6_1.0.7.zip";

    R6Watch(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "service/activity/goal/user", r -> target(r.account().id));
        server.route("POST", "service/activity/goal/user", this::saveTarget);
        server.route("GET", "center/device/firmware/r6_modelName", this::firmware);
        server.business.obsObjects.put(firmwarePath, firmwarePackage(firmwareVersion));
    }

    /** A DFU zip of the version: manifest.json, R6_VERSION.bin and R6_VERSION.dat. */
    private static byte[] firmwarePackage(String version) {
        byte[] image = new byte[32 * 1024];
        new Random(version.hashCode()).nextBytes(image);
        CRC32 crc = new CRC32();
        crc.update(image);
        String name = "R6_" + version;
        String init = "{\"version\":\"" + version + "\",\"size\":" + image.length + ",\"crc\":" + crc.getValue() + "}";
        String manifest = "{\"manifest\":{\"application\":{\"bin_file\":\"" + name + ".bin\",\"dat_file\":\"" + name + ".dat\"}}}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Object[] e : new Object[][]{{"manifest.json", manifest.getBytes(StandardCharsets.UTF_8)}, {name + ".bin", image},
                    {name + ".dat", init.getBytes(StandardCharsets.UTF_8)}}) {
                zip.putNextEntry(new ZipEntry((String) e[0]));
                zip.write((byte[]) e[1]);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private Map<String, Object> target(long userId) {
        Map<String, Object> t = sportsTargets.get(userId);
        if (t != null) return t;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("consumption", 300);
        o.put("createTime", "");
        o.put("duration", 30);
        o.put("pkId", 0);
        o.put("step", 8000);
        o.put("updateTime", "");
        o.put("userId", userId);
        return o;
    }

    private Object saveTarget(Req r) throws ApiError {
        long id = r.account().id;
        Integer step = r.integer("step"), consumption = r.integer("consumption"), duration = r.integer("duration");
        if (step == null || consumption == null || duration == null) throw new ApiError(400, "缺少参数 step/consumption/duration");
        Map<String, Object> o = new LinkedHashMap<>(target(id));
        o.put("step", step);
        o.put("consumption", consumption);
        o.put("duration", duration);
        o.put("pkId", 1);
        sportsTargets.put(id, o);
        return o;
    }

    private Object firmware(Req r) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("deviceType", r.str("modelName"));
        o.put("firmwareVersion", firmwareVersion);
        o.put("rawFilePath", firmwarePath);
        o.put("changeContent", "优化续航");
        return o;
    }
}
