/*
 * Drives the H5 bridge of `WebActivity` on the server's `h5/bridge.html` page. `setUp` stores a
 * user, opens the activity, and takes the `InJavaScript` object registered as "android" from the
 * `ShadowWebView`. Tests call its methods directly and check one of three results: the intent
 * started, the script last evaluated in the page, or a dialog shown. The helpers `lastScript` and
 * `shownDialog` idle the main looper first, because the bridge answers by posting to it. Calls
 * behind the anti-shake guard are preceded by `allowClick`. Two tests go on to the
 * `CustomerServiceWebActivity` that `contactCustomer` starts; one opens a `NeatWebViewActivity`
 * directly.
 */
package com.landanex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.landanex.business.activity.CustomerServiceWebActivity;
import com.landanex.business.activity.NeatWebViewActivity;
import com.landanex.business.activity.WebActivity;
import com.landanex.common.bean.HealthPlanRemindTimeBean;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.utils.HealthPlanRemindUtil;
import com.landanex.common.utils.InJavaScript;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.common.widget.dialog.SYDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

/**
 * The H5 bridge of the generic web page (WebActivity: BaseX5WebActivity + WebCommonBusinessActivity)
 * on a page served by the backend stand-in: each call is made on the page's `android` object, as
 * the page's script does, and the app's answers are the scripts it runs in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private BackendServer backend;
    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private ShadowWebView web;
    private InJavaScript bridge;
    private String pageUrl;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // This user is what `getUserBasicData` later returns; `tearDown` replaces it with an empty
        // bean.
        UserInfoBean user = new UserInfoBean();
        user.setUserId("u-1");
        user.setNickName("小健");
        UserInfoUtils.get().setUserInfo(user);
        pageUrl = backend.url() + "h5/bridge.html";
        // `WebActivity` reads the page address from "h5Url" and its heading from "title".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("h5Url", pageUrl).putExtra("title", "桥");
        controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        activity = controller.get();
        // Idling lets the page load and the bridge registration finish before the shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The X5 wrapper's `getView()` is cast to a platform `WebView`, so Robolectric's shadow
        // can be read from it.
        web = shadowOf((android.webkit.WebView) activity.getWebView().getView());
        // Null if no interface was added under "android"; the first test asserts it is present.
        bridge = (InJavaScript) web.getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the server stops, so its teardown work runs while the
        // server still answers.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        UserInfoUtils.get().setUserInfo(new UserInfoBean());
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /** The anti-shake guard is process-wide: a click of another test must not hold this one back. */
    static void allowClick() {
        try {
            // Reflection keeps working only while `lastClickTime` is a static long; a rename or
            // type change becomes an `AssertionError`.
            java.lang.reflect.Field f = com.landanex.common.utils.AntiShakeUtils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            // -1 puts the recorded last click far in the past, so the next guarded call is not
            // taken for a repeat click.
            f.setLong(null, -1L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only the most recent script is kept, so each check must directly follow the bridge call it
     * tests.
     */
    private String lastScript() {
        shadowOf(Looper.getMainLooper()).idle();
        return web.getLastEvaluatedJavascript();
    }

    /**
     * Returns the decor view of the first `SYDialog` fragment that is showing, so buttons can be
     * found by id; null when none shows.
     */
    private View shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SYDialog && ((SYDialog) f).isShowing()) {
                return ((SYDialog) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    @Test
    public void navigation_opensWebPagesAndTheBrowser() {
        // Confirms that `setUp` loaded `pageUrl` into the web view.
        assertEquals("the page of the stand-in is loaded", pageUrl, web.getLastLoadedUrl());
        assertNotNull("the page gets the bridge", bridge);

        allowClick();
        // Guarded by the anti-shake check, hence the `allowClick` before it.
        bridge.gotoWebview(backend.url() + "h5/next.html", "下一页");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.url() + "h5/next.html", next.getStringExtra("h5Url"));

        // Takes JSON with a "url" and starts a chooser that wraps an `ACTION_VIEW` intent for that
        // address.
        bridge.openMobileBrowser("{\"url\":\"" + backend.url() + "h5/shop.html\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped intent sits in the chooser's `EXTRA_INTENT`.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.url() + "h5/shop.html", view.getDataString());
    }

    @Test
    public void startWebviewWithoutAType_opensThePage() {
        allowClick();
        // An empty third argument still opens the given address as a web page.
        bridge.startWebview(backend.url() + "h5/next.html", "下一页", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(backend.url() + "h5/next.html", next.getStringExtra("h5Url"));
    }

    @Test
    public void userDataNetworkAndLocation_areAnsweredToThePage() {
        // Unlike the calls below, this one returns its JSON directly instead of running a script
        // in the page.
        assertTrue(bridge.getUserBasicData().contains("\"nickName\":\"小健\""));

        bridge.getNetworkInformation();
        // A regex, because `netState` depends on the test environment; it must be a single digit.
        assertTrue(lastScript().matches("javascript:getNetworkInformation\\(\\{\"netState\":\\d\\}\\)"));

        // Location permissions are granted before a fix is simulated; `getLocation` then answers
        // with that fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.5);
        here.setLongitude(113.9);
        shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        bridge.getLocation();
        // Exact text, so the coordinates must be written as 22.5 and 113.9 with no extra digits.
        assertEquals("javascript:getLocationCallback({\"lat\":22.5,\"lon\":113.9})", lastScript());
    }

    @Test
    public void keepAlive_handshakeAndClose() {
        // A "SYN" carrying interval, timeout and checkCount is answered with "SYN_ACK"; a "FIN" is
        // answered with "FIN_ACK", both with empty data.
        bridge.keepAlive("{\"key\":\"SYN\",\"data\":{\"interval\":5,\"timeout\":3,\"checkCount\":2}}");
        assertEquals("javascript:keepAlive({\"key\":\"SYN_ACK\",\"data\":{}})", lastScript());
        bridge.keepAlive("{\"key\":\"FIN\",\"data\":{}}");
        assertEquals("javascript:keepAlive({\"key\":\"FIN_ACK\",\"data\":{}})", lastScript());
    }

    @Test
    public void planReminderAndPermissionStatus_withCalendarGranted() {
        // With both calendar permissions granted, the status for "calendars" is true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        bridge.getSystemServicesAuthorizationStatus("{\"services\":[\"calendars\"]}");
        assertEquals("javascript:getSystemServicesAuthorizationStatusCallback({\"calendars\":true})", lastScript());

        // Type 1 stores a reminder for the plan; type 2 on the next call removes it by planId.
        bridge.setPlanRemindTime("{\"type\":1,\"planId\":\"plan-7\",\"remindTimeList\":[1800000000000],\"frequency\":\"DAILY\"}");
        // A bean with the same planId, times and frequency as the JSON, used to look the reminder
        // up.
        HealthPlanRemindTimeBean saved = new HealthPlanRemindTimeBean();
        saved.setPlanId("plan-7");
        saved.setRemindTimeList(Arrays.asList(1800000000000L));
        saved.setFrequency("DAILY");
        assertTrue("the plan's reminder is in the calendar store", HealthPlanRemindUtil.INSTANCE.isExist(saved));

        bridge.setPlanRemindTime("{\"type\":2,\"planId\":\"plan-7\"}");
        assertTrue(!HealthPlanRemindUtil.INSTANCE.isExist(saved));
    }

    @Test
    public void shareAndScreenshot_offerTheWeChatSheet() {
        allowClick();
        // Type 0 with a title and page URL shows the share sheet; its `tv_cancel` button must
        // close it.
        bridge.shareToThirdPlatform("{\"type\":0,\"content\":{\"title\":\"计划\",\"webpageUrl\":\"" + pageUrl + "\"}}");
        View sheet = shownDialog();
        assertNotNull("share sheet", sheet);
        sheet.findViewById(R.id.tv_cancel).performClick();
        assertEquals(null, shownDialog());

        // The guard was just triggered by the share call, so it is reset again.
        allowClick();
        // Range 1 with four zero paddings; the captured screen is offered in the same kind of
        // sheet.
        bridge.screenshots("{\"range\":1,\"ignorePadding\":[0,0,0,0]}");
        View shot = shownDialog();
        assertNotNull("the screenshot is offered for sharing", shot);
        shot.findViewById(R.id.tv_cancel).performClick();
        assertEquals(null, shownDialog());
        // Runs what the dismissal posted before `tearDown` destroys the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contactCustomerService_opensTheChatPage_whichItsBackCallCloses() throws Exception {
        bridge.contactCustomer();
        // The chat page's address travels in the started intent's "h5Url" extra.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomerServiceWebActivity.class.getName(), chat.getComponent().getClassName());

        // The page is built from the intent the bridge started, so it loads exactly what the
        // bridge chose; the `finally` destroys it even when an assertion fails.
        ActivityController<CustomerServiceWebActivity> page = Robolectric.buildActivity(CustomerServiceWebActivity.class, chat).setup();
        try {
            ShadowWebView chatWeb = shadowOf((android.webkit.WebView) page.get().findViewById(R.id.webCustomerService));
            assertEquals(chat.getStringExtra("h5Url"), chatWeb.getLastLoadedUrl());
            Object chatApi = chatWeb.getJavascriptInterface("tinetWebviewApi");
            // The interface class is not visible to this test, so `back` is found and called by
            // reflection; it must finish the chat page.
            java.lang.reflect.Method back = chatApi.getClass().getDeclaredMethod("back");
            back.setAccessible(true);
            back.invoke(chatApi);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.get().isFinishing());
        } finally {
            page.pause().stop().destroy();
        }
    }

    /** A camera/microphone request of the page, recording whether the screen granted or denied it. */
    private static class MediaRequest extends android.webkit.PermissionRequest {
        private final android.net.Uri origin;
        String answer;

        MediaRequest(String origin) {
            this.origin = android.net.Uri.parse(origin);
        }

        @Override public android.net.Uri getOrigin() { return origin; }
        @Override public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
        /**
         * A grant of the one requested resource gives "granted
         * [android.webkit.resource.VIDEO_CAPTURE]".
         */
        @Override public void grant(String[] resources) { answer = "granted " + Arrays.toString(resources); }
        @Override public void deny() { answer = "denied"; }
    }

    @Test
    public void customerServicePage_givesTheCameraOnlyToItsOwnSite() {
        bridge.contactCustomer();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        ActivityController<CustomerServiceWebActivity> page = Robolectric.buildActivity(CustomerServiceWebActivity.class, chat).setup();
        try {
            android.webkit.WebChromeClient chrome =
                    shadowOf((android.webkit.WebView) page.get().findViewById(R.id.webCustomerService)).getWebChromeClient();
            android.net.Uri site = android.net.Uri.parse(chat.getStringExtra("h5Url"));
            // Same scheme and host as the chat page's address, so this request counts as the
            // page's own site; the other origin's host differs.
            MediaRequest own = new MediaRequest(site.getScheme() + "://" + site.getHost() + "/");
            MediaRequest other = new MediaRequest("https://other.example/");
            chrome.onPermissionRequest(own);
            chrome.onPermissionRequest(other);
            assertEquals("granted [android.webkit.resource.VIDEO_CAPTURE]", own.answer);
            assertEquals("denied", other.answer);
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void barePage_loadsTheAddressItIsGiven() {
        // `NeatWebViewActivity` must load exactly the "h5Url" extra; the `WebView` is reached
        // through the X5 wrapper found by `mWebView`.
        String bare = backend.url() + "h5/next.html";
        ActivityController<NeatWebViewActivity> page = Robolectric.buildActivity(NeatWebViewActivity.class,
                new Intent().putExtra("h5Url", bare).putExtra("title", "页")).setup();
        try {
            com.landanex.business.view.tencentx5.X5WebView x5 = page.get().findViewById(R.id.mWebView);
            assertEquals(bare, shadowOf((android.webkit.WebView) x5.getWebView().getView()).getLastLoadedUrl());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
