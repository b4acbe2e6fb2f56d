/*
 * Tests the G7-Two waist pain controller web page under Robolectric. The setUp method starts a
 * local backend, puts a pain device in range and registers a control for the device id through
 * DeviceBusinessManager with its record. It then opens the activity with matching extras and takes
 * the WebView's shadow and its `android` JavaScript interface. Tests pass JSON commands to the
 * bridge's h5ToApp or gotoTechniqueMall, advance the main looper, and check the device's state,
 * the last evaluated script, the opened technique store or the reminder dialog. The control is
 * registered before the activity is built, and the second test shows the page keeps driving that
 * same instance.
 */
package com.landanex.device.newStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.common.utils.InJavaScript;
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean;
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import com.landanex.device.newStructure.activity.pain.G7TWOGeneraWaistPainDeviceControlWebActivity;
import com.landanex.device.newStructure.activity.pain.MassageTechniqueStoreActivity;
import com.landanex.device.newStructure.fragment.pain.MassageTechniqueChildFragment;
import com.landanex.device.newStructure.viewmodel.pain.BasePainDeviceControlViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;

import devices.SkgPainDevice;

/**
 * The G7-Two waist controller page (jump page 49, the main screen names it): its H5 page talks to
 * the device through the page's `android` bridge (h5ToApp), the page's control drives the pain
 * device stand-in, and the device's answers come back to the page as appToH5 scripts.
 */
@RunWith(RobolectricTestRunner.class)
public class PainDeviceControlWebPageTest {
    private static final String MAC = "C0:11:22:33:44:66";
    /**
     * This id ties together the registered control, its record and the intent extras, and
     * getDeviceById looks the control up by it.
     */
    private static final String DEVICE_ID = "dev-g7";
    private BackendServer backend;
    private SkgPainDevice device;
    private ActivityController<G7TWOGeneraWaistPainDeviceControlWebActivity> controller;
    /**
     * Shadow of the page's WebView, giving the last loaded URL, the last evaluated script and the
     * interfaces registered on it.
     */
    private ShadowWebView web;
    /**
     * The object the page registered under the name `android`; the tests call its methods as the
     * H5 page would.
     */
    private InJavaScript bridge;
    /**
     * The control registered in setUp, kept so a test can show the page drives this same instance.
     */
    private IBaseDeviceControl listed;
    /**
     * Kept so the reminder test can rebuild the activity with one more extra.
     */
    private Intent intent;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        device = (SkgPainDevice) new SkgPainDevice(MAC, "SKG-G7").putInRange();
        ArrayList<FactoryProtocolBean> protocols = new ArrayList<>();
        // One BLE protocol entry; the same list goes into the mapping bean and into the intent's
        // protocolList extra.
        protocols.add(new FactoryProtocolBean("BLE", "SKG_PAIN", "2.0.0"));
        // the bound device as the device list leaves it: its control, with its record
        IBaseDeviceControl control = listed = DeviceBusinessManager.createAndAddDevice(
                new InitProtocolMappingBean(DEVICE_ID, protocols, "28217204C0", 49, null), null);
        // The record carries the same id, MAC, name, type and jump page as the intent extras.
        UserPolymorphicDeviceBean info = new UserPolymorphicDeviceBean();
        info.setDeviceId(DEVICE_ID);
        info.setDeviceMac(MAC);
        info.setBluetoothName("SKG-G7");
        info.setDeviceType("28217204C0");
        info.setJumpPage(49);
        control.setDeviceInfo(info);

        intent = new Intent(RuntimeEnvironment.getApplication(), G7TWOGeneraWaistPainDeviceControlWebActivity.class)
                .putParcelableArrayListExtra("protocolList", protocols)
                .putExtra("deviceId", DEVICE_ID).putExtra("deviceType", "28217204C0").putExtra("jumpPage", 49)
                .putExtra("bluetoothName", "SKG-G7").putExtra("key_bluetooth_mac", MAC);
        // setup() runs create, start and resume, and run(0) drains what they posted before the
        // WebView is read.
        controller = Robolectric.buildActivity(G7TWOGeneraWaistPainDeviceControlWebActivity.class, intent).setup();
        run(0);
        web = shadowOf((android.webkit.WebView) controller.get().getWebView().getView());
        // Returns whatever the page added under `android`, or null if nothing was added; the first
        // test asserts it is set.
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
     * Idles the looper, optionally advances its clock by millis, then idles again so tasks posted
     * by the advanced ones also run.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageConnectsTheDeviceAndItsPulseLevelReachesTheDevice() {
        // The loaded URL must contain the pain path for this Bluetooth name and
        // deviceIdFromService set to the id.
        assertTrue("the pain H5 page of the device is loaded: " + web.getLastLoadedUrl(),
                web.getLastLoadedUrl().contains("/h5/pain/SKG-G7/") && web.getLastLoadedUrl().contains("deviceIdFromService=" + DEVICE_ID));
        assertNotNull("the page gets the bridge", bridge);
        // the page's control is the G7-Two waist control the activity names
        IBaseDeviceControl control = DeviceBusinessManager.getDeviceById(DEVICE_ID);
        assertEquals("G7TwoGeneraWaistPainDeviceControl", control.getClass().getSimpleName());

        // In each command, functionCode names the operation and data holds its arguments; the
        // connect command takes none.
        bridge.h5ToApp("{\"functionCode\":\"OperationCode_connDevice\",\"data\":{}}");
        // 200 ms of looper time lets the connection to the in-range device complete before its
        // state is read.
        run(200);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());

        bridge.h5ToApp("{\"functionCode\":\"OperationCode_SetPulseLevel\",\"data\":{\"level\":7}}");
        run(200);
        // The first byte of the device's state under key 0x05 must equal the level of 7 that the
        // page sent.
        assertEquals("the device runs at the level the page set", 7, device.state(0x05)[0]);
        String script = web.getLastEvaluatedJavascript();
        // The device's answer reaches the page as a javascript:appToH5(...) script that carries
        // level 7.
        assertTrue("the device's answer goes back to the page: " + script,
                script.startsWith("javascript:appToH5(") && script.contains("\"level\":7"));
    }

    @Test
    public void theDeviceListsConnectedControlStaysThePagesAndCarriesItsCommands() {
        // the list connects the control it made before the page opened; the page's command goes over that link
        listed.connDevice(null);
        run(200);
        // This is an identity check: the manager still returns the very control made in setUp, not
        // a new one built by the page.
        assertEquals("the page drives the list's control", listed, DeviceBusinessManager.getDeviceById(DEVICE_ID));
        bridge.h5ToApp("{\"functionCode\":\"OperationCode_SetPulseLevel\",\"data\":{\"level\":6}}");
        run(200);
        assertEquals(6, device.state(0x05)[0]);
    }

    @Test
    public void thePagesTechniqueStoreListsTheCategoriesAndTechniquesOfTheModel() throws Exception {
        // Signs in first so the store's backend requests carry a login.
        NewStructureTestSupport.signInWithProfile(backend, "13900000281");
        // Two categories for model G7; List.of keeps their order, so the category with pkId 7
        // comes first.
        backend.devices.techniqueCategories.put("G7", java.util.List.of(java.util.Map.of("pkId", "7", "name", "推荐", "isRecommend", true),
                java.util.Map.of("pkId", "8", "name", "放松", "isRecommend", false)));
        backend.devices.techniques.add(java.util.Map.of("pkId", "t1", "name", "深层揉捏", "recipeId", 0x0201, "categoryId", 7, "modelId", "G7", "isRecommend", true));
        // t2 shares category 7 but belongs to model K7, so a store that filters by model shows one
        // item, t1.
        backend.devices.techniques.add(java.util.Map.of("pkId", "t2", "name", "K7 专属", "recipeId", 0x0202, "categoryId", 7, "modelId", "K7"));
        // Sets the registered control's model to G7, the key the backend's categories are stored
        // under.
        DeviceBusinessManager.getDeviceById(DEVICE_ID).getDeviceInfo().setDeviceModel("G7");

        bridge.gotoTechniqueMall("{}");
        run(0);
        // gotoTechniqueMall only starts the store intent, so the test builds the store activity
        // from that intent itself.
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MassageTechniqueStoreActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MassageTechniqueStoreActivity> store = Robolectric.buildActivity(MassageTechniqueStoreActivity.class, open).setup();
        try {
            // Categories and techniques arrive from the backend, so the test waits for any child
            // fragment whose adapter has data.
            NewStructureTestSupport.waitFor(() -> store.get().getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof MassageTechniqueChildFragment
                            && !((MassageTechniqueChildFragment) f).getChildAdapter().getData().isEmpty()));
            // The first MassageTechniqueChildFragment in the fragment manager is taken as the
            // first category's page.
            MassageTechniqueChildFragment first = (MassageTechniqueChildFragment) store.get().getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof MassageTechniqueChildFragment).findFirst().get();
            assertEquals("the model's techniques of the first category", 1, first.getChildAdapter().getData().size());
            assertEquals("深层揉捏", first.getChildAdapter().getData().get(0).getName());
        } finally {
            // Destroyed in finally so a failed assertion does not leave the store activity alive
            // into tearDown.
            store.pause().stop().destroy();
        }
    }

    @Test
    public void aModelWithoutTechniqueCategoriesOpensAnEmptyTechniqueStore() throws Exception {
        NewStructureTestSupport.signInWithProfile(backend, "13900000282");
        // no categories published for the model yet
        backend.devices.techniqueCategories.put("G7", new ArrayList<>());
        DeviceBusinessManager.getDeviceById(DEVICE_ID).getDeviceInfo().setDeviceModel("G7");
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] uncaught = new Throwable[1];
        // Records an uncaught throwable from any thread instead of passing it to the app's
        // handler, so a crash shows up as a failed assertion below.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught[0] = e);

        bridge.gotoTechniqueMall("{}");
        run(0);
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        ActivityController<MassageTechniqueStoreActivity> store = Robolectric.buildActivity(MassageTechniqueStoreActivity.class, open).setup();
        try {
            BasePainDeviceControlViewModel<?> vm = (BasePainDeviceControlViewModel<?>) store.get().getMViewModel();
            // The category value turns non-null once the empty answer is handled; only after that
            // does the crash check mean anything.
            NewStructureTestSupport.waitFor(() -> vm.getLiveDataTechniqueCategoryInfo().getValue() != null);
            assertNull("the store does not crash: " + uncaught[0], uncaught[0]);
            RecyclerView tabs = store.get().findViewById(com.landanex.device.R.id.rvTab);
            // An empty category list leaves the tab RecyclerView with zero items.
            assertEquals("no category tabs", 0, tabs.getAdapter().getItemCount());
        } finally {
            // Restores the saved handler so later tests get the app's own crash handling.
            Thread.setDefaultUncaughtExceptionHandler(appHandler);
            store.pause().stop().destroy();
        }
    }

    @Test
    public void openedOnFirstBindingThePageShowsTheReminderPublishedForItsType() throws Exception {
        NewStructureTestSupport.signInWithProfile(backend, "13900000282");
        // The warning is tagged with this device's type, the same type the page's intent carries.
        backend.warning.addWarning(-1, 6, "该放松腰部了", "久坐 1 小时").put("deviceType", "28217204C0");
        // The flag is passed as an intent extra, so the page from setUp is destroyed and a new one
        // is built with isFirstBinding set.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(G7TWOGeneraWaistPainDeviceControlWebActivity.class,
                intent.putExtra("isFirstBinding", true)).setup();
        // Waits for a dialog that has the ivJump view, so no other dialog can satisfy the wait.
        NewStructureTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.landanex.common.R.id.ivJump) != null);
        android.app.Dialog reminder = ShadowDialog.getLatestDialog();
        assertEquals("该放松腰部了", ((android.widget.TextView) reminder.findViewById(com.landanex.common.R.id.musicHintTv)).getText().toString());
        // A click on the jump picture must dismiss the reminder, which the next assertion checks
        // after the looper is drained.
        reminder.findViewById(com.landanex.common.R.id.ivJump).performClick();
        run(0);
        assertFalse("the jump picture closes it", reminder.isShowing());
    }
}
