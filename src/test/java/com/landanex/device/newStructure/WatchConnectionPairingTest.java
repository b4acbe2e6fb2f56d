/*
 * Drives the S7 watch pairing activity end to end in Robolectric, against a BackendServer started
 * for each test and an SkgWatchDevice put in range. setUp signs in a profile, loads the app config
 * and grants the Bluetooth permissions before any activity is built. tearDown winds the activity
 * down before it destroys DeviceBusinessManager and stops the server. Each test launches the page
 * with the intent from searchResult and waits for an end state the page reaches by itself. It then
 * checks the frames the watch received through watchGot, the server's bound-device table and the
 * activity that was started next.
 */
package com.landanex.device.newStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.device.R;
import com.landanex.device.massager.bean.AddSearchResult;
import com.landanex.device.module.conversiondata.business.device.business.wear.base.BaseWearDeviceControl;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.newStructure.activity.wear.watch.S7WatchWearDeviceControlActivity;
import com.landanex.device.newStructure.activity.wear.watch.WatchConnectionPairingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import devices.SkgWatchDevice;

/**
 * The S7 watch pairing page with the watch stand-in: BLE connect, the watch's bind request,
 * the cloud owner check, the server settings to the watch, the cloud binding, then the watch's
 * control page.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchConnectionPairingTest {
    /**
     * One address for the watch device, the search result handed to the page and the bound-record
     * check, so the deviceMac assertion compares against the device that was in range.
     */
    private static final String MAC = "57:00:11:22:33:99";
    private BackendServer backend;
    /**
     * Its received list is where watchGot looks for the frames the app sent.
     */
    private SkgWatchDevice watch;
    /**
     * Set only once a test builds the page; tearDown checks it for null so a test that fails
     * earlier still cleans up.
     */
    private ActivityController<WatchConnectionPairingActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Started first because the sign-in helper and the skg.backend property both need its
        // address.
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // Signs in the account whose user id the tests later read back from UserInfoUtils to look
        // up bindings and to match the settings frame.
        NewStructureTestSupport.signInWithProfile(backend, "13900000701");
        NewStructureTestSupport.loadAppConfig();
        // Grants BLE scan and connect to the test application before any page is built in a test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        watch = (SkgWatchDevice) new SkgWatchDevice(MAC, "SKG WATCH S7").putInRange();
    }

    @After
    public void tearDown() {
        // Walks the page through pause, stop and destroy in lifecycle order, before the device
        // manager is destroyed below.
        if (controller != null) controller.pause().stop().destroy();
        NewStructureTestSupport.run(0);
        // Clears the manager that holds the device controls, which the first test looks up by the
        // bound device id.
        DeviceBusinessManager.destroy();
        // Cleared before the server stops, undoing setUp in reverse order.
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /** The watch as the automatic search hands it over. */
    private Intent searchResult() {
        // Same name and MAC as the watch device created in setUp, so the page looks for the watch
        // that is actually in range.
        AddSearchResult result = new AddSearchResult("SKG WATCH S7", MAC, -50, null);
        result.setDeviceType("1013071010");
        List<FactoryProtocolBean> protocols = new ArrayList<>();
        // A single BLE protocol entry, SKG_WATCH at 1.0.0, in the factory protocol list.
        protocols.add(new FactoryProtocolBean("BLE", "SKG_WATCH", "1.0.0"));
        result.setFactoryProtocolManagerList(protocols);
        // The search result travels to the page under the entity extra.
        return new Intent(RuntimeEnvironment.getApplication(), WatchConnectionPairingActivity.class).putExtra("entity", result);
    }

    /**
     * True when any received frame has both the given cmd and key and its text contains the given
     * fragment, and false on an empty list; for example watchGot(1, 2, "userId") matches the cmd
     * 1, key 2 frame the tests treat as the server settings.
     */
    private boolean watchGot(int cmd, int key, String text) {
        // Scans under the list's own monitor, since frames can be appended while the test thread
        // reads.
        synchronized (watch.received) {
            return watch.received.stream().anyMatch(f -> f.cmd == cmd && f.key == key && f.text().contains(text));
        }
    }

    @Test
    public void pairsTheWatchBindsItInTheCloudAndOpensItsControlPage() throws Exception {
        // setup() runs create, start and resume with the search result intent; the test takes no
        // further action on the page.
        controller = Robolectric.buildActivity(WatchConnectionPairingActivity.class, searchResult()).setup();
        WatchConnectionPairingActivity page = controller.get();
        // Waits until the page finishes; every check below reads the state the flow left behind by
        // then.
        NewStructureTestSupport.waitFor(page::isFinishing);

        String userId = com.landanex.common.utils.UserInfoUtils.get().getUserId();
        // The settings frame must carry the JSON field userId with the signed-in user's id, as the
        // fragment "userId":"<id>" inside a cmd 1, key 2 frame.
        assertTrue("the watch got the server settings with the user", watchGot(1, 2, "\"userId\":\"" + userId + "\""));
        // First device bound to this user; get(userId) returns null and the chained get(0) throws
        // if the cloud binding never happened.
        Map<String, Object> bound = backend.devices.bound.get(userId).get(0);
        assertEquals(MAC, bound.get("deviceMac"));
        assertEquals("S7SN000123", bound.get("deviceSn"));
        // the control found under the bound id is the connected one (the main screen sends the weather by it)
        ((BaseWearDeviceControl) DeviceBusinessManager.getDeviceById((String) bound.get("deviceId"))).setWeather("{\"nowAqi\":\"42\"}");
        // Shows that the control registered under the bound id reaches the connected watch: the
        // weather call must arrive as a cmd 4, key 3 frame containing the aqi value 42.
        NewStructureTestSupport.waitFor(() -> watchGot(4, 3, "42"));
        // The page hands back RESULT_OK with key_is_close_window set to true before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("key_is_close_window", false));
        // getNextStartedActivity consumes the queued intent, so it is read once and kept in next.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the watch's control page opens", next);
        assertEquals(S7WatchWearDeviceControlActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWatchBoundToAnotherAccountIsNotBoundAgain() throws Exception {
        // another account has the watch
        String[] other = NewStructureTestSupport.signIn(backend, "13900000702");
        // Binds the watch's MAC to the other account directly on the server, with the same name
        // and device type as the search result.
        NewStructureTestSupport.call(backend, "POST", "center/user/device/bind/v2", other[0],
                "{\"mac\":\"" + MAC + "\",\"bluetoothName\":\"SKG WATCH S7\",\"deviceType\":\"1013071010\"}");

        controller = Robolectric.buildActivity(WatchConnectionPairingActivity.class, searchResult()).setup();
        WatchConnectionPairingActivity page = controller.get();
        TextView refer = page.findViewById(R.id.tvErrorRefer);
        // The error reference shows the other account's phone number once the owner check has
        // answered.
        NewStructureTestSupport.waitFor(() -> refer.getText().toString().contains("13900000702"));

        // The error message must be exactly the d_cp_8 string resource.
        assertEquals(page.getString(R.string.d_cp_8), ((TextView) page.findViewById(R.id.tvErrorMsg)).getText().toString());
        String userId = com.landanex.common.utils.UserInfoUtils.get().getUserId();
        // getOrDefault treats a user with no entry at all as having nothing bound.
        assertTrue("nothing bound to this user", backend.devices.bound.getOrDefault(userId, new ArrayList<>()).isEmpty());
        // No cmd 1, key 2 frame naming a user id went out, so the settings step never ran.
        assertTrue("no server settings sent to the watch", !watchGot(1, 2, "userId"));
    }

    @Test
    public void aNewAccountFillsInItsHealthFormOnce_thenThePairingGoesOn() throws Exception {
        // a new account: no health profile yet
        com.landanex.common.utils.UserInfoUtils user = com.landanex.common.utils.UserInfoUtils.get();
        // Zero height and weight, sex -1 and age 0 leave the profile empty, and the test expects
        // the pairing page to open the health form first.
        user.setHeight(0f);
        user.setWeight(0f);
        user.setSex(-1);
        user.setAge(0);
        NewStructureTestSupport.routerOnThisPhone();
        controller = Robolectric.buildActivity(WatchConnectionPairingActivity.class, searchResult()).setup();
        WatchConnectionPairingActivity page = controller.get();
        // peekNextStartedActivity looks without consuming, so the form intent is still queued for
        // getNextStartedActivity below.
        NewStructureTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent formIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.landanex.user.activity.CompletePersonalHealthInfoActivity.class.getName(), formIntent.getComponent().getClassName());

        // Built from the exact intent the pairing page started, so the form gets whatever extras
        // the page sent.
        ActivityController<com.landanex.user.activity.CompletePersonalHealthInfoActivity> form =
                Robolectric.buildActivity(com.landanex.user.activity.CompletePersonalHealthInfoActivity.class, formIntent).setup();
        ((android.widget.RadioGroup) form.get().findViewById(com.landanex.user.R.id.rgSex)).check(com.landanex.user.R.id.rbMale);
        ((android.widget.EditText) form.get().findViewById(com.landanex.user.R.id.etBirth)).setText("1985-03-02");
        ((android.widget.EditText) form.get().findViewById(com.landanex.user.R.id.etHeight)).setText("175");
        ((android.widget.EditText) form.get().findViewById(com.landanex.user.R.id.etWeight)).setText("70");
        // Resets the static lastClickTime field through reflection so a time-based click guard
        // reading it treats the save click below as a first click.
        java.lang.reflect.Field guard = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        // Null receiver because the field is static.
        guard.setLong(null, 0L);
        form.get().findViewById(com.landanex.user.R.id.btnSave).performClick();
        // The form finishes after a successful save; its controller then takes it through pause,
        // stop and destroy by hand.
        NewStructureTestSupport.waitFor(form.get()::isFinishing);
        form.pause().stop().destroy();

        // back on the pairing page, the watch gets the server settings and is bound
        NewStructureTestSupport.waitFor(page::isFinishing);
        String userId = com.landanex.common.utils.UserInfoUtils.get().getUserId();
        assertTrue("the watch got the server settings with the user", watchGot(1, 2, "\"userId\":\"" + userId + "\""));
        assertEquals(MAC, backend.devices.bound.get(userId).get(0).get("deviceMac"));
        // The form intent was consumed above, so the next started activity must be the watch's
        // control page.
        assertEquals(S7WatchWearDeviceControlActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
