/*
 * Checks where DeviceUtils.gotoWearControllerPage sends each device. For every jumpPage it builds
 * a device bean, starts the page, idles the main looper, and inspects the next intent Robolectric
 * recorded for its target class and extras. The route helper asserts that every intent, whichever
 * page it opens, carries the bean's MAC and its jumpPage.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.landanex.device.R;
import com.landanex.device.exdevice.bloodPressure.AoJiActivity;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.activity.WearControllerActivity;
import com.landanex.device.massager.devices.activity.WearControllerH7Activity;
import com.landanex.device.massager.devices.activity.WearControllerK5SmartActivity;
import com.landanex.device.massager.util.DeviceUtils;
import com.landanex.device.newStructure.activity.pain.CommonPainNeckDeviceControlWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A bound device opens the control page its jumpPage names; an unknown jumpPage the general one. */
@RunWith(RobolectricTestRunner.class)
public class ControlPageRoutingTest {

    /**
     * The MAC suffix is 10 + jumpPage and the id is "2" + jumpPage, so each call uses a different
     * device. For example, 19 gives MAC "C0:00:00:00:02:29" and id "219".
     */
    private static Intent route(int jumpPage) {
        UserDeviceBean bean = new UserDeviceBean();
        bean.setDeviceMac("C0:00:00:00:02:" + (10 + jumpPage));
        bean.setDeviceId("2" + jumpPage);
        bean.setBluetoothName("SKG_" + jumpPage);
        bean.setJumpPage(jumpPage);
        DeviceUtils.INSTANCE.gotoWearControllerPage(RuntimeEnvironment.getApplication(), bean, false, false);
        // Runs any navigation posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each route call
        // reads its own intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(bean.getDeviceMac(), started.getStringExtra("key_bluetooth_mac"));
        assertEquals(jumpPage, started.getIntExtra("jumpPage", -1));
        return started;
    }

    @Test
    public void eachJumpPageOpensItsControlPage_anUnknownOneTheGeneralPage() {
        assertEquals(WearControllerH7Activity.class.getName(), route(19).getComponent().getClassName());
        Intent k5 = route(13);
        assertEquals(WearControllerK5SmartActivity.class.getName(), k5.getComponent().getClassName());
        // The K5 page's intent carries key_device_first_bind set to true.
        assertTrue(k5.getBooleanExtra("key_device_first_bind", false));
        assertEquals(CommonPainNeckDeviceControlWebActivity.class.getName(), route(35).getComponent().getClassName());
        assertEquals(AoJiActivity.class.getName(), route(26).getComponent().getClassName());

        // No page is listed for 99, so it falls back to the general controller page and a toast is
        // shown.
        assertEquals(WearControllerActivity.class.getName(), route(99).getComponent().getClassName());
        // blankj's toast shows its text in the message view of its own layout
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.d_bind_19), toast.getText().toString());
    }
}
