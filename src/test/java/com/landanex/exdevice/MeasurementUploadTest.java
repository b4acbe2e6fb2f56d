/*
 * Checks three paths to BackendServer.warning. Glucose history is read from a WeiCeMeter through
 * attachProtocol and WeiceCommands.getHistoryRecord. A single reading is saved through
 * WeiCeViewModel. A blood-pressure result goes through AoJiUtils.scheduleAoJiUpload. setUp points
 * skg.backend at the server and sets user u-7, and runUntil polls each condition up to a timeout.
 */
package com.landanex.exdevice;

import static com.landanex.exdevice.MeterTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.exdevice.protocol.weice.WeiceListener;
import com.landanex.exdevice.protocol.weice.WeiceProtocolParser;
import com.landanex.exdevice.utils.AoJiUtils;
import com.landanex.exdevice.utils.WeiCeUtils;
import com.selvobex.skg.exdevice.BleExDeviceController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import devices.WeiCeMeter;
import model.AoJiMeasureResult;
import model.HistoryRecord;
import model.RealTimeMeasure;

/** Measurements go up to the backend: glucose after the meter's memory is cleared, blood pressure with the role. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementUploadTest {

    private static final String WEICE = "B0:11:22:33:44:12";
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        UserInfoBean user = new UserInfoBean();
        user.setUserId("u-7");
        UserInfoUtils.get().setUserInfo(user);
    }

    @After
    public void tearDown() {
        BleExDeviceController.getInstance().disconnect(WEICE);
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void glucoseHistory_isUploadedOnceTheMeterClearedIt() throws Exception {
        WeiCeMeter meter = (WeiCeMeter) new WeiCeMeter(WEICE).putInRange();
        Calendar t = Calendar.getInstance();
        // Both readings share one time; 99 and 144 become 5.5 and 8.0 mmol/L, each divided by 18.
        meter.memory.add(new WeiCeMeter.Reading(99, t));
        meter.memory.add(new WeiCeMeter.Reading(144, t));
        List<HistoryRecord> pending = new ArrayList<>();
        // Each record is added to pending and scheduleUpload is called again with the same list.
        // The test still expects two uploads, one memory clear, and pending empty at the end.
        BleExDeviceController.getInstance().attachProtocol(WEICE, new WeiceProtocolParser(new WeiceListener() {
            public void onRecvHistoryRecord(HistoryRecord r) {
                pending.add(r);
                WeiCeUtils.INSTANCE.scheduleUpload(pending, "BK3805A0001", WEICE);
            }
            public void onRealTimeMeasure(RealTimeMeasure m) { }
            public void onBleClose() { }
        }));
        assertTrue(runUntil(() -> BleExDeviceController.getInstance().isConnected(WEICE), 3000));
        com.landanex.exdevice.protocol.weice.WeiceCommands.getInstance().getHistoryRecord((x, r) -> { }, true, WEICE);

        assertTrue(runUntil(() -> backend.warning.bloodSugars.size() == 2, 9000));
        // The memory is cleared once for both records, not once per record.
        assertEquals(1, meter.deleteAllCount);
        java.util.Set<Object> values = new java.util.HashSet<>();
        for (Map<String, Object> sugar : backend.warning.bloodSugars) {
            values.add(sugar.get("sugarMmol"));
            assertEquals("BK3805A0001", sugar.get("deviceSn"));
            // deviceType carries the meter's MAC.
            assertEquals(WEICE, sugar.get("deviceType"));
            assertEquals("u-7", sugar.get("userId"));
        }
        // The values are compared as a set, since the upload order is not asserted.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("5.5", "8.0")), values);
        assertTrue(pending.isEmpty());
    }

    @Test
    public void glucoseMeterScreen_savesAReading() throws Exception {
        com.landanex.device.exdevice.viewmodel.WeiCeViewModel vm = new com.landanex.device.exdevice.viewmodel.WeiCeViewModel();
        // The value 6.4 reaches the backend as the string "6.4".
        vm.saveBloodSugar(new com.landanex.exdevice.bean.BloodSugarBean("BK3805A0001", WEICE, 0, 1_765_000_000_000L, "", 6.4, "u-7"));
        assertTrue(runUntil(() -> vm.getSaveBloodSugarResult().getValue() != null, 5000));
        assertTrue(vm.getSaveBloodSugarResult().getValue() instanceof com.landanex.common.state.ResultState.Success);
        assertEquals("6.4", backend.warning.bloodSugars.get(0).get("sugarMmol"));
    }

    @Test
    public void bloodPressureResults_areUploadedWithTheRole_afterTheQuietPeriod() throws Exception {
        // This uses the AoJi reading layout: index 1 of 1, the year high byte first, month, day,
        // hour, minute, a zero byte, then 131, 84 and 70. The (byte) casts are needed for 131 and
        // the year bytes.
        byte[] data = {1, 1, (byte) (2026 >> 8), (byte) 2026, 12, 16, 9, 5, 0, (byte) 131, 84, 70};
        List<AoJiMeasureResult> list = new ArrayList<>();
        list.add(new AoJiMeasureResult(data));
        // Role byte 2 is uploaded as from "2".
        AoJiUtils.INSTANCE.scheduleAoJiUpload(list, (byte) 2, "A0:11:22:33:44:11");
        // Waits a full second on a condition that is never true; nothing may be uploaded yet.
        runUntil(() -> false, 1000);
        assertEquals(0, backend.warning.bloodPressures.size());
        // After that wait, the upload must arrive within six more seconds.
        assertTrue(runUntil(() -> backend.warning.bloodPressures.size() == 1, 6000));
        Map<String, Object> bp = backend.warning.bloodPressures.get(0);
        assertEquals("131", bp.get("sbp"));
        assertEquals("84", bp.get("dbp"));
        assertEquals("70", bp.get("heartRate"));
        assertEquals("2", bp.get("from"));
        assertEquals("A0:11:22:33:44:11", bp.get("deviceMac"));
    }
}
