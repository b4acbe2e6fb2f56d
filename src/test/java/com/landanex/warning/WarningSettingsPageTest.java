/*
 * Drives the warning settings and web detail activities under Robolectric and inspects their web
 * views from outside. webView walks the decor view tree to find the WebView. Its Robolectric
 * shadow then gives the JavaScript interface registered as android, the last evaluated script and
 * the last loaded URL. The first test calls the bridge's warningIndexDataRefresh and expects a
 * refresh event on the default EventBus, then posts a device static info event and expects the
 * page to get it through appToH5. Each test sets up FileDownloader before building its activity
 * and tears the activity down in finally.
 */
package com.landanex.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.landanex.common.bean.MessageEvent;
import com.landanex.common.enums.MessageEventCode;
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse;
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDeviceStaticInfoDataEvent;
import com.landanex.warning.activity.WarningSettingsActivity;
import com.landanex.warning.activity.WarningWebDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.liulishuo.filedownloader.FileDownloader;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The warning settings web page, its bridge to the warning tab and its device-info reply. */
@RunWith(RobolectricTestRunner.class)
public class WarningSettingsPageTest {

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            codes.add(event.getCode());
        }
    }

    /**
     * Depth-first search in child order. It returns the first WebView found, or null when the tree
     * has none; callers assert non-null right after.
     */
    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void bridgeRefreshesWarningTab_andDeviceInfoGoesToPage() throws Exception {
        FileDownloader.setup(RuntimeEnvironment.getApplication()); // the app unbinds it when it goes to the background
        // The page URL is only compared as a string; nothing in the test waits for the page to
        // load.
        Intent intent = new Intent().putExtra("h5Url", "http://127.0.0.1:1/warning/settings.html");
        ActivityController<WarningSettingsActivity> controller =
                Robolectric.buildActivity(WarningSettingsActivity.class, intent).setup();
        Events events = new Events();
        // Registered after setup, so only events posted from here on are collected.
        EventBus.getDefault().register(events);
        try {
            WarningSettingsActivity activity = controller.get();
            assertEquals("http://127.0.0.1:1/warning/settings.html", activity.getUrl());
            android.webkit.WebView web = webView(activity.getWindow().getDecorView());
            assertNotNull(web);
            // The test fetches the object the activity registered under the name android and calls
            // its method by reflection. The test needs only the method name the page would call.
            Object bridge = shadowOf(web).getJavascriptInterface("android");
            Method refresh = bridge.getClass().getMethod("warningIndexDataRefresh");
            refresh.invoke(bridge);
            // Lets any work queued on the main looper run before the collected codes are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(events.codes.contains(MessageEventCode.EVENT_CODE_H5_CALL_APP_REFRESH_WARNING_INDEX_DATA.getCode()));

            // The event carries the about-watch operation code and the version S7-1.0.3; the last
            // assertions look for that version in the script handed to the page.
            CommonDeviceStaticInfoDataEvent<String> info = new CommonDeviceStaticInfoDataEvent<>(
                    new CommBusinessDataParse<>("OperationCode_GetAboutWatch", "S7-1.0.3"), true, "", 0, "dev1", "mod1",
                    "OperationCode_GetAboutWatch");
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.EVENT_CODE_GET_DEVICE_STATIC_INFO.getCode(), info));
            shadowOf(Looper.getMainLooper()).idle();
            // The last script run on the web view must be an appToH5 call that includes the
            // version string.
            String js = shadowOf(web).getLastEvaluatedJavascript();
            assertNotNull(js);
            assertTrue(js, js.startsWith("javascript:appToH5("));
            assertTrue(js, js.contains("S7-1.0.3"));
        } finally {
            EventBus.getDefault().unregister(events);
            // Pause, stop and destroy run even when an assertion fails, so each activity is torn
            // down.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void webDetail_loadsTheWarningPageItIsRoutedWith() {
        // Each test builds its own activity, so FileDownloader is set up here as well.
        FileDownloader.setup(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1:1/warning/detail.html?id=7";
        ActivityController<WarningWebDetailActivity> controller = Robolectric.buildActivity(WarningWebDetailActivity.class,
                new Intent().putExtra("h5Url", url)).setup();
        try {
            // The looper is idled before the last loaded URL is read, in case the load is posted
            // rather than done during setup.
            shadowOf(Looper.getMainLooper()).idle();
            android.webkit.WebView web = webView(controller.get().getWindow().getDecorView());
            assertNotNull(web);
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
