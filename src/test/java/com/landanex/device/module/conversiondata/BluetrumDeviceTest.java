/*
 * Drives a T5 blindfold control against a BluetrumSleepDevice object and checks what reaches the
 * device and which events come back. setUp puts the device in range and starts an event collector.
 * It then builds the control through DeviceTestSupport with the SKG_SLEEP protocol and device type
 * 2821330100, connects, and runs the main looper, so each test starts connected. Each test makes
 * one control call, advances the looper, then reads the device's recorded state and the last event
 * of the matching code. tearDown unregisters the collector and destroys the manager, so no control
 * outlives its test.
 */
package com.landanex.device.module.conversiondata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.landanex.common.enums.MessageEventCode;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl;
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.UpgradeStateType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import devices.BluetrumSleepDevice;

/** T5 blindfold (Bluetrum chip): SKG sleep commands on the SKG service, firmware on the chip's OTA service. */
@RunWith(RobolectricTestRunner.class)
public class BluetrumDeviceTest {

    private static final String MAC = "B7:11:22:33:44:77";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BluetrumSleepDevice device;
    private IBaseSleepDeviceControl control;
    private DeviceTestSupport.Events events;

    @Before
    public void setUp() {
        // The device is put in range before the control is built, so the connect at the end of
        // setUp can find it by its MAC.
        device = (BluetrumSleepDevice) new BluetrumSleepDevice(MAC, "SKG-T5").putInRange();
        // Registered before any control call, so every event from setUp onward is kept.
        events = new DeviceTestSupport.Events();
        // the protocol record says SKG sleep; the T5 device type picks the Bluetrum module
        control = (IBaseSleepDeviceControl) DeviceTestSupport.control("t5-1", MAC, "SKG-T5", "BLE", "SKG_SLEEP", "1.0.0", "2821330100",
                "com.landanex.device.module.conversiondata.business.device.business.sleep.blindfold.T5SleepBlindfoldDeviceControl");
        control.connDevice(null);
        DeviceTestSupport.run(100);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());
    }

    @After
    public void tearDown() {
        // The collector sits on the default EventBus, which outlives the test, so it must be
        // unregistered here; destroy then drops the control made in setUp.
        events.close();
        DeviceBusinessManager.destroy();
    }

    @Test
    public void sleepCommandsGoOverTheSkgService() {
        control.setVoiceState("{\"state\":0,\"level\":3}");
        DeviceTestSupport.run(100);
        // The voice call with state 0 and level 3 reaches the device as the two bytes {0, 3} under
        // key 0x07. The event then carries the level 3 from the answer.
        assertArrayEquals(new byte[]{0, 3}, device.state(0x07));
        CommonDataEvent<?> e = events.last(MessageEventCode.EVENT_CODE_SET_VOICE_STATE.getCode());
        assertEquals(3, ((SetStateCommonBean) e.getData().getData()).getLevel());
    }

    @Test
    public void firmwareGoesOverTheChipOtaServiceInRawPackets() throws Exception {
        byte[] firmware = new byte[2_100];
        // i * 7 + 3 wraps modulo 256, so neighbouring bytes differ and a dropped, doubled or
        // shifted block changes the image compared below.
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 7 + 3);
        File file = folder.newFile("t5.bin");
        Files.write(file.toPath(), firmware);
        control.otaUpgrade("{\"filePath\":\"" + file.getAbsolutePath() + "\"}");
        // One second of looper time covers the whole transfer and every device answer.
        DeviceTestSupport.run(1_000);
        // lastImage is what the device assembled, so equality proves every byte of the 2100
        // arrived in order.
        assertArrayEquals(firmware, device.lastImage);
        CommonDataEvent<?> e = events.last(MessageEventCode.EVENT_CODE_OTA_UPGRADE.getCode());
        assertNotNull(e);
        UpgradeProgressInfoBean done = (UpgradeProgressInfoBean) e.getData().getData();
        assertEquals(UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.getCode(), done.getResult().getStateCode());
    }

    @Test
    public void aRefusedStartEndsTheUpgradeAsFailed() throws Exception {
        // Setting startStatus to 1 is how this test makes the device refuse the start request.
        device.startStatus = 1;
        File file = folder.newFile("t5.bin");
        Files.write(file.toPath(), new byte[300]);
        control.otaUpgrade("{\"filePath\":\"" + file.getAbsolutePath() + "\"}");
        DeviceTestSupport.run(500);
        // No image is kept when the start is refused, and the upgrade event reports the fail state
        // instead of success.
        assertNull(device.lastImage);
        UpgradeProgressInfoBean failed = (UpgradeProgressInfoBean) events.last(MessageEventCode.EVENT_CODE_OTA_UPGRADE.getCode()).getData().getData();
        assertEquals(UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.getCode(), failed.getResult().getStateCode());
    }
}
