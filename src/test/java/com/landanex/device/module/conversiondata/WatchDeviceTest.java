/*
 * Runs the S7 watch control against an SkgWatchDevice and a local BackendServer: control commands,
 * binding, health-record sync into the local database with upload, the trend-warning switch in
 * both directions, and the daily target pushed from the server. setUp starts the backend and
 * points the app at it through the skg.backend system property before the database and control are
 * created, and registers the overview route that supplies daily targets. Many results come from
 * worker threads or the backend, so tests poll with await rather than rely on one fixed looper
 * run. Each test calls connect, which starts the control's after-connect work and waits for
 * version info.
 */
package com.landanex.device.module.conversiondata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landanex.common.db.ManagerFactory;
import com.landanex.common.enums.MessageEventCode;
import com.landanex.common.utils.HealthyDataDbUtil;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl;
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.bean.AboutDeviceInfoBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.BindStateInfoBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.SedentaryReminderBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingSwitchBean;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import devices.SkgWatchDevice;

/** S7 watch: control, health-data sync to the local database and upload, trend-warning switch, moving target. */
@RunWith(RobolectricTestRunner.class)
public class WatchDeviceTest {

    private static final String MAC = "57:00:11:22:33:44";
    private BackendServer backend;
    private SkgWatchDevice watch;
    private IBaseWearDeviceControl control;
    private DeviceTestSupport.Events events;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        // The property is set before ManagerFactory and the control are created; ManagerFactory
        // gets the Robolectric application for the database calls the tests make, such as
        // HealthyDataDbUtil.
        System.setProperty("skg.backend", backend.url());
        ManagerFactory.getInstance().init(RuntimeEnvironment.getApplication());
        // the user's daily targets: steps, calories, minutes, standing hours
        backend.route("GET", "service/health/record/overview", r -> {
            // The four targets go into dailyList in that order and are returned under
            // dailyActivities; the last test checks that 8000, 300, 45 and 10 reach the watch.
            Map<String, Object> daily = new LinkedHashMap<>();
            daily.put("dailyList", Arrays.asList(target("8000"), target("300"), target("45"), target("10")));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("dailyActivities", daily);
            return o;
        });
        watch = (SkgWatchDevice) new SkgWatchDevice(MAC, "SKG-S7").putInRange();
        events = new DeviceTestSupport.Events();
        control = (IBaseWearDeviceControl) DeviceTestSupport.control("watch-1", MAC, "S7", "BLE", "SKG_WATCH", "1.0.0", "2823000100",
                "com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl");
    }

    private static Map<String, Object> target(String value) {
        // Targets are strings, as the route sends them, in a map with the single key targetValue.
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("targetValue", value);
        return m;
    }

    @After
    public void tearDown() {
        // Undoes setUp in reverse: events and registered controls go first, then the backend
        // property and the server itself.
        events.close();
        DeviceBusinessManager.destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /** Runs the main looper (and lets worker threads answer) until the condition holds. */
    private static void await(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the deadline, so one that holds after time has run out
        // still passes; each round gives the looper run(100) and then sleeps 10 ms of real time so
        // other threads can act. With millis 2000, the test fails with "timed out waiting for
        // version" once two seconds of wall time pass without the condition.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            DeviceTestSupport.run(100);
            Thread.sleep(10);
        }
    }

    private void connect() throws InterruptedException {
        // as the device screens' connect callbacks do: the control's work after a connect starts on success
        control.connDevice(new IConnStateCallBack() {
            @Override
            public void onStartConn(String deviceId, String moduleId) {
            }

            @Override
            public void onConnSuccess(int connType, String deviceId, String moduleId) {
                // Looks the connected control up by id in DeviceBusinessManager and starts its
                // after-connect work, only on success.
                DeviceBusinessManager.getDeviceById(deviceId).onAfterConnected();
            }

            @Override
            public void onConnFail(int connType, int errorCode, String errorMessage, String deviceId, String moduleId) {
            }

            @Override
            public void onDisConnected(String deviceId, String moduleId, boolean isNormal) {
            }
        });
        DeviceTestSupport.run(100);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());
        // connect returns only once the control holds version info, waiting up to two seconds for
        // it.
        await("version", 2000, () -> control.getDeviceInfo().getDeviceVersionInfo() != null);
    }

    private boolean watchGot(int cmd, int key) {
        // received is locked while it is scanned; a frame matches only when both its cmd and its
        // key match.
        synchronized (watch.received) {
            return watch.received.stream().anyMatch(f -> f.cmd == cmd && f.key == key);
        }
    }

    @Test
    public void connectsReadsTheVersionSetsTheClockAndControlsTheWatch() throws Exception {
        connect();
        assertEquals("1.0.8", control.getDeviceInfo().getDeviceVersionInfo().getFirmwareVersion());
        // The test makes no clock call, so it waits up to three seconds for the watch to receive
        // cmd 3 with key 0x01 by itself.
        await("clock set", 3000, () -> watchGot(3, 0x01));

        // The reminder is stored on the watch under setting 0x07, so the check looks for its
        // interval text there and in the published bean.
        control.setSedentaryReminder("{\"isOpen\":1,\"startHour\":8,\"startMinute\":30,\"endHour\":20,\"endMinute\":0,\"repeate\":\"1111111\","
                + "\"interval\":45,\"isDisturb\":0,\"noonStartHour\":12,\"noonStartMinute\":0,\"noonEndHour\":13,\"noonEndMinute\":30}");
        control.findWatch();
        // getBatteryInfo fills the control's run params; 90 is the level the watch reports.
        control.getBatteryInfo(0L);
        DeviceTestSupport.run(200);
        assertTrue(watch.settings.get((byte) 0x07).contains("\"interval\":45"));
        assertTrue(watch.found);
        CommonDataEvent<?> set = events.last(MessageEventCode.EVENT_CODE_SET_SEDENTARY_REMINDER.getCode());
        assertNotNull(set);
        assertEquals(45, ((SedentaryReminderBean) set.getData().getData()).getInterval());
        assertNotNull(events.last(MessageEventCode.EVENT_CODE_FIND_WATCH.getCode()));
        assertEquals(90, control.getDeviceInfo().getDeviceRunParams().getElectricity());
    }

    @Test
    public void bindsUnbindsAndResetsTheWatch() throws Exception {
        connect();
        // Request, bind, state query and factory reset are queued at once and checked after one
        // run; along the way the watch must have received frames (1, 2) and (7, 3).
        control.getBindRequest("");
        control.setBind("{\"userId\":\"u1\"}");
        control.getBindState("");
        control.restoreFactory();
        DeviceTestSupport.run(200);
        CommonDataEvent<?> request = events.last(MessageEventCode.EVENT_CODE_GET_BIND_REQUEST.getCode());
        assertEquals(1, ((AboutDeviceInfoBean) request.getData().getData()).getResult());
        assertEquals("S7SN000123", ((AboutDeviceInfoBean) request.getData().getData()).getSn());
        assertNotNull(events.last(MessageEventCode.EVENT_CODE_SET_BIND.getCode()));
        assertEquals(Integer.valueOf(1), ((BindStateInfoBean) events.last(MessageEventCode.EVENT_CODE_GET_BIND_STATE.getCode()).getData().getData()).getBindState());
        assertTrue(watchGot(1, 2));
        assertTrue(watchGot(7, 3));

        // Unbinding gets run(1300) rather than 200, and is checked by frame (1, 3) on the watch
        // and an unbind event.
        control.setUnBind();
        DeviceTestSupport.run(1300);
        assertTrue(watchGot(1, 3));
        assertNotNull(events.last(MessageEventCode.EVENT_CODE_SET_UNBIND.getCode()));
    }

    @Test
    public void healthRecordsAreSavedLocallyThenUploadedAndMarkedReported() throws Exception {
        // An hour in the past, in seconds; records go into slot 0 (a heart-rate summary with two
        // nodes, 70 and 74 a minute apart) and slot 3 (a day's activity with one hourly node).
        long t = System.currentTimeMillis() / 1000 - 3600;
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("utc", t);
        summary.put("count", 2);
        summary.put("silentValue", 58);
        watch.records.put(0, SkgWatchDevice.recordJson(summary, Arrays.asList(node(t, 70), node(t + 60, 74))));
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("utc", t);
        day.put("count", 1);
        day.put("step", 3200);
        day.put("calorie", 120000);
        day.put("distance", 2100);
        day.put("sportTime", 25);
        day.put("standCount", 6);
        // The hourly node copies the day's values, drops count and sits 900 seconds later.
        Map<String, Object> hour = new LinkedHashMap<>(day);
        hour.remove("count");
        hour.put("utc", t + 900);
        watch.records.put(3, SkgWatchDevice.recordJson(day, Arrays.asList(hour)));

        // Records are placed on the watch before connecting, and uploads reach the backend from
        // worker threads, hence the 15-second awaits.
        connect();
        await("heart rate upload", 15000, () -> !backend.watchHealth.uploaded("service/heartRate/saveData").isEmpty());
        JsonObject heart = backend.watchHealth.uploaded("service/heartRate/saveData").get(0).getAsJsonObject();
        assertEquals(MAC, heart.get("deviceMac").getAsString());
        assertEquals(2, heart.getAsJsonArray("list").size());
        assertEquals(70, heart.getAsJsonArray("list").get(0).getAsJsonObject().get("value").getAsInt());
        // Node times are seconds on the watch but milliseconds in the upload: t becomes t * 1000.
        assertEquals(t * 1000, heart.getAsJsonArray("list").get(0).getAsJsonObject().get("date").getAsLong());

        await("action uploads", 15000, () -> !backend.watchHealth.uploaded("service/healthMotion/saveMotion").isEmpty()
                && !backend.watchHealth.uploaded("service/healthMotion/saveMotionSummary").isEmpty());
        JsonElement motion = backend.watchHealth.uploaded("service/healthMotion/saveMotion").get(0);
        assertEquals(5, motion.getAsJsonArray().size());
        JsonObject total = backend.watchHealth.uploaded("service/healthMotion/saveMotionSummary").get(0).getAsJsonArray().get(0).getAsJsonObject();
        // Summary values are sent as strings: sportTime 25 arrives as 1500, which is 25 × 60, and
        // calorie 120000 as 120.0, which is 120000 / 1000.
        assertEquals("3200", total.get("step").getAsString());
        assertEquals("1500", total.get("sportTime").getAsString());
        assertEquals("120.0", total.get("calorie").getAsString());

        String user = UserInfoUtils.get().getUserId();
        // Waits until the local heart-rate query for this watch, address and user comes back
        // empty, which is how the test sees the uploaded rows marked reported.
        await("rows reported", 5000, () -> HealthyDataDbUtil.INSTANCE.queryHeartRateList("S7", MAC, user).isEmpty());
    }

    private static Map<String, Object> node(long utc, int value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("utc", utc);
        m.put("value", value);
        return m;
    }

    @Test
    public void theTrendWarningSwitchGoesToTheWatchAndTheBackend() throws Exception {
        connect();
        // With false as the second argument, the switch must still reach both the backend, whose
        // trendWarning map holds it under key 0, and the watch.
        control.setTrendWaringSwitch("{\"switch\":true,\"type\":\"bloodPress\"}", false);
        await("switch uploaded", 5000, () -> Boolean.TRUE.equals(backend.watchHealth.trendWarning.get(0L)));
        assertTrue(watch.trendWarning);
        CommonDataEvent<?> e = events.last(MessageEventCode.EVENT_CODE_TREND_WARING_SWITCH.getCode());
        assertTrue(((WearingSwitchBean) e.getData().getData()).getSwitch());
    }

    @Test
    public void aSwitchChangedOnTheWatchIsUploadedAndAnswered() throws Exception {
        connect();
        // A change made on the watch goes the other way: uploaded to the backend, then answered to
        // the watch with {2, 0} after the upload succeeds.
        watch.switchTrendWarningOnWatch(true);
        await("answer", 5000, () -> !watch.answers.isEmpty());
        assertEquals(Boolean.TRUE, backend.watchHealth.trendWarning.get(0L));
        assertEquals(2, watch.answers.get(0)[0]);
        assertEquals(0, watch.answers.get(0)[1]);

        // With the backend failing with status 500, switching off on the watch must get a non-zero
        // result byte, while the last published switch and the backend value both stay true.
        backend.watchHealth.fail(500, 3);
        watch.switchTrendWarningOnWatch(false);
        await("failure answer", 15000, () -> watch.answers.size() > 1);
        assertTrue(watch.answers.get(1)[1] != 0);
        List<CommonDataEvent<?>> switched = events.of(MessageEventCode.EVENT_CODE_BLOOD_PRESS_WARING_SWITCH.getCode());
        assertTrue(((WearingSwitchBean) switched.get(switched.size() - 1).getData().getData()).getSwitch());
        assertEquals(Boolean.TRUE, backend.watchHealth.trendWarning.get(0L));
    }

    @Test
    public void theMovingTargetComesFromTheServerToTheWatch() throws Exception {
        connect();
        // No call sets the target: after connecting, the control must fetch the daily targets and
        // write them to watch setting 0x03, awaited until it contains the 8000 steps.
        await("target set", 5000, () -> watch.settings.get((byte) 0x03).contains("8000"));
        String target = watch.settings.get((byte) 0x03);
        // Calories 300 become 300000, 300 × 1000, while the 45 minutes and 10 standing hours pass
        // through unchanged.
        assertTrue(target, target.contains("\"calories\":300000"));
        assertTrue(target, target.contains("\"duration\":45"));
        assertTrue(target, target.contains("\"standingTarget\":10"));
    }
}
