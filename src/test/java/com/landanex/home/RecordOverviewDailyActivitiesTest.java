package com.landanex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import com.landanex.common.state.ResultState;
import com.landanex.home.bean.DailyActivities;
import com.landanex.home.bean.HealthRecordBean;
import com.landanex.home.viewmodel.FamilyFriendsHealthDetailsViewModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The health-record overview carries dailyActivities in the shape the app reads (the home card and
 * the watch's moving target: dailyList of targets); it was null, which the watch's read threw on.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordOverviewDailyActivitiesTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    private static DailyActivities overview(FamilyFriendsHealthDetailsViewModel vm, String rfUserId) throws Exception {
        vm.getHealthRecordsList("", rfUserId);
        HomeTestSupport.waitFor(() -> vm.getHealthRecordsListResult().getValue() instanceof ResultState.Success);
        HealthRecordBean bean = ((ResultState.Success<HealthRecordBean>) vm.getHealthRecordsListResult().getValue()).getData();
        vm.getHealthRecordsListResult().setValue(null);
        return bean.getDailyActivities();
    }

    @Test
    public void ownOverviewCarriesTheDailyTargetsAFriendsDoesNotSelectThem() throws Exception {
        HomeTestSupport support = new HomeTestSupport(backend);
        String[] me = support.login("13900000011");
        String[] friend = support.login("13900000012");
        support.befriend(me, friend);
        support.signInApp(me);
        FamilyFriendsHealthDetailsViewModel vm = new FamilyFriendsHealthDetailsViewModel();

        DailyActivities own = overview(vm, "");
        assertNotNull(own);
        assertTrue(own.getSelected());
        assertEquals(4, own.getDailyList().size());
        assertEquals("8000", own.getDailyList().get(0).getTargetValue());
        assertEquals("300", own.getDailyList().get(1).getTargetValue());

        DailyActivities theirs = overview(vm, friend[0]);
        assertNotNull(theirs);
        assertFalse(theirs.getSelected());
    }
}
