package com.landanex.device.module.conversiondata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.landanex.common.enums.MessageEventCode;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import devices.SkgPainDevice;

/** Pain massager (pain protocol v2) driven through its control down to a stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class PainDeviceTest {

    private static final String MAC = "C0:11:22:33:44:55";
    private SkgPainDevice device;
    private IBasePainDeviceControl control;
    private DeviceTestSupport.Events events;

    @Before
    public void setUp() {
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

    @Test
    public void connectsThenSetsThePulseLevelAndGetsTheDeviceAnswerAsEvent() {
        control.connDevice(null);
        DeviceTestSupport.run(100);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());
        CommonDataEvent<?> connected = events.last(MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.getCode());
        assertNotNull(connected);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), ((ConnectionStatusBean) connected.getData().getData()).getConnectState());

        control.setPulseLevel("{\"level\":7}");
        DeviceTestSupport.run(100);
        assertEquals(7, device.state(0x05)[0]);
        CommonDataEvent<?> reply = events.last(MessageEventCode.EVENT_CODE_SET_PULSE_LEVEL.getCode());
        assertNotNull(reply);
        assertTrue(reply.isSuccess());
        assertEquals(7, ((SetLevelCommonBean) reply.getData().getData()).getLevel());
    }
}
