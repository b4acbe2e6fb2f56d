/*
 * Covers the device tab and the add-device search against a local backend. setUp starts the
 * backend, points the app at it through the skg.backend property, and replaces ARouter's static
 * context and handler with this test's ones. One test binds a device on the server and reads the
 * tab fragment's list; the other lets the automatic BLE search find a simulated H7, taps it, and
 * follows the bind, connect and page launch through to the H7 mode list. tearDown drops the search
 * test's BLE link and clears the scan results held by DeviceHelper, because both live outside any
 * one activity.
 */
package com.landanex.device.massager.devices;

import com.landanex.device.massager.DevicesTestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.landanex.common.aroute.provider.IDevicesProvide;
import com.landanex.device.R;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.activity.DeviceSearchPlusActivity;
import com.landanex.device.massager.devices.activity.WearControllerH7Activity;
import com.landanex.device.massager.devices.fragment.AutomaticSearchFragment;
import com.landanex.device.massager.devices.fragment.ChinaDeviceListFragment;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import devices.NeckMassagerDevice;

/** The device tab (/wear/Main) and the add-device hub with its automatic BLE search. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabAndSearchTest {

    /**
     * Started in each setUp and stopped in each tearDown, so every test gets a backend without
     * accounts or bindings from earlier tests.
     */
    private BackendServer backend;
    /**
     * The screen tearDown destroys; the search test moves it from the search activity to the H7
     * page.
     */
    private ActivityController<? extends AppCompatActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // ARouter keeps the context and handler of the first phone of this JVM; this phone's are given.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        // The process-wide BLE link and search results of this test go, as they would with the process.
        com.king.bluetooth.protocol.neck.BleNeckService.get().disconnect("C0:00:00:00:06:12");
        shadowOf(Looper.getMainLooper()).idle();
        com.landanex.device.massager.devices.DeviceHelper.INSTANCE.getScanResultList().clear();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Polls for up to 30 s of real time; each pass advances the main looper 200 ms in virtual
     * time, then sleeps 10 ms so backend threads can answer.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }

    private JsonObject call(String method, String path, String token, String body) throws Exception {
        return DevicesTestSupport.call(backend, method, path, token, body);
    }

    /** Signs phone in at the stand-in and stores the login in the app; returns the token. */
    private String signIn(String phone) throws Exception {
        // signInApp returns an array; index 0 is the token used to authorise backend calls.
        return DevicesTestSupport.signInApp(backend, phone)[0];
    }

    @Test
    public void deviceTab_listsTheDevicesBoundAtTheServer() throws Exception {
        String token = signIn("13800000611");
        call("POST", "center/user/device/bind/v2", token,
                "{\"mac\":\"C0:00:00:00:06:11\",\"bluetoothName\":\"SKG_K5\",\"deviceType\":\"\",\"usn\":\"\"}");

        // The tab fragment is reached through the routed provider, as the app does, not
        // constructed directly.
        IDevicesProvide provide = (IDevicesProvide) ARouter.getInstance().build("/wear/Main").navigation();
        Fragment tab = provide.getChinaDevicesListFragment();
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its view exists before the loading
        // wait starts.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ChinaDeviceListFragment list = (ChinaDeviceListFragment) tab;
        waitFor(() -> !list.getChildAdapter().getData().isEmpty());

        List<UserDeviceBean> devices = list.getChildAdapter().getData();
        // Exactly one device is expected, so any leftover binding would make this fail.
        assertEquals(1, devices.size());
        assertEquals("C0:00:00:00:06:11", devices.get(0).getDeviceMac());
        RecyclerView rows = findRecycler(tab.requireView());
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = rows.findViewById(R.id.tvDeviceClass);
        assertNotNull("a device row is on screen", name);
        // The class label and "K5" name are not in the bind request, so they come from the list
        // loaded for the tab.
        assertEquals("颈部按摩仪", name.getText().toString());
        assertEquals("K5", ((TextView) rows.findViewById(R.id.tvName)).getText().toString());
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null if the tree
     * has none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void search_findsTheMassagerInRange_bindsItAndOpensItsControlPage() throws Exception {
        String token = signIn("13800000612");
        // Scan and location permissions are granted and location is turned on, so the automatic
        // search can start scanning.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLocationEnabled(true);
        NeckMassagerDevice device = (NeckMassagerDevice) new NeckMassagerDevice("C0:00:00:00:06:12", "SKG_H7").putInRange();
        // Set before the scan, so the heartbeat after connecting reports the star UI.
        device.ui = 1; // on its star ui (星空)

        ActivityController<DeviceSearchPlusActivity> search = Robolectric.buildActivity(DeviceSearchPlusActivity.class).setup();
        screen = search;
        AutomaticSearchFragment automatic = (AutomaticSearchFragment) search.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AutomaticSearchFragment).findFirst().orElseThrow(AssertionError::new);
        waitFor(() -> !automatic.getMBleSearchAdapter().getData().isEmpty());
        assertEquals("SKG_H7", automatic.getMBleSearchAdapter().getData().get(0).getBleName());

        // The user taps the found device: it is bound at the server, connected and its control page opens.
        Field last = Class.forName("com.landanex.common.utils.AntiShakeUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1L);
        RecyclerView rows = automatic.requireView().findViewById(R.id.rvDevice);
        rows.measure(0, 0);
        // The rows are laid out by hand so findViewByPosition(0) returns the found device's row.
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertNotNull(row);
        row.performClick();
        waitFor(() -> {
            // peek leaves the launch request in place, so getNextStartedActivity can still take it
            // below to build the page.
            Intent next = shadowOf(search.get()).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(WearControllerH7Activity.class.getName());
        });
        // The bind is checked at the server: its device list must now contain the tapped MAC.
        JsonObject bound = call("GET", "center/user/device", token, null);
        assertTrue(bound.toString(), bound.toString().contains("C0:00:00:00:06:12"));
        assertNotNull("connected to the massager", com.landanex.device.massager.devices.DeviceHelper.INSTANCE.getConnectDevice("C0:00:00:00:06:12"));
        // Its page, once the heartbeat tells the star ui, names the modes by the bound device's starFunctionList.
        ActivityController<WearControllerH7Activity> page = Robolectric.buildActivity(WearControllerH7Activity.class,
                shadowOf(search.get()).getNextStartedActivity()).setup();
        // The search activity is destroyed before screen is reassigned, so tearDown only destroys
        // the page.
        search.pause().stop().destroy();
        screen = page;
        com.king.bluetooth.protocol.neck.BleNeckService.get().startSingleHeartBeat("C0:00:00:00:06:12");
        // Waits until the first mode is no longer the normal UI's first name, which shows the star
        // UI heartbeat was applied.
        waitFor(() -> !"揉捏".equals(page.get().getMModeAdapter().getData().get(0).getName()));
        assertEquals(List.of("流星", "银河", "极光", "星云"),
                page.get().getMModeAdapter().getData().stream().map(DeviceControlMode::getName).collect(Collectors.toList()));
    }
}
