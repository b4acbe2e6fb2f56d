/*
 * Tests the device details screen, and the bow-head reminder screen reached from it, against a
 * local BackendServer and a simulated K5 neck massager. setUp starts the backend, points the app
 * at it through the skg.backend property, signs in, binds a bean and waits until the connection
 * lands in DeviceHelper. Screens are reached as a user would reach them: the K5 smart controller,
 * its tvRight, then the details page. Each started intent is read back from the Robolectric shadow
 * and opened by hand. Every controller is kept in opened so tearDown can close it before
 * disconnecting.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import backend.BackendServer;

import com.king.bluetooth.protocol.neck.BleNeckService;
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData;
import com.landanex.device.R;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.massager.devices.activity.BowHeadRemindSettingActivity;
import com.landanex.device.massager.devices.activity.DeviceInfoActivity;
import com.landanex.device.massager.devices.activity.WearControllerK5SmartActivity;
import com.landanex.device.massager.devices.cooperation.DeviceOperateStateMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import devices.NeckMassagerDevice;

/** Device details, opened from a K5 smart controller (jumpPage 8), and its bow-head reminder setting. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /**
     * Shared by the simulated device, the bound bean and the key_bluetooth_mac extra.
     */
    private static final String MAC = "C0:17:00:00:00:08";
    private BackendServer backend;
    private NeckMassagerDevice device;
    /**
     * Every activity a test opened, closed in tearDown in opening order.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        DevicesTestSupport.signInApp(backend, "13800001708");
        // Kept as a field so the reminder test can read the device-side bowHeadRemind flag.
        device = (NeckMassagerDevice) new NeckMassagerDevice(MAC, "SKG_K5-2").putInRange();
        UserDeviceBean bean = new UserDeviceBean();
        bean.setDeviceMac(MAC);
        bean.setDeviceId("1708");
        bean.setBluetoothName("SKG_K5-2");
        bean.setDeviceName("K5 智能款");
        bean.setJumpPage(8);
        bean.setDeviceType("2822000200");
        bean.setDeviceClass("neck");
        bean.setDeviceModel("K5");
        bean.setSupportOTA(true);
        DeviceHelper.INSTANCE.addBoundDevice(MAC, bean);
        DeviceOperateStateMonitor.INSTANCE.init();
        BleNeckService.get().connect(new DeviceConfigData(MAC, "2822000200", 0, "SKG_K5-2"));
        // Waits up to 10 s for the connect to register the bean as connected, before any test
        // opens a screen.
        DevicesTestSupport.waitFor(() -> DeviceHelper.INSTANCE.getConnectDevice(MAC) != null);
    }

    @After
    public void tearDown() {
        // pause, stop and destroy in that order walk each activity down its lifecycle.
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
        BleNeckService.get().disconnect(MAC);
        // Drains the disconnect work before the monitor and registry are cleared.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceOperateStateMonitor.INSTANCE.cleanAll();
        DeviceHelper.INSTANCE.removeAllConnectedDevice();
        DeviceHelper.INSTANCE.removeBoundDevice(MAC);
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * setup creates, starts and resumes the activity; the looper is then drained so work queued
     * during creation has run before the caller reads views.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The intent a controller's "more" (skipDeviceInfoActivity) starts. */
    private Intent detailsFromController() throws Exception {
        Activity controller = open(WearControllerK5SmartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WearControllerK5SmartActivity.class).putExtra("key_bluetooth_mac", MAC));
        // tap resets the click guard, so this works even right after another tap.
        DevicesTestSupport.tap(controller.findViewById(R.id.tvRight));
        // Robolectric records the started intent instead of launching it; it must target
        // DeviceInfoActivity and is returned for the test to open.
        Intent details = shadowOf(controller).getNextStartedActivityForResult().intent;
        assertEquals(DeviceInfoActivity.class.getName(), details.getComponent().getClassName());
        return details;
    }

    @Test
    public void details_showTheDeviceFirmwareReadOverBleAndTheServersNewerOne() throws Exception {
        // The backend is seeded with firmware 3.5.0 for the Bluetooth name SKG_K5-2, newer than
        // what the device reports.
        Map<String, Object> newer = new LinkedHashMap<>();
        newer.put("firmwareVersion", "3.5.0");
        newer.put("upgradeContent", "修复问题");
        newer.put("upgradeFilePath", backend.url() + "firmware.bin");
        backend.devices.firmware.put("SKG_K5-2", newer);

        Activity details = open(DeviceInfoActivity.class, detailsFromController());
        TextView version = details.findViewById(R.id.tvDeviceUpgrade);
        // Waits for both the version text 3.4.5, read from the simulated device, and the upgrade
        // hint becoming visible.
        DevicesTestSupport.waitFor(() -> "3.4.5".equals(version.getText().toString())
                && details.findViewById(R.id.tvUpgradeText).getVisibility() == View.VISIBLE);
        assertEquals("K5 智能款", ((TextView) details.findViewById(R.id.tvDeviceName)).getText().toString());
        // This row must be visible; the reminder test taps it.
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_smartMassage).getVisibility());
        assertEquals("no \"more\" on the details page itself", View.GONE, details.findViewById(R.id.tvRight).getVisibility());
    }

    @Test
    public void bowHeadReminderSetting_readsAndSwitchesTheDevicesReminder() throws Exception {
        Activity details = open(DeviceInfoActivity.class, detailsFromController());
        // Tapping the row starts an intent that Robolectric records; it must target
        // BowHeadRemindSettingActivity.
        DevicesTestSupport.tap(details.findViewById(R.id.ll_smartMassage));
        Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(BowHeadRemindSettingActivity.class.getName(), intent.getComponent().getClassName());

        Activity setting = open(BowHeadRemindSettingActivity.class, intent);
        TextView values = setting.findViewById(R.id.tvBowHeadRemindTime);
        // The time text must come to contain 30, and the switch starts unchecked.
        DevicesTestSupport.waitFor(() -> values.getText().toString().contains("30"));
        ToggleButton remind = setting.findViewById(R.id.switchBowHeadRemind);
        assertTrue(!remind.isChecked());

        // Tapping the switch must set bowHeadRemind on the simulated device and leave the switch
        // checked; each is awaited for up to 10 s.
        DevicesTestSupport.tap(remind);
        DevicesTestSupport.waitFor(() -> device.bowHeadRemind);
        DevicesTestSupport.waitFor(remind::isChecked);
    }
}
