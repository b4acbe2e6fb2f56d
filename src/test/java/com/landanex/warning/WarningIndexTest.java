/*
 * Shows the warning tab that ARouter's IWarningProvider supplies, inside a plain
 * AppCompatActivity, against a fresh BackendServer. The tab counts as loaded once its index-data
 * event is seen by the Events subscriber on EventBus. After that, tests read texts from the
 * fragment's views or find the SYDialog the tab shows. The Choreographer is paused, so runUntil
 * moves the looper clock forward instead of only idling it. Server state such as a warning's
 * unread flag is read back from the maps that addWarning returned.
 */
package com.landanex.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.landanex.business.view.tencentx5.X5WebView;
import com.landanex.common.aroute.provider.IWarningProvider;
import com.landanex.common.bean.MessageEvent;
import com.landanex.common.enums.MessageEventCode;
import com.landanex.common.utils.ActivityUtils;
import com.landanex.common.utils.GsonUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.landanex.common.widget.dialog.SYDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The warning tab through the /warning/Main provider: overview and badge, a push warning
 * dialog and its detail, the H5 dialog and a notification's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class WarningIndexTest {

    public static class Events {
        final List<MessageEvent> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            got.add(event);
        }

        /**
         * Events are matched by their int code.
         */
        boolean has(MessageEventCode code) {
            for (MessageEvent e : got) if (e.getCode() == code.getCode()) return true;
            return false;
        }
    }

    private BackendServer backend;
    /**
     * Null until showWarningTab runs, which is why tearDown and shownDialog check it.
     */
    private ActivityController<AppCompatActivity> host;
    private IWarningProvider provider;
    private Fragment fragment;
    private final Events events = new Events();

    /**
     * Up to 500 turns, each moving the looper clock 10 ms and sleeping 10 ms, so about 5 s of
     * both. Moving the clock lets delayed tasks and paused animation frames run, which idle()
     * alone would not do.
     */
    private static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    @Before
    public void setUp() {
        // The guard block's Lottie animation repeats forever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        FileDownloader.setup(RuntimeEnvironment.getApplication()); // the app unbinds it when it goes to the background
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // Registered before any tab is shown, so the index-data event is not missed; tearDown
        // unregisters it.
        EventBus.getDefault().register(events);
    }

    /**
     * An open dialog is dismissed and the looper idled before the host is destroyed. The host is
     * taken out of ActivityUtils first, since showWarningTab added it there.
     */
    @After
    public void tearDown() {
        SYDialog d = shownDialog();
        if (d != null) d.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        if (host != null) {
            ActivityUtils.getInstance().removeActivity(host.get());
            host.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(events);
        com.landanex.business.BusinessTestSupport.signOut();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    private void showWarningTab() throws InterruptedException {
        // The provider is looked up by its interface; assertNotNull fails early if ARouter has
        // none.
        provider = ARouter.getInstance().navigation(IWarningProvider.class);
        assertNotNull(provider);
        fragment = provider.getWarningFragment();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ActivityUtils.getInstance().addActivity(host.get()); // as the main screen that hosts the tab registers itself
        // commitNow adds the fragment at once, so its view exists when this returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The tab counts as shown once an EVENT_CODE_WARNING_INDEX_DATA event has been seen on the
        // bus.
        assertTrue(runUntil(() -> events.has(MessageEventCode.EVENT_CODE_WARNING_INDEX_DATA)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Returns the first SYDialog fragment whose dialog is showing. It returns null when no host
     * exists, which happens in tearDown if a test failed before showWarningTab.
     */
    private SYDialog shownDialog() {
        if (host == null) return null;
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SYDialog && ((SYDialog) f).getDialog() != null && ((SYDialog) f).getDialog().isShowing()) {
                return (SYDialog) f;
            }
        }
        return null;
    }

    @Test
    public void overview_guardOnWithUnreadBadge() throws Exception {
        // the signed-in user's watch, with the trend warning switched on from the app
        String userId = com.landanex.business.BusinessTestSupport.signInApp(backend, "13800000242");
        backend.devices.bound.computeIfAbsent(userId, k -> new ArrayList<>())
                .add(new java.util.HashMap<>(Map.of("deviceClass", "watch", "bluetoothName", "SKG WATCH S7")));
        backend.watchHealth.trendWarning.put(Long.parseLong(userId), true);
        backend.warning.watch.put("guardTime", 90_000_000L);
        backend.warning.addWarning(2, 3, "血压偏高", "收缩压 152 mmHg");
        showWarningTab();
        // The title changes only once the overview for this user has been applied to the view.
        assertTrue(runUntil(() -> text(R.id.tvBloodTitle).equals(fragment.getString(R.string.warning_blood_watch_open))));
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.tvWarningIndexUnreadMsg).getVisibility());
        // One warning was added, so the description must contain 1; the description is shown if
        // this fails.
        assertTrue(text(R.id.tvBloodDesc), text(R.id.tvBloodDesc).contains("1"));
    }

    @Test
    public void watchUnbound_reloadShowsLookExampleAgain() throws Exception {
        String userId = com.landanex.business.BusinessTestSupport.signInApp(backend, "13800655011");
        // The list is kept, so the test can empty it later and unbind the watch at the server.
        List<Map<String, Object>> devices = backend.devices.bound.computeIfAbsent(userId, k -> new ArrayList<>());
        devices.add(new java.util.HashMap<>(Map.of("deviceClass", "watch", "bluetoothName", "SKG WATCH S7")));
        showWarningTab();
        assertTrue(runUntil(() -> text(R.id.tvBloodExample).equals(fragment.getString(R.string.warning_open_blood))));
        // Pausing and resuming the host brings the tab back to the front, and it reloads.
        devices.clear(); // the watch is unbound; the tab reloads when it shows again
        host.pause().resume();
        assertTrue(runUntil(() -> text(R.id.tvBloodTitle).equals(fragment.getString(R.string.warning_blood_watch_open))));
        // Before the unbind the example read warning_open_blood; now it reads
        // warning_look_example.
        assertEquals(fragment.getString(R.string.warning_look_example), text(R.id.tvBloodExample));
    }

    @Test
    public void pushWarning_showsDialog_detailMarksRead() throws Exception {
        showWarningTab();
        // The warning is added after the tab has loaded and posted as JSON in a push-arrived
        // event, as a push would deliver it.
        Map<String, Object> sleep = backend.warning.addWarning(4, 3, "睡眠不足", "昨晚睡眠 4 小时");
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.EVENT_CODE_PUSH_MESSAGE_ARRIVED.getCode(),
                GsonUtils.INSTANCE.toJson(sleep)));
        // Moves the clock on 3.1 s, so delayed work queued by the push handling can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(runUntil(() -> shownDialog() != null));
        View dialog = shownDialog().getDialog().getWindow().getDecorView();
        assertEquals("睡眠不足", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // The time line is the label followed by the warning's own waringTime value.
        assertEquals("预警时间：" + sleep.get("waringTime"), ((TextView) dialog.findViewById(R.id.tvWarningTime)).getText().toString());
        dialog.findViewById(R.id.tvLookDetail).performClick();
        // The detail tap marks the warning read at the server; that map's unread flag turns false.
        assertTrue(runUntil(() -> Boolean.FALSE.equals(sleep.get("unread"))));
    }

    @Test
    public void notificationDetail_bloodPressureOpensH5Dialog_andMarksRead() throws Exception {
        showWarningTab();
        Map<String, Object> bp = backend.warning.addWarning(2, 3, "血压偏高", "收缩压 152 mmHg");
        // The warning's type, url and messageId are passed as a tapped notification would pass
        // them.
        provider.showDetailFromPushMessage(2, (String) bp.get("url"), (Integer) bp.get("messageId"), 100L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(runUntil(() -> shownDialog() != null));
        // btnDefine is looked for to tell the H5 dialog apart from other dialogs.
        assertNotNull(shownDialog().getDialog().getWindow().getDecorView().findViewById(R.id.btnDefine));
        // The page is loaded into the dialog's web container.
        ViewGroup box = shownDialog().getDialog().getWindow().getDecorView().findViewById(R.id.fl_container);
        // The dialog's web container holds an X5WebView as its first child.
        String loaded = ((X5WebView) box.getChildAt(0)).getWebView().getUrl();
        // The loaded URL must begin with the warning's url; the loaded URL is shown if this fails.
        assertTrue(loaded, loaded.startsWith((String) bp.get("url")));
        // Opening the detail marks the warning read at the server.
        assertTrue(runUntil(() -> Boolean.FALSE.equals(bp.get("unread"))));
    }
}
