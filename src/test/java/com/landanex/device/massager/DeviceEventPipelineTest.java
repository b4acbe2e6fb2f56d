/*
 * Follows the neck-massager path from a simulated BLE device through BleNeckService and
 * DeviceOperateStateMonitor into the bound UserDeviceBean and the LiveEventBus keys connect_state,
 * device_pulse_gears and device_heart_beat2. Each test binds a bean, starts the monitor and
 * subscribes one shared observer. It then connects, triggers a heartbeat or a key press and
 * advances the main looper before checking the bean and the collected events. The monitor,
 * DeviceHelper and the bus are process-wide, so tearDown disconnects and undoes all of it.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.king.bluetooth.protocol.neck.BleNeckService;
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.massager.devices.cooperation.DeviceOperateStateMonitor;
import com.landanex.device.massager.devices.cooperation.event.ChangePulseGearsEvent;
import com.landanex.device.massager.devices.cooperation.event.ConnectStateEvent;
import com.landanex.device.massager.devices.cooperation.event.HeartBeat2Event;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean;
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import devices.NeckMassagerDevice;

/** Neck service answers → monitor callbacks → device state and LiveEventBus events. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventPipelineTest {

    /**
     * The same address names the simulated device, the bound bean and the connect request.
     */
    private static final String MAC = "C0:22:33:44:55:99";
    private final List<Object> events = new ArrayList<>();
    /**
     * One observer collects events from every subscribed key in arrival order, so a test can
     * search the list or take its last entry.
     */
    private final Observer<Object> observer = events::add;

    @After
    public void tearDown() {
        // Disconnecting comes before the clean-ups, and the looper is advanced 200 ms so queued
        // disconnect work runs while the monitor is still set up.
        BleNeckService.get().disconnect(MAC);
        idle(200);
        // Only these two keys are removed here; the heartbeat test removes its own key in a
        // finally block.
        for (String key : new String[]{"connect_state", "device_pulse_gears"}) LiveEventBus.get(key).removeObserver(observer);
        DeviceOperateStateMonitor.INSTANCE.cleanAll();
        DeviceHelper.INSTANCE.removeAllConnectedDevice();
        DeviceHelper.INSTANCE.removeBoundDevice(MAC);
    }

    /**
     * Runs what is due now, then moves the looper clock forward by millis so tasks delayed up to
     * that point also run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void connectionHeartbeatAndKeyChangeReachTheBoundDevice() {
        // putInRange makes the simulated device reachable for the connect below; its result is
        // cast back so the test can set pulseGear and call pressKey.
        NeckMassagerDevice device = (NeckMassagerDevice) new NeckMassagerDevice(MAC, "SKG_K5-2").putInRange();
        UserDeviceBean bean = new UserDeviceBean();
        bean.setDeviceMac(MAC);
        bean.setDeviceId("201");
        bean.setBluetoothName("SKG_K5-2");
        bean.setJumpPage(8);
        bean.setDeviceType("2822000100");
        DeviceHelper.INSTANCE.addBoundDevice(MAC, bean);
        // init comes after binding and before connecting, so the monitor is in place when the
        // service reports the connection.
        DeviceOperateStateMonitor.INSTANCE.init();
        for (String key : new String[]{"connect_state", "device_pulse_gears"}) LiveEventBus.get(key).observeForever(observer);

        BleNeckService.get().connect(new DeviceConfigData(MAC, "2822000100", 0, "SKG_K5-2"));
        idle(300);
        // After 300 ms of looper time the bean must read CONNECTED and be in the connected map as
        // the same instance.
        assertEquals(WearConstants.ConnectState.CONNECTED, (int) bean.getConnectState());
        assertEquals(bean, DeviceHelper.INSTANCE.getConnectDevice(MAC));
        // Picks the first connect_state event whose callback type is 1; the whole event list is
        // the failure message, so a miss shows what did arrive.
        ConnectStateEvent connected = (ConnectStateEvent) events.stream()
                .filter(e -> e instanceof ConnectStateEvent && ((ConnectStateEvent) e).getCallbackType() == 1).findFirst().orElse(null);
        assertNotNull(events.toString(), connected);

        // The simulated device reports gear 6 in its next heartbeat; one single heartbeat must
        // mark the bean USING and copy 6 into its run parameters.
        device.pulseGear = 6;
        BleNeckService.get().startSingleHeartBeat(MAC);
        idle(300);
        assertEquals(WearConstants.RunState.USING, bean.getRunState());
        assertEquals(6, bean.getDeviceRunParamsInDTO().getPulseGear());

        // The press with 0x03 and 2 must leave a ChangePulseGearsEvent as the last collected
        // event, reporting success and current value 2; any later event would break the cast.
        device.pressKey(0x03, 2);
        idle(300);
        ChangePulseGearsEvent change = (ChangePulseGearsEvent) events.get(events.size() - 1);
        assertTrue(change.isSuccess());
        assertEquals(2, change.getCurrValue());
    }

    @Test
    public void heartbeatWithVibrationOffReachesTheScreensOfAVibrationMassager() {
        NeckMassagerDevice device = (NeckMassagerDevice) new NeckMassagerDevice(MAC, "SKG_K5-2").putInRange();
        // Set before connecting, so every heartbeat the device sends in this test carries this
        // vibration mode.
        device.vibrationMode = 0;
        UserDeviceBean bean = new UserDeviceBean();
        bean.setDeviceMac(MAC);
        bean.setDeviceId("201");
        bean.setBluetoothName("SKG_K5-2");
        bean.setJumpPage(8);
        bean.setDeviceType("2822000100");
        // Marks the bean as a vibration massager: technique mode vibrate plus a vibrateModes
        // function with three modes.
        bean.setDeviceTechniqueModeType("vibrate");
        bean.getFunctionList().add(new DeviceFunctionBean("vibrateModes", "振动模式", Arrays.asList("揉", "捏", "敲"), null, null));
        DeviceHelper.INSTANCE.addBoundDevice(MAC, bean);
        DeviceOperateStateMonitor.INSTANCE.init();
        LiveEventBus.get("device_heart_beat2").observeForever(observer);
        // The finally removes this key's observer even when the assertion fails, since tearDown
        // clears only connect_state and device_pulse_gears.
        try {
            BleNeckService.get().connect(new DeviceConfigData(MAC, "2822000100", 0, "SKG_K5-2"));
            idle(300);
            BleNeckService.get().startSingleHeartBeat(MAC);
            idle(300);
            // Only the arrival of some HeartBeat2Event is checked, not its content.
            assertTrue(events.toString(), events.stream().anyMatch(e -> e instanceof HeartBeat2Event));
        } finally {
            LiveEventBus.get("device_heart_beat2").removeObserver(observer);
        }
    }
}
