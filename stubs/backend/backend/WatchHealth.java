/*
 * Backend stand-in (not part of the app): what the watch part uploads. Health records of a watch
 * (heart rate, blood oxygen, pressure, sleep, workouts, action details and totals, wearing states,
 * pillow movement; the R6 watch's heart rate, blood oxygen and sleep) are kept as posted, by path; the blood-pressure trend-warning switch
 * (service/trendWaring/updateWaringOnOff) is kept per account. fail(code, times) makes the next
 * uploads or switch changes answer an error. State is in memory; tests read it through the public fields.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Req;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WatchHealth {

    private static final String[] UPLOADS = {
            "service/heartRate/saveData", "service/bloodOxygen/saveBloodOxygenV2", "service/pressure/savePressure",
            "service/healthSleep/saveWatchSleep", "service/healthMotion/saveMotionRecord", "service/healthMotion/saveMotion",
            "service/healthMotion/saveMotionSummary", "service/wearingStatus/save", "service/body/movement/pillow/preservation",
            // the R6 watch's synced records (BaseR6ControlViewModel)
            "service/heartRate/save", "service/bloodOxygen/saveBloodOxygen", "service/healthSleep/saveSleep"};

    private final BackendServer server;
    /** The bodies posted, by path. */
    public final Map<String, List<JsonElement>> uploads = Collections.synchronizedMap(new LinkedHashMap<>());
    /** The trend-warning switch, by account id (0 without a signed-in user). */
    public final Map<Long, Boolean> trendWarning = Collections.synchronizedMap(new LinkedHashMap<>());
    private int failCode, failTimes;

    WatchHealth(BackendServer server) {
        this.server = server;
    }

    void register() {
        for (String path : UPLOADS) server.route("POST", path, this::upload);
        server.route("GET", "service/trendWaring/updateWaringOnOff", this::switchWarning);
    }

    private long who(Req r) {
        try {
            return r.token() == null ? 0 : r.account().id;
        } catch (ApiError e) {
            return 0;
        }
    }

    /** The next `times` uploads or switch changes answer the error code. */
    public synchronized void fail(int code, int times) {
        failCode = code;
        failTimes = times;
    }

    private synchronized void failIfAsked() throws ApiError {
        if (failTimes > 0) {
            failTimes--;
            throw new ApiError(failCode, "服务繁忙，请稍后再试");
        }
    }

    private Object upload(Req r) throws ApiError {
        failIfAsked();
        uploads.computeIfAbsent(r.path, k -> Collections.synchronizedList(new ArrayList<>())).add(r.body);
        return null;
    }

    private Object switchWarning(Req r) throws ApiError {
        failIfAsked();
        String on = r.str("waringOnOff");
        if (on == null) throw new ApiError(400, "缺少参数 waringOnOff");
        trendWarning.put(who(r), Boolean.parseBoolean(on));
        return null;
    }

    public List<JsonElement> uploaded(String path) {
        List<JsonElement> l = uploads.get(path);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }
}
