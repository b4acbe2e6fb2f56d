/*
 * Tests the health home tab as the main screen receives it: the fragment comes from the
 * IHomeProvide route service and is hosted in a bare AppCompatActivity. Each test starts a fresh
 * backend, points the app at it through skg.backend, and sets up the router in setUp before any
 * navigation. Data is seeded through HomeTestSupport.json as a given user, or straight into
 * backend.home. The test then signs in, opens the tab with openTab, and polls the tab's adapters
 * and views with waitFor, since each part loads from its own request. The host activity is kept in
 * a field so tearDown can destroy it after the test, and the backend is stopped last.
 */
package com.landanex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import backend.Home;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landanex.common.aroute.RouteUtil;
import com.landanex.common.aroute.provider.IHomeProvide;
import com.landanex.home.activity.FamilyFriendsHealthDetailsActivity;
import com.landanex.home.activity.RecordBloodPressureActivity;
import com.landanex.home.activity.RecordBloodSugarActivity;
import com.landanex.home.bean.CalendarBean;
import com.landanex.home.bean.FriendsBean;
import com.landanex.home.bean.HealthManagerPlanListBean;
import com.landanex.home.fragment.HomeFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** H1: the health home tab as the main screen gets it (the /home/HealthScience provider), and the /home routes. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private BackendServer backend;
    private HomeTestSupport support;
    /**
     * Set by openTab; tearDown closes it only when a test opened the tab.
     */
    private ActivityController<AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        support = new HomeTestSupport(backend);
        // Must run before openTab, which looks up the home provider through ARouter.
        HomeTestSupport.routerOnThisPhone();
    }

    @After
    public void tearDown() {
        if (host != null) host.pause().stop().destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * The host is set up before the fragment is added, and commitNow attaches it synchronously, so
     * requireView works as soon as this returns.
     */
    private HomeFragment openTab() {
        Fragment tab = ARouter.getInstance().navigation(IHomeProvide.class).getMainHomeFragment();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return (HomeFragment) tab;
    }

    /**
     * Looks the RecyclerView up by id in the tab's view and casts its adapter so getData and
     * getItemCount can be read.
     */
    private static BaseQuickAdapter<?, ?> adapter(HomeFragment tab, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.requireView().findViewById(id)).getAdapter();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Values are sent as JSON strings, and measureTime is the current time in milliseconds, so the
     * record counts as today's.
     */
    private void saveBloodPressure(String[] user, int sbp, int dbp) throws Exception {
        support.json("service/bloodPressure/save", "{\"sbp\":\"" + sbp + "\",\"dbp\":\"" + dbp
                + "\",\"heartRate\":\"70\",\"measureTime\":\"" + System.currentTimeMillis() + "\"}", user[1]);
    }

    @Test
    public void theTabShowsRecordsFriendsCardsAndThePlanCalendar() throws Exception {
        String[] me = support.login("13900000101");
        String[] friend = support.login("13900000102");
        support.befriend(me, friend);
        saveBloodPressure(me, 150, 95);
        support.json("service/bloodSugar/saveBloodSugar",
                "{\"sugarMmol\":\"9.1\",\"measureInterval\":2,\"measureTime\":\"" + System.currentTimeMillis() + "\"}", friend[1]);
        // The plan is written straight into the backend's store for the user id parsed from me[0],
        // dated today.
        backend.home.addPlan(Long.parseLong(me[0]), Home.PLAN_SLEEP, "睡眠改善", today());
        support.signInApp(me);
        HomeFragment tab = openTab();
        BaseQuickAdapter<?, ?> records = adapter(tab, R.id.rvHealthRecord);
        BaseQuickAdapter<?, ?> friends = adapter(tab, R.id.rvFriendsHealth);
        BaseQuickAdapter<?, ?> plans = adapter(tab, R.id.rvHealthManagePlan);
        View calendarBar = tab.requireView().findViewById(R.id.llPlanCalendar);
        // Records, friends' cards, plans and the calendar bar each come from their own load, so
        // the test waits until all four are filled or shown.
        HomeTestSupport.waitFor(() -> records.getItemCount() > 0 && friends.getItemCount() > 0
                && plans.getItemCount() > 0 && calendarBar.getVisibility() == View.VISIBLE);

        RecyclerView grid = tab.requireView().findViewById(R.id.rvHealthRecord);
        grid.measure(0, 0);
        // Layout is needed before findViewHolderForAdapterPosition can return the first cell.
        grid.layout(0, 0, 1080, 2000);
        TextView score = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvScore);
        assertEquals("150/95", score.getText().toString());

        FriendsBean card = (FriendsBean) friends.getData().get(0);
        assertEquals(friend[0], card.getUserId());
        // The friend's blood sugar of 9.1 must appear in the card text; the message argument shows
        // that text on failure.
        assertTrue(card.getContent(), card.getContent().contains("9.1"));

        assertEquals("睡眠改善", ((HealthManagerPlanListBean) plans.getData().get(0)).getPlanCustomized().getPlanName());
        for (Object o : adapter(tab, R.id.rvHealthPlanCalendar).getData()) {
            CalendarBean day = (CalendarBean) o;
            // Only today's date may be highlighted, matching the single plan added for today; the
            // date is passed as the failure message.
            assertEquals(day.getDataFormat(), day.getDataFormat().equals(today()), day.isHighlight());
        }
    }

    @Test
    public void pullToRefreshReloadsTheRecordsAndEnds() throws Exception {
        String[] me = support.login("13900000103");
        support.signInApp(me);
        HomeFragment tab = openTab();
        View grid = tab.requireView().findViewById(R.id.rvHealthRecord);
        TextView records = tab.requireView().findViewById(R.id.tvRecordName);
        TextView friends = tab.requireView().findViewById(R.id.tvFriendsName);
        SmartRefreshLayout refresh = tab.getSmartRefreshLayout();
        // The first load is over once both counted answers (records, friends) are shown.
        HomeTestSupport.waitFor(() -> records.length() > 0 && friends.length() > 0);
        // This user has no records, so after the first load the grid stays hidden.
        assertEquals(View.GONE, grid.getVisibility());

        saveBloodPressure(me, 118, 76);
        // autoRefresh starts the pull as if by hand, and with it the reload.
        refresh.autoRefresh();
        // The pull and its release are animations on the phone's clock: it is run on, 50 ms a turn.
        HomeTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Both must hold: the new pressure has made the grid visible, and the refresh layout
            // has returned to RefreshState.None.
            return grid.getVisibility() == View.VISIBLE && refresh.getState() == RefreshState.None;
        });
        assertTrue(adapter(tab, R.id.rvHealthRecord).getItemCount() > 0);
    }

    @Test
    public void comingBackToTheTabShowsAPressureEnteredMeanwhile() throws Exception {
        String[] me = support.login("13900000105");
        support.signInApp(me);
        HomeFragment tab = openTab();
        View grid = tab.requireView().findViewById(R.id.rvHealthRecord);
        TextView records = tab.requireView().findViewById(R.id.tvRecordName);
        TextView friends = tab.requireView().findViewById(R.id.tvFriendsName);
        HomeTestSupport.waitFor(() -> records.length() > 0 && friends.length() > 0);
        assertEquals(View.GONE, grid.getVisibility());

        // The user leaves the tab (another screen opens over it), enters a pressure, and comes back.
        host.pause();
        saveBloodPressure(me, 121, 79);
        host.resume();
        // The grid becomes visible only if resuming triggers a fresh load of records.
        HomeTestSupport.waitFor(() -> grid.getVisibility() == View.VISIBLE);
        assertTrue(adapter(tab, R.id.rvHealthRecord).getItemCount() > 0);
    }

    @Test
    public void aFailedFriendsAnswerStillEndsTheLoad_soComingBackShowsAPressureEnteredMeanwhile() throws Exception {
        String[] me = support.login("13900000106");
        support.signInApp(me);
        // The stock handler is kept so the replacement route can hand every later request on to
        // it.
        BackendServer.Handler friendsAnswer = backend.handler("GET", "user/friendHealthy/healthOverview");
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        backend.route("GET", "user/friendHealthy/healthOverview", r -> {
            // Only the first friends request fails, with a 500; asked counts every request.
            if (asked.getAndIncrement() == 0) throw new BackendServer.ApiError(500, "服务繁忙");
            return friendsAnswer.handle(r);
        });
        HomeFragment tab = openTab();
        View grid = tab.requireView().findViewById(R.id.rvHealthRecord);
        TextView records = tab.requireView().findViewById(R.id.tvRecordName);
        // Waits until the records are shown and the friends request has been made at least once.
        HomeTestSupport.waitFor(() -> records.length() > 0 && asked.get() > 0);
        long settled = System.currentTimeMillis() + 1000;
        // A further second of real time lets the failed friends answer be handled before the tab
        // is left.
        HomeTestSupport.waitFor(() -> System.currentTimeMillis() > settled);

        host.pause();
        saveBloodPressure(me, 121, 79);
        host.resume();
        // A visible grid after resuming shows that the failed friends answer did not leave the
        // first load unfinished.
        HomeTestSupport.waitFor(() -> grid.getVisibility() == View.VISIBLE);
        assertTrue(adapter(tab, R.id.rvHealthRecord).getItemCount() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on the phone: the layout's real geometry
    public void homeRoutesOpenTheFriendsPageAndTheRecordPages() throws Exception {
        String[] me = support.login("13900000104");
        support.signInApp(me);
        HomeFragment tab = openTab();
        // A finger on the bell of the unscrolled tab (the sticky bar is not shown) opens the message box.
        HomeTestSupport.touch(tab.requireView().findViewById(R.id.ivNotice));
        // nextStarted returns the next activity intent the app started, so each route is checked
        // right after its trigger.
        assertTrue(HomeTestSupport.nextStarted().getComponent().getClassName().endsWith("MessageBoxTypeActivity"));
        // tap rather than touch for the friends row; the resulting intent must name the friends
        // details page.
        HomeTestSupport.tap(tab.requireView().findViewById(R.id.llFriends));
        Intent friends = HomeTestSupport.nextStarted();
        assertEquals(FamilyFriendsHealthDetailsActivity.class.getName(), friends.getComponent().getClassName());

        RouteUtil.INSTANCE.toRecordBloodPressurePage("B1");
        Intent pressure = HomeTestSupport.nextStarted();
        assertEquals(RecordBloodPressureActivity.class.getName(), pressure.getComponent().getClassName());
        // The device type given to the route must reach the record page as the "deviceType" extra.
        assertEquals("B1", pressure.getStringExtra("deviceType"));
        RouteUtil.INSTANCE.toRecordBloodSugarPage();
        assertEquals(RecordBloodSugarActivity.class.getName(), HomeTestSupport.nextStarted().getComponent().getClassName());
    }
}
