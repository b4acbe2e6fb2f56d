/*
 * Drives HomeViewModel's home-tab requests against a BackendServer started for each test, whose
 * URL reaches the app through the skg.backend system property. Each test first seeds data in one
 * of two ways: through HomeTestSupport, by logging users in with an SMS code, befriending them and
 * posting measurements, or directly into the server's home and users stores. It then signs the app
 * in as one user with signInApp, calls a single view-model method, and reads that method's
 * LiveData through answer.
 */
package com.landanex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;
import backend.BackendServer;
import backend.Home;
import com.landanex.common.state.ResultState;
import com.landanex.home.bean.FriendsHealthBean;
import com.landanex.home.bean.HealthManagerPlanBean;
import com.landanex.home.bean.HealthRecordBean;
import com.landanex.home.bean.MessageBoxHomePageBean;
import com.landanex.home.viewmodel.HomeViewModel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H1 through the home tab's view model (HomeFragment waits for the device controllers). */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {

    private BackendServer backend;
    private HomeTestSupport support;
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets a fresh view model and
     * no LiveData value carries over.
     */
    private final HomeViewModel vm = new HomeViewModel();

    @Before
    public void setUp() {
        backend = BackendServer.start();
        // The server's URL is handed to the app here, before any request is made; tearDown clears
        // it so a later test cannot reach a stopped server.
        System.setProperty("skg.backend", backend.url());
        support = new HomeTestSupport(backend);
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T answer(MutableLiveData<? extends ResultState<T>> data) throws Exception {
        HomeTestSupport.waitFor(() -> data.getValue() != null);
        assertTrue(String.valueOf(data.getValue()), data.getValue() instanceof ResultState.Success);
        return ((ResultState.Success<T>) data.getValue()).getData();
    }

    private static String today() {
        // Formats the current date as yyyy-MM-dd, the form both plan calls and the calendar marks
        // use.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    @Test
    public void theUsersRecordsShow() throws Exception {
        String[] me = support.login("13900000201");
        // The reading is posted with the user's own token before signInApp, so it is already on
        // the server when the view model asks for it.
        support.json("service/bloodPressure/save",
                "{\"sbp\":\"150\",\"dbp\":\"95\",\"heartRate\":\"70\",\"measureTime\":\"" + System.currentTimeMillis() + "\"}", me[1]);
        support.signInApp(me);
        vm.getHealthRecordsList();
        HealthRecordBean records = answer(vm.getHealthRecordsListResult());
        // The newest blood-pressure entry shows as systolic/diastolic: 150 and 95 give 150/95. The
        // overview also carries four daily-activity targets, though the test sets none.
        assertEquals("150/95", records.getList().get(0).getValue());
        assertEquals(4, records.getDailyActivities().getDailyList().size());
    }

    @Test
    public void friendsHealthCardsShow() throws Exception {
        String[] me = support.login("13900000202");
        String[] friend = support.login("13900000203");
        // me adds friend and friend agrees; only after both steps does the friend's reading show
        // in me's list.
        support.befriend(me, friend);
        support.json("service/bloodSugar/saveBloodSugar",
                "{\"sugarMmol\":\"9.1\",\"measureInterval\":2,\"measureTime\":\"" + System.currentTimeMillis() + "\"}", friend[1]);
        support.signInApp(me);
        vm.getFriendsHealthList();
        FriendsHealthBean friends = answer(vm.getFriendsHealthListResult());
        // The first card must belong to the friend, and its content text must include the sugar
        // value the friend posted.
        assertEquals(friend[0], friends.getList().get(0).getUserId());
        assertTrue(friends.getList().get(0).getContent().contains("9.1"));
    }

    @Test
    public void todaysPlanAndTheCalendarMarks() throws Exception {
        String[] me = support.login("13900000204");
        // The plan is written straight into the server's home store under this user's numeric id,
        // dated today.
        backend.home.addPlan(Long.parseLong(me[0]), Home.PLAN_SLEEP, "睡眠改善", today());
        support.signInApp(me);
        // The range is wide enough to hold any current date, so today's date is the only mark
        // expected.
        vm.getHealthManagerPlanCalendarMark("2000-01-01", "2999-12-31");
        List<String> marks = answer(vm.getHealthManagerPlanCalendarMarkResult());
        assertEquals(List.of(today()), marks);
        vm.getHealthManagerPlanList(today());
        HealthManagerPlanBean plans = answer(vm.getHealthManagerPlanListResult());
        assertEquals("睡眠改善", plans.getPlanCustomizedList().get(0).getPlanName());
    }

    @Test
    public void messageBoxCountsUnread() throws Exception {
        String[] me = support.login("13900000205");
        // The message is added straight to the server's user store and nothing reads it first, so
        // the home page counts exactly one unread.
        backend.users.addMessage(Long.parseLong(me[0]), 1, "健康助手", "今天也要记得测血压");
        support.signInApp(me);
        vm.getMessageBoxHomePage();
        MessageBoxHomePageBean box = answer(vm.getLiveDateMessageBoxHomePageResult());
        assertEquals(1, box.getUnreadNum());
    }
}
