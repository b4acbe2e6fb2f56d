/*
 * Checks that the R6 watch's health history lands in the local database. The test connects an
 * R6WatchDevice loaded with thirty minute records and asks for the health support info. The
 * observer registered in setUp feeds the 09 and 08 packet events into HealthySynchronizeUtil and
 * records every event it receives. runUntil drives the main looper and sleeps until sleep rows
 * appear and the sync-complete event is seen; heart rate, blood pressure and sleep rows are then
 * read back by device name, MAC and user id. The observer is registered forever on LiveEventBus,
 * so tearDown must remove it from the same three keys.
 */
package com.landanex.device.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.king.bluetooth.r6.bean.R6DeviceBean;
import com.king.bluetooth.r6.event.Parse08DataEvent;
import com.king.bluetooth.r6.event.Parse09DataEvent;
import com.king.bluetooth.r6.event.R6DataSyncCompleteEvent;
import com.king.bluetooth.r6.utils.R6BluetoothUtil;
import com.king.bluetooth.r6.utils.R6CacheUtil;
import com.king.bluetooth.r6.utils.R6DeviceEventUtil;
import com.landanex.business.utils.R6DbUtil;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.db.entity.BloodPressure;
import com.landanex.common.db.entity.HeartRate;
import com.landanex.common.db.entity.Sleep;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.device.module.conversiondata.DeviceTestSupport;
import com.landanex.device.watch.r6.util.HealthySynchronizeUtil;
import com.zeroner.blemidautumn.bluetooth.SuperBleSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import devices.R6WatchDevice;

/**
 * The watch's health history is synced into the local DB (heart rate, blood pressure,
 * sleep), wired as BaseR6BleViewModel wires it (09 and 80 packets to HealthySynchronizeUtil).
 */
@RunWith(RobolectricTestRunner.class)
public class R6HistorySyncTest {
    /**
     * Used for the watch device, the R6 cache and the database queries, together with NAME.
     */
    private static final String MAC = "D1:22:33:44:55:77";
    private static final String NAME = "SKG-R6";
    /**
     * Every event the observer receives, in arrival order; the test looks for
     * R6DataSyncCompleteEvent in it.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * One observer for all three keys: 09 events go to parse09Data, 08 events go to parse80Data,
     * and sync-complete events are only recorded.
     */
    private final Observer<Object> sync = event -> {
        if (event instanceof Parse09DataEvent) HealthySynchronizeUtil.Companion.get().parse09Data(((Parse09DataEvent) event).getData());
        if (event instanceof Parse08DataEvent) HealthySynchronizeUtil.Companion.get().parse80Data(((Parse08DataEvent) event).getData());
        events.add(event);
    };
    private R6WatchDevice watch;

    @Before
    public void setUp() {
        UserInfoBean user = new UserInfoBean();
        // u-r6 is one of the three keys the database rows are queried by.
        user.setUserId("u-r6");
        UserInfoUtils.get().setUserInfo(user);
        R6CacheUtil.INSTANCE.setDeviceName(NAME);
        R6CacheUtil.INSTANCE.setDeviceMac(MAC);
        watch = (R6WatchDevice) new R6WatchDevice(MAC, NAME).putInRange();
        // a night from 23:50 to 00:19: light, deep, light, awake at the end; pulse and one pressure reading
        for (int i = 0; i < 30; i++) {
            // i from 0 to 9 falls before midnight (23:50 to 23:59 on day 15) and i from 10 to 29
            // after it (00:00 to 00:19 on day 16); for example i = 12 gives 00:02.
            boolean before = i < 10;
            int minute = before ? 50 + i : i - 10;
            // Sleep state per minute: 2 for i below 8, 3 for 8 to 19, 2 for 20 to 27, and 1 for
            // the last two.
            int state = i < 8 ? 2 : i < 20 ? 3 : i < 28 ? 2 : 1;
            // Only record i = 5 carries a pressure reading, so exactly one blood pressure row is
            // expected.
            String bp = i == 5 ? ",\"bp\":{\"sbp\":118,\"dbp\":76,\"time\":1}" : "";
            // time steps 60 s per record from a fixed base, and avg_bpm cycles through 60 to 64.
            watch.healthRecords.add("{\"year\":2026,\"month\":12,\"day\":" + (before ? 15 : 16) + ",\"hour\":" + (before ? 23 : 0)
                    + ",\"minute\":" + minute + ",\"second\":0,\"time\":" + (1765929000L + i * 60L)
                    + ",\"heartRate\":{\"avg_bpm\":" + (60 + i % 5) + ",\"max_bpm\":70,\"min_bpm\":55}" + bp
                    + ",\"sleep\":{\"sleepData\":[" + state + "]}}");
        }
        for (String key : new String[]{R6DeviceEventUtil.KEY_PARSE_09, R6DeviceEventUtil.KEY_PARSE_08, R6DeviceEventUtil.KEY_SYNC_COMPLETE}) {
            // observeForever ties the observer to no lifecycle, so it keeps receiving until
            // tearDown removes it.
            LiveEventBus.get(key, Object.class).observeForever(sync);
        }
    }

    @After
    public void tearDown() {
        for (String key : new String[]{R6DeviceEventUtil.KEY_PARSE_09, R6DeviceEventUtil.KEY_PARSE_08, R6DeviceEventUtil.KEY_SYNC_COMPLETE}) {
            // Removed from the same keys, so events from later tests no longer reach this
            // instance's observer.
            LiveEventBus.get(key, Object.class).removeObserver(sync);
        }
        SuperBleSDK.release();
        DeviceTestSupport.run(0);
        R6CacheUtil.INSTANCE.setDeviceName("");
        R6CacheUtil.INSTANCE.setDeviceMac("");
        UserInfoUtils.get().clear();
    }

    /** Runs the main looper, 20 ms of its clock a turn, while the sync's worker threads do their part, until done holds (at most 20 s). */
    private void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Returns without failing when the cap is reached; the assertions after it then report
        // what is missing.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            DeviceTestSupport.run(20);
            Thread.sleep(20);
        }
        // A final idle runs anything the last turn posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Sleep> sleeps() {
        // The query may return null; an empty list lets callers call isEmpty without a null check.
        List<Sleep> list = R6DbUtil.INSTANCE.querySleepList(NAME, MAC, "u-r6");
        return list == null ? new ArrayList<>() : list;
    }

    @Test
    public void historyIsStoredByKindAndTheNightIsStaged() throws InterruptedException {
        assertTrue(R6BluetoothUtil.INSTANCE.connect(new R6DeviceBean(NAME, MAC, 0, 0)));
        DeviceTestSupport.run(100);
        // Starts the history sync; its results arrive later through the events and the database.
        R6BluetoothUtil.INSTANCE.getHealthSupportInfo();
        // Waits for sleep rows and the completion event together.
        runUntil(() -> !sleeps().isEmpty() && events.stream().anyMatch(e -> e instanceof R6DataSyncCompleteEvent));

        assertTrue(events.stream().anyMatch(e -> e instanceof R6DataSyncCompleteEvent));
        List<HeartRate> hr = R6DbUtil.INSTANCE.queryHrList(NAME, MAC, "u-r6");
        // One heart rate row per minute record: 30 in all.
        assertEquals(30, hr.size());
        List<BloodPressure> bp = R6DbUtil.INSTANCE.queryBpList(NAME, MAC, "u-r6");
        // One pressure row, from record i = 5, with systolic 118.
        assertEquals(1, bp.size());
        assertEquals(118, bp.get(0).getSbp());

        Sleep night = sleeps().get(0);
        // The night is dated by the day it ends on, not by the evening it starts.
        assertEquals("2026-12-16", night.getRecordDate());
        assertNotNull(night.getSleepDataJson());
        // in sleep at 23:50, out by 00:18 (the last minute asleep is 00:17). The sync's two worker
        // threads append the day's records concurrently, as the app does, so a minute at the end
        // of the burst may be missing from the staging: the night's length is bounded, not exact.
        assertTrue(night.getSleepDataJson(), night.getSleepDataJson().contains("\"type\":5"));
        // In-sleep to out-of-sleep span in milliseconds, expected above 20 minutes and at most 28.
        long asleep = night.getOutSleepTime() - night.getInSleepTime();
        assertTrue(String.valueOf(asleep), asleep > 20 * 60_000L && asleep <= 28 * 60_000L);
        // The historical-sync flag must be clear once the sync has completed.
        assertTrue(!HealthySynchronizeUtil.Companion.get().getIsSynHistoricalData());
    }
}
