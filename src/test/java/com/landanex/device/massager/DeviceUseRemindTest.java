/*
 * Runs the device-use reminder page against a local BackendServer. The user is signed in, a
 * reminder is subscribed by a direct POST, and the page is opened with an empty intent. The test
 * waits for the page to show the stored reminder, closes it through tvRight and the confirm
 * dialog, and checks the backend's list is empty.
 */
package com.landanex.device.massager;

import static com.landanex.device.massager.DevicesTestSupport.call;
import static com.landanex.device.massager.DevicesTestSupport.signInApp;
import static com.landanex.device.massager.DevicesTestSupport.tap;
import static com.landanex.device.massager.DevicesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.landanex.device.R;
import com.landanex.device.massager.devices.activity.DeviceUseRemindActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The device-use reminder page: a subscribed reminder shows, and closing it ends it at the server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUseRemindTest {

    private BackendServer backend;
    private ActivityController<DeviceUseRemindActivity> controller;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        // Set before the page is built; cleared in tearDown only after the page is closed.
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        // controller stays null if the test fails before building the page.
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void subscribedReminder_isShown_andClosingItEndsItAtTheServer() throws Exception {
        String[] login = signInApp(backend, "13800000502");
        // Subscribes event 2 at 08:30 with the signed-in token before the page loads, so the page
        // has a reminder to show.
        call(backend, "POST", "remind/event/device/submit", login[0], "{\"eventId\":\"2\",\"remindTime\":\"08:30\"}");
        controller = Robolectric.buildActivity(DeviceUseRemindActivity.class, new Intent()).setup();
        DeviceUseRemindActivity page = controller.get();
        TextView frequency = page.findViewById(R.id.tvFrequency);
        // The frequency text arrives asynchronously, so the test waits until it reads 工作日 before
        // checking the time.
        waitFor(() -> "工作日".contentEquals(frequency.getText()));
        assertEquals("08:30", ((TextView) page.findViewById(R.id.tvReminderTime)).getText().toString());
        // With a reminder already subscribed, the frequency row is disabled.
        assertFalse(page.findViewById(R.id.flFrequency).isEnabled());

        // tvRight opens a confirm dialog; its tv_right confirms, and the page must then finish.
        tap(page.findViewById(R.id.tvRight));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        tap(confirm.findViewById(R.id.tv_right));
        waitFor(page::isFinishing);

        // The backend holds no reminder for this user afterwards.
        assertEquals(0, backend.business.mineRemindEvents.size());
    }
}
