/*
 * Covers three flows against a local BackendServer. Picking a model in MoreDeviceActivity returns
 * that model's pkId as deviceModelId. Tapping a type row in DeviceTypeListActivity starts
 * DeviceUseGuideActivity with the devices of that type. DeviceSearchActivity opens the type list
 * after an empty scan, and when that list returns cancelled it scans again and lists a device now
 * in range without reopening the list. Controllers are destroyed in tearDown or a finally block,
 * and the backend property is set and cleared around each test. The last test clears
 * DeviceHelper's shared scan result list.
 */
package com.landanex.device.massager;

import static com.landanex.device.massager.DevicesTestSupport.signInApp;
import static com.landanex.device.massager.DevicesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landanex.business.bean.DeviceChildBean;
import com.landanex.device.R;
import com.landanex.device.massager.bean.DeviceBean;
import com.landanex.device.massager.bean.DeviceClassificationBean;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.massager.devices.activity.DeviceSearchActivity;
import com.landanex.device.massager.devices.activity.DeviceTypeListActivity;
import com.landanex.device.massager.devices.activity.DeviceUseGuideActivity;
import com.landanex.device.massager.devices.activity.MoreDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import devices.DeviceStandIns;
import devices.NeckMassagerDevice;

/** The device model picker of the help page (MoreDeviceActivity), the device type list's power-on guide over the catalogue of the backend stand-in, and the guide's rescan. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCatalogueTest {

    private BackendServer backend;
    /**
     * Only the model-picker test sets this; it stays null otherwise, so tearDown skips it.
     */
    private ActivityController<MoreDeviceActivity> controller;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void pickingAModel_returnsItsModelId() throws Exception {
        signInApp(backend, "13800000501");
        // Adds a Bluetooth config to the server's catalogue. The returned map holds the new row,
        // and its pkId is the id the pick should return.
        Map<String, Object> k52 = backend.config.addBluetoothConfig("SKG_K5-2", "颈部按摩仪", "K5-2", "neck",
                "1", "01", "1", "09", "2", "0", "1", "0");
        controller = Robolectric.buildActivity(MoreDeviceActivity.class, new Intent()).setup();
        MoreDeviceActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rvDevice);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<DeviceChildBean, ?> adapter = (BaseQuickAdapter<DeviceChildBean, ?>) list.getAdapter();
        // Waits until the list shows every config the server holds, including the one just added.
        waitFor(() -> adapter.getData().size() == backend.config.bluetoothConfigs.size());

        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Finds the row of the added model by its Bluetooth name.
            if ("SKG_K5-2".equals(adapter.getData().get(i).getBluetoothName())) position = i;
        }
        adapter.getOnItemClickListener().onItemClick(adapter, list, position);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // String.valueOf turns the stored pkId into a string so it can be compared with the string
        // extra.
        assertEquals(String.valueOf(k52.get("pkId")), shadowOf(activity).getResultIntent().getStringExtra("deviceModelId"));
    }

    @Test
    public void deviceTypeRow_opensThePowerOnGuideOfItsDevices() throws Exception {
        signInApp(backend, "13800000502");
        ActivityController<DeviceTypeListActivity> types = Robolectric.buildActivity(DeviceTypeListActivity.class, new Intent()).setup();
        try {
            DeviceTypeListActivity activity = types.get();
            BaseQuickAdapter<DeviceClassificationBean, ?> adapter = activity.getMAdapterType();
            // Waits for the type list to load from the server.
            waitFor(() -> !adapter.getData().isEmpty());
            int position = -1;
            // Finds the row whose type text equals the neck type name.
            for (int i = 0; i < adapter.getData().size(); i++) if ("颈部按摩仪".equals(adapter.getData().get(i).getType())) position = i;
            adapter.getOnItemClickListener().onItemClick(adapter, activity.findViewById(R.id.swipe_target), position);

            Intent guide = shadowOf(activity).getNextStartedActivity();
            assertEquals(DeviceUseGuideActivity.class.getName(), guide.getComponent().getClassName());
            List<String> names = new ArrayList<>();
            // Collects the names of the devices handed to the guide in series_data_extra.
            for (DeviceBean d : guide.<DeviceBean>getParcelableArrayListExtra("series_data_extra")) names.add(d.getName());
            // Every name starts with the type name and a space, and the T5 model is among them.
            assertTrue(names.toString(), names.contains("颈部按摩仪 T5") && names.stream().allMatch(n -> n.startsWith("颈部按摩仪 ")));
        } finally {
            types.pause().stop().destroy();
        }
    }

    @Test
    public void guideRescan_withTheDeviceSwitchedOn_staysOnTheSearchListingIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Scan and connect permissions are granted and the adapter is enabled before the search
        // activity is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<DeviceSearchActivity> search = Robolectric.buildActivity(DeviceSearchActivity.class, new Intent()).setup();
        try {
            // Nothing in range: the scan ends empty and the device type list opens over the search.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            DeviceSearchActivity activity = search.get();
            Intent types = shadowOf(activity).getNextStartedActivity();
            assertEquals(DeviceTypeListActivity.class.getName(), types.getComponent().getClassName());
            // Pausing and stopping the search puts it in the background under the type list.
            search.pause().stop();

            // The user switches the W7 on and taps the guide's rescan: guide and type list close without a result.
            NeckMassagerDevice w7 = new NeckMassagerDevice("C0:43:00:00:00:01", "SKG_W7");
            w7.deviceType = DeviceStandIns.TYPES.get("SKG_W7");
            w7.putInRange();
            // Restart, the cancelled result for the type-list intent, then resume: the same order
            // the activity goes through when the user comes back to it.
            search.restart();
            shadowOf(activity).receiveResult(types, Activity.RESULT_CANCELED, null);
            search.resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

            // The rescan lists the W7 first.
            assertEquals("SKG_W7", activity.getMBleSearchAdapter().getData().get(0).getBleName());
            // Nothing new is started, so the type list does not reopen.
            assertNull("no new type list", shadowOf(activity).getNextStartedActivity());
        } finally {
            search.pause().stop().destroy();
            // The scan result list is shared, so it is cleared to keep the W7 out of later tests.
            DeviceHelper.INSTANCE.getScanResultList().clear();
        }
    }
}
