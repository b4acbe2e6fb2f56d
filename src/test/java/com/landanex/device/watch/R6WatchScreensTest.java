/*
 * Drives the R6 watch screens against the R6WatchDevice watch object and a local BackendServer.
 * setUp clears process-wide state left by earlier tests and logs in with an SMS code to get a
 * token. It then stores the user's profile, binds MAC at the server, connects to the watch through
 * R6BluetoothUtil and registers the device as bound and connected; tearDown undoes these steps.
 * Each test opens its screens through open() so they get destroyed afterwards. It drives them with
 * tap(), lastDialog() and waitFor(), then checks what the watch recorded (alarms, settings, shown
 * messages, upgrade mode) and what the backend stored.
 */
package com.landanex.device.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.king.bluetooth.r6.bean.R6DeviceBean;
import com.king.bluetooth.r6.utils.R6BluetoothUtil;
import com.king.bluetooth.r6.utils.R6CacheUtil;
import com.king.bluetooth.r6.utils.R6DeviceEventUtil;
import com.landanex.business.utils.HuaweiObsUtils;
import com.landanex.business.utils.R6DbUtil;
import com.landanex.business.view.batteryview.BatteryView;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.utils.CacheUtil;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.device.R;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.module.conversiondata.DeviceTestSupport;
import com.landanex.business.service.MyNotificationListenerService;
import com.landanex.business.utils.PhoneStateUtils;
import com.landanex.device.watch.r6.activity.AddAlarmClockActivity;
import com.landanex.device.watch.r6.activity.HealthMonitoringActivity;
import com.landanex.device.watch.r6.activity.R6NotificationActivity;
import com.landanex.device.watch.r6.bean.R6NotificationBean;
import com.landanex.device.watch.r6.util.R6NotificationUtil;
import com.landanex.device.watch.r6.activity.BpCalibrationResultActivity;
import com.landanex.device.watch.r6.activity.BpGuideMeasureActivity;
import com.landanex.device.watch.r6.activity.R6SetupActivity;
import com.landanex.device.watch.r6.activity.SportsTargetActivity;
import com.landanex.device.watch.r6.activity.WatchControllerR6Activity;
import com.landanex.device.watch.r6.bean.HardwareInfoBean;
import com.landanex.device.watch.r6.bean.R6BpCalibrationParamsBean;
import com.landanex.device.watch.r6.firmwareUpdate.FirmwareUpdateActivity;
import com.obs.services.ObsClient;
import com.zeroner.blemidautumn.bluetooth.SuperBleSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import devices.R6WatchDevice;

/** The R6 watch screens against the watch stand-in and the backend stand-in: controller, setup, alarm, sports target, firmware update. */
@RunWith(RobolectricTestRunner.class)
public class R6WatchScreensTest {
    /**
     * The one address and name used for the server binding, the watch object, the connection and
     * the DeviceHelper entries; database queries and notification settings are looked up by them
     * too.
     */
    private static final String MAC = "D1:22:33:44:55:88";
    private static final String NAME = "SKG-R6";

    private BackendServer backend;
    /**
     * Stays null until login, and call() adds the Authorization header only once it is set, so the
     * SMS and token requests go without it.
     */
    private String token;
    /**
     * The server's id for the binding, copied into the UserDeviceBean registered with
     * DeviceHelper.
     */
    private String pkId;
    private R6WatchDevice watch;
    /**
     * Every activity opened through open() or added by hand, so tearDown can destroy those still
     * alive.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set only by notificationListener(); tearDown destroys it when a test created one.
     */
    private org.robolectric.android.controller.ServiceController<MyNotificationListenerService> listener;

    @Before
    public void setUp() throws Exception {
        // the dialog queue is process-wide: a dialog an earlier test left open would hold this one back
        org.robolectric.util.ReflectionHelpers.setStaticField(com.landanex.common.widget.dialog.manager.SYDialogsManager.class, "instance", null);
        // so is the sync-complete debounce: a sync an earlier test ended must not hold back this test's
        org.robolectric.util.ReflectionHelpers.setField(com.landanex.common.utils.AntiShakeUtils.INSTANCE, "lastMethodTime", -1L);
        // lets a history sync another test left running end (its 5 s watchdog); the update refuses to start during one
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // The SMS request makes the backend issue a code, which issuedCode returns for the same
        // number and which is sent as a form with type=1 to get the token.
        call("GET", "message/sms?phoneNumber=13800000061", null);
        JsonObject data = call("POST", "oauth/token",
                "type=1&username=13800000061&code=" + backend.issuedCode("13800000061")).getAsJsonObject("data");
        token = data.getAsJsonObject("auth").get("access_token").getAsString();
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));
        UserInfoBean user = new UserInfoBean();
        user.setUserId(data.getAsJsonObject("user").get("userId").getAsString());
        // These profile values are what the watch later receives; the sports-target test reads
        // weight 60 and age 30 back from it.
        user.setHeight(170f);
        user.setWeight(60f);
        user.setSex(1);
        user.setAge(30);
        UserInfoUtils.get().setUserInfo(user);
        // The body starts with "{", so call() sends it as JSON.
        pkId = call("POST", "center/user/device/bind", "{\"deviceMac\":\"" + MAC + "\",\"bluetoothName\":\"" + NAME + "\"}")
                .getAsJsonObject("data").get("pkId").getAsString();

        // The watch is put in range before connecting; the connect must report success or setup
        // fails.
        watch = (R6WatchDevice) new R6WatchDevice(MAC, NAME).putInRange();
        assertTrue(R6BluetoothUtil.INSTANCE.connect(new R6DeviceBean(NAME, MAC, 0, 0)));
        // Runs the watch link so the connection goes through before the screens open.
        DeviceTestSupport.run(100);
        UserDeviceBean device = new UserDeviceBean();
        device.setPkId(pkId);
        device.setDeviceMac(MAC);
        device.setDeviceName(NAME);
        device.setBluetoothName(NAME);
        // Registering the device as both bound and connected lets the screens find it without a
        // scan; tearDown removes both entries.
        DeviceHelper.INSTANCE.addBoundDevice(MAC, device);
        DeviceHelper.INSTANCE.addConnectedDevice(MAC, device, "test");
        R6CacheUtil.INSTANCE.setDeviceMac(MAC);
        R6CacheUtil.INSTANCE.setDeviceName(NAME);
    }

    @After
    public void tearDown() {
        // Some screens finish themselves during a test, so only those not yet destroyed are taken
        // through pause, stop and destroy.
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        if (listener != null) listener.destroy();
        // The BLE SDK is released and the link run once more before the device entries and cached
        // address are removed.
        SuperBleSDK.release();
        DeviceTestSupport.run(0);
        DeviceHelper.INSTANCE.removeConnectedDevice(MAC);
        DeviceHelper.INSTANCE.getBoundDevices().remove(MAC);
        R6CacheUtil.INSTANCE.setDeviceMac("");
        R6CacheUtil.INSTANCE.setDeviceName("");
        UserInfoUtils.get().clear();
        backend.stop();
        System.clearProperty("skg.backend");
    }

    /**
     * Sends one request to the backend and parses the reply as a JSON object. A body starting with
     * "{" goes as JSON, any other as form fields. The token, when set, goes in the Authorization
     * header.
     */
    private JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "bearer" + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A status of 400 or above reads the error stream instead, so error replies are parsed the
        // same way rather than throwing here.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the controller is kept for
        // tearDown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Runs the main looper and the watch link until the condition holds (at most 30 s: a history sync ends on a 5 s quiet watchdog). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time because HTTP replies arrive on other threads; each pass
        // runs the link 20, drains the main looper and sleeps 20 ms so those threads can progress.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            DeviceTestSupport.run(20);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Taps a view guarded by the app's no-repeat click, which keeps its last time process-wide. */
    private static void tap(View view) throws Exception {
        java.lang.reflect.Field f = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the dialog fragment (SYDialog) the activity shows last. */
    private static View lastDialog(FragmentActivity activity) {
        // Idles first so a dialog queued by the last tap is already showing; the search runs from
        // the newest fragment back, skipping dialogs that are gone or hidden.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof DialogFragment) {
                Dialog d = ((DialogFragment) fragments.get(i)).getDialog();
                if (d != null && d.isShowing()) return d.getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog");
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void controllerShowsTheWatchBattery() throws Exception {
        // Set before the controller opens, so the level it reads from the watch is 64, shown as
        // "64%" and as the battery view's power.
        watch.battery = 64;
        WatchControllerR6Activity controller = open(WatchControllerR6Activity.class, new Intent());
        waitFor(() -> "64%".equals(text(controller, R.id.tvBattery)));
        assertEquals(64, ((BatteryView) controller.findViewById(R.id.bvElectricity)).getPower());
        assertEquals(NAME, text(controller, R.id.tvDeviceName));
    }

    @Test
    public void setupShowsTheFirmwareAndUnpairUnbindsAtServerAndWatch() throws Exception {
        CacheUtil.INSTANCE.setR6EcgStopDialogIsShow(true);
        ActivityController<WatchControllerR6Activity> below = Robolectric.buildActivity(WatchControllerR6Activity.class, new Intent()).setup();
        opened.add(below);
        // Pausing and stopping the controller leaves it below, where the end of the test resumes
        // it.
        below.pause().stop(); // the setup page opens over the controller
        R6SetupActivity setup = open(R6SetupActivity.class, new Intent());
        // The version shown is the one the watch object reports.
        waitFor(() -> "1.0.6".equals(text(setup, R.id.tvFirmwareVersion)));
        tap(setup.findViewById(R.id.btnUnpair));
        // The right-hand button of the confirm dialog goes ahead with the unpair.
        tap(lastDialog(setup).findViewById(R.id.tv_right));
        waitFor(setup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
        // No user has any binding left at the server.
        assertTrue(backend.devices.bound.values().stream().allMatch(List::isEmpty));
        // the unpaired watch is let go: the view model drops the link and forgets the device
        waitFor(() -> !R6BluetoothUtil.INSTANCE.isConnected());
        assertNull(DeviceHelper.INSTANCE.getConnectDevice(MAC));
        // back on the controller, it hears that the link is down
        DeviceTestSupport.run(1000);
        below.restart().resume();
        DeviceTestSupport.run(100);
        assertEquals(0, below.get().getMViewModel().getConnectResult().getValue().getState());
    }

    @Test
    public void addedAlarmReachesTheWatch() throws Exception {
        AddAlarmClockActivity add = open(AddAlarmClockActivity.class, new Intent().putExtra("type", 0));
        // Opens the time picker and confirms it unchanged, so the alarm keeps the picker's initial
        // time.
        tap(add.findViewById(R.id.llDate));
        tap(lastDialog(add).findViewById(R.id.iv_right));
        tap(add.findViewById(R.id.llWeek));
        View week = lastDialog(add);
        RecyclerView days = week.findViewById(R.id.rv_week);
        // The list in the dialog has no rows until it is measured and laid out; 1080 wide and up
        // to 1920 high creates them, and child 1 is the second day.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1080, days.getMeasuredHeight());
        tap(days.getChildAt(1).findViewById(R.id.cbWeek));
        tap(week.findViewById(R.id.iv_right));
        assertFalse(text(add, R.id.tvWeek).isEmpty());
        // The time reads as "HH:mm", so characters 0–1 are the hour and 3 onward the minute;
        // "07:30" gives 7 and 30.
        String time = text(add, R.id.tvDate);
        // The toolbar's right action saves the alarm and closes the page.
        tap(add.mToolbarBinding.tvRight);
        waitFor(() -> !watch.alarms.isEmpty());
        assertTrue(add.isFinishing());
        // The first alarm the watch holds, as the JSON it received.
        JsonObject alarm = JsonParser.parseString(watch.alarms.values().iterator().next()).getAsJsonObject();
        assertEquals(Integer.parseInt(time.substring(0, 2)), alarm.get("hour").getAsInt());
        assertEquals(Integer.parseInt(time.substring(3)), alarm.get("minute").getAsInt());
    }

    @Test
    public void sportsTargetIsSavedAndSentToTheWatch() throws Exception {
        SportsTargetActivity target = open(SportsTargetActivity.class, new Intent());
        // The page first shows 8000 steps once its saved goal has loaded.
        waitFor(() -> "8000".equals(text(target, R.id.tvStepCount)));
        // a tap low on each wheel picks a greater value; the picker's confirm is its header's right end
        for (int row : new int[]{R.id.rlStepCount, R.id.rlCalorie}) {
            tap(target.findViewById(row));
            View picker = lastDialog(target), wheel = picker.findViewById(R.id.wheelview);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, wheel.getHeight() - 1, 0));
            }
            // The picker's confirm is taken as child 2 of the title's parent, so it depends on
            // that header's child order.
            tap(((ViewGroup) picker.findViewById(R.id.tv_title).getParent()).getChildAt(2));
        }
        // One tap low on each wheel moved the step goal from 8000 to 10000 and the calorie goal to
        // 500.
        assertEquals("10000", text(target, R.id.tvStepCount));
        assertEquals("500", text(target, R.id.tvCalorie));
        tap(target.findViewById(R.id.rlDuration));
        View edit = lastDialog(target);
        ((TextView) edit.findViewById(R.id.et_content)).setText("45");
        tap(edit.findViewById(R.id.tv_ok));
        tap(target.findViewById(R.id.btnSave));
        // The save reaches the backend, which keeps the goal it received.
        waitFor(() -> !backend.r6Watch.sportsTargets.isEmpty());
        Map<String, Object> saved = backend.r6Watch.sportsTargets.values().iterator().next();
        // The backend's values come back as Number, so each is compared through intValue.
        assertEquals(List.of(10000, 500, 45), List.of(((Number) saved.get("step")).intValue(), ((Number) saved.get("consumption")).intValue(), ((Number) saved.get("duration")).intValue()));
        // Waits until some setting on the watch carries the new step goal.
        waitFor(() -> watch.settings.values().stream().anyMatch(s -> s.contains("10000")));
        // the profile goes to the watch in R6BluetoothUtil's order (height, age, sex, weight)
        JsonObject user = JsonParser.parseString(watch.settings.get(0x05)).getAsJsonObject();
        // Weight 60 and age 30 are the values stored in setUp.
        assertEquals(60, user.get("weight").getAsInt());
        assertEquals(30, user.get("age").getAsInt());
    }

    @Test
    public void sportsTargetChangedAndLeftIsSavedWhenThePromptSaysSave() throws Exception {
        SportsTargetActivity target = open(SportsTargetActivity.class, new Intent());
        // The page shows a duration of 30 once its goal has loaded, before it is changed to 45.
        waitFor(() -> "30".equals(text(target, R.id.tvDuration)));
        tap(target.findViewById(R.id.rlDuration));
        View edit = lastDialog(target);
        ((TextView) edit.findViewById(R.id.et_content)).setText("45");
        tap(edit.findViewById(R.id.tv_ok));
        // back with a changed goal asks whether to save it; the user chooses 保存
        target.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(lastDialog(target).findViewById(R.id.tv_right));
        waitFor(() -> !backend.r6Watch.sportsTargets.isEmpty());
        assertEquals(45, ((Number) backend.r6Watch.sportsTargets.values().iterator().next().get("duration")).intValue());
    }

    @Test
    public void firmwareUpdateDownloadsThePackageAndPutsTheWatchInUpgradeMode() throws Exception {
        // The cached battery is set to 80 before the update page opens.
        R6CacheUtil.INSTANCE.setDeviceBattery(80);
        Intent intent = new Intent().putExtra("entity", new HardwareInfoBean("1.0.6", "0x1000", "0x8000", "R6", "R6SN0000001", 1));
        // the OBS client is made once per process, for the stand-in of the test that used it first
        ObsClient before = HuaweiObsUtils.INSTANCE.getObsClient();
        // One trailing slash is stripped from the backend URL to form the OBS endpoint; the
        // finally block puts the earlier client back for later tests.
        HuaweiObsUtils.INSTANCE.setObsClient(new ObsClient(HuaweiObsUtils.INSTANCE.getAk(), HuaweiObsUtils.INSTANCE.getSk(),
                backend.url().replaceAll("/$", "")));
        try {
            FirmwareUpdateActivity update = open(FirmwareUpdateActivity.class, intent);
            // The page shows 1.0.7 once it has learned of the newer package from the backend.
            waitFor(() -> text(update, R.id.tvNewVersion).contains("1.0.7"));
            tap(update.findViewById(R.id.btUpdate));
            waitFor(() -> watch.inUpgradeMode);
            // The downloaded package is kept as R6_1.0.7.zip under the page's firmware path.
            File saved = new File(update.getFirmwareFilePath() + "R6_1.0.7.zip");
            assertTrue(saved.exists());
        } finally {
            HuaweiObsUtils.INSTANCE.setObsClient(before);
        }
    }

    @Test
    public void bpCalibrationEndsWithTheWatchsResult() throws Exception {
        R6BpCalibrationParamsBean bp = new R6BpCalibrationParamsBean(120, 80, 124, 82, 0L, "");
        BpGuideMeasureActivity guide = open(BpGuideMeasureActivity.class, new Intent().putExtra("entity", bp));
        // the watch sends a sample a second and its result at 60 s; the guide decides on the last one at 61 s
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        // After 60 s the guide has not yet moved on; two more seconds carry it past 61 s, when it
        // opens the result page.
        assertNull(shadowOf(guide).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent result = shadowOf(guide).getNextStartedActivity();
        assertEquals(BpCalibrationResultActivity.class.getName(), result.getComponent().getClassName());
        // The result page gets calibrationResult 1; -1 would mean the extra was missing.
        assertEquals(1, result.getIntExtra("calibrationResult", -1));
        // the watch got the mean of the two standard readings: (120 + 124) / 2, (80 + 82) / 2
        JsonObject cali = JsonParser.parseString(watch.settings.get(0x0B)).getAsJsonObject();
        assertEquals(122, cali.get("sbp1").getAsInt());
        assertEquals(81, cali.get("dbp1").getAsInt());
    }

    /** The screen the controller's menu entry opens. */
    private <T extends Activity> T fromMenu(Activity controller, int entry, Class<T> type) throws Exception {
        // Taps a menu entry, checks the next started activity is of the expected type and builds
        // it from that intent, since Robolectric records the start without performing it.
        tap(controller.findViewById(entry));
        Intent next = shadowOf(controller).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** A WeChat message as the system hands it to the app's notification listener. */
    private static void weChatMessage(MyNotificationListenerService listener, String from, String text, long time) {
        // The sender goes in the title and the message in the text; time serves as both the
        // notification id and the post time, so each call with a new time is a separate
        // notification.
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString(Notification.EXTRA_TITLE, from);
        extras.putString(Notification.EXTRA_TEXT, text);
        Notification n = new Notification();
        n.extras = extras;
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", (int) time, null, 0, 0,
                n, android.os.Process.myUserHandle(), null, time));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Installs the messaging app with its label so the listener can name the app, then creates the
     * service and keeps its controller for tearDown.
     */
    private MyNotificationListenerService notificationListener() {
        ApplicationInfo wechat = new ApplicationInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.name = "微信";
        wechat.nonLocalizedLabel = "微信";
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = wechat;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        listener = Robolectric.buildService(MyNotificationListenerService.class).create();
        return listener.get();
    }

    @Test
    public void phoneMessagesAndCallsAreForwardedToTheWatch() throws Exception {
        // Turns on every notification switch for MAC before any message arrives.
        R6NotificationUtil.INSTANCE.setNotificationConfigData(MAC, new R6NotificationBean(true, true, true, true, true));
        open(WatchControllerR6Activity.class, new Intent());
        weChatMessage(notificationListener(), "张三", "晚上一起吃饭", 1_000L);
        // The watch shows the app label, then sender and message, as "label: sender：message".
        waitFor(() -> watch.shown.contains("微信: 张三：晚上一起吃饭"));

        // a call from a number not in the address book rings, through the receiver the main screen registers
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // the receiver is kept process-wide: one registered with an earlier test's app is not this app's
        org.robolectric.util.ReflectionHelpers.setField(PhoneStateUtils.INSTANCE, "phoneStateReceiver", null);
        PhoneStateUtils.INSTANCE.initPhoneState(app);
        try {
            TelephonyManager phone = (TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE);
            // The call state is set to ringing before the broadcast, and the number travels as
            // incoming_number.
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "13912345678"));
            waitFor(() -> watch.shown.contains("call 来电 13912345678"));
        } finally {
            // Runs even when the wait times out, so the phone-state registration does not outlive
            // the test.
            PhoneStateUtils.INSTANCE.clearAll();
        }
    }

    @Test
    public void notificationSettingsDecideWhatReachesTheWatch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Lists the app's listener service among the enabled notification listeners before the
        // settings page opens.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, MyNotificationListenerService.class).flattenToString());
        WatchControllerR6Activity controller = open(WatchControllerR6Activity.class, new Intent());
        R6NotificationActivity settings = fromMenu(controller, R.id.tvNotification, R6NotificationActivity.class);
        // Turns notifications on, then the messaging-app switch.
        tap(settings.findViewById(R.id.tbNotifi));
        tap(settings.findViewById(R.id.tbWeChat));
        MyNotificationListenerService service = notificationListener();
        weChatMessage(service, "张三", "在吗", 2_000L);
        waitFor(() -> watch.shown.contains("微信: 张三：在吗"));

        // A second tap turns the messaging-app switch off, and the stored config for MAC must say
        // so.
        tap(settings.findViewById(R.id.tbWeChat));
        assertFalse(R6NotificationUtil.INSTANCE.getNotificationConfigData(MAC).isOpenWeChat());
        weChatMessage(service, "李四", "明天见", 3_000L);
        // An absence cannot be waited for, so the link is run and the looper drained once before
        // checking; on failure the message shows everything the watch displayed.
        DeviceTestSupport.run(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(watch.shown.toString(), watch.shown.stream().anyMatch(m -> m.contains("明天见")));
    }

    @Test
    public void sedentaryReminderIsSetOnTheWatchAndCleared() throws Exception {
        WatchControllerR6Activity controller = open(WatchControllerR6Activity.class, new Intent());
        HealthMonitoringActivity health = fromMenu(controller, R.id.llHealthMonitoring, HealthMonitoringActivity.class);
        tap(health.findViewById(R.id.tbSedentaryReminder));
        // Switching the reminder on sends the watch a setting under 0x06 with the page's default
        // hours and week value.
        waitFor(() -> watch.settings.containsKey(0x06));
        JsonObject set = JsonParser.parseString(watch.settings.get(0x06)).getAsJsonObject();
        assertEquals(8, set.get("startHour").getAsInt());
        assertEquals(18, set.get("endHour").getAsInt());
        assertEquals(127, set.get("week").getAsInt());
        assertEquals("每天", ((TextView) health.findViewById(R.id.tvWeek)).getText().toString());

        tap(health.findViewById(R.id.tbSedentaryReminder));
        // Switching it off removes that setting from the watch.
        waitFor(() -> !watch.settings.containsKey(0x06));
    }

    @Test
    public void sedentaryReminderSwitchedOffAndOnAgainGoesWithoutDoNotDisturb() throws Exception {
        WatchControllerR6Activity controller = open(WatchControllerR6Activity.class, new Intent());
        HealthMonitoringActivity health = fromMenu(controller, R.id.llHealthMonitoring, HealthMonitoringActivity.class);
        tap(health.findViewById(R.id.tbSedentaryReminder));
        tap(health.findViewById(R.id.switchNotDisturb));
        waitFor(() -> watch.settings.containsKey(0x06)
                && JsonParser.parseString(watch.settings.get(0x06)).getAsJsonObject().get("noDisturb").getAsBoolean());
        tap(health.findViewById(R.id.tbSedentaryReminder));
        waitFor(() -> !watch.settings.containsKey(0x06));
        // switched on again, the page shows do-not-disturb off, and so the watch must get it
        tap(health.findViewById(R.id.tbSedentaryReminder));
        waitFor(() -> watch.settings.containsKey(0x06));
        assertFalse(((android.widget.CompoundButton) health.findViewById(R.id.switchNotDisturb)).isChecked());
        assertFalse(JsonParser.parseString(watch.settings.get(0x06)).getAsJsonObject().get("noDisturb").getAsBoolean());
    }

    @Test
    public void syncedRecordsAreUploadedWithTheDaysHeartRateAsOneMinuteSeries() throws Exception {
        Calendar day = Calendar.getInstance();
        // Clearing the calendar zeroes the time of day, so dividing by 1000 gives local midnight
        // in seconds.
        day.clear();
        day.set(2026, Calendar.DECEMBER, 16);
        long midnight = day.getTimeInMillis() / 1000;
        // 00:00 to 00:02 of one day, with one blood-pressure reading at 00:01 (times in seconds, as the sync reads them)
        for (int i = 0; i < 3; i++) {
            // Only minute 1 carries a blood-pressure reading, at midnight + 60.
            String bp = i == 1 ? ",\"bp\":{\"sbp\":118,\"dbp\":76,\"time\":" + (midnight + 60) + "}" : "";
            watch.healthRecords.add("{\"year\":2026,\"month\":12,\"day\":16,\"hour\":0,\"minute\":" + i + ",\"second\":0,\"time\":"
                    + (midnight + i * 60) + ",\"heartRate\":{\"avg_bpm\":" + (70 + i) + ",\"max_bpm\":80,\"min_bpm\":60}" + bp + "}");
        }
        WatchControllerR6Activity controller = open(WatchControllerR6Activity.class, new Intent());
        // what the home screen asks once the watch is connected
        controller.mViewModel.getHealthSupportInfo();
        // Waits for both the heart-rate upload and the blood-pressure upload to arrive.
        waitFor(() -> !backend.watchHealth.uploaded("service/heartRate/save").isEmpty() && !backend.warning.bloodPressures.isEmpty());

        List<com.google.gson.JsonElement> hr = backend.watchHealth.uploaded("service/heartRate/save");
        assertEquals(1, hr.size());
        JsonObject series = hr.get(0).getAsJsonObject();
        assertEquals(String.valueOf(midnight), series.get("start").getAsString());
        // 70, 71, 72 for the first three minutes, then the rest of the day's 1440 minutes as one gap
        assertEquals("[70,71,72,-1437]", series.get("list").toString());
        assertEquals("118", String.valueOf(backend.warning.bloodPressures.get(0).get("sbp")));
    }

    @Test
    public void aSyncEndingWhileTheUploadsRun_sendsEachPressureReadingOnce() throws Exception {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2026, Calendar.DECEMBER, 17);
        long midnight = day.getTimeInMillis() / 1000;
        List<String> times = new ArrayList<>();
        // three pressure readings, at 00:00, 00:01 and 00:02
        for (int i = 0; i < 3; i++) {
            long t = midnight + i * 60;
            // The backend receives measureTime in milliseconds, so t * 1000 is kept as text;
            // equal-length numbers sort as strings in numeric order.
            times.add(String.valueOf(t * 1000));
            watch.healthRecords.add("{\"year\":2026,\"month\":12,\"day\":17,\"hour\":0,\"minute\":" + i + ",\"second\":0,\"time\":" + t
                    + ",\"heartRate\":{\"avg_bpm\":70,\"max_bpm\":80,\"min_bpm\":60},\"bp\":{\"sbp\":" + (118 + i) + ",\"dbp\":76,\"time\":" + t + "}}");
        }
        // the server answers the pressure uploads only once the second sync has ended
        CountDownLatch held = new CountDownLatch(1);
        // Keeps the backend's own handler; the new route holds each pressure upload until the
        // latch opens (at most 10 s), then passes it on.
        BackendServer.Handler save = backend.handler("POST", "service/bloodPressure/save");
        backend.route("POST", "service/bloodPressure/save", r -> {
            held.await(10, TimeUnit.SECONDS);
            return save.handle(r);
        });
        WatchControllerR6Activity controller = open(WatchControllerR6Activity.class, new Intent());
        controller.mViewModel.getHealthSupportInfo();
        // Waits until the uploads have started, so the second sync ends while they are still held.
        waitFor(() -> controller.mViewModel.getUpRecordCount() > 0);
        // Moves looper time on 1.1 s before the second sync-complete event is posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        R6DeviceEventUtil.INSTANCE.postR6DataSyncCompleteEvent(); // a later sync ends
        shadowOf(Looper.getMainLooper()).idle();
        // Releases the held uploads only after the second sync has ended.
        held.countDown();
        // Done once every started upload has finished and no pressure reading is left in the local
        // database.
        waitFor(() -> controller.mViewModel.getUpFinishCount() >= controller.mViewModel.getUpRecordCount()
                && R6DbUtil.INSTANCE.queryBpList(NAME, MAC, UserInfoUtils.get().getUserId()).isEmpty());

        List<String> sent = new ArrayList<>();
        for (Map<String, Object> bp : backend.warning.bloodPressures) sent.add(String.valueOf(bp.get("measureTime")));
        java.util.Collections.sort(sent);
        // Each of the three readings reached the server exactly once.
        assertEquals(times, sent);
    }
}
