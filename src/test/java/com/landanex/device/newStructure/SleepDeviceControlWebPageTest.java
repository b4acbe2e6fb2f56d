/*
 * Tests the D5 sleep pillow's web page with its device control built directly rather than through
 * the device tab. Setup starts the backend, points the app at it, puts a simulated pillow in
 * range, creates and registers the control with DeviceBusinessManager, attaches device info, and
 * opens the page with an intent carrying the same id, type, jump page, name, MAC and protocol
 * list. It keeps the web view's shadow and the "android" bridge, which both tests drive. The first
 * test connects, sets the voice and asks for a sync; the second stores two files on the pillow and
 * opens the local music page through the bridge.
 */
package com.landanex.device.newStructure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.common.utils.InJavaScript;
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean;
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import com.landanex.device.R;
import com.landanex.device.newStructure.activity.sleep.D5SleepPillowDeviceControlWebActivity;
import com.landanex.device.newStructure.activity.sleep.LocalMusicActivity;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;

import devices.SkgSleepDevice;

/**
 * The D5 sleep pillow controller page (jump page 36): its sleep H5 page sets the pillow's voice
 * through the bridge, and a sync of the offline sleep records it asks for is answered to the page
 * when the records manager ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepDeviceControlWebPageTest {
    private static final String MAC = "D5:11:22:33:44:77";
    /**
     * The id the control is registered under, passed to the page and read back later from the
     * manager and the music page's intent.
     */
    private static final String DEVICE_ID = "dev-d5";
    private BackendServer backend;
    private SkgSleepDevice device;
    private ActivityController<D5SleepPillowDeviceControlWebActivity> controller;
    private ShadowWebView web;
    private InJavaScript bridge;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        device = (SkgSleepDevice) new SkgSleepDevice(MAC, "SKG-D5").putInRange();
        ArrayList<FactoryProtocolBean> protocols = new ArrayList<>();
        protocols.add(new FactoryProtocolBean("BLE", "SKG_SLEEP", "1.0.0"));
        // The control is registered with the manager under DEVICE_ID, with the protocol list, type
        // code and jump page 36 the intent repeats below.
        IBaseDeviceControl control = DeviceBusinessManager.createAndAddDevice(
                new InitProtocolMappingBean(DEVICE_ID, protocols, "2821110100", 36, null), null);
        UserPolymorphicDeviceBean info = new UserPolymorphicDeviceBean();
        info.setDeviceId(DEVICE_ID);
        info.setDeviceMac(MAC);
        info.setBluetoothName("SKG-D5");
        info.setDeviceType("2821110100");
        info.setJumpPage(36);
        // Device info carries the MAC and Bluetooth name the control needs to find the simulated
        // pillow.
        control.setDeviceInfo(info);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), D5SleepPillowDeviceControlWebActivity.class)
                .putParcelableArrayListExtra("protocolList", protocols)
                .putExtra("deviceId", DEVICE_ID).putExtra("deviceType", "2821110100").putExtra("jumpPage", 36)
                .putExtra("bluetoothName", "SKG-D5").putExtra("key_bluetooth_mac", MAC);
        controller = Robolectric.buildActivity(D5SleepPillowDeviceControlWebActivity.class, intent).setup();
        // Lets the page's setup work finish before the web view's shadow and bridge are read.
        run(0);
        web = shadowOf((android.webkit.WebView) controller.get().getWebView().getView());
        bridge = (InJavaScript) web.getJavascriptInterface("android");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        run(0);
        DeviceBusinessManager.destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Drains the main looper, advances its clock by millis so delayed tasks due in that window
     * run, then drains again for work those tasks posted; run(0) skips the clock step.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sleepPageSetsTheVoiceAndGetsTheEndOfAnOfflineSync() {
        assertTrue("the sleep H5 page of the pillow is loaded: " + web.getLastLoadedUrl(),
                web.getLastLoadedUrl().contains("/h5/sleep/SKG-D5/"));
        bridge.h5ToApp("{\"functionCode\":\"OperationCode_connDevice\",\"data\":{}}");
        run(200);
        IBaseDeviceControl control = DeviceBusinessManager.getDeviceById(DEVICE_ID);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());
        run(3_000); // the sync the pillow starts by itself after connecting ends

        bridge.h5ToApp("{\"functionCode\":\"OperationCode_SetVoiceState\",\"data\":{\"state\":1,\"level\":8}}");
        run(200);
        // The voice request's state 1 and level 8 must arrive on the pillow as the bytes {1, 8} it
        // keeps for that command.
        assertArrayEquals(new byte[]{1, 8}, device.state(0x07));

        bridge.h5ToApp("{\"functionCode\":\"OperationCode_SyncDeviceData\",\"data\":{\"dataType\":1}}");
        // A second of looper time lets the records manager end the sync before the reply is read.
        run(1_000);
        String script = web.getLastEvaluatedJavascript();
        assertTrue("the page hears the sync ended: " + script,
                script.startsWith("javascript:appToH5(") && script.contains("OperationCode_SyncDeviceData") && script.contains("\"syncState\":1"));
    }

    @Test
    public void thePagesLocalMusicListsTheSongsStoredOnThePillow() throws Exception {
        NewStructureTestSupport.routerOnThisPhone();
        // The music page is opened signed in, with a profile on the local backend.
        NewStructureTestSupport.signInWithProfile(backend, "13900000361");
        // Two files are stored on the simulated pillow, under ids 101 and 103, so the list should
        // show exactly two rows.
        device.files.put(101, new SkgSleepDevice.StoredFile(1, 101, new byte[3000]));
        device.files.put(103, new SkgSleepDevice.StoredFile(1, 103, new byte[5000]));
        bridge.h5ToApp("{\"functionCode\":\"OperationCode_connDevice\",\"data\":{}}");
        // Three seconds let the connection and the sync the pillow starts on its own finish before
        // the page is opened.
        run(3_000);
        // the device list keeps the device it connected last
        com.landanex.device.massager.devices.DeviceHelper.INSTANCE.setCacheNewConnectedBluetoothMac(MAC);
        // The anti-shake click time is set to -1 through reflection so the gotoAppPage call below
        // is not dropped as a repeated tap.
        java.lang.reflect.Field last = Class.forName("com.landanex.common.utils.AntiShakeUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1L);

        bridge.gotoAppPage("{\"page\":\"localMusicPage\"}");
        run(0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocalMusicActivity.class.getName(), open.getComponent().getClassName());
        // The music page must get the pillow's id so it reads that device's files.
        assertEquals(DEVICE_ID, open.getStringExtra("deviceId"));
        ActivityController<LocalMusicActivity> music = Robolectric.buildActivity(LocalMusicActivity.class, open).setup();
        // The finally block destroys the music page even when an assertion fails, since tearDown
        // only knows the controller page.
        try {
            RecyclerView rows = music.get().findViewById(R.id.rvFileList);
            NewStructureTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 2);
            // Measuring and laying out the list creates the row views; without it
            // findViewByPosition returns null.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            run(0);
            // Row order is checked too: position 0 and position 1 each have their own expected
            // title.
            assertEquals("山间溪流", ((TextView) rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvTitle)).getText().toString());
            assertEquals("夜雨", ((TextView) rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvTitle)).getText().toString());
        } finally {
            music.pause().stop().destroy();
        }
    }
}
