/*
 * Opens the friend health details activity against an in-process backend started fresh for each
 * test. The app finds that backend through the skg.backend system property. HomeTestSupport
 * creates accounts and friendships, and saves measurements as a given user: the first element of a
 * login result is used as the user id, and the second is passed to json to act as that user. Each
 * test builds the activity with different intent extras (a friend id, no extras, or a friend id
 * plus a warning time). Because the page fills in from several requests, each test polls with
 * waitFor before reading its views, and closes the activity through its full lifecycle at the end.
 */
package com.landanex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.landanex.home.activity.FamilyFriendsHealthDetailsActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** H2: a friend's health page, opened for a friend (route id), with the friend's own records. */
@RunWith(RobolectricTestRunner.class)
public class FamilyFriendsHealthDetailsTest {

    /**
     * A new server per test, stopped in tearDown, so no accounts carry over between tests.
     */
    private BackendServer backend;
    private HomeTestSupport support;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        // Must be set before any activity is built, since the app resolves its server from this
        // property; tearDown clears it so other test classes don't inherit it.
        System.setProperty("skg.backend", backend.url());
        support = new HomeTestSupport(backend);
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void friendsRecordsAndHealthCardShowForTheFriendNamedByTheRoute() throws Exception {
        String[] me = support.login("13900000001");
        String[] friend = support.login("13900000002");
        // Friendship is made before signing in, so the page's first load already sees the friend.
        support.befriend(me, friend);
        // The friend records a high blood pressure on their own phone.
        support.json("service/bloodPressure/save",
                "{\"sbp\":\"150\",\"dbp\":\"95\",\"heartRate\":\"70\",\"measureTime\":\"" + System.currentTimeMillis() + "\"}", friend[1]);
        support.signInApp(me);

        // The "id" extra is the friend's user id, which selects whose records and card the page
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyFriendsHealthDetailsActivity.class)
                .putExtra("id", friend[0]);
        ActivityController<FamilyFriendsHealthDetailsActivity> c =
                Robolectric.buildActivity(FamilyFriendsHealthDetailsActivity.class, intent).setup();
        FamilyFriendsHealthDetailsActivity page = c.get();
        RecyclerView records = page.findViewById(R.id.rvHealthRecord);
        TextView desc = page.findViewById(R.id.tvDesc);
        // The records and the friend's card come from two requests; wait for both.
        HomeTestSupport.waitFor(() -> records.getAdapter().getItemCount() > 0 && desc.getText().length() > 0);

        // With a friend present the content view is shown and the empty view hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.llContent).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llEmptyFriends).getVisibility());
        // The friend's card names the abnormal value; the record grid holds the friend's pressure.
        assertTrue(desc.getText().toString(), desc.getText().toString().contains("150/95mmHg偏高"));
        // A RecyclerView creates view holders only during layout; without measure and layout,
        // findViewHolderForAdapterPosition would return null.
        records.measure(0, 0);
        records.layout(0, 0, 1080, 2000);
        TextView score = records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvScore);
        assertEquals("150/95", score.getText().toString());
        // The friend's health cards (details mode) carry no "该亲友已注销" badge.
        RecyclerView cards = page.findViewById(R.id.rvFamilyFriendsHealthRecord);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 2000);
        assertTrue(cards.getAdapter().getItemCount() > 0);
        // cvLogout stays GONE here because the friend's account is still active.
        assertEquals(View.GONE, cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvLogout).getVisibility());
        // Driving the lifecycle to destroy releases the activity before the backend stops.
        c.pause().stop().destroy();
    }

    @Test
    public void withNoFriendsTheEmptyViewIsShown() throws Exception {
        // A fresh user with no friends, and an intent with no extras.
        support.signInApp(support.login("13900000003"));
        ActivityController<FamilyFriendsHealthDetailsActivity> c = Robolectric.buildActivity(
                FamilyFriendsHealthDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FamilyFriendsHealthDetailsActivity.class)).setup();
        View empty = c.get().findViewById(R.id.llEmptyFriends);
        // The empty view appears only after the friends answer arrives, so the test polls rather
        // than asserting at once.
        HomeTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, c.get().findViewById(R.id.llContent).getVisibility());
        c.pause().stop().destroy();
    }

    @Test
    public void openedFromAWarningOfAnEarlierDayItShowsThatDayAndBackClosesIt() throws Exception {
        String[] me = support.login("13900000004");
        String[] friend = support.login("13900000005");
        support.befriend(me, friend);
        support.json("service/bloodSugar/saveBloodSugar",
                "{\"sugarMmol\":\"9.1\",\"measureInterval\":2,\"measureTime\":\"" + System.currentTimeMillis() + "\"}", friend[1]);
        support.signInApp(me);
        // The 40L forces long arithmetic: 40 × 24 × 3600 × 1000 = 3,456,000,000, which exceeds
        // Integer.MAX_VALUE (2,147,483,647) and would overflow as int.
        long fortyDaysAgo = System.currentTimeMillis() - 40L * 24 * 3600 * 1000;
        // This test uses "rfUserId" rather than "id", and warnTime is given in seconds as a string
        // (fortyDaysAgo / 1000).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyFriendsHealthDetailsActivity.class)
                .putExtra("rfUserId", friend[0])
                .putExtra("warnTime", String.valueOf(fortyDaysAgo / 1000));
        ActivityController<FamilyFriendsHealthDetailsActivity> c =
                Robolectric.buildActivity(FamilyFriendsHealthDetailsActivity.class, intent).setup();
        FamilyFriendsHealthDetailsActivity page = c.get();

        // The day of the warning is selected: today's sugar is not among that day's records.
        View noRecords = page.findViewById(R.id.llHealthRecord);
        // The blood sugar saved today falls outside the warning's day, so the no-records view must
        // show and the grid must stay hidden.
        HomeTestSupport.waitFor(() -> noRecords.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.rvHealthRecord).getVisibility());
        // The date header shows the year and month of the warning day, formatted with the same
        // pattern and locale the assertion builds.
        assertEquals(new java.text.SimpleDateFormat("yyyy年MM月", java.util.Locale.CHINA).format(new java.util.Date(fortyDaysAgo)),
                ((TextView) page.findViewById(R.id.tvRecordDate)).getText().toString());

        // Opened with the plain extra (a message), back just closes the page.
        page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
        c.pause().stop().destroy();
    }
}
