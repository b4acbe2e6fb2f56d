/*
 * Opens DeviceWebActivity with the extras for a pairing help page served by a local BackendServer
 * and checks both ways it closes. The foot button, labelled from footBtnStr, must post a sticky
 * EventBus MessageEvent with the retry-pairing code and finish the page. A fresh page is then
 * opened, and calling gotoControlPage through the WebView's JavaScript interface named android
 * must finish it with RESULT_CANCELED.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.landanex.common.bean.MessageEvent;
import com.landanex.common.enums.MessageEventCode;
import com.landanex.common.utils.InJavaScript;
import com.landanex.device.R;
import com.landanex.device.massager.devices.activity.DeviceWebActivity;
import com.landanex.device.module.conversiondata.business.device.enums.FootBtnOperateType;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The device web page as the watch pairing's retry opens it; its foot button and the page's gotoControlPage. */
@RunWith(RobolectricTestRunner.class)
public class DeviceWebPageTest {

    private BackendServer backend;
    private ActivityController<DeviceWebActivity> controller;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // The retry event is sticky and would otherwise stay on the default EventBus for later
        // tests.
        EventBus.getDefault().removeAllStickyEvents();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /** The intent WatchConnectionPairingActivity's retry button builds. */
    private DeviceWebActivity openPairingHelp() {
        // Extras: an empty title, the help URL on the backend, a shown title bar, the foot button
        // text and the pairing operate type key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceWebActivity.class)
                .putExtra("title", "").putExtra("h5Url", backend.url() + "h5/pairing.html").putExtra("isShowTitle", true)
                .putExtra("footBtnStr", "重新配对")
                .putExtra("footBtnOperateType", FootBtnOperateType.FOOT_OPERATE_CONNECTION_PAIRING.getKey());
        // The field is replaced on each open, so tearDown only closes the last page; the test
        // closes the first one itself.
        controller = Robolectric.buildActivity(DeviceWebActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void footButtonAsksThePairingToRetry_andThePagesGotoControlPageClosesIt() throws Exception {
        DeviceWebActivity page = openPairingHelp();
        TextView foot = page.findViewById(R.id.footBtn);
        assertEquals(View.VISIBLE, foot.getVisibility());
        assertEquals("重新配对", foot.getText().toString());
        DevicesTestSupport.tap(foot);
        // Read as a sticky event, so it is still held after the tap returns.
        MessageEvent retry = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        assertNotNull(retry);
        assertEquals(MessageEventCode.EVENT_CODE_RETRY_CONNECTION_PAIRING.getCode(), retry.getCode());
        assertTrue(page.isFinishing());

        // The first page has finished; it is closed and a new one opened for the JavaScript path.
        controller.pause().stop().destroy();
        page = openPairingHelp();
        // Robolectric keeps the objects added with addJavascriptInterface; the one under the name
        // android is an InJavaScript bridge, called directly here as the page's script would.
        InJavaScript bridge = (InJavaScript) shadowOf((android.webkit.WebView) page.getWebView().getView()).getJavascriptInterface("android");
        bridge.gotoControlPage("1");
        // Drains the main looper before checking that the page finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
