/*
 * Drives the neck massager service from BleNeckService.get() against a simulated massager placed
 * in range under a fixed MAC, with Robolectric running the main looper. Each test connects through
 * a helper that checks the connect callback's line in a shared log. It then exercises gear
 * changes, failures, heartbeats, a firmware transfer or a scan. Simulated time only moves when run
 * drains and advances the main looper, so each service call is followed by run before anything is
 * asserted. Teardown disconnects and lets that settle before removing all callbacks, so the next
 * test starts with only the callbacks it sets itself.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.enums.CmdSourceType;
import com.king.bluetooth.fastble.exception.BleException;
import com.king.bluetooth.protocol.neck.BleNeckService;
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData;
import com.king.bluetooth.protocol.neck.callback.BleNeckCallback;
import com.king.bluetooth.protocol.neck.callback.BleNeckChangeGearsCallback;
import com.king.bluetooth.protocol.neck.callback.BleNeckConnectCallback;
import com.king.bluetooth.protocol.neck.callback.BleNeckHeartBeatCallback;
import com.king.bluetooth.protocol.neck.callback.BleNeckScanCallback;
import com.king.bluetooth.protocol.neck.callback.BleNeckUpgradeCallback;
import com.king.bluetooth.protocol.neck.message.bean.HeartbeatRspInfo;
import com.king.bluetooth.protocol.neck.util.CmdUtils;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import devices.NeckMassagerDevice;

/** The neck massager service (old architecture) against the neck massager stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NeckServiceTest {

    /**
     * Address of the simulated massager, used by every service call and in the expected
     * "connected" log line.
     */
    private static final String MAC = "C0:22:33:44:55:66";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final BleNeckService service = BleNeckService.get();
    private NeckMassagerDevice device;
    /**
     * Ordered callback events, compared whole or, after connect(), from index 1 on, because index
     * 0 holds the connect line.
     */
    private final List<String> log = new ArrayList<>();

    @Before
    public void setUp() {
        // Grants the Bluetooth scan and connect permissions to the test application before any
        // service call.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Puts a massager advertising as SKG_K5-2 in range; connect() reaches it by MAC and the
        // scan test keeps it by name.
        device = (NeckMassagerDevice) new NeckMassagerDevice(MAC, "SKG_K5-2").putInRange();
        // Writes "connected <mac>" or "connect failed" into the log; connect() and the failure
        // test both read these lines back.
        service.setConnectCallback(new BleNeckConnectCallback() {
            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                log.add("connected " + bleDevice.getMac());
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                log.add("connect failed");
            }
        });
    }

    @After
    public void tearDown() {
        // Disconnecting and then running 100 ms lets the disconnect's events arrive while the
        // callbacks are still set; removing the callbacks comes last.
        service.disconnect(MAC);
        run(100);
        service.removeAllCallback();
    }

    /**
     * The first idle runs the tasks already due, idleFor moves the simulated clock forward by
     * millis and runs what comes due, and the last idle runs anything those tasks posted;
     * run(5100) therefore lets one 5-second heartbeat period pass.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Connects with the device type and advertised name of the simulated massager, then after 200
     * ms requires the connected line, printing the whole log if it is missing.
     */
    private void connect() {
        service.connect(new DeviceConfigData(MAC, "2822000100", null, "SKG_K5-2"));
        run(200);
        assertTrue(log.toString(), log.contains("connected " + MAC));
    }

    /**
     * Logs "gear <first gear> <source>" on a response and "fail <code>" on a failure; the second
     * and third gears are not recorded.
     */
    private BleNeckChangeGearsCallback gears() {
        return new BleNeckChangeGearsCallback() {
            @Override
            public void onChangeGearsResponse(int gear, int secondGear, int thirdGear, @NotNull String mac, @NotNull CmdSourceType src) {
                log.add("gear " + gear + " " + src);
            }

            @Override
            public void onChangeFailure(CmdUtils.FailCode code, @NotNull String message, @NotNull String mac) {
                log.add("fail " + code);
            }
        };
    }

    @Test
    public void changesThePulseGearAndHearsAChangeMadeOnTheDevice() {
        connect();
        service.setPulseGearsCallback(gears());
        // After 100 ms the device holds gear 5; the key press that follows must come back through
        // the same callback marked as a device-side change.
        service.changePulseGears(5, MAC);
        run(100);
        assertEquals(5, device.pulseGear);
        device.pressKey(0x03, 2);
        run(100);
        // Skips the connect line, so only the app-sourced change and then the device-sourced
        // change remain.
        assertEquals(List.of("gear 5 SOURCE_TYPE_APP", "gear 2 SOURCE_TYPE_DEVICE"), log.subList(1, log.size()));
    }

    @Test
    public void refusedCommandAndCommandWithoutConnectionEndInFailure() {
        service.setPulseGearsCallback(gears());
        // Issued before connect(), so its not-connected failure lands in the log ahead of the
        // connected line.
        service.changePulseGears(4, MAC);
        connect();
        // Codes in refused make the device reject the command, which the service reports as
        // FAIL_CODE_DEVICE_RESPONSE_FAIL.
        device.refused.add(0x03);
        service.changePulseGears(6, MAC);
        run(100);
        // With the device silent, only the service's response timer ends the command; running
        // RESPONSE_TIMEOUT plus 100 ms lets that timer fire and report FAIL_CODE_TIMEOUT.
        device.answering = false;
        service.changePulseGears(7, MAC);
        run(BleNeckService.RESPONSE_TIMEOUT + 100);
        assertEquals(List.of("fail FAIL_CODE_DEVICE_NOT_CONNECT", "connected " + MAC, "fail FAIL_CODE_DEVICE_RESPONSE_FAIL",
                "fail FAIL_CODE_TIMEOUT"), log);
    }

    @Test
    public void heartbeatReportsRunStateGearsVoiceAndBattery() {
        connect();
        // One-element array, so the anonymous callback can store into it while the local itself
        // stays effectively final.
        HeartbeatRspInfo[] got = new HeartbeatRspInfo[1];
        service.setHeartBeatCallback(new BleNeckHeartBeatCallback() {
            @Override
            public void onHeartBeatResponse(@NotNull HeartbeatRspInfo info, @NotNull String mac) {
                got[0] = info;
            }
        });
        // Set before the heartbeat starts, so the first report must carry 15; the run state, gear
        // 3, vibrate and open voice come from the device's initial state.
        device.electricity = 15;
        // The first heartbeat answers within the 100 ms that follow; the next one is due 5 seconds
        // later.
        service.startHeartBeat(5, TimeUnit.SECONDS, MAC);
        run(100);
        assertNotNull(got[0]);
        assertEquals(HeartbeatRspInfo.RunStatus.USING, got[0].getRunStatus());
        assertEquals(3, got[0].getPulseGears());
        assertEquals(15, got[0].getElectricity());
        assertTrue(got[0].getVoiceVibrateInfo().isVibrate());
        assertEquals(CmdUtils.VoiceModel.VOICE_MODEL_OPEN, got[0].getVoiceVibrateInfo().getVoiceModel());
        // Clearing got and changing the charge means the later check only passes if a new
        // heartbeat, within 5100 ms, reported 14.
        got[0] = null;
        device.electricity = 14;
        run(5100);
        assertEquals(14, got[0].getElectricity());
        // Stops the periodic heartbeat before teardown disconnects.
        service.stopHeartBeat(MAC);
    }

    @Test
    public void firmwareFileReachesTheDeviceWhole() throws Exception {
        connect();
        List<Integer> states = new ArrayList<>();
        service.setFirmwareUpgradeCallback(new BleNeckUpgradeCallback() {
            @Override
            public void onUpgradeState(int state, boolean success, int value1, int value2, @NotNull String mac) {
                states.add(state);
            }
        });
        // Fills the bytes with i*7 kept to its low 8 bits (i = 40 gives 280, stored as 24), so the
        // bytes differ from one another and a reordered or partial transfer fails the array
        // comparison.
        byte[] data = new byte[50];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        File file = folder.newFile("firmware.upgrade");
        Files.write(file.toPath(), data);
        service.startFirmwareUpgrade(file, MAC);
        run(500);
        assertArrayEquals(data, device.lastFile);
        // The exact sequence of states the upgrade callback reports for this 50-byte file, from
        // start to finish.
        assertEquals(List.of(1, 3, 3, 3, 3, 2), states);
    }

    @Test
    public void scanKeepsOnlyNamesOfTheRule() {
        // A second device whose name falls outside the rule set below.
        new NeckMassagerDevice("C0:22:33:44:55:77", "OTHER-BAND").putInRange();
        List<String> names = new ArrayList<>();
        // With this rule SKG_K5-2 is reported and OTHER-BAND is not.
        service.setDeviceNameScanRule(true, new String[]{"SKG", "Hi-W7"});
        service.scan(new BleNeckScanCallback() {
            @Override
            public void onScanFailure(CmdUtils.FailCode failCode, String message) {
                names.add("failure " + failCode);
            }

            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                names.add(bleDevice.getName());
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                names.add("finished " + scanResultList.size());
            }
        });
        // 11 simulated seconds are enough for onScanFinished, whose list holds only the one device
        // that was kept.
        run(11000);
        assertEquals(List.of("SKG_K5-2", "finished 1"), names);
    }
}
