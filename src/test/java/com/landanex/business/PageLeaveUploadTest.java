/*
 * Checks that the app's move to the front and to the back each upload the device burial points
 * recorded since the last upload, and never upload the same record twice. `setUp` points the app
 * at a fresh `BackendServer`, signs in, and registers the device "k5-leave"; `tearDown` removes it
 * by the same id. Each test records points through the device's collect manager and drives an
 * `AppCompatActivity` through its lifecycle. It then waits until the server's `deviceBurialPoints`
 * list reaches the expected size.
 */
package com.landanex.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import backend.BackendServer;

import com.landanex.common.utils.HttpRequestUrlUtils;
import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

/**
 * ActivityPageLeaveCallbacks (registered by the Application): when the app comes to the front and
 * when it goes to the back, the device buried points collected since the last upload are sent once.
 */
@RunWith(RobolectricTestRunner.class)
public class PageLeaveUploadTest {
    private BackendServer backend;
    private IBaseDeviceControl device;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        HttpRequestUrlUtils.get().init("onTest", backend.url(), backend.url() + "h5/", 0);
        BusinessTestSupport.signInApp(backend, "13800009012");
        // The id given here must match the one `tearDown` removes, or the device outlives the
        // test.
        device = DeviceBusinessManager.INSTANCE.createAndAddDevice(new InitProtocolMappingBean("k5-leave",
                Collections.singletonList(new FactoryProtocolBean("BLE", "SKG_PAIN", "2.0.0")), "2822000100", 35, null), null);
    }

    @After
    public void tearDown() {
        DeviceBusinessManager.INSTANCE.removeDeviceById("k5-leave");
        BusinessTestSupport.signOut();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void frontAndBack_uploadWhatTheDevicesCollected_once() throws Exception {
        // Recorded before any activity exists, so the first move to the front has exactly one
        // record to send.
        device.getDeviceBurialPointCollectManage().updateRightNow(Collections.singletonMap("actionId", "start"));

        // `setup()` takes the activity through create, start and resume, which is the app coming
        // to the front.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        BusinessTestSupport.waitFor(() -> backend.business.deviceBurialPoints.size() == 1);
        Map<?, ?> sent = (Map<?, ?>) backend.business.deviceBurialPoints.get(0);
        assertEquals("start", sent.get("actionId"));
        // The uploaded map carries the device's id besides the recorded `actionId`.
        assertEquals("k5-leave", sent.get("deviceId"));

        device.getDeviceBurialPointCollectManage().updateRightNow(Collections.singletonMap("actionId", "stop"));
        // Pausing and stopping the only activity moves the app to the back; only the "stop" record
        // is new, so the count goes from 1 to 2.
        controller.pause().stop();
        BusinessTestSupport.waitFor(() -> backend.business.deviceBurialPoints.size() == 2);
        assertEquals("stop", ((Map<?, ?>) backend.business.deviceBurialPoints.get(1)).get("actionId"));

        // A full front-and-back cycle with nothing recorded since the last upload; after idling,
        // the count must still be 2.
        controller.start().resume().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nothing new, nothing sent", 2, backend.business.deviceBurialPoints.size());
    }

    @Test
    public void aNewSessionOfTheDevice_isUploadedFromItsFirstRecord() throws Exception {
        // A device id of its own, so this test's sessions do not mix with the "k5-leave" device
        // from `setUp`; the `finally` removes it even when an assertion fails.
        IBaseDeviceControl again = DeviceBusinessManager.INSTANCE.createAndAddDevice(new InitProtocolMappingBean("k5-again",
                Collections.singletonList(new FactoryProtocolBean("BLE", "SKG_PAIN", "2.0.0")), "2822000100", 35, null), null);
        try {
            again.getDeviceBurialPointCollectManage().updateRightNow(Collections.singletonMap("actionId", "start"));
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
            BusinessTestSupport.waitFor(() -> backend.business.deviceBurialPoints.size() == 1);

            // the device connects again: a new session with its own records
            DeviceBusinessManager.INSTANCE.removeDeviceById("k5-again");
            // Same id, new device object: its collector starts empty. The record made after it is
            // new, even though this id has uploaded before.
            again = DeviceBusinessManager.INSTANCE.createAndAddDevice(new InitProtocolMappingBean("k5-again",
                    Collections.singletonList(new FactoryProtocolBean("BLE", "SKG_PAIN", "2.0.0")), "2822000100", 35, null), null);
            again.getDeviceBurialPointCollectManage().updateRightNow(Collections.singletonMap("actionId", "restart"));
            controller.pause().stop();
            BusinessTestSupport.waitFor(() -> backend.business.deviceBurialPoints.size() == 2);
            // Two records in all means the first session's "start" was not sent again; index 1 is
            // the new session's "restart".
            assertEquals("restart", ((Map<?, ?>) backend.business.deviceBurialPoints.get(1)).get("actionId"));
            controller.destroy();
        } finally {
            DeviceBusinessManager.INSTANCE.removeDeviceById("k5-again");
        }
    }
}
