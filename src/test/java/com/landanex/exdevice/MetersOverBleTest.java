/*
 * Drives two simulated meters, a blood-pressure one and a glucose one, through the shared
 * controller singleton and the command singletons of each protocol. Each test puts a simulated
 * meter in range and attaches a protocol to its MAC. It waits with runUntil until the controller
 * reports the link, then issues commands. Each command callback drops its pair of arguments into
 * an AtomicReference box through put, and the test polls until the box is filled. Because the
 * controller and the commanders outlive each test, tearDown disconnects both MACs and removes the
 * status listener. The last test checks the timeout path: a meter that stops answering, and a MAC
 * with no meter at all.
 */
package com.landanex.exdevice;

import static com.landanex.exdevice.MeterTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.exception.BleException;
import com.landanex.exdevice.protocol.aoji.AojiCommander;
import com.landanex.exdevice.protocol.aoji.AojiProtocol;
import com.landanex.exdevice.protocol.weice.WeiceCommands;
import com.landanex.exdevice.protocol.weice.WeiceListener;
import com.landanex.exdevice.protocol.weice.WeiceProtocolParser;
import com.selvobex.skg.exdevice.BleExDeviceController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import devices.AoJiMeter;
import devices.WeiCeMeter;
import listener.BleConnectStatusListener;
import model.AoJiDeviceInfo;
import model.AoJiMeasureResult;
import model.HistoryRecord;
import model.RealTimeMeasure;

/** The blood-pressure and blood-glucose meters through the request/response engine over BLE. */
@RunWith(RobolectricTestRunner.class)
public class MetersOverBleTest {

    /**
     * MAC of the simulated blood-pressure meter; tearDown disconnects it whether or not the test
     * used it.
     */
    private static final String AOJI = "A0:11:22:33:44:01";
    private static final String WEICE = "B0:11:22:33:44:02";
    /**
     * A process-wide instance, so links and listeners survive from one test to the next unless
     * tearDown removes them.
     */
    private final BleExDeviceController controller = BleExDeviceController.getInstance();
    /**
     * Written from the listener callbacks and read by the test thread, hence the synchronized
     * wrapper. It holds the MACs that are currently linked: a success adds one and a disconnect
     * removes it.
     */
    private final List<String> connected = Collections.synchronizedList(new ArrayList<>());
    /**
     * Registered only by the first test; unregistering it in tearDown also runs in the tests that
     * never registered it.
     */
    private final BleConnectStatusListener status = new BleConnectStatusListener() {
        public void onConnectSuccess(BleDevice d) { connected.add(d.getMac()); }
        public void onDisconnect(BleDevice d, boolean active) { connected.remove(d.getMac()); }
        public void onConnectFail(BleDevice d, BleException e) { }
    };

    /**
     * Both MACs are disconnected after every test, so the next test's attachProtocol starts from
     * an unlinked controller.
     */
    @After
    public void tearDown() {
        controller.disconnect(AOJI);
        controller.disconnect(WEICE);
        controller.unregisterBleConnectStatusListener(status);
    }

    /**
     * Slot 0 gets the callback's first argument, which the assertions read as the timed-out flag.
     * Slot 1 gets the payload. A non-null box is the signal that the callback has run. The payload
     * is stored as Object, so every assertion casts it back.
     */
    private static <T> void put(AtomicReference<Object[]> box, boolean timeout, T value) {
        box.set(new Object[]{timeout, value});
    }

    @Test
    public void aoji_connect_setTime_role_history_andMeasure() throws Exception {
        // The role and the stored reading are set before connecting, so the later device-info and
        // history answers can be checked against them (role 2, reading 142/91/75 from three hours
        // earlier).
        AoJiMeter meter = (AoJiMeter) new AoJiMeter(AOJI).putInRange();
        meter.role = 2;
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.HOUR, -3);
        meter.memory.add(new AoJiMeter.Reading(142, 91, 75, earlier));
        List<AoJiMeasureResult> results = Collections.synchronizedList(new ArrayList<>());
        controller.registerBleConnectStatusListener(status);
        // No separate connect call follows, so attaching the protocol is what makes the controller
        // link to this MAC.
        controller.attachProtocol(AOJI, new AojiProtocol(results::add));
        assertTrue(runUntil(() -> controller.isConnected(AOJI), 3000));
        // Exactly one connect success is expected, and no disconnect.
        assertEquals(List.of(AOJI), connected);

        AtomicReference<Object[]> time = new AtomicReference<>();
        AojiCommander.getInstance().setDeviceTime((t, data) -> put(time, t, data), true, AOJI);
        assertTrue(runUntil(() -> time.get() != null, 3000));
        assertFalse((Boolean) time.get()[0]);
        assertTrue(AojiCommander.isResponseOk((byte[]) time.get()[1]));
        // Comparing only the year keeps the check stable however long the command took. It shows
        // the set-time command reached the simulated meter's clock.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), meter.clock.get(Calendar.YEAR));

        AtomicReference<Object[]> info = new AtomicReference<>();
        // This callback's payload is the device info, and it carries the role given to the meter
        // above.
        AojiCommander.getInstance().deleteAllHistory((t, i) -> put(info, t, i), true, AOJI);
        assertTrue(runUntil(() -> info.get() != null, 3000));
        assertEquals(2, ((AoJiDeviceInfo) info.get()[1]).role());

        AtomicReference<Object[]> sw = new AtomicReference<>();
        AojiCommander.getInstance().setSwitchRepeated((byte) 2, (t, ok) -> put(sw, t, ok), true, AOJI);
        // Waits on the result list, not the switch callback. Two results are expected: the stored
        // reading at history index 1, then one with index 0xFF.
        assertTrue(runUntil(() -> results.size() == 2, 3000));
        assertFalse((Boolean) sw.get()[0]);
        assertEquals(142, results.get(0).sbp());
        assertEquals(1, results.get(0).historyIndex());
        assertEquals(0xFF, results.get(1).historyIndex());

        AtomicReference<Object[]> sn = new AtomicReference<>();
        AojiCommander.getInstance().readSn((t, s) -> put(sn, t, s), true, AOJI);
        assertTrue(runUntil(() -> sn.get() != null, 3000));
        assertTrue(((String) sn.get()[1]).contains("AOJ30B-0001"));

        AtomicReference<Object[]> start = new AtomicReference<>();
        // The measurement comes back as a third result, 128/82/71, appended after the two history
        // results.
        AojiCommander.getInstance().startMeasure((t, d) -> put(start, t, d), true, AOJI);
        assertTrue(runUntil(() -> results.size() == 3, 3000));
        assertEquals(128, results.get(2).sbp());
        assertEquals(82, results.get(2).dbp());
        assertEquals(71, results.get(2).heartRate());
    }

    @Test
    public void weice_connect_time_sn_unit_andHistoryAfterAMeasurement() throws Exception {
        // A glucose meter whose results reach the test through the listener given to the parser,
        // not through the command callbacks.
        WeiCeMeter meter = (WeiCeMeter) new WeiCeMeter(WEICE).putInRange();
        List<HistoryRecord> history = Collections.synchronizedList(new ArrayList<>());
        List<Byte> realTime = Collections.synchronizedList(new ArrayList<>());
        controller.attachProtocol(WEICE, new WeiceProtocolParser(new WeiceListener() {
            public void onRecvHistoryRecord(HistoryRecord r) { history.add(r); }
            public void onRealTimeMeasure(RealTimeMeasure m) { realTime.add(m.getType()); }
            public void onBleClose() { }
        }));
        assertTrue(runUntil(() -> controller.isConnected(WEICE), 3000));

        AtomicReference<Object[]> time = new AtomicReference<>();
        // Unlike the blood-pressure calls, this passes false as the third argument; its callback's
        // second value is a Boolean that must be TRUE.
        WeiceCommands.getInstance().setDeviceTime((t, ok) -> put(time, t, ok), false, WEICE);
        assertTrue(runUntil(() -> time.get() != null, 3000));
        assertEquals(Boolean.TRUE, time.get()[1]);
        assertNotNull(meter.clock);

        AtomicReference<Object[]> sn = new AtomicReference<>();
        WeiceCommands.getInstance().getSn((t, s) -> put(sn, t, s), true, WEICE);
        assertTrue(runUntil(() -> sn.get() != null, 3000));
        assertTrue(((String) sn.get()[1]).contains("BK3805A0001"));

        AtomicReference<Object[]> unit = new AtomicReference<>();
        WeiceCommands.getInstance().getUnit((t, u) -> put(unit, t, u), true, WEICE);
        assertTrue(runUntil(() -> unit.get() != null, 3000));
        assertEquals("mmol/L", unit.get()[1]);

        // A measurement of 126 on the meter produces real-time events. The second event's type
        // must be 0x44, and the history read afterwards reports the value 7.0.
        meter.measure(126);
        assertTrue(runUntil(() -> realTime.size() == 2, 3000));
        assertEquals(0x44, (int) realTime.get(1));
        // The record arrives through onRecvHistoryRecord, so the command callback is left empty.
        WeiceCommands.getInstance().getHistoryRecord((t, r) -> { }, true, WEICE);
        assertTrue(runUntil(() -> history.size() == 1, 3000));
        assertEquals(7.0, history.get(0).getValue(), 1e-9);
    }

    @Test
    public void aRequestTheMeterLeavesUnanswered_timesOut_andNoDeviceMeansAtOnce() throws Exception {
        AoJiMeter meter = (AoJiMeter) new AoJiMeter(AOJI).putInRange();
        controller.attachProtocol(AOJI, new AojiProtocol(r -> { }));
        assertTrue(runUntil(() -> controller.isConnected(AOJI), 3000));
        // From here the meter ignores requests, so the command can only end by timing out.
        meter.answering = false;
        AtomicReference<Object[]> time = new AtomicReference<>();
        long t0 = System.currentTimeMillis();
        AojiCommander.getInstance().setDeviceTime((t, d) -> put(time, t, d), true, AOJI);
        // A 9 s wait leaves room for both 3 s sends.
        assertTrue(runUntil(() -> time.get() != null, 9000));
        assertTrue((Boolean) time.get()[0]);
        // two sends (default retries 2) of 3 s each
        assertTrue(System.currentTimeMillis() - t0 >= 5500);
        // Exactly two writes reached the meter, the first send and one retry, with nothing else
        // written since connecting.
        assertEquals(2, meter.writes().size());

        AtomicReference<Object[]> none = new AtomicReference<>();
        // No simulated meter has this MAC. The assertion below runs without waiting, so the
        // callback must already have fired, with the timed-out flag set.
        WeiceCommands.getInstance().getSn((t, s) -> put(none, t, s), true, "C0:00:00:00:00:09");
        assertTrue((Boolean) none.get()[0]);
    }
}
