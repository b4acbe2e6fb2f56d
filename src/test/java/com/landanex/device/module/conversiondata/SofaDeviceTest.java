/*
 * Checks the H5 sofa control against a RongyaoSofaDevice: each test sends JSON commands through
 * IBaseSofaControl, runs queued work, and compares the chair's decoded fields with the responses
 * published under EVENT_SOFA_COMMON_RESPONSE_DATA. Unlike the sleep tests, setUp already creates
 * and connects the control, so every test starts connected. Responses to different commands share
 * one event code and are told apart by function code, which answer uses to find the latest one.
 */
package com.landanex.device.module.conversiondata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.king.bluetooth.protocol.neck.rongyao.bean.HeartBean;
import com.landanex.common.enums.MessageEventCode;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSofaControl;
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import devices.RongyaoSofaDevice;

/** H5 massage sofa on the Rongyao chair protocol. */
@RunWith(RobolectricTestRunner.class)
public class SofaDeviceTest {

    private static final String MAC = "EC:98:41:00:00:01";
    private RongyaoSofaDevice sofa;
    private IBaseSofaControl control;
    private DeviceTestSupport.Events events;

    @Before
    public void setUp() {
        // The chair is built and put in range before the control is registered and connected; the
        // connection is asserted after run(100).
        sofa = (RongyaoSofaDevice) new RongyaoSofaDevice(MAC, "EC9841-LE").putInRange();
        events = new DeviceTestSupport.Events();
        control = (IBaseSofaControl) DeviceTestSupport.control("sofa-1", MAC, "EC9841-LE", "BLE", "RONGYAO_CHAIR", "1.0.0", "D829510400",
                "com.landanex.device.module.conversiondata.business.device.business.sofa.H5OneGeneraSofaPainDeviceControl");
        control.connDevice(null);
        DeviceTestSupport.run(100);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());
    }

    @After
    public void tearDown() {
        events.close();
        DeviceBusinessManager.destroy();
    }

    /**
     * Walks the recorded responses from newest to oldest and returns the first whose function code
     * matches, so a repeated command yields its latest answer; a matching answer that failed fails
     * the test, and no match throws an AssertionError naming the code.
     */
    private Map<?, ?> answer(String functionCode) {
        List<CommonDataEvent<?>> all = events.of(MessageEventCode.EVENT_SOFA_COMMON_RESPONSE_DATA.getCode());
        for (int i = all.size() - 1; i >= 0; i--) {
            CommonDataEvent<?> e = all.get(i);
            if (functionCode.equals(e.getFunctionCode())) {
                assertTrue(e.isSuccess());
                return (Map<?, ?>) e.getData().getData();
            }
        }
        throw new AssertionError("no answer " + functionCode);
    }

    private static int num(Object o) {
        // Response maps may hold any Number type, so values are compared as ints through intValue;
        // a value that is not a Number throws ClassCastException.
        return ((Number) o).intValue();
    }

    @Test
    public void massageSettingsReachTheChairAndComeBackDecoded() {
        control.sofa_SetMassageMode("{\"sofaModeId\":3}");
        control.setPulseLevel("{\"level\":5}");
        control.sofa_SetMassageWidth("{\"massageWidth\":3}");
        control.sofa_SetMassageSpeed("{\"speedLevel\":4}");
        control.setChiropracticTime("{\"min\":30}");
        control.sofa_SetHotCompressArea("{\"sofaHotCompressAreaId\":2,\"status\":1}");
        DeviceTestSupport.run(200);

        // Chair-side values are not always the app's ids: mode id 3 is stored as 0x09 and
        // hot-compress area 2 switched on shows up as bit value 0b10, while the answers must map
        // back to the ids that were sent.
        assertEquals(0x09, sofa.autoMode);
        assertEquals(5, sofa.strength);
        assertEquals(3, sofa.width);
        assertEquals(4, sofa.speed);
        assertEquals(30, sofa.minutes);
        assertEquals(0b10, sofa.heatBits);
        assertEquals(3, num(answer("OperationCode_Sofa_SetMassageMode").get("sofaModeId")));
        assertEquals(5, num(answer("OperationCode_SetPulseLevel").get("level")));
        assertEquals(3, num(answer("OperationCode_Sofa_SetMassageWidth").get("massageWidth")));
        assertEquals(30, num(answer("OperationCode_SetChiropracticTime").get("min")));
        Map<?, ?> heat = answer("OperationCode_Sofa_SetHotCompressArea");
        assertEquals(2, num(heat.get("sofaHotCompressAreaId")));
        assertEquals(1, num(heat.get("status")));
    }

    @Test
    public void theHeartbeatReportsTheChairState() {
        // Mode and pulse level are set first so the heartbeat must echo 4 and 6; minutes 20 and
        // power status 1 are not set here and come from the chair itself.
        control.sofa_SetMassageMode("{\"sofaModeId\":4}");
        control.setPulseLevel("{\"level\":6}");
        DeviceTestSupport.run(100);
        control.sendSingleHeartBeat("");
        DeviceTestSupport.run(100);
        CommonDataEvent<?> e = events.last(MessageEventCode.EVENT_CODE_SOFA_HEART_BEAT.getCode());
        assertNotNull(e);
        HeartBean beat = (HeartBean) e.getData().getData();
        assertEquals(4, beat.getSofaModeId());
        assertEquals(6, beat.getSofaPulseLevel());
        assertEquals(20, beat.getMin());
        assertEquals(1, beat.getPowerStatusType());
    }

    @Test
    public void namesVersionAndPowerOff() {
        // The connected phone name is a fixed value held by the chair, while the chair's own name
        // is the one given to its constructor.
        control.getConnectedBTDeviceName("");
        control.getSofaBTDeviceName("");
        control.getVersionInfo();
        // powerStatusType 2 must switch the chair off, checked through sofa.powerOn.
        control.shutdown("{\"powerStatusType\":2}");
        DeviceTestSupport.run(200);
        assertEquals("Pixel-8", answer("OperationCode_GetConnectedBTDeviceName").get("deviceName"));
        assertEquals("EC9841-LE", answer("OperationCode_GetSofaBTDeviceName").get("deviceName"));
        assertEquals("2.1.5", answer("OperationCode_GetVersionInfo").get("versionInfo"));
        assertFalse(sofa.powerOn);
    }

    @Test
    public void aShoulderCheckAnswerIsReadAsAShoulderCheck() {
        // Two checks with different values, sent in order, show that each answer carries its own
        // payload: they must come back as 2, then 1.
        control.shoulderCheck("{\"shoulderCheck\":2}");
        control.shoulderCheck("{\"shoulderCheck\":1}");
        DeviceTestSupport.run(200);
        List<CommonDataEvent<?>> all = events.of(MessageEventCode.EVENT_SOFA_COMMON_RESPONSE_DATA.getCode());
        int[] got = all.stream().filter(e -> "OperationCode_ShoulderCheck".equals(e.getFunctionCode()))
                .mapToInt(e -> num(((Map<?, ?>) e.getData().getData()).get("shoulderCheck"))).toArray();
        assertEquals(2, got.length);
        assertEquals(2, got[0]);
        assertEquals(1, got[1]);
    }

    @Test
    public void aRefusedCommandIsReportedAsFailed() {
        // The chair refuses command 0x24, the one setPulseLevel sends, so strength keeps the
        // chair's earlier value 2 and some recorded message must carry a CommonDataEvent that did
        // not succeed.
        sofa.refused.add(0x24);
        control.setPulseLevel("{\"level\":3}");
        DeviceTestSupport.run(200);
        assertEquals(2, sofa.strength);
        assertTrue(events.all.stream().anyMatch(m -> m.getData() instanceof CommonDataEvent
                && !((CommonDataEvent<?>) m.getData()).isSuccess()));
    }
}
