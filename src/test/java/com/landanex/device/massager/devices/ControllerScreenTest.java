/*
 * Drives the wear controller screens against a simulated neck massager linked through
 * BleNeckService. setUp binds a UserDeviceBean for one MAC, connects and sends a heartbeat, so
 * every test starts with a connected device in use at gear 3 and mode 1. Each test picks a screen
 * through the bean's jumpPage, opens it directly or through DeviceUtils routing, clicks a control,
 * and then reads the simulated device's fields to see what command arrived. The tests advance the
 * main looper after each step, because BLE replies and UI updates run as looper tasks. tearDown
 * destroys every opened screen and clears the shared connection, monitor and bound-device state,
 * so tests do not leak into each other.
 */
package com.landanex.device.massager.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.king.bluetooth.protocol.neck.BleNeckService;
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData;
import com.landanex.common.bean.ComWebViewBean;
import com.landanex.common.utils.CacheUtil;
import com.landanex.device.R;
import com.landanex.device.massager.DevicesTestSupport;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.activity.ModeLibraryListActivity;
import com.landanex.device.massager.devices.activity.WearControllerBellyK7FirstActivity;
import com.landanex.device.massager.devices.activity.WearControllerCervicalVertebraK3SecondActivity;
import com.landanex.device.massager.devices.activity.WearControllerG7xActivity;
import com.landanex.device.massager.devices.activity.WearControllerH7Activity;
import com.landanex.device.massager.devices.activity.WearControllerT5Activity;
import com.landanex.device.massager.devices.activity.WearControllerW5WebActivity;
import com.landanex.device.massager.devices.activity.WearControllerW7Activity;
import com.landanex.device.massager.devices.cooperation.DeviceOperateStateMonitor;
import com.landanex.device.massager.util.DeviceUtils;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean;
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import devices.NeckMassagerDevice;

/** Controller screens drive a bound, connected massager (the stand-in) over BLE. */
@RunWith(RobolectricTestRunner.class)
public class ControllerScreenTest {

    /**
     * One MAC shared by the simulated device, the bound bean, the connect call, each opened screen
     * and tearDown.
     */
    private static final String MAC = "C0:22:33:44:55:A1";
    /**
     * Simulated massager; its public fields are the device state that heartbeats report and that
     * commands change.
     */
    private NeckMassagerDevice device;
    /**
     * The bound bean; connection, run state, heat zones and UI mode arrive on this same object, so
     * tests read it directly.
     */
    private UserDeviceBean bean;
    /**
     * Every activity controller opened by a test, including the mode library and the device-tab
     * host, so tearDown can destroy them all.
     */
    private final java.util.List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Runs the tasks already queued, then moves the virtual clock forward by millis so delayed
     * posts such as BLE replies also run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Builds a control mode whose recipe id is 100 plus its command index, so mode(2, ...) gets
     * recipe 102.
     */
    private static DeviceControlMode mode(int cmdIndex, String name) {
        DeviceControlMode mode = new DeviceControlMode();
        mode.setCmdIndex(cmdIndex);
        mode.setName(name);
        mode.setRecipeId(100 + cmdIndex);
        return mode;
    }

    @Before
    public void setUp() {
        // The device must be in range before connect is called, and gear 3 with mode 1 are the
        // baseline each test's asserts compare against.
        device = (NeckMassagerDevice) new NeckMassagerDevice(MAC, "SKG_G7-1").putInRange();
        device.pulseGear = 3;
        device.mode = 1;
        bean = new UserDeviceBean();
        bean.setDeviceMac(MAC);
        bean.setDeviceId("301");
        bean.setBluetoothName("SKG_G7-1");
        bean.setDeviceName("G7");
        // jumpPage 5 is the page number open() passes along; tests that use other screens
        // overwrite it before opening.
        bean.setJumpPage(5);
        bean.setDeviceType("2822000200");
        bean.setDeviceClass("neck");
        bean.setDeviceModel("G7");
        // Three modes with command indexes 1 to 3, so list position p sends mode p + 1.
        bean.setControlModeList(new ArrayList<>(Arrays.asList(mode(1, "揉捏"), mode(2, "捶打"), mode(3, "推拿"))));
        // The bean is registered as bound before connecting, so the connection and heartbeat
        // update this instance.
        DeviceHelper.INSTANCE.addBoundDevice(MAC, bean);
        DeviceOperateStateMonitor.INSTANCE.init();
        BleNeckService.get().connect(new DeviceConfigData(MAC, "2822000200", 0, "SKG_G7-1"));
        idle(300);
        // The later steps need a connected device, so setUp fails here if the connect reply did
        // not arrive within 300 ms.
        assertEquals(WearConstants.ConnectState.CONNECTED, (int) bean.getConnectState());
        // A single heartbeat moves the bean to USING; screens opened afterwards start from the
        // device's reported gear.
        BleNeckService.get().startSingleHeartBeat(MAC);
        idle(300);
        assertEquals(WearConstants.RunState.USING, bean.getRunState());
    }

    @After
    public void tearDown() {
        // Each screen is paused, stopped and destroyed before the link is dropped, so none of them
        // reacts to the disconnect.
        for (ActivityController<? extends Activity> controller : opened) controller.pause().stop().destroy();
        BleNeckService.get().disconnect(MAC);
        // Lets the disconnect callbacks run before the monitor and helper lists are cleared, so no
        // late callback refills them.
        idle(200);
        DeviceOperateStateMonitor.INSTANCE.cleanAll();
        DeviceHelper.INSTANCE.removeAllConnectedDevice();
        DeviceHelper.INSTANCE.removeBoundDevice(MAC);
    }

    /**
     * Opens a screen the way the app does, with the MAC and the bean's jumpPage as extras; extras
     * given by the caller are added on top.
     */
    private <T extends Activity> T open(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("key_bluetooth_mac", MAC).putExtra("jumpPage", bean.getJumpPage());
        if (extras != null) intent.putExtras(extras);
        // setup() takes the activity through create, start and resume, and the 1500 ms idle lets
        // its startup reads and heartbeat handling finish.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle(1500);
        return controller.get();
    }

    @Test
    public void gearButtonsAndModeListChangeTheDevice() {
        Activity screen = open(WearControllerG7xActivity.class, null);
        // the heartbeat shows the device's gear
        assertEquals("3", ((TextView) screen.findViewById(R.id.tvPowerLevel)).getText().toString());

        // Each gear button sends one step: 3 goes to 4, and the label follows once the device's
        // answer is processed.
        screen.findViewById(R.id.ivIncrease).performClick();
        idle(500);
        assertEquals(4, device.pulseGear);
        assertEquals("4", ((TextView) screen.findViewById(R.id.tvPowerLevel)).getText().toString());

        screen.findViewById(R.id.ivDecrease).performClick();
        idle(500);
        assertEquals(3, device.pulseGear);

        RecyclerView modes = screen.findViewById(R.id.rvData);
        // The list is measured and laid out by hand so view holders exist for the positions
        // clicked below.
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 200);
        assertEquals(3, modes.getAdapter().getItemCount());
        // Position 2 is the third mode, whose command index 3 should reach the device.
        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(500);
        assertEquals(3, device.mode);
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void gearChangesAreRefusedWhileDisconnected() {
        Activity screen = open(WearControllerG7xActivity.class, null);
        // After the disconnect, the screen stays open but the increase click must not reach the
        // device, so the gear stays at 3.
        BleNeckService.get().disconnect(MAC);
        idle(500);
        screen.findViewById(R.id.ivIncrease).performClick();
        idle(500);
        assertEquals(3, device.pulseGear);
    }

    @Test
    public void modeLibraryChoiceStartsThatModeOnTheH7() {
        // jumpPage 19 selects the H7 screen; with add-mode support the edit text is shown and
        // opens the mode library.
        bean.setJumpPage(19);
        bean.setSupportAddMode(true); // as the stand-in sends it for SKG_H7
        WearControllerH7Activity screen = open(WearControllerH7Activity.class, null);
        TextView edit = screen.findViewById(R.id.tvEdit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("选择模式", edit.getText().toString());
        edit.performClick();
        // Row 1 of the library corresponds to the second mode, so the device should end up in mode
        // 2.
        pickInModeLibrary(screen, 1);
        assertEquals(2, device.mode);
    }

    /** The mode library the screen opened: the user taps the row at position, the screen gets the result. */
    private void pickInModeLibrary(Activity screen, int position) {
        // Consumes the intent the screen started for a result and checks that it targets the mode
        // library.
        Intent library = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ModeLibraryListActivity.class.getName(), library.getComponent().getClassName());

        ActivityController<ModeLibraryListActivity> libraryController = Robolectric.buildActivity(ModeLibraryListActivity.class, library).setup();
        opened.add(libraryController);
        RecyclerView list = libraryController.get().findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Tapping a row must finish the library at once with a result; the result code and intent
        // are then handed back to the screen's onActivityResult.
        assertTrue(libraryController.get().isFinishing());
        Intent result = shadowOf(libraryController.get()).getResultIntent();
        shadowOf(screen).receiveResult(library, shadowOf(libraryController.get()).getResultCode(), result);
        // Gives the screen time to send the chosen mode to the device.
        idle(500);
    }

    @Test
    public void h7RedLightSwitchesOnWhileHeating() {
        bean.setJumpPage(19);
        // Heating is set before opening, so the first heartbeat the screen sees reports it, and
        // the red-light switch then turns infrared on.
        device.temperature = 1;
        WearControllerH7Activity screen = open(WearControllerH7Activity.class, null);
        screen.findViewById(R.id.llRedSwitch).performClick();
        idle(500);
        assertEquals(1, device.infrared);
    }

    @Test
    public void h7PowerTitleIsTheVibrationsInTheNormalUi() {
        bean.setJumpPage(19);
        // Both a vibrate entry and a starModeVibrate entry are present; the title must take the
        // vibrate entry's name.
        bean.getFunctionList().add(new DeviceFunctionBean("vibrate", "振动", Arrays.asList("1", "2", "3"), null, null));
        bean.getFunctionList().add(new DeviceFunctionBean("starModeVibrate", "明星模式振动力度", Arrays.asList("1", "2"), null, null));
        WearControllerH7Activity screen = open(WearControllerH7Activity.class, null);
        assertEquals("振动", ((TextView) screen.findViewById(R.id.tvFunctionPower)).getText().toString());
    }

    @Test
    public void t5AuxiliaryHeatingToggle() {
        bean.setJumpPage(4);
        WearControllerT5Activity screen = open(WearControllerT5Activity.class, null);
        // jumpPage 4 selects the T5 screen; one click on the switch should set auxiliary heat to
        // 1.
        screen.findViewById(R.id.switchAuxiliaryHeating).performClick();
        idle(500);
        assertEquals(1, device.auxiliaryHeat);
    }

    @Test
    public void t5WearErrorRowShowsWhileAGearRunsUnworn() {
        bean.setJumpPage(4);
        // The device is unworn before the screen opens, and the heartbeat below reports this while
        // gear 3 is running.
        device.wear = 0;
        Activity screen = open(WearControllerT5Activity.class, null);
        BleNeckService.get().startSingleHeartBeat(MAC);
        idle(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlWearError).getVisibility());
        assertEquals("佩戴异常", ((TextView) screen.findViewById(R.id.tvWearError)).getText().toString());
        // Once the device is worn again, a fresh heartbeat must hide the row completely (GONE, not
        // just INVISIBLE).
        device.wear = 1;
        BleNeckService.get().startSingleHeartBeat(MAC);
        idle(500);
        assertEquals(View.GONE, screen.findViewById(R.id.rlWearError).getVisibility());
    }

    @Test
    public void w7KeyLockToggle() {
        bean.setJumpPage(9);
        WearControllerW7Activity screen = open(WearControllerW7Activity.class, null);
        // jumpPage 9 selects the W7 screen; the key-lock switch should set the device's keyLock
        // flag.
        screen.findViewById(R.id.switchDeviceKeyLock).performClick();
        idle(500);
        assertTrue(device.keyLock);
    }

    @Test
    public void w5WebPageCommandChangesTheGear() {
        bean.setJumpPage(3);
        // about:blank keeps the web view off the network; the gear command is fed to jsImp
        // directly as if the page had sent it.
        WearControllerW5WebActivity screen = open(WearControllerW5WebActivity.class,
                new Intent().putExtra("h5Url", "about:blank").putExtra("title", "W5"));
        ComWebViewBean command = new ComWebViewBean();
        command.setType("h5ToApp_change_pulse_gears");
        // The gear arrives as text, so "6" must be turned into gear 6 on the device.
        command.setData("6");
        screen.jsImp(command);
        idle(500);
        assertEquals(6, device.pulseGear);
    }

    @Test
    public void w5WebPageIsOpenedWithTheAppsCookies() {
        bean.setJumpPage(3);
        String page = "http://127.0.0.1/h5/w5.html";
        open(WearControllerW5WebActivity.class, new Intent().putExtra("h5Url", page).putExtra("title", "W5"));
        // Reads the cookies stored for the page's URL; the failure message is the cookie string,
        // or "null" if none are set.
        String cookies = android.webkit.CookieManager.getInstance().getCookie(page);
        assertTrue(String.valueOf(cookies), cookies != null && cookies.contains("client-type=android"));
    }

    /** Opens the bound device's control page as the device tab does for a connected device (DeviceUtils routing by jumpPage). */
    private Activity openFromDeviceTab(Class<? extends Activity> expected) {
        // A bare activity stands in for the tab; gotoWearControllerPage picks the screen from the
        // bean's jumpPage.
        ActivityController<AppCompatActivity> tab = Robolectric.buildActivity(AppCompatActivity.class).setup();
        opened.add(tab);
        DeviceUtils.INSTANCE.gotoWearControllerPage(tab.get(), bean, false, false);
        // The start request is read from the application shadow, and the test fails if routing
        // picked a different class than expected.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, intent).setup();
        opened.add(controller);
        idle(1500);
        return controller.get();
    }

    @Test
    public void k3SecondLeftHeatZoneGoesInTheLowNibble() {
        bean.setJumpPage(20);
        // Four hotCompress options, so child 2 of the tab row is gear 2.
        bean.getFunctionList().add(new DeviceFunctionBean("hotCompress", "热敷", Arrays.asList("关", "低", "中", "高"), null, null));
        Activity screen = openFromDeviceTab(WearControllerCervicalVertebraK3SecondActivity.class);
        // left zone gear 2, right zone left as it is (0xF)
        ((ViewGroup) screen.findViewById(R.id.tabLeftHotCompress)).getChildAt(2).performClick();
        idle(500);
        // 0xF2 is 242: the left gear goes in the low nibble and the high nibble stays 0xF.
        assertEquals(0xF2, device.temperature);
    }

    @Test
    public void k3SecondKeepsTheHeartbeatsHeatSidesWearAndUiMode() {
        bean.setJumpPage(20);
        bean.getFunctionList().add(new DeviceFunctionBean("voicePacket", "语音包", Arrays.asList("标准", "星空"), null, null));
        // When read back, the high nibble goes to partition 01 and the low nibble to partition 02.
        device.temperature = 0x21; // heartbeat 1: first side 2, second side 1
        device.ui = 1;             // heartbeat 2: the star ui
        Activity screen = openFromDeviceTab(WearControllerCervicalVertebraK3SecondActivity.class);
        BleNeckService.get().startSingleHeartBeat(MAC);
        idle(500);
        assertEquals(2, bean.getTemperaturePartition01());
        assertEquals(1, bean.getTemperaturePartition02());
        assertEquals(1, bean.getWearStatus());
        assertEquals(1, bean.getStarUiModel());
        // The expected label is entry 1 of the voicePacket options, the same index as the ui value
        // set above.
        assertEquals("星空", ((TextView) screen.findViewById(R.id.tvVoicePacketValue)).getText().toString());
    }

    @Test
    public void k3SecondAddModesOpensTheModeLibraryAndSendsThePickedMode() {
        bean.setJumpPage(20);
        bean.setSupportAddMode(true);
        Activity screen = openFromDeviceTab(WearControllerCervicalVertebraK3SecondActivity.class);
        screen.findViewById(R.id.tvAddModes).performClick();
        // Position 2 of the library is the third mode, so the device should receive mode 3.
        pickInModeLibrary(screen, 2);
        assertEquals(3, device.mode);
    }

    @Test
    public void k7FirstHoldsTheFirstTensIncreaseForTheWarningAndSendsVibrationModes() throws Exception {
        // The app is pointed at a local backend through the skg.backend property, because the
        // warning answer is stored there.
        BackendServer backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        String userId = null;
        try {
            // signInApp returns an array; index 1 is the user id needed to reset the warning flag
            // in finally.
            userId = DevicesTestSupport.signInApp(backend, "13800000141")[1];
            // Gear 0 is sent in a heartbeat before opening, so the screen starts from zero and the
            // next increase is the first one.
            device.pulseGear = 0;
            BleNeckService.get().startSingleHeartBeat(MAC);
            idle(300);
            bean.setJumpPage(22);
            bean.getFunctionList().add(new DeviceFunctionBean("pulse", "脉冲", Arrays.asList("0", "1", "2", "3"), null, null));
            bean.getFunctionList().add(new DeviceFunctionBean("vibrateModes", "振动模式", Arrays.asList("揉", "捏", "敲"), null, null));
            Activity screen = openFromDeviceTab(WearControllerBellyK7FirstActivity.class);

            // the first increase from gear 0 waits for the TENS warning
            screen.findViewById(R.id.ivIncrease).performClick();
            // One ten-second deadline covers both waits below, and each pass moves virtual time
            // and also sleeps in real time so the backend can answer.
            long end = System.currentTimeMillis() + 10_000;
            android.view.View noRemind = null;
            while (noRemind == null) {
                if (System.currentTimeMillis() > end) throw new AssertionError("no TENS warning");
                idle(50);
                Thread.sleep(20);
                // The warning is recognised as a showing dialog that contains the tvNoRemind view;
                // other dialogs are ignored.
                for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.findViewById(R.id.tvNoRemind) != null) noRemind = d.findViewById(R.id.tvNoRemind);
                }
            }
            // While the warning is shown, the increase is held back and nothing reaches the
            // device.
            assertEquals(0, device.pulseGear);
            noRemind.performClick();
            // The answer is stored on the backend asynchronously, so the loop polls until the
            // first entry appears.
            String key = backend.devices.tensWarnings.isEmpty() ? null : backend.devices.tensWarnings.keySet().iterator().next();
            while (key == null) {
                if (System.currentTimeMillis() > end) throw new AssertionError("no answer stored");
                idle(50);
                Thread.sleep(20);
                key = backend.devices.tensWarnings.isEmpty() ? null : backend.devices.tensWarnings.keySet().iterator().next();
            }
            // The stored popUpState for this choice is 2.0.
            assertEquals(2.0, backend.devices.tensWarnings.get(key).get("popUpState"));
            // With the warning answered, a second increase goes through directly: gear 0 becomes
            // 1.
            screen.findViewById(R.id.ivIncrease).performClick();
            idle(500);
            assertEquals(1, device.pulseGear);

            // vibration modes are 1-based: the third tab sends mode 3
            ((ViewGroup) screen.findViewById(R.id.tabVibrateModeCompress)).getChildAt(2).performClick();
            idle(500);
            assertEquals(3, device.vibrationMode);
        } finally {
            // The flag is reset only if sign-in gave a user id, so later tests with this user see
            // the warning again.
            if (userId != null) CacheUtil.INSTANCE.setTensUseTipsNeedShow(userId, true);
            System.clearProperty("skg.backend");
            backend.stop();
        }
    }
}
