/*
 * Drives a K5 neck pain control over BLE against an SkgPainDevice object, end to end through its
 * protocol module. The tests cover connect and disconnect, commands and answers, reports sent by
 * the device, errors and timeouts, technique files and firmware upgrade. One further test uses the
 * SPP module alone over a Robolectric Bluetooth socket. setUp puts the device in range, starts
 * collecting events and builds the control but does not connect, so most tests call connect first.
 * Results are read from the device's state map, keyed by function byte, and from the last event of
 * the matching code through data, which also requires success.
 */
package com.landanex.device.module.conversiondata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.common.enums.MessageEventCode;
import com.landanex.device.gather.util.BuriedErrorMsgUtils;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.bean.BtMacInfoBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SNInfoBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueIdListBean;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryRemoteControlMessage;
import com.landanex.device.module.conversiondata.protocolModule.core.spp.SkgVersionTwoSppProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.enums.ModuleError;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.File;
import java.io.PipedInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

import devices.SkgFrames;
import devices.SkgPainDevice;

/** Pain massager (pain protocol v2) driven through its control down to a stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class PainDeviceTest {

    private static final String MAC = "C0:11:22:33:44:55";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SkgPainDevice device;
    private IBasePainDeviceControl control;
    private DeviceTestSupport.Events events;

    @Before
    public void setUp() {
        // Put in range before any scan or connect, so both can find it by its MAC.
        device = (SkgPainDevice) new SkgPainDevice(MAC, "SKG-K5").putInRange();
        events = new DeviceTestSupport.Events();
        control = (IBasePainDeviceControl) DeviceTestSupport.control("dev-1", MAC, "SKG-K5", "BLE", "SKG_PAIN", "2.0.0", "2822000100",
                "com.landanex.device.module.conversiondata.business.device.business.pain.neck.K5ThreeGeneraNeckPainDeviceControl");
    }

    @After
    public void tearDown() {
        events.close();
        DeviceBusinessManager.destroy();
    }

    /**
     * 100 ms of looper time must be enough for the connection; the assertion stops a test at once
     * if it is not.
     */
    private void connect() {
        control.connDevice(null);
        DeviceTestSupport.run(100);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());
    }

    /**
     * Fails with the event's message if the event is not successful, so a test never reads the
     * data of an error event as a value.
     */
    private Object data(int code) {
        CommonDataEvent<?> e = events.last(code);
        assertNotNull("no event " + code, e);
        assertTrue("event " + code + " failed: " + e.getMessage(), e.isSuccess());
        return e.getData().getData();
    }

    @Test
    public void connectsThenSetsThePulseLevelAndGetsTheDeviceAnswerAsEvent() {
        connect();
        ConnectionStatusBean status = (ConnectionStatusBean) data(MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.getCode());
        // Connecting posts a connect status event as well as changing what getConnectionStatus
        // returns.
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), status.getConnectState());

        control.setPulseLevel("{\"level\":7}");
        DeviceTestSupport.run(100);
        // Level 7 reaches the device as the first state byte under function 0x05, and the event
        // carries the level from the answer.
        assertEquals(7, device.state(0x05)[0]);
        assertEquals(7, ((SetLevelCommonBean) data(MessageEventCode.EVENT_CODE_SET_PULSE_LEVEL.getCode())).getLevel());
    }

    @Test
    public void anyCommandGoesOutByItsOperationCode() {
        connect();
        // The operation code string alone picks the command; the vibrate level lands under
        // function 0x0a.
        control.sendCommandAndData(null, "OperationCode_SetVibrateLevel", "{\"level\":4}", null);
        DeviceTestSupport.run(100);
        assertEquals(4, device.state(0x0a)[0]);
        assertEquals(4, ((SetLevelCommonBean) data(MessageEventCode.EVENT_CODE_SET_VIBRATE_LEVEL.getCode())).getLevel());
    }

    @Test
    public void disconnectsOnRequestAndReportsALinkLoss() {
        connect();
        control.disConnDevice(null);
        DeviceTestSupport.run(100);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.getKey(), control.getConnectionStatus());
        ConnectionStatusBean normal = (ConnectionStatusBean) events.last(MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.getCode()).getData().getData();
        // A requested disconnect reports status 0.
        assertEquals(0, normal.getStatus());

        connect();
        device.dropLink();
        DeviceTestSupport.run(100);
        ConnectionStatusBean lost = (ConnectionStatusBean) events.last(MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.getCode()).getData().getData();
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.getKey(), lost.getConnectState());
        // A link dropped by the device reports status 1, which tells a loss apart from the
        // requested disconnect above.
        assertEquals(1, lost.getStatus());
    }

    @Test
    public void aDeviceThatDoesNotAnswerFailsTheConnectAfterTheTimeout() {
        // The device refuses connections, so only the timeout can end the attempt.
        device.acceptConnections = false;
        control.connDevice(null);
        // 11 s of looper time, so this passes only if the connect timeout is shorter than that.
        DeviceTestSupport.run(11_000);
        ConnectionStatusBean failed = (ConnectionStatusBean) events.last(MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.getCode()).getData().getData();
        // The event reports an error state, while the control's own status settles on
        // disconnected.
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECT_STATE_ERROR.getKey(), failed.getConnectState());
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.getKey(), control.getConnectionStatus());
    }

    @Test
    public void scanThenConnectFindsTheAdvertisingDevice() {
        // There is no prior connect: the scan must find the device setUp put in range and connect
        // within 100 ms.
        control.scanAndConnectDeviceEx(null);
        DeviceTestSupport.run(100);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());
    }

    @Test
    public void pairsAndOpensTheA2dpProfile() {
        connect();
        // Robolectric's device shadow reports a created bond only when told to, which lets pair
        // succeed; getPairStart then follows pair and unpair in turn.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).setCreatedBond(true);
        assertFalse(control.getPairStart(MAC));
        control.pair(MAC);
        assertTrue(control.getPairStart(MAC));
        control.unpair(MAC);
        assertFalse(control.getPairStart(MAC));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A proxy object must be registered for A2DP before open can obtain one;
        // hasActiveProfileProxy then shows whether the control holds it or has closed it.
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(android.bluetooth.BluetoothA2dp.class));
        control.openA2dpProfileProxy();
        assertTrue(shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.A2DP));
        control.closeA2dpProfileProxy();
        assertFalse(shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.A2DP));
    }

    @Test
    public void readsVersionSerialNumberAndClassicBluetoothAddress() {
        connect();
        // Three requests go out back to back, and each answer lands as its own event within 200
        // ms.
        control.getVersionInfo();
        control.getDeviceSn();
        control.getBtMacAddress();
        DeviceTestSupport.run(200);
        assertEquals("1.2.3", ((VersionInfoBean) data(MessageEventCode.EVENT_CODE_GET_VERSION_INFO.getCode())).getFirmwareVersion());
        // The version from the answer is also stored in the control's device record.
        assertEquals("1.2.3", control.getDeviceInfo().getFirmwareVersionInfo());
        SNInfoBean sn = (SNInfoBean) data(MessageEventCode.EVENT_CODE_GET_DEVICE_SN.getCode());
        // The serial number arrives as hex text, and converting it to ASCII gives the readable
        // serial.
        assertEquals("SKGK5A0012345", com.king.bluetooth.fastble.utils.HexUtil.hexToAsciiConverter(sn.getSnInfo()));
        // The classic Bluetooth address differs from the BLE MAC the control connected with.
        assertEquals("11:22:33:44:55:66", ((BtMacInfoBean) data(MessageEventCode.EVENT_CODE_QUERY_BT_ADDRESS_INFO.getCode())).getMacAddress());
    }

    @Test
    public void heartbeatReportsTheDeviceState() {
        connect();
        // The level is set before the heartbeat, so pulse level 4 in the heartbeat shows device
        // state after the set; the other values are the device's own.
        control.setPulseLevel("{\"level\":4}");
        control.sendSingleHeartBeat();
        DeviceTestSupport.run(200);
        BaseBusinessHeartBeat heartBeat = (BaseBusinessHeartBeat) data(MessageEventCode.EVENT_CODE_HEART_BEAT.getCode());
        assertEquals(Integer.valueOf(4), heartBeat.getPulseLevel());
        assertEquals(80, heartBeat.getElectricity());
        assertEquals(15, heartBeat.getCountdownWorkTimeMin());
        assertEquals(1, heartBeat.getHotCompressLevels().get(0).getLevel());
    }

    @Test
    public void theBoundRemoteControlsComeBackAsColonSeparatedAddresses() {
        // a device with one remote control bound: it answers the query (control 0x2b) with count 1 and the address
        device = (SkgPainDevice) new SkgPainDevice(MAC, "SKG-K5") {
            @Override
            protected void control(SkgFrames.Frame f, ByteBuffer p) {
                // The reply is a count of 1 followed by six address bytes, which the control
                // formats as one colon-separated upper-case address.
                if (f.function != 0x2b) super.control(f, p);
                else reply(f.cmd, f.function, new byte[]{1, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF});
            }
        }.putInRange();
        connect();
        control.sendCommandAndData(null, "OperationCode_GetRemoteControl", "", null);
        DeviceTestSupport.run(100);
        QueryRemoteControlMessage remotes = (QueryRemoteControlMessage) data(MessageEventCode.EVENT_CODE_QUERY_REMOTE_CONTROL.getCode());
        assertEquals(Collections.singletonList("AA:BB:CC:DD:EE:FF"), remotes.getMacList());
    }

    @Test
    public void powersOffTheDevice() {
        connect();
        control.shutdown();
        DeviceTestSupport.run(100);
        // Power-off sets the device's state under function 0x01 to 0.
        assertEquals(0, device.state(0x01)[0]);
        assertNotNull(events.last(MessageEventCode.EVENT_CODE_SHUT_DOWN.getCode()));
    }

    @Test
    public void acknowledgesWhatTheDeviceReportsOnItsOwn() {
        connect();
        // The device sends a charging report without being asked.
        device.reportCharging(1);
        DeviceTestSupport.run(100);
        // The control answers with exactly one acknowledgement, echoing command 0x02, function
        // 0x01 and parameter 1, and also forwards the state as a charging event.
        assertEquals(1, device.acknowledgements.size());
        SkgFrames.Frame ack = device.acknowledgements.get(0);
        assertEquals(0x02, ack.cmd);
        assertEquals(0x01, ack.function);
        assertArrayEquals(new byte[]{1}, ack.params);
        assertEquals(1, ((SetStateCommonBean) data(MessageEventCode.EVENT_CODE_CHARGING_STATE.getCode())).getState());
    }

    @Test
    public void aFunctionTheDeviceLacksComesBackAsAnError() {
        connect();
        // Removing function 0x0d from the device's state map makes it refuse the lamp command.
        device.state.remove((byte) 0x0d);
        control.setLampLevel("{\"level\":2}");
        DeviceTestSupport.run(100);
        // The failure is posted under the common protocol-module error code, not the lamp event
        // code, so it is looked up by that code.
        CommonDataEvent<?> error = events.last(MessageEventCode.EVENT_CODE_PROTOCOL_MODULE_COMMON_ERROR.getCode());
        assertNotNull(error);
        assertEquals("OperationCode_SetLampLevel", error.getFunctionCode());
        assertEquals(Integer.valueOf(ModuleError.MODULE_ERROR_CODE_FUNCTION_NOT_SUPPORT.getCode()), error.getCode());
    }

    @Test
    public void anUnansweredCommandTimesOutAndIsReported() {
        connect();
        // The device stops answering, so the command is left waiting for its reply.
        device.answering = false;
        // The count is taken as a difference, because the reported list is read through a static
        // call and may already hold entries from earlier tests.
        int before = BuriedErrorMsgUtils.getReported().size();
        control.setPulseLevel("{\"level\":2}");
        // 6 s of looper time, so the command timeout must be shorter than that.
        DeviceTestSupport.run(6_000);
        CommonDataEvent<?> error = events.last(MessageEventCode.EVENT_CODE_PROTOCOL_MODULE_COMMON_ERROR.getCode());
        assertNotNull(error);
        assertEquals("OperationCode_SetPulseLevel", error.getFunctionCode());
        assertEquals(Integer.valueOf(ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TIMEOUT.getCode()), error.getCode());
        // The timeout is reported once to BuriedErrorMsgUtils, as well as being posted as an
        // event.
        assertEquals(before + 1, BuriedErrorMsgUtils.getReported().size());
    }

    @Test
    public void readsInstallsAndDeletesTechniques() throws Exception {
        connect();
        // Type 0 asks for the installed technique ids; the device's first one is 0x0101.
        control.getTechniqueInfo("{\"type\":0}");
        DeviceTestSupport.run(100);
        assertEquals(Integer.valueOf(0x0101), ((TechniqueIdListBean) data(MessageEventCode.EVENT_CODE_GET_TECHNIQUE_INFO.getCode())).getModeList().get(0));

        File file = folder.newFile("technique.bin");
        byte[] content = new byte[1500];
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i * 7);
        Files.write(file.toPath(), content);
        // The mode id is given as the string "26" and lands on the device as byte 26, the first
        // byte of the stored technique.
        control.installTechnique("{\"modeList\":[{\"modeId\":\"26\",\"filePath\":\"" + file.getAbsolutePath() + "\"}]}");
        DeviceTestSupport.run(500);
        assertTrue(device.techniques.stream().anyMatch(t -> t[0] == 26));

        // deleteTechnique takes plain numeric ids rather than the strings used to install.
        control.deleteTechnique("{\"modeList\":[26]}");
        DeviceTestSupport.run(100);
        assertFalse(device.techniques.stream().anyMatch(t -> t[0] == 26));
        assertNotNull(events.last(MessageEventCode.EVENT_CODE_DELETE_TECHNIQUE.getCode()));
    }

    @Test
    public void upgradesTheFirmwareFrameByFrame() throws Exception {
        connect();
        File file = folder.newFile("firmware.bin");
        byte[] firmware = new byte[1234];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 13 + 1);
        Files.write(file.toPath(), firmware);
        control.otaUpgrade("{\"filePath\":\"" + file.getAbsolutePath() + "\"}");
        DeviceTestSupport.run(1000);
        // lastFirmware is what the device assembled, so equality proves all 1234 bytes arrived in
        // order.
        assertArrayEquals(firmware, device.lastFirmware);
        UpgradeProgressInfoBean done = (UpgradeProgressInfoBean) data(MessageEventCode.EVENT_CODE_OTA_UPGRADE.getCode());
        // The final event for this file carries state code 3 and a progress count of 13.
        assertEquals(3, done.getResult().getStateCode());
        assertEquals(13, done.getProgress().getCount());
    }

    @Test
    public void anEmptyFirmwareFileEndsTheUpgradeAsFailed() throws Exception {
        connect();
        File file = folder.newFile("empty.bin");
        control.otaUpgrade("{\"filePath\":\"" + file.getAbsolutePath() + "\"}");
        DeviceTestSupport.run(500);
        UpgradeProgressInfoBean failed = (UpgradeProgressInfoBean) data(MessageEventCode.EVENT_CODE_OTA_UPGRADE.getCode());
        // An existing but empty file ends with state code 4.
        assertEquals(4, failed.getResult().getStateCode());
    }

    @Test
    public void aCommandReachesThePainDeviceOverClassicBluetooth() throws Exception {
        String mac = "C0:11:22:33:44:77";
        // The SPP module is made and driven without a control or the manager.
        SkgVersionTwoSppProtocolModule spp = new SkgVersionTwoSppProtocolModule();
        spp.init("spp-1", "spp-1_0", new FactoryProtocolBean("SPP", "SKG_PAIN", "2.0.0"));
        spp.connDevice(mac, null);
        // A real-time pause before running the looper gives connection work off the main thread
        // time to finish.
        Thread.sleep(100);
        DeviceTestSupport.run(100);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), spp.getModuleConnState());
        spp.sendCommandAndData("OperationCode_SetPulseLevel", "{\"level\":4}", 0, null);
        // The UUID is the standard Serial Port Profile UUID; the bytes the module wrote are read
        // through the shadow socket's output sink.
        PipedInputStream sink = ((ShadowBluetoothSocket) Shadow.extract(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))).getOutputStreamSink();
        // Waits up to 100 × 20 ms = 2 s of real time for the first bytes.
        for (int i = 0; i < 100 && sink.available() == 0; i++) Thread.sleep(20);
        assertTrue(sink.available() > 0);
        // 0x5A is the frame head, as in FramingTest, so the command went out as an SKG frame.
        assertEquals(0x5A, sink.read());
        // Destroyed here, because this module was never added to DeviceBusinessManager.
        spp.destroy();
    }
}
