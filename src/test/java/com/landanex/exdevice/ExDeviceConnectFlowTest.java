package com.landanex.exdevice;

import static com.landanex.exdevice.MeterTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.device.exdevice.viewmodel.ExDeviceViewModel;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.DeviceHelper;
import com.selvobex.skg.exdevice.BleExDeviceController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

import backend.BackendServer;
import devices.WeiCeMeter;

/** A bound glucose meter is connected by the external-device view model, which then syncs its clock, reads its SN and uploads its history. */
@RunWith(RobolectricTestRunner.class)
public class ExDeviceConnectFlowTest {

    private static final String WEICE = "B0:11:22:33:44:21";
    private BackendServer backend;
    private final ExDeviceViewModel vm = new ExDeviceViewModel();
    private UserDeviceBean bean;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        UserInfoBean user = new UserInfoBean();
        user.setUserId("u-9");
        UserInfoUtils.get().setUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        vm.onDestroy();
        BleExDeviceController.getInstance().disconnect(WEICE);
        runUntil(() -> !BleExDeviceController.getInstance().isConnected(WEICE), 3000);
        if (bean != null) bean.setConnectState(com.landanex.device.module.conversiondata.business.device.constants.WearConstants.ConnectState.DISCONNECT);
        DeviceHelper.INSTANCE.removeConnectedDevice(WEICE);
        DeviceHelper.INSTANCE.removeBoundDevice(WEICE);
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void boundGlucoseMeter_connects_syncsClock_andUploadsHistoryWithItsSn() throws Exception {
        WeiCeMeter meter = (WeiCeMeter) new WeiCeMeter(WEICE).putInRange();
        Calendar t = Calendar.getInstance();
        t.add(Calendar.HOUR, -2);
        meter.memory.add(new WeiCeMeter.Reading(117, t));
        connect();
        assertTrue(runUntil(() -> meter.clock != null, 3000));
        assertTrue(runUntil(() -> backend.warning.bloodSugars.size() == 1, 9000));
        Map<String, Object> sugar = backend.warning.bloodSugars.get(0);
        assertTrue(String.valueOf(sugar.get("deviceSn")), String.valueOf(sugar.get("deviceSn")).contains("BK3805A0001"));
        assertEquals("6.5", sugar.get("sugarMmol"));
        assertEquals(1, meter.deleteAllCount);
    }

    @Test
    public void storedAndMeasuredReadings_areUploadedOnceEach_whileAnotherModelListens() throws Exception {
        ExDeviceViewModel list = new ExDeviceViewModel(); // the device list's, hearing the same connection
        list.onCreate();
        try {
            WeiCeMeter meter = (WeiCeMeter) new WeiCeMeter(WEICE).putInRange();
            meter.memory.add(new WeiCeMeter.Reading(117, Calendar.getInstance()));
            connect();
            assertTrue(runUntil(() -> backend.warning.bloodSugars.size() == 1, 9000));
            runUntil(() -> false, 4000);
            meter.measure(126); // on the meter while connected: its real-time frames, then the app fetches the record
            for (int frame = 0; frame < 2; frame++) { // one notification at a time, as the meter sends them 100 ms apart: the channel's reader parses each alone
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(300);
            }
            assertTrue(runUntil(() -> backend.warning.bloodSugars.size() == 2, 20000)); // 3 s real upload delay, then delete-all and upload: slower under a full test run's load
            runUntil(() -> false, 4000);
            assertEquals(2, backend.warning.bloodSugars.size());
            assertEquals("7.0", backend.warning.bloodSugars.get(1).get("sugarMmol"));
        } finally {
            list.onDestroy();
        }
    }

    /** The bound meter, connected by the model as its device page does. */
    private void connect() throws Exception {
        bean = new UserDeviceBean();
        bean.setDeviceMac(WEICE);
        bean.setDeviceId("301");
        bean.setBluetoothName("SKG_BK3805");
        DeviceHelper.INSTANCE.addBoundDevice(WEICE, bean);

        vm.onCreate();
        vm.connect(bean);
        assertTrue(runUntil(() -> vm.getConnectResultSuccess().getValue() != null, 3000));
        assertTrue(DeviceHelper.INSTANCE.getConnectDevice(WEICE) != null);
    }
}
