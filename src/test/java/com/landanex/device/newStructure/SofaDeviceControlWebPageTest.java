/*
 * Tests the massage sofa's route from the device tab to its web page and on to the chair. Setup
 * starts the backend and signs in, registers a Bluetooth config for the sofa's name with one BLE
 * protocol entry, maps that name to jump page 53, binds the MAC and puts a simulated sofa in range
 * under the same MAC and name. The test opens the page from the tab, connects through the bridge,
 * sets a massage mode and checks both the chair's state and the reply script the page receives.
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
import com.landanex.device.newStructure.activity.sofa.H5OneGeneraSofaPainDeviceControlWebActivityOther;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import devices.RongyaoSofaDevice;

/**
 * The massage sofa (H5-1, jump page 53): the device tab opens the bound sofa's page; the sofa
 * H5 page sets a massage mode through the bridge, the chair runs it and the answer reaches the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SofaDeviceControlWebPageTest {
    private static final String MAC = "EC:98:41:00:00:53";
    private BackendServer backend;
    private RongyaoSofaDevice sofa;
    /**
     * A one-element array lets openFirstDeviceFromTab return the tab controller it builds, so
     * tearDown can destroy it.
     */
    private final ActivityController<?>[] tab = new ActivityController<?>[1];
    private ActivityController<H5OneGeneraSofaPainDeviceControlWebActivityOther> page;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        String[] login = NewStructureTestSupport.signInWithProfile(backend, "13900000531");
        List<Object> protocols = new ArrayList<>();
        // A single protocol entry given as a map of type, factory name and version, stored in the
        // config below.
        protocols.add(java.util.Map.of("protocolType", "BLE", "factoryName", "RONGYAO_CHAIR", "protocolVersion", "1.0.0"));
        // addBluetoothConfig returns the stored config as a map, so the protocol list can be added
        // to it in the same statement.
        backend.config.addBluetoothConfig("EC9841-LE", "按摩沙发", "H5", "sofa", "D", "82", "9", "51", "0", "4", "0", "0")
                .put("factoryProtocolManagerList", protocols);
        // Maps the sofa's Bluetooth name to jump page 53, which the tab's route must carry into
        // the page intent.
        backend.devices.jumpPages.put("EC9841-LE", 53);
        NewStructureTestSupport.call(backend, "POST", "center/user/device/bind/v2", login[0],
                "{\"mac\":\"" + MAC + "\",\"bluetoothName\":\"EC9841-LE\"}");
        // Same MAC and name as the bind call, so the connect below finds this simulated sofa.
        sofa = (RongyaoSofaDevice) new RongyaoSofaDevice(MAC, "EC9841-LE").putInRange();
    }

    @After
    public void tearDown() {
        if (page != null) page.pause().stop().destroy();
        if (tab[0] != null) tab[0].pause().stop().destroy();
        NewStructureTestSupport.run(0);
        DeviceBusinessManager.destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void theTabOpensTheSofaPageAndItsMassageModeReachesTheChair() throws Exception {
        Intent open = NewStructureTestSupport.openFirstDeviceFromTab(tab);
        assertEquals(H5OneGeneraSofaPainDeviceControlWebActivityOther.class.getName(), open.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is missing, so a route that drops the jump page
        // fails here.
        assertEquals(53, open.getIntExtra("jumpPage", 0));
        page = Robolectric.buildActivity(H5OneGeneraSofaPainDeviceControlWebActivityOther.class, open).setup();
        NewStructureTestSupport.run(0);
        ShadowWebView web = shadowOf((android.webkit.WebView) page.get().getWebView().getView());
        assertTrue("the sofa H5 page is loaded: " + web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("/h5/sofa/"));
        InJavaScript bridge = (InJavaScript) web.getJavascriptInterface("android");

        bridge.h5ToApp("{\"functionCode\":\"OperationCode_connDevice\",\"data\":{}}");
        NewStructureTestSupport.run(200);
        // "10001" is the id the device manager holds the bound sofa under.
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), DeviceBusinessManager.getDeviceById("10001").getConnectionStatus());
        bridge.h5ToApp("{\"functionCode\":\"OperationCode_Sofa_SetMassageMode\",\"data\":{\"sofaModeId\":3}}");
        NewStructureTestSupport.run(200);
        // The page's mode id 3 reaches the chair as 0x09, so the check reads the chair's own value
        // rather than the id the page sent.
        assertEquals("the chair runs the mode the page set", 0x09, sofa.autoMode);
        String script = web.getLastEvaluatedJavascript();
        assertTrue("the chair's answer goes back to the page: " + script,
                script.startsWith("javascript:appToH5(") && script.contains("OperationCode_Sofa_SetMassageMode") && script.contains("\"sofaModeId\":3"));
    }
}
