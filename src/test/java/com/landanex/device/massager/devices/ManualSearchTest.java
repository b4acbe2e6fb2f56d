package com.landanex.device.massager.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.landanex.business.bean.DeviceChildBean;
import com.landanex.business.bean.OpenDeviceBean;
import com.landanex.device.R;
import com.landanex.device.massager.DevicesTestSupport;
import com.landanex.device.massager.devices.activity.WearControllerW7Activity;
import com.landanex.device.massager.devices.activity.AppointDeviceSearchActivity;
import com.landanex.device.massager.devices.activity.DeviceManualSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

import backend.BackendServer;
import devices.NeckMassagerDevice;

/** J8: the keyword search over the product catalogue; a found model opens the search for that one product (J7). */
@RunWith(RobolectricTestRunner.class)
public class ManualSearchTest {

    private ActivityController<DeviceManualSearchActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void keyword_findsTheModel_andATapSearchesForThatProduct() throws Exception {
        ArrayList<DeviceChildBean> catalogue = new ArrayList<>();
        catalogue.add(new DeviceChildBean("m1", "K5", "SKG_K5", "", "颈部按摩仪", "K5 二代", new OpenDeviceBean("K5", "长按开机", "")));
        catalogue.add(new DeviceChildBean("m2", "W7", "SKG_W7", "", "腰部按摩仪", "W7 一代", new OpenDeviceBean("W7", "长按开机", "")));
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DeviceManualSearchActivity.class)
                .putParcelableArrayListExtra("totalDeviceList", catalogue);
        screen = Robolectric.buildActivity(DeviceManualSearchActivity.class, open).setup();
        DeviceManualSearchActivity page = screen.get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText box = page.findViewById(R.id.etSearch);
        box.setText("腰部");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getMBleSearchAdapter().getData().size());
        assertEquals("SKG_W7", page.getMBleSearchAdapter().getData().get(0).getBluetoothName());

        Field last = Class.forName("com.landanex.common.utils.AntiShakeUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1L);
        RecyclerView rows = page.findViewById(R.id.rvDevice);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertNotNull(row);
        row.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AppointDeviceSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SKG_W7", next.getStringExtra("name"));
    }

    @Test
    public void productSearch_bindsAndConnectsTheDevicePickedWhileItStillSearches() throws Exception {
        BackendServer backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        ActivityController<AppointDeviceSearchActivity> search = null;
        try {
            String token = DevicesTestSupport.signInApp(backend, "13800000743")[0];
            android.app.Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled(true);
            new NeckMassagerDevice("C0:00:00:00:07:43", "SKG_W7").putInRange();

            // The product search for the W7 lists it; the user picks it before the search's 10 s are up.
            search = Robolectric.buildActivity(AppointDeviceSearchActivity.class,
                    new Intent(app, AppointDeviceSearchActivity.class).putExtra("name", "SKG_W7")).setup();
            AppointDeviceSearchActivity page = search.get();
            DevicesTestSupport.waitFor(() -> !page.getMBleSearchAdapter().getData().isEmpty());
            RecyclerView rows = page.findViewById(R.id.rvDevice);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            Field last = Class.forName("com.landanex.common.utils.AntiShakeUtils").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1L);
            rows.getLayoutManager().findViewByPosition(0).performClick();
            DevicesTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

            Intent next = shadowOf(page).peekNextStartedActivity();
            assertEquals(WearControllerW7Activity.class.getName(), next.getComponent().getClassName());
            assertTrue(DevicesTestSupport.call(backend, "GET", "center/user/device", token, null).toString().contains("C0:00:00:00:07:43"));
        } finally {
            if (search != null) search.pause().stop().destroy();
            com.king.bluetooth.protocol.neck.BleNeckService.get().disconnect("C0:00:00:00:07:43");
            shadowOf(Looper.getMainLooper()).idle();
            DeviceHelper.INSTANCE.getScanResultList().clear();
            System.clearProperty("skg.backend");
            backend.stop();
        }
    }
}
