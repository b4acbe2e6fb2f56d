/*
 * Drives the R6 watch end to end: connect through R6BluetoothUtil, then battery and hardware
 * queries, an SMS notification, an alarm, a call rejected on the watch, the upgrade switch and
 * disconnect. Each step is checked both on the R6WatchDevice and in the events posted back. setUp
 * puts the watch in range and registers one observer under five LiveEventBus keys, so every event
 * lands in one ordered list that last() searches newest first. Each batch of calls is followed by
 * DeviceTestSupport.run before its results are read, and tearDown removes the observer and
 * releases SuperBleSDK.
 */
package com.landanex.device.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.king.bluetooth.r6.bean.R6DeviceBean;
import com.king.bluetooth.r6.event.BatteryInfoEvent;
import com.king.bluetooth.r6.event.ConnectStateEvent;
import com.king.bluetooth.r6.event.FirmwareUpdateEvent;
import com.king.bluetooth.r6.event.HardwareInfoEvent;
import com.king.bluetooth.r6.event.Parse02DataEvent;
import com.king.bluetooth.r6.utils.R6BluetoothUtil;
import com.king.bluetooth.r6.utils.R6DeviceEventUtil;
import com.landanex.device.module.conversiondata.DeviceTestSupport;
import com.zeroner.blemidautumn.bluetooth.SuperBleSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devices.R6WatchDevice;

/** The R6 watch through R6BluetoothUtil and the SDK stand-in down to the watch stand-in, its replies back as R6 events. */
@RunWith(RobolectricTestRunner.class)
public class R6WatchTest {
    private static final String MAC = "D1:22:33:44:55:66";
    private static final String[] KEYS = {R6DeviceEventUtil.KEY_CONNECT_STATE, R6DeviceEventUtil.KEY_BATTERY_INFO,
            R6DeviceEventUtil.KEY_HARDWARE_INFO, R6DeviceEventUtil.KEY_PARSE_02, R6DeviceEventUtil.KEY_FIRMWARE_UPDATE};
    private final List<Object> events = new ArrayList<>();
    /**
     * One Observer instance serves all keys, so tearDown can remove the very same object from each
     * of them.
     */
    private final Observer<Object> observer = events::add;
    private R6WatchDevice watch;

    @Before
    public void setUp() {
        watch = (R6WatchDevice) new R6WatchDevice(MAC, "SKG-R6").putInRange();
        // observeForever has no lifecycle owner, so the observer stays registered until tearDown
        // removes it.
        for (String key : KEYS) LiveEventBus.get(key, Object.class).observeForever(observer);
    }

    @After
    public void tearDown() {
        for (String key : KEYS) LiveEventBus.get(key, Object.class).removeObserver(observer);
        SuperBleSDK.release();
        DeviceTestSupport.run(0);
    }

    @SuppressWarnings("unchecked")
    private <E> E last(Class<E> type) {
        // Scanning from the end matters once a type repeats: after connect and disconnect there
        // are two ConnectStateEvents, and the later one, with state 0, is returned. Returns null
        // when no event of the type was posted.
        for (int i = events.size() - 1; i >= 0; i--) if (type.isInstance(events.get(i))) return (E) events.get(i);
        return null;
    }

    @Test
    public void connectQueryNotifyAndUpgrade() {
        assertTrue(R6BluetoothUtil.INSTANCE.connect(new R6DeviceBean("SKG-R6", MAC, 0, 0)));
        DeviceTestSupport.run(100);
        ConnectStateEvent connected = last(ConnectStateEvent.class);
        assertNotNull(connected);
        assertEquals(1, connected.getDeviceState());
        assertEquals(MAC, connected.getDeviceBean().getAddress());
        assertTrue(R6BluetoothUtil.INSTANCE.isConnected());

        R6BluetoothUtil.INSTANCE.getBattery();
        R6BluetoothUtil.INSTANCE.getHardwareFeatures();
        R6BluetoothUtil.INSTANCE.setMsgNotificationNotifyBySms(1, "SKG", "hello");
        // The alarm id 12345678 is what the watch keys its alarm table by, as checked below.
        R6BluetoothUtil.INSTANCE.addAlarm(12345678, true, 7, 30, 0x7f, "起床");
        DeviceTestSupport.run(100);
        assertEquals(80, last(BatteryInfoEvent.class).getLevel());
        assertEquals("R6SN0000001", last(HardwareInfoEvent.class).getDeviceSn());
        // The title and body arrive on the watch joined as "SKG: hello".
        assertEquals(Arrays.asList("SKG: hello"), watch.shown);
        assertTrue(watch.alarms.containsKey(12345678));

        // This starts on the watch side and reaches the app as a Parse02DataEvent.
        watch.rejectCall();
        DeviceTestSupport.run(50);
        assertNotNull(last(Parse02DataEvent.class));

        assertTrue(R6BluetoothUtil.INSTANCE.setUpgradeNotification());
        R6BluetoothUtil.INSTANCE.setUpgrade();
        DeviceTestSupport.run(50);
        assertEquals(Arrays.asList(1), last(FirmwareUpdateEvent.class).getData());
        assertTrue(watch.inUpgradeMode);

        R6BluetoothUtil.INSTANCE.disconnect(MAC);
        DeviceTestSupport.run(50);
        assertEquals(0, last(ConnectStateEvent.class).getDeviceState());
    }
}
