/*
 * Runs the warning tab activity against an in-process BackendServer. The server's URL goes through
 * the skg.backend system property, set in setUp and cleared in tearDown. The test seeds twelve
 * warnings with addWarning(2, 3, ...) and one with addWarning(1, 3, ...), then opens the activity
 * on index 3. runUntil pumps the main looper until asynchronous loads land. The test expects a
 * first page of ten rows, per-tab unread totals, and a second page that brings the list to twelve.
 * Tapping the top row should mark it read both in the list and in the backend's stored record,
 * lowering two totals by one.
 */
package com.landanex.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.landanex.warning.activity.WarningTabActivity;
import com.landanex.warning.fragment.WarningTabChildFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.liulishuo.filedownloader.FileDownloader;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The warning list per tab (first page, load more, unread counts per tab, a tapped row read). */
@RunWith(RobolectricTestRunner.class)
public class WarningTabListTest {

    /**
     * Started fresh in each setUp and stopped in tearDown, so every test sees only the records it
     * seeds.
     */
    private BackendServer backend;

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks, about 5
     * seconds in all. It returns the condition's final value, so a caller's assertTrue fails
     * instead of hanging.
     */
    private static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    @Before
    public void setUp() {
        FileDownloader.setup(RuntimeEnvironment.getApplication()); // the app unbinds it when it goes to the background
        backend = BackendServer.start();
        // Set before any activity is built, so the app can read this server's URL.
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        // Cleared before the server stops, so no later test picks up this server's URL.
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Returns the child fragment whose getMIndex equals index, or null until that tab's fragment
     * exists; that is why the wait below checks for null first.
     */
    private static WarningTabChildFragment tab(WarningTabActivity activity, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WarningTabChildFragment && ((WarningTabChildFragment) f).getMIndex() == index) {
                return (WarningTabChildFragment) f;
            }
        }
        return null;
    }

    @Test
    public void bloodPressureTab_pagesLoadsMore_andReadsARow() throws Exception {
        // Twelve records are two more than the first page of ten, so loadMoreData has exactly two
        // left to fetch.
        for (int i = 0; i < 12; i++) backend.warning.addWarning(2, 3, "血压偏高 " + i, "收缩压 15" + i);
        backend.warning.addWarning(1, 3, "血氧偏低", "SpO2 91%");
        Map<String, Object> newest = backend.warning.records.get(1); // the last blood-pressure warning

        // Type 3 in the intent is expected to open the activity on tab index 3.
        Intent intent = new Intent().putExtra("title", "预警消息").putExtra("type", 3);
        ActivityController<WarningTabActivity> controller =
                Robolectric.buildActivity(WarningTabActivity.class, intent).setup();
        try {
            WarningTabActivity activity = controller.get();
            assertEquals(3, activity.getCurrentIndex());
            assertTrue(runUntil(() -> tab(activity, 3) != null && tab(activity, 3).getChildAdapter().getData().size() == 10));
            // Index 0 is expected to count all 13 unread warnings. Index 3 should count the twelve
            // seeded with addWarning(2, 3, ...), and index 2 the one seeded with addWarning(1, 3,
            // ...).
            assertTrue(runUntil(() -> activity.getMsgCount(0) == 13 && activity.getMsgCount(3) == 12));
            assertEquals(1, activity.getMsgCount(2));

            WarningTabChildFragment bp = tab(activity, 3);
            bp.loadMoreData();
            assertTrue(runUntil(() -> bp.getChildAdapter().getData().size() == 12));

            // Row 0 is expected to be the newest seeded warning, still unread before the tap.
            assertTrue(bp.getChildAdapter().getData().get(0).getUnread());
            assertEquals(newest.get("messageId"), bp.getChildAdapter().getData().get(0).getMessageId());
            bp.clickItem(0, bp.getChildAdapter().getData().get(0));
            // The row's unread flag must turn false in the adapter's own data, not just in the
            // backend.
            assertTrue(runUntil(() -> !bp.getChildAdapter().getData().get(0).getUnread()));
            // The backend's stored map for that warning is expected to be changed as well.
            assertEquals(false, newest.get("unread"));
            // Each count drops by one: 13 to 12 overall and 12 to 11 on this tab, while index 2 is
            // not rechecked.
            assertEquals(12, activity.getMsgCount(0));
            assertEquals(11, activity.getMsgCount(3));
            // Only the tapped record changes; records.get(2) must keep an unread value other than
            // false.
            assertFalse(backend.warning.records.get(2).get("unread").equals(false));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
