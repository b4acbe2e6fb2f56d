/*
 * Drives the QR scan page under Robolectric against a local backend server. Each test types a code
 * into the page's scan field and clicks the button beside it. It then checks what the backend
 * bound, which device got connected, or which page started and how the scan page finished. The
 * setUp method signs in, grants permissions, edits two device configs, loads the app configuration
 * and builds the activity last, so the page starts with all of that in place. The tearDown method
 * destroys the activity and drains the looper before the device manager and server go away.
 */
package com.landanex.device.newStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.BackendServer;

import com.landanex.device.R;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.massager.devices.activity.WearControllerActivity;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.newStructure.activity.DeviceScanQrCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import devices.NeckMassagerDevice;

/** Scanning a device's QR code: the device it names is searched for and bound, an S7 code opens the watch pairing. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanQrCodeTest {
    /**
     * Address of the device the codes name; the first test's second device differs only in its
     * last byte, so binding the wrong one fails the deviceMac check.
     */
    private static final String MAC = "C0:22:33:44:55:77";
    private BackendServer backend;
    private ActivityController<DeviceScanQrCodeActivity> controller;
    /**
     * The backend's id for the signed-in user, the second element of the {token, userId} pair; it
     * keys the backend's bound-device map.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // Set before sign-in, config loading and the activity, and cleared in tearDown so the next
        // test's server address takes its place.
        System.setProperty("skg.backend", backend.url());
        userId = NewStructureTestSupport.signInWithProfile(backend, "13900000711")[1];
        Context app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application before the activity is built, so the camera and
        // Bluetooth steps meet no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // a neck massager and the watch without precautions to read first
        for (Map<String, Object> c : backend.config.bluetoothConfigs) {
            if ("SKG_K5".equals(c.get("bluetoothName")) || "SKG WATCH S7".equals(c.get("bluetoothName"))) c.put("tipsUrl", "");
        }
        // Runs after the tipsUrl edit so the app loads the edited configs, and after sign-in so
        // the login is stored.
        NewStructureTestSupport.loadAppConfig();
        // as on a fresh start: no search results kept from earlier tests of this process
        DeviceHelper.INSTANCE.getScanResultList().clear();
        // setup() runs create, start and resume, so the page starts with the signed-in user, the
        // loaded configs and an empty scan list.
        controller = Robolectric.buildActivity(DeviceScanQrCodeActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        NewStructureTestSupport.run(0);
        // Called only after the looper is drained, so nothing queued by the destroyed page reaches
        // a manager that is gone.
        DeviceBusinessManager.destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /** Gives the code to the scan view, as its camera would read it. */
    private void scan(String code) {
        // The page's decoded-text field; the button clicked is its parent's second child, so the
        // layout must keep it at index 1.
        EditText field = controller.get().findViewById(R.id.hmsScanCode);
        field.setText(code);
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        NewStructureTestSupport.run(0);
    }

    @Test
    public void aDeviceCodeSearchesTheNamedDeviceBindsAndConnectsIt() throws Exception {
        // A second device is in range with another name, so the test shows the search picks by the
        // code's bluetoothName rather than by the first device found.
        new NeckMassagerDevice("C0:22:33:44:55:01", "SKG_K3").putInRange();
        new NeckMassagerDevice(MAC, "SKG_K5").putInRange();
        scan("https://app.vendor.example/h5/device.html?bluetoothName=SKG_K5");

        // Binding goes through the backend, so the test polls the user's bound list; getOrDefault
        // keeps the check from failing before the first bind creates the entry.
        NewStructureTestSupport.waitFor(() -> !backend.devices.bound.getOrDefault(userId, new ArrayList<>()).isEmpty());
        List<Map<String, Object>> bound = backend.devices.bound.get(userId);
        assertEquals("only the device the code names is bound", 1, bound.size());
        assertEquals(MAC, bound.get(0).get("deviceMac"));
        assertEquals("SKG_K5", bound.get(0).get("bluetoothName"));
        // found by the page's own search, still running: the page ends it before connecting, as FastBle needs
        NewStructureTestSupport.waitFor(() -> DeviceHelper.INSTANCE.getConnectDevice(MAC) != null);
    }

    @Test
    public void anOlderDeviceCodeBindsConnectsAndOpensItsControlPage() throws Exception {
        new NeckMassagerDevice(MAC, "SKG_K5").putInRange();
        scan("https://app.vendor.example/d?bluetoothName=SKG_K5");

        // A one-element array lets the lambda keep the intent it polls, because
        // getNextStartedActivity consumes each intent it returns.
        Intent[] started = new Intent[1];
        NewStructureTestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // once its link is up: the K5's control page, and the scan page is done
        assertEquals(WearControllerActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void otherCodesAreRefusedAndAWatchCodeLeavesForTheWatchPairing() {
        // A foreign host is refused even though it carries a valid bluetoothName; the refusal is
        // the qr_code_2 toast.
        scan("https://www.example.org/?bluetoothName=SKG_K5");
        assertEquals(controller.get().getString(R.string.qr_code_2), ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion sees only the toast for the second code.
        ShadowToast.reset();
        // The right host and path but no bluetoothName is also refused.
        scan("https://app.vendor.example/h5/device.html");
        assertEquals(controller.get().getString(R.string.qr_code_2), ShadowToast.getTextOfLatestToast());
        // Neither refused code started a page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A watch code carries a mac and a deviceType instead of a bluetoothName.
        scan("https://app.vendor.example/h5/watch.html?mac=57:00:11:22:33:aa&deviceType=1013071010");
        // pairing goes on on the watch pairing page (/wear/WatchConnectionPairing); the scan page closes with its caller
        assertTrue(controller.get().isFinishing());
        // The page hands RESULT_OK back with key_is_close_window set to true, so its caller can
        // close as well.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertTrue(shadowOf(controller.get()).getResultIntent().getBooleanExtra("key_is_close_window", false));
    }
}
