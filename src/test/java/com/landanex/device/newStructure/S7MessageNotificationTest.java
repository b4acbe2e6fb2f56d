package com.landanex.device.newStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.landanex.business.utils.S7WearNotificationSwitchStatusUtil;
import com.landanex.device.R;
import com.landanex.device.newStructure.activity.wear.watch.S7MessageNotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The S7 notification switches page, as the watch page opens it (extra url): the switches come
 * from the server (the "other apps" switch left out), a row's switch goes off at the server and on
 * screen, and the cached config the notification forwarding reads follows.
 */
@RunWith(RobolectricTestRunner.class)
public class S7MessageNotificationTest {
    private BackendServer backend;
    private ActivityController<S7MessageNotificationActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        NewStructureTestSupport.signInWithProfile(backend, "13900000261");
        // the phone lets the app read SMS and calls, and notifications (the system's notification-access setting)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.PROCESS_OUTGOING_CALLS,
                Manifest.permission.ANSWER_PHONE_CALLS);
        // notification access (the system's notification-access setting)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                RuntimeEnvironment.getApplication().getPackageName() + "/com.landanex.business.service.NotificationListener");
    }

    @After
    public void tearDown() {
        if (page != null) page.pause().stop().destroy();
        NewStructureTestSupport.run(0);
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void aSwitchTurnedOffGoesToTheServerAndTheForwardingConfig() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), S7MessageNotificationActivity.class)
                .putExtra("url", "https://app.vendor.example/h5/notice");
        page = Robolectric.buildActivity(S7MessageNotificationActivity.class, intent).setup();
        RecyclerView rows = page.get().findViewById(R.id.rv_app_name);
        NewStructureTestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("SMS and telephone, not the other apps", 2, rows.getAdapter().getItemCount());
        assertTrue("main switch on", page.get().<ImageButton>findViewById(R.id.btn_main_notification).isSelected());
        assertTrue(S7WearNotificationSwitchStatusUtil.INSTANCE.checkMainNotification());

        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        NewStructureTestSupport.run(0);
        // the first row: its holder is made before any row is bound (the adapter gives its switch as a child click at creation)
        android.view.View sms = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("短信", ((TextView) sms.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(sms.findViewById(R.id.btn_notification).isSelected());
        sms.findViewById(R.id.btn_notification).performClick();
        NewStructureTestSupport.waitFor(() -> backend.business.noticeSwitches.get("4") == 0);
        NewStructureTestSupport.run(0);
        assertFalse("the SMS switch shows off", rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_notification).isSelected());
        assertEquals("the other switches stay", 1, (int) backend.business.noticeSwitches.get("5"));
        assertEquals("the forwarding reads it off", 0,
                S7WearNotificationSwitchStatusUtil.INSTANCE.getNotificationConfigBean().getNoticeList().get(0).getOpenStatus());
    }
}
