/*
 * Checks DeviceHelper's maps of bound and connected devices directly, without BLE or screens.
 * Beans come from device(i), so each index gives its own MAC and id. One test binds, finds and
 * removes one bean; the other connects one more device than MORE_CONNECT_MAX_COUNT and expects the
 * earliest to be dropped.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The registry of bound and connected massagers. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistryTest {

    /** The registry is process-wide: devices other tests left connected would be evicted first. */
    @Before
    @After
    public void clearRegistry() {
        DeviceHelper.INSTANCE.removeAllConnectedDevice();
        // Each bound MAC is removed so every test starts with an empty map.
        for (String mac : DeviceHelper.INSTANCE.getBoundDevices().keySet()) DeviceHelper.INSTANCE.removeBoundDevice(mac);
    }

    private static UserDeviceBean device(int i) {
        UserDeviceBean bean = new UserDeviceBean();
        // The index becomes the last MAC byte in two hex digits: 1 gives C0:00:00:00:00:01, 10
        // gives C0:00:00:00:00:0A; the id is 100 plus the index, so 1 gives 101.
        bean.setDeviceMac(String.format("C0:00:00:00:00:%02X", i));
        bean.setDeviceId(String.valueOf(100 + i));
        bean.setJumpPage(19);
        bean.setBluetoothName("SKG_H7");
        return bean;
    }

    @Test
    public void boundDeviceIsFoundByMacAndGetsItsAnalyticsCollector() {
        UserDeviceBean bean = device(1);
        DeviceHelper.INSTANCE.addBoundDevice(bean.getDeviceMac(), bean);
        assertEquals(bean, DeviceHelper.INSTANCE.getBoundDevice("C0:00:00:00:00:01"));
        // Binding must also give the bean a non-null collector from
        // getMDeviceBurialPointCollectManage.
        assertNotNull(bean.getMDeviceBurialPointCollectManage());
        // Removal returns true here, and the lookup by MAC then returns null.
        assertTrue(DeviceHelper.INSTANCE.removeBoundDevice(bean.getDeviceMac()));
        assertNull(DeviceHelper.INSTANCE.getBoundDevice(bean.getDeviceMac()));
    }

    @Test
    public void eleventhConnectionEvictsTheOldestConnectedDevice() {
        UserDeviceBean first = null;
        // The loop runs from 0 to the limit inclusive, so it connects the limit plus one devices:
        // with a limit of 10 that is eleven.
        for (int i = 0; i <= DeviceHelper.INSTANCE.getMORE_CONNECT_MAX_COUNT(); i++) {
            UserDeviceBean bean = device(i);
            if (i == 0) first = bean;
            DeviceHelper.INSTANCE.addBoundDevice(bean.getDeviceMac(), bean);
            // Each bean is marked CONNECTED before it is added; the evicted one must later read
            // DISCONNECT.
            bean.setConnectState(WearConstants.ConnectState.CONNECTED);
            DeviceHelper.INSTANCE.addConnectedDevice(bean.getDeviceMac(), bean, "test");
            // Lets work queued by the add run before the next device is connected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // connectTime is the wall clock: each connection a later millisecond, as on a phone.
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The first, oldest device must be out of the map and set to DISCONNECT, while the map
        // holds exactly the limit.
        assertEquals(WearConstants.ConnectState.DISCONNECT, (int) first.getConnectState());
        assertNull(DeviceHelper.INSTANCE.getConnectDevice(first.getDeviceMac()));
        assertEquals(DeviceHelper.INSTANCE.getMORE_CONNECT_MAX_COUNT(), DeviceHelper.INSTANCE.getConnectDevices().size());
        assertFalse(DeviceHelper.INSTANCE.getConnectDevices().containsKey(first.getDeviceMac()));
    }
}
