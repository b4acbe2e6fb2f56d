/*
 * Drives the S7 watch control page end to end against a local backend and a simulated watch, with
 * bridge calls standing in for the H5 page. Setup starts the backend, points the app at it through
 * a system property, signs in, binds the watch's MAC through the bind endpoint and puts a matching
 * simulated watch in range. Each test opens the page from the device tab through openWatchPage,
 * which also connects the watch. Tests then check the watch's simulated state and the last script
 * the page evaluated, so both the device side and the page side of each operation are seen.
 */
package com.landanex.device.newStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.landanex.common.utils.InJavaScript;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import com.landanex.device.newStructure.activity.wear.watch.S7MessageNotificationActivity;
import com.landanex.device.newStructure.activity.wear.watch.S7WatchWearDeviceControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import devices.SkgWatchDevice;

/**
 * The S7 watch page (jump page 29): the device tab opens the bound watch's page; the watch H5
 * page sets the sedentary reminder on the watch and hears the result; its notification entry opens
 * the notification-permission page (the S7 notification switches page's route).
 */
@RunWith(RobolectricTestRunner.class)
public class S7WatchControlPageTest {
    /**
     * The same MAC goes into the bind request and the simulated watch, so the device the backend
     * binds is the one found in range.
     */
    private static final String MAC = "57:00:11:22:33:29";
    private BackendServer backend;
    private SkgWatchDevice watch;
    /**
     * A one-element array lets openFirstDeviceFromTab hand back the tab controller it builds, so
     * tearDown can destroy it too.
     */
    private final ActivityController<?>[] tab = new ActivityController<?>[1];
    private ActivityController<S7WatchWearDeviceControlActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // The first element of the returned login is what the bind call below needs to act as this
        // signed-in user.
        String[] login = NewStructureTestSupport.signInWithProfile(backend, "13900000291");
        NewStructureTestSupport.call(backend, "POST", "center/user/device/bind/v2", login[0],
                "{\"mac\":\"" + MAC + "\",\"bluetoothName\":\"SKG WATCH S7\"}");
        // putInRange returns the simulated device under a wider type, hence the cast back to
        // SkgWatchDevice.
        watch = (SkgWatchDevice) new SkgWatchDevice(MAC, "SKG WATCH S7").putInRange();
    }

    @After
    public void tearDown() {
        // The null checks cover a test that fails before the page or tab was built; the page goes
        // down before the tab that opened it.
        if (page != null) page.pause().stop().destroy();
        if (tab[0] != null) tab[0].pause().stop().destroy();
        // Queued main-looper work runs here, before the static device manager it may touch is
        // cleared.
        NewStructureTestSupport.run(0);
        // DeviceBusinessManager is reached statically, so without this reset the connected watch
        // would carry into the next test.
        DeviceBusinessManager.destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /** Opens the bound watch's page from the device tab and connects the watch through the page's bridge. */
    private ShadowWebView openWatchPage() throws Exception {
        // Returns the intent the tab started for its first device; the assertion checks the route
        // picked the watch page.
        Intent open = NewStructureTestSupport.openFirstDeviceFromTab(tab);
        assertEquals(S7WatchWearDeviceControlActivity.class.getName(), open.getComponent().getClassName());
        page = Robolectric.buildActivity(S7WatchWearDeviceControlActivity.class, open).setup();
        NewStructureTestSupport.run(0);
        // The shadow of the page's WebView records the URLs loaded, the scripts evaluated and the
        // JavaScript interfaces registered, which every check below reads.
        ShadowWebView web = shadowOf((android.webkit.WebView) page.get().getWebView().getView());
        assertTrue("the watch H5 page is loaded: " + web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("/h5/wear/SKG_WATCH_S7/"));
        ((InJavaScript) web.getJavascriptInterface("android")).h5ToApp("{\"functionCode\":\"OperationCode_connDevice\",\"data\":{}}");
        // Half a second of main-looper time lets the simulated connection finish before the state
        // is checked.
        NewStructureTestSupport.run(500);
        // "10001" is the id the device manager holds the bound watch under.
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), DeviceBusinessManager.getDeviceById("10001").getConnectionStatus());
        return web;
    }

    @Test
    public void theTabOpensTheWatchPageWhichSetsAReminderOnTheWatch() throws Exception {
        ShadowWebView web = openWatchPage();
        InJavaScript bridge = (InJavaScript) web.getJavascriptInterface("android");

        bridge.h5ToApp("{\"functionCode\":\"OperationCode_SetSedentaryReminder\",\"data\":{\"isOpen\":1,\"startHour\":8,\"startMinute\":30,"
                + "\"endHour\":20,\"endMinute\":0,\"repeate\":\"1111100\",\"interval\":45,\"isDisturb\":0}}");
        NewStructureTestSupport.run(300);
        // The simulated watch keeps each setting as text keyed by a command byte; the interval of
        // 45 from the request above must appear there.
        assertTrue("the watch keeps the reminder the page set: " + watch.settings.get((byte) 0x07),
                watch.settings.get((byte) 0x07).contains("\"interval\":45"));
        // Only the latest evaluated script is kept, so the reply is read right after the set and
        // before any other bridge call.
        String script = web.getLastEvaluatedJavascript();
        assertTrue("the page hears the set: " + script,
                script.contains("OperationCode_SetSedentaryReminder") && script.contains("\"code\":0"));

        // The URL is passed through unchanged: the started intent must carry it as its "url"
        // extra.
        bridge.goToS7WatchPushMessageAuthorityPage("https://app.vendor.example/h5/notice");
        NewStructureTestSupport.run(0);
        // getNextStartedActivity takes the most recent recorded start off the queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(S7MessageNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app.vendor.example/h5/notice", next.getStringExtra("url"));
    }

    @Test
    public void theWatchPageListsTheWatchDialsSetsOneAndDeletesOne() throws Exception {
        ShadowWebView web = openWatchPage();
        InJavaScript bridge = (InJavaScript) web.getJavascriptInterface("android");
        // triggerEventWithFunctionCode asks the app for something with no data, unlike h5ToApp.
        bridge.triggerEventWithFunctionCode("OperationCode_GetDials");
        NewStructureTestSupport.run(300);
        String script = web.getLastEvaluatedJavascript();
        assertTrue("the page gets the watch's dials: " + script, script.contains("OperationCode_GetDials")
                && script.contains("\"id\":\"d1\"") && script.contains("{\"id\":\"d3\",\"type\":1}"));

        bridge.h5ToApp("{\"functionCode\":\"OperationCode_SetDial\",\"data\":{\"id\":\"d3\"}}");
        NewStructureTestSupport.run(300);
        // The SetDial request with id d3 must leave d3 as the watch's current dial.
        assertEquals("d3", watch.currentDial);
        script = web.getLastEvaluatedJavascript();
        assertTrue("the page hears the set: " + script, script.contains("OperationCode_SetDial") && script.contains("\"code\":0"));

        bridge.h5ToApp("{\"functionCode\":\"OperationCode_DeleteDial\",\"data\":{\"dials\":[{\"id\":\"d2\"}]}}");
        NewStructureTestSupport.run(300);
        // Deleting d2 from d1, d2, d3 leaves "[d1, d3]"; the string compare relies on the
        // simulated watch's map keeping its ids in that order.
        assertEquals("[d1, d3]", watch.dials.keySet().toString());
        script = web.getLastEvaluatedJavascript();
        assertTrue("the page hears the delete: " + script, script.contains("OperationCode_DeleteDial")
                && script.contains("\"id\":\"d2\"") && script.contains("\"code\":0"));
    }

    @Test
    public void theWatchPageAsksTheWatchItsVersionAndHearsIt() throws Exception {
        ShadowWebView web = openWatchPage();
        // The version is changed after connecting, so the page can only see 1.0.9 if the query
        // reaches the watch now.
        watch.firmwareVersion = "1.0.9";
        ((InJavaScript) web.getJavascriptInterface("android")).triggerEventWithFunctionCode("OperationCode_GetVersionInfo");
        NewStructureTestSupport.run(300);
        String script = web.getLastEvaluatedJavascript();
        assertTrue("the page hears the watch's version: " + script,
                script != null && script.contains("OperationCode_GetVersionInfo") && script.contains("\"firmwareVersion\":\"1.0.9\""));
    }
}
