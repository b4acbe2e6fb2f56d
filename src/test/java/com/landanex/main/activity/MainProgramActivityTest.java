/*
 * Runs MainProgramActivity under Robolectric, signed in against a local backend started for each
 * test. setUp logs a phone in by SMS code and stores the token and profile in AuthInfoUtils and
 * UserInfoUtils. It also resets process-wide statics that earlier tests leave set: the dialog
 * queue, the router's context and handler, and the phone-state receiver. open builds the activity
 * and waits for the quick-start answer. tap resets both click guards before clicking, and settle
 * advances the looper by a fixed 100 ms. dialogWith, texts, withText and sheetItem search showing
 * dialog fragments by id or text. Tests seed backend state, act through views, LiveEventBus or key
 * events, and then check started intents, toasts and backend records.
 */
package com.landanex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import backend.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landanex.business.enums.TabMenuType;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.bean.ComSchemeBean;
import com.landanex.common.bean.ParamsBean;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.CacheUtil;
import com.landanex.common.utils.InJavaScript;
import com.landanex.common.utils.ParamsUtils;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.device.massager.devices.activity.DeviceSearchPlusActivity;
import com.landanex.device.massager.devices.activity.MoreDeviceActivity;
import com.landanex.device.massager.devices.fragment.ChinaDeviceListFragment;
import com.landanex.device.module.conversiondata.DeviceTestSupport;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import devices.SkgWatchDevice;
import com.landanex.main.R;
import com.landanex.main.fragment.DeviceAndHelpFragment;
import com.landanex.main.fragment.HelpFeedbackFragment;
import com.landanex.service.activity.HealthTodayTaskActivity;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen (/main/Main), signed in against the backend stand-in: the tabs from the
 * providers, the record sheet and its items, double back to exit, and the start-up calls.
 */
@RunWith(RobolectricTestRunner.class)
public class MainProgramActivityTest {
    /**
     * The signed-in account; the family test logs in a second number beside it.
     */
    private static final String PHONE = "13800000071";
    private BackendServer backend;
    /**
     * Set by open() or directly by the deep-link tests; tearDown destroys it unless it is already
     * destroyed.
     */
    private ActivityController<MainProgramActivity> controller;
    private long userId;
    /**
     * Kept for tests that call the backend as this user, such as binding devices or agreeing to a
     * friend.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // the dialog queue is process-wide: a dialog an earlier test left open would hold this one back
        org.robolectric.util.ReflectionHelpers.setStaticField(com.landanex.common.widget.dialog.manager.SYDialogsManager.class, "instance", null);
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // form is null, so call() sends a GET with the phone number in the query string.
        call("message/sms?phoneNumber=" + PHONE, null, null);
        // A form string not starting with '{' is posted as application/x-www-form-urlencoded.
        JsonObject auth = call("oauth/token", "type=1&username=" + PHONE + "&code=" + backend.issuedCode(PHONE), null)
                .getAsJsonObject("data").getAsJsonObject("auth");
        token = auth.get("access_token").getAsString();
        // Only the access token is real; the refresh token is empty and the expiry is "0".
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));
        // The profile is fetched with the token and converted by Gson into the UserInfoBean that
        // the app reads.
        UserInfoUtils.get().setUserInfo(new Gson().fromJson(call("center/user/basic", null, token).get("data"), UserInfoBean.class));
        // The account id keys the backend's per-user maps checked below, such as signedIn and
        // painScores.
        userId = backend.accounts.find(PHONE).id;
        // The tour over the main screen was seen: the announcements come at once.
        CacheUtil.INSTANCE.setNewFunctionUseGuide(true);
        // Animations off, as in the phone's developer settings: the tab icons' Lottie animations
        // jump to their end instead of drawing frame by frame.
        android.provider.Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // Must run before any activity is built, so router navigation starts activities in this
        // test's application.
        routerOnThisPhone();
        // A new process: no phone-state receiver of an earlier test's phone is kept.
        ReflectionHelpers.setStaticField(com.landanex.business.utils.PhoneStateUtils.class, "phoneStateReceiver", null);
    }

    @After
    public void tearDown() {
        // A deep-link test can leave the activity already destroyed; it is not destroyed a second
        // time.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
        UserInfoUtils.get().clear();
        AuthInfoUtils.get().clear();
        // An empty friends cache keeps a friend from the family test out of later tests.
        com.landanex.common.utils.CacheUtils.INSTANCE.setMyFriends(new ArrayList<>());
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /** ARouter keeps the context and handler of the first phone of this JVM: hand it this one. */
    static void routerOnThisPhone() throws Exception {
        // The router's static mContext and mHandler are replaced by reflection. The context
        // becomes the current application, and the handler is bound to this test's main looper, so
        // posted navigation runs when the test advances that looper.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    /**
     * Sends a GET when form is null and a POST otherwise. A body starting with '{' is sent as
     * JSON, anything else as a form. Unlike the request helper of the health record test, the
     * reply's code is not checked, and callers read data directly. getInputStream throws
     * IOException on an HTTP error status.
     */
    private JsonObject call(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(form == null ? "GET" : "POST");
        if (token != null) c.setRequestProperty("Authorization", "bearer" + token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Checks the condition before each round, so it returns at once when it already holds. Each
     * round moves the main-looper clock 100 ms, which fires delayed posts such as the first-tab
     * selection 500 ms after the bar loads, then sleeps 20 ms for background threads. It fails
     * after 20 s of wall time and reports the latest toast.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The main screen with its start-up answers in and the first tab chosen (500 ms after the bar loads). */
    private MainProgramActivity open() throws Exception {
        controller = Robolectric.buildActivity(MainProgramActivity.class).setup();
        MainProgramActivity main = controller.get();
        // The quick-start bean is set once user/quick/start has answered; the record sheet's items
        // are read from it.
        await(() -> main.getMQuickStartOutBean() != null);
        return main;
    }

    /** The guards against fast repeats keep the last tap time in statics that outlive a test. */
    private static void tap(View v) throws Exception {
        // Two separate guards can drop a quick second tap, AntiShakeUtils and the ViewExtKt
        // static, so both are reset before every click.
        ReflectionHelpers.setField(com.landanex.common.utils.AntiShakeUtils.INSTANCE, "lastClickTime", -1L);
        Field last = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        v.performClick();
        settle();
    }

    /** Runs the main looper for a moment; idle() would never end while a tab's animation plays. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The showing dialog (SYDialog) whose view holds the view id, or null. */
    private static View dialogWith(MainProgramActivity main, int id) {
        // Searches only the activity's top-level fragments, not child fragments. The first
        // DialogFragment whose dialog is showing and whose decor view holds the id wins, and its
        // decor view is returned, so callers look the id up again inside it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                View root = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                if (root.findViewById(id) != null) return root;
            }
        }
        return null;
    }

    /**
     * Depth-first, in child order, it appends the text of every TextView, including subclasses
     * such as buttons. The sheet assertion therefore depends on the layout's item order as well as
     * on their names.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the given one exactly;
     * contentEquals compares characters, so styled text still matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = withText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * The record sheet must be showing, so callers tap tvRecord first; otherwise dialogWith
     * returns null. A missing name fails with its text in the message.
     */
    private static View sheetItem(MainProgramActivity main, String name) {
        View item = withText(dialogWith(main, R.id.llMenu).findViewById(R.id.llMenu), name);
        assertNotNull("no menu item " + name, item);
        return item;
    }

    @Test
    public void tabs_comeFromTheProviders_andSwitch() throws Exception {
        MainProgramActivity main = open();
        ViewPager2 pager = main.findViewById(R.id.mViewPager);
        List<String> pages = new ArrayList<>();
        // Collects the top-level fragments other than dialogs, that is, the tab pages created so
        // far.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialogFragment)) pages.add(f.getClass().getSimpleName());
        }
        assertTrue(pages.toString(), pages.contains(DeviceAndHelpFragment.class.getSimpleName()));
        assertTrue(pages.toString(), pages.contains("PersonalFragment"));
        assertEquals("every tab has its page", 5, pager.getAdapter().getItemCount());

        // Tab 1 (device & help): feedback instead of the record button.
        LiveEventBus.get("selectTabMenu", String.class).post(TabMenuType.TAB_MENU_TYPE_DEVICE.getKey());
        await(() -> pager.getCurrentItem() == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvFeedback).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tvRecord).getVisibility());
        // Tab 2 (warning) hides every floating button.
        ViewGroup bar = main.findViewById(R.id.llFootMenu);
        // Children of the bottom bar are indexed like the pager positions, so child 2 is the
        // warning tab.
        tap(bar.getChildAt(2));
        await(() -> pager.getCurrentItem() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.cvSuspendBtn).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlCustomerService).getVisibility());
        tap(bar.getChildAt(0));
        await(() -> pager.getCurrentItem() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvRecord).getVisibility());
    }

    @Test
    public void overseasChannel_hasTheDeviceListAndMineTabsOnly() throws Exception {
        // The channel static is set before the activity is built; finally puts it back to -1 so
        // later tests get the default tabs.
        ReflectionHelpers.setStaticField(com.landanex.common.utils.ChannelUtil.class, "mChannelInt",
                com.landanex.common.bean.enums.ChannelType.OVERSEAS.getKey());
        try {
            MainProgramActivity main = open();
            List<String> pages = new ArrayList<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof DialogFragment)) pages.add(f.getClass().getSimpleName());
            }
            assertEquals(2, ((ViewPager2) main.findViewById(R.id.mViewPager)).getAdapter().getItemCount());
            assertTrue(pages.toString(), pages.contains("BindDeviceListFragment"));
            assertTrue(pages.toString(), pages.contains("PersonalFragment"));
            assertEquals(2, ((ViewGroup) main.findViewById(R.id.llFootMenu)).getChildCount());
            // Its tabs have static icons: tapping Mine selects it (no animation to play).
            tap(((ViewGroup) main.findViewById(R.id.llFootMenu)).getChildAt(1));
            // No await is needed: the switch happens within the 100 ms that tap() lets run.
            assertEquals(1, ((ViewPager2) main.findViewById(R.id.mViewPager)).getCurrentItem());
        } finally {
            ReflectionHelpers.setStaticField(com.landanex.common.utils.ChannelUtil.class, "mChannelInt", -1);
        }
    }

    @Test
    public void recordSheet_listsTheMenu_andOpensTodaysTaskAndTheDeviceSearch() throws Exception {
        MainProgramActivity main = open();
        tap(main.findViewById(R.id.tvRecord));
        // Exact list of seven names in order, as texts() collects them from the menu container.
        List<String> items = texts(dialogWith(main, R.id.llMenu).findViewById(R.id.llMenu), new ArrayList<>());
        assertEquals(Arrays.asList("健康金签到", "今日任务", "设备控制", "疼痛评分", "记录血糖", "记录血压", "家人"), items);

        tap(sheetItem(main, "今日任务"));
        // Read from the application's shadow, where starts through the application context are
        // recorded; the device search below is read from the activity's shadow instead.
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthTodayTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("", task.getStringExtra("title"));

        tap(main.findViewById(R.id.tvRecord));
        tap(sheetItem(main, "设备控制"));
        Intent search = shadowOf(main).getNextStartedActivity();
        // No device is connected in this test, so Device control opens the search page with
        // position 1.
        assertEquals("no device connected: the search opens", DeviceSearchPlusActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("position", 0));

        tap(main.findViewById(R.id.tvRecord));
        tap(sheetItem(main, "家人"));
        // The friends cache was emptied in tearDown, and this test adds no friend, so Family only
        // shows the r_qyjk_9 toast.
        assertEquals(main.getString(R.string.r_qyjk_9), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordSheet_bloodSugarAndBloodPressureOpenTheirRecordPages() throws Exception {
        MainProgramActivity main = open();
        tap(main.findViewById(R.id.tvRecord));
        tap(sheetItem(main, "记录血糖"));
        Intent sugar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.landanex.home.activity.RecordBloodSugarActivity.class.getName(), sugar.getComponent().getClassName());

        tap(main.findViewById(R.id.tvRecord));
        tap(sheetItem(main, "记录血压"));
        Intent pressure = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.landanex.home.activity.RecordBloodPressureActivity.class.getName(), pressure.getComponent().getClassName());
        assertEquals("", pressure.getStringExtra("deviceType"));
    }

    @Test
    public void floatingButtons_openFeedbackAndCustomerService() throws Exception {
        MainProgramActivity main = open();
        ViewPager2 pager = main.findViewById(R.id.mViewPager);
        // The device tab is the one where the feedback button is shown.
        LiveEventBus.get("selectTabMenu", String.class).post(TabMenuType.TAB_MENU_TYPE_DEVICE.getKey());
        await(() -> pager.getCurrentItem() == 1);
        tap(main.findViewById(R.id.tvFeedback));
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.landanex.user.activity.HelpAndFeedbackActivity", feedback.getComponent().getClassName());

        tap(main.findViewById(R.id.rlCustomerService));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the simple class name is compared: everything up to the last dot is stripped from
        // the short class name, whatever package it lives in.
        assertEquals("CustomerServiceWebActivity", service.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("在线客服", service.getStringExtra("title"));
        assertTrue(service.getStringExtra("h5Url").startsWith("https://webchat-sh.clink.cn/chat.html"));
    }

    @Test
    public void recordSheet_coinSignInShowsTheHealthCalendar_andMarksTheItem() throws Exception {
        MainProgramActivity main = open();
        tap(main.findViewById(R.id.tvRecord));
        tap(sheetItem(main, "健康金签到"));
        // The calendar dialog shows only after the backend has answered the sign-in.
        await(() -> dialogWith(main, R.id.btn_custom) != null);
        assertEquals("10", ((TextView) dialogWith(main, R.id.btn_custom).findViewById(R.id.tv_coin)).getText().toString());
        assertTrue("signed in today", backend.mainPart.signedIn.containsKey(userId));
        // Item 0 is the coin sign-in entry, the first name in the sheet order asserted above.
        assertTrue("the coin item is marked", main.getMQuickStartOutBean().getList().get(0).getSelected());
    }

    @Test
    public void doubleBack_exits_aSlowSecondPressAsksAgain() throws Exception {
        MainProgramActivity main = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed: it shows the exit hint and does not finish.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.t_main_1), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The first press was more than a second ago: the toast again, no exit.
        ReflectionHelpers.setField(main, "lastTime", System.currentTimeMillis() - 1500);
        // Cleared so the next assertion sees a new toast rather than the one from the first press.
        ShadowToast.reset();
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.t_main_1), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The press just above stored the current time, so this one falls within a second and
        // exits.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // Lets any work posted by the exit run before isFinishing is checked.
        settle();
        assertTrue("the second press within a second exits", main.isFinishing());
    }

    @Test
    public void startUpCalls_areAnsweredByTheBackend() throws Exception {
        // Seeded before open, so the start-up announcement query returns this entry.
        backend.mainPart.announcements.add(new java.util.HashMap<>(java.util.Map.of("title", "系统公告", "content", "<p>今晚维护</p>")));
        MainProgramActivity main = open();
        // user/quick/start
        assertEquals(7, main.getMQuickStartOutBean().getList().size());
        // center/user/basic: the profile is kept
        await(() -> UserInfoUtils.get().getProfile() != null);
        // operation/carousel/queryOPSAnnouncement, after the first tab is chosen
        await(() -> dialogWith(main, R.id.wv_announcement) != null);
    }

    @Test
    public void startUp_loadsTheDeviceTypesOfTheBluetoothConfigs() throws Exception {
        MainProgramActivity main = open();
        // device/device/category/control/list: the Bluetooth name of each config with its device types
        await(() -> main.getDeviceTypeMap().containsKey("SKG_K5"));
        assertEquals(List.of("1011051010"), main.getDeviceTypeMap().get("SKG_K5"));
        // assertSame: the BLE manager holds the very map the activity filled, not a copy.
        assertSame(main.getDeviceTypeMap(), com.king.bluetooth.protocol.neck.BleNeckService.get().getBleManager().getDeviceTypeMap());
    }

    @Test
    public void recordSheet_painScoreOpensItsDialog_andSavingPostsTheScore() throws Exception {
        MainProgramActivity main = open();
        tap(main.findViewById(R.id.tvRecord));
        tap(sheetItem(main, "疼痛评分"));
        View sheet = dialogWith(main, R.id.sb_score);
        assertNotNull("the pain-score dialog opens", sheet);
        ((SeekBar) sheet.findViewById(R.id.sb_score)).setProgress(7);
        tap(sheet.findViewById(R.id.tv_save));
        // The save is asynchronous, so the test polls the backend's record for the user.
        await(() -> backend.business.painScores.containsKey(userId));
        assertEquals(List.of(7), backend.business.painScores.get(userId));
    }

    @Test
    public void deepLinkType3_opensTheMusicPage() throws Exception {
        // Type 3 carries a base URL and a path; the expected extra joins them with '#', for
        // example the base page, then '#', then "/detail?id=7".
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainProgramActivity.class)
                .putExtra("entity", new ComSchemeBean(3, null, "https://app.vendor.example/h5/music/index.html", "/detail?id=7", null));
        controller = Robolectric.buildActivity(MainProgramActivity.class, link).setup();
        // The start happens during setup, so advancing the looper once is enough.
        settle();
        Intent music = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.landanex.teaching.activity.MusicPlayWebActivity.class.getName(), music.getComponent().getClassName());
        assertEquals("https://app.vendor.example/h5/music/index.html#/detail?id=7", music.getStringExtra("h5Url"));
    }

    @Test
    public void deepLinkType5_onANewIntent_opensTheWarningTabAndTheWarningsPage() throws Exception {
        MainProgramActivity main = open();
        ViewPager2 pager = main.findViewById(R.id.mViewPager);
        String warning = "{\"waringType\":0,\"warningH5Url\":\"https://app.vendor.example/h5/wear/heart.html\",\"messageId\":0}";
        // newIntent hands the link to the running activity instead of building a new one.
        controller.newIntent(new Intent(main, MainProgramActivity.class)
                .putExtra("entity", new ComSchemeBean(5, null, "", "", warning)));
        // Type 5 moves the pager to the warning tab, position 2.
        await(() -> pager.getCurrentItem() == 2);
        // the heart-rate warning's page, 5 s later
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("com.landanex.home.activity.HealthPlanWebInnerActivity", page[0].getComponent().getClassName());
        assertEquals("https://app.vendor.example/h5/wear/heart.html", page[0].getStringExtra("h5Url"));
    }

    @Test
    public void deepLinkType5_signedOut_opensTheLogin() throws Exception {
        // Both stores are cleared before the activity is built, so it starts signed out.
        UserInfoUtils.get().clear();
        AuthInfoUtils.get().clear();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MainProgramActivity.class)
                .putExtra("entity", new ComSchemeBean(5, null, "", "", "{\"waringType\":0,\"warningH5Url\":\"https://app.vendor.example/h5/wear/heart.html\"}"));
        controller = Robolectric.buildActivity(MainProgramActivity.class, link).setup();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.landanex.user.activity.OneKeyLoginActivity.class.getName(), login.getComponent().getClassName());
        // The pending scheme is dropped, not kept for after the login.
        assertNull(com.landanex.business.constants.BusinessConstants.INSTANCE.getComSchemeBean());
    }

    @Test
    public void deviceTab_helpPageLoadsTheFeedbackH5_andItsPageOpensTheDevicePicker() throws Exception {
        // the app parameters, as the splash stores them
        ParamsUtils.get().setParams(new Gson().fromJson(call("center/params", null, null).get("data"), ParamsBean.class));
        MainProgramActivity main = open();
        ViewPager2 pager = main.findViewById(R.id.mViewPager);
        LiveEventBus.get("selectTabMenu", String.class).post(TabMenuType.TAB_MENU_TYPE_DEVICE.getKey());
        await(() -> pager.getCurrentItem() == 1);
        HelpFeedbackFragment help = null;
        // The help page is a child fragment of DeviceAndHelpFragment, so the search goes one level
        // down.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceAndHelpFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof HelpFeedbackFragment) help = (HelpFeedbackFragment) c;
                }
            }
        }
        assertNotNull("the help page is in the device & help tab", help);
        // The help page's web view is cast to android.webkit.WebView; its shadow records the last
        // loaded URL and the registered JavaScript interfaces.
        org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) help.getWebView().getView());
        await(() -> web.getLastLoadedUrl() != null);
        assertEquals(backend.url() + "h5/feedback-home.html", web.getLastLoadedUrl());

        ((InJavaScript) web.getJavascriptInterface("android")).gotoMoreDevicePage();
        settle();
        // The picker is started for a result, so it is read with getNextStartedActivityForResult.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MoreDeviceActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void deviceTab_everyBoundDeviceScrollsWhollyIntoSight_aboveTheHelpPage() throws Exception {
        String[] names = {"SKG_H7", "SKG_T5", "SKG_K3-2", "SKG_K7-1"};
        for (int i = 0; i < names.length; i++) {
            // Binds four devices with distinct MACs built from the loop index, through the JSON
            // bind call with this user's token.
            call("center/user/device/bind/v2", "{\"mac\":\"C0:17:5E:00:47:1" + i + "\",\"bluetoothName\":\"" + names[i]
                    + "\",\"deviceType\":\"\",\"usn\":\"\"}", token);
        }
        MainProgramActivity main = open();
        // the first tab is chosen 500 ms after the bar loads: the device tab after that
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        ViewPager2 pager = main.findViewById(R.id.mViewPager);
        LiveEventBus.get("selectTabMenu", String.class).post(TabMenuType.TAB_MENU_TYPE_DEVICE.getKey());
        await(() -> pager.getCurrentItem() == 1);
        Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DeviceAndHelpFragment) tab = f;
        // Fails with AssertionError when the tab holds no ChinaDeviceListFragment.
        ChinaDeviceListFragment list = (ChinaDeviceListFragment) tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChinaDeviceListFragment).findFirst().orElseThrow(AssertionError::new);
        // The list loads asynchronously; all four bound devices must be in its adapter.
        await(() -> list.getChildAdapter().getData().size() == 4);
        settle();
        // each row is brought wholly into sight by scrolling the tab
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder row = list.getRecyclerView().findViewHolderForAdapterPosition(i);
            assertNotNull("row " + i + " is laid out", row);
            // With immediate set to true, the parents scroll at once to show the row's whole
            // bounds.
            row.itemView.requestRectangleOnScreen(new Rect(0, 0, row.itemView.getWidth(), row.itemView.getHeight()), true);
            settle();
            Rect seen = new Rect();
            assertTrue("row " + i + " in sight", row.itemView.getGlobalVisibleRect(seen));
            // A visible height equal to the full height means no part of the row is clipped.
            assertEquals("row " + i + " wholly in sight", row.itemView.getHeight(), seen.height());
        }
        int[] listAt = new int[2], helpAt = new int[2];
        list.requireView().getLocationInWindow(listAt);
        tab.requireView().findViewById(R.id.flHelpContainer).getLocationInWindow(helpAt);
        // The help container's top is at or below the list's bottom edge, in window coordinates.
        assertTrue("the help page is below the list", helpAt[1] >= listAt[1] + list.requireView().getHeight());
    }

    @Test
    public void watchAsksForWeather_getsTheCityAndWeatherTheBackendServes() throws Exception {
        backend.mainPart.weatherCity = "宁波";
        backend.mainPart.weatherNow.put("temp", "18");
        // Location permissions are granted and a GPS fix is simulated before the activity is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLongitude(121.55);
        here.setLatitude(29.87);
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        MainProgramActivity main = open();
        // A simulated watch is put in range at the MAC that the device control below connects to.
        SkgWatchDevice watch = (SkgWatchDevice) new SkgWatchDevice("57:00:11:22:33:45", "SKG-S7").putInRange();
        IBaseDeviceControl control = DeviceTestSupport.control("watch-w", "57:00:11:22:33:45", "S7", "BLE", "SKG_WATCH", "1.0.0", "2823000100",
                "com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl");
        try {
            control.connDevice(null);
            // Connecting is asynchronous; the test polls the control's state until it reports
            // connected.
            await(() -> control.getConnectionStatus() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey());
            // the watch's notice: other operation (key 7), "request weather"
            watch.push((byte) 0x07, "{\"type\":\"REQUEST_WEATHER\"}");
            SkgWatchDevice.Frame[] sent = new SkgWatchDevice.Frame[1];
            await(() -> {
                // Frames are read under the lock on watch.received; the last frame matching
                // command 4 and key 3 is kept.
                synchronized (watch.received) {
                    for (SkgWatchDevice.Frame f : watch.received) if (f.cmd == 0x04 && f.key == 0x03) sent[0] = f;
                }
                return sent[0] != null;
            });
            JsonObject weather = JsonParser.parseString(sent[0].text()).getAsJsonObject();
            assertEquals("宁波", weather.get("cityName").getAsString());
            assertEquals(18, weather.get("temp").getAsInt());
            assertEquals("42", weather.get("nowAqi").getAsString());
            assertEquals(24, weather.getAsJsonArray("hourly").size());
            assertEquals(7, weather.getAsJsonArray("list").size());
        } finally {
            // Always run, so the device manager and its connection do not carry over into later
            // tests.
            DeviceBusinessManager.destroy();
        }
    }

    @Test
    public void aWebPagesShareDone_isReportedAsTheCoinTask() throws Exception {
        open();
        // as the web pages call it once their share went out
        com.landanex.common.base.activity.BaseActivity.Companion.getShareListener().onShare("healthTask", "42");
        // The report is sent asynchronously; the first recorded task must carry both values.
        await(() -> !backend.mainPart.sharedTasks.isEmpty());
        assertEquals("healthTask", backend.mainPart.sharedTasks.get(0).get("source"));
        assertEquals("42", backend.mainPart.sharedTasks.get(0).get("sourceId"));
    }

    @Test
    public void backOnTheMainScreen_anUnreadWarningBadgesTheWarningTab() throws Exception {
        MainProgramActivity main = open();
        View badge = ((ViewGroup) main.findViewById(R.id.llFootMenu)).getChildAt(2).findViewById(R.id.msgView);
        assertEquals(View.GONE, badge.getVisibility());
        // The warning is added after the activity has started, so only the return to the screen
        // can pick it up.
        backend.warning.addWarning(0, 3, "心率偏高", "静息心率 110");
        // Pausing, stopping and restarting the activity leaves the main screen and returns to it;
        // the badge must show after resume.
        controller.pause().stop().restart().start().resume();
        await(() -> badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void healthReminderPush_showsItsDialog_closingMarksItRead() throws Exception {
        // the reminder the server pushes to this user
        backend.route("GET", "service/devicePush/queryPushMessage", r -> new java.util.HashMap<>(java.util.Map.of(
                "dialogTitle", "该放松颈部了", "messageId", "m-1", "informType", 4, "dialogJumpDynamicPicUrl", "")));
        MainProgramActivity main = open();
        await(() -> dialogWith(main, R.id.ivClose) != null);
        View reminder = dialogWith(main, R.id.ivClose);
        assertEquals(View.VISIBLE, reminder.findViewById(R.id.ivClose).getVisibility());
        // Closing the dialog reports m-1 as read to the backend.
        tap(reminder.findViewById(R.id.ivClose));
        await(() -> backend.mainPart.readPushMessages.contains("m-1"));
        // After closing, no showing dialog has the close button any more.
        assertNull(dialogWith(main, R.id.ivClose));
    }

    @Test
    public void recordSheet_familyWithOneFriend_opensThatFriendsPage() throws Exception {
        String other = "13800000072";
        call("message/sms?phoneNumber=" + other, null, null);
        String otherToken = call("oauth/token", "type=1&username=" + other + "&code=" + backend.issuedCode(other), null)
                .getAsJsonObject("data").getAsJsonObject("auth").get("access_token").getAsString();
        long otherId = backend.accounts.find(other).id;
        // the other account scans this user's code, this user agrees and names the friend
        call("user/friendHealthy/addFriend", "{\"rfUserId\":\"" + userId + "\",\"nickName\":\"儿子\"}", otherToken);
        call("user/friendHealthy/agreeAdd", "{\"rfUserId\":\"" + otherId + "\",\"nickName\":\"妈妈\"}", token);
        MainProgramActivity main = open();
        // user/friendHealthy/myFriends, at start
        await(() -> !com.landanex.common.utils.CacheUtils.INSTANCE.getMyFriends(false).isEmpty());
        tap(main.findViewById(R.id.tvRecord));
        tap(sheetItem(main, "家人"));
        Intent friend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.landanex.user.activity.friends.LoveFriendActivity", friend.getComponent().getClassName());
        // The friend's id and the name this user gave are passed as string extras.
        assertEquals(String.valueOf(otherId), friend.getStringExtra("id"));
        assertEquals("妈妈", friend.getStringExtra("name"));
    }

    @Test
    public void tabKeys_mapToTheirPositions_unknownToTheFirst() {
        // Keys map to positions 0 to 4 in tab order; an unknown key falls back to 0.
        assertEquals(0, TabMenuType.Companion.getPosition("tabMenuHealthy"));
        assertEquals(1, TabMenuType.Companion.getPosition("tabMenuDevice"));
        assertEquals(2, TabMenuType.Companion.getPosition("tabMenuWarning"));
        assertEquals(3, TabMenuType.Companion.getPosition("tabMenuDiscover"));
        assertEquals(4, TabMenuType.Companion.getPosition("tabMenuMine"));
        assertEquals(0, TabMenuType.Companion.getPosition("noSuchTab"));
    }
}
