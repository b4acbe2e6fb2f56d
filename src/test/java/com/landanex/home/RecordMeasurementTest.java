/*
 * Exercises the blood-pressure and blood-sugar record screens end to end. Each test builds the
 * activity with Robolectric, fills its fields and taps save through HomeTestSupport.tap. It then
 * pumps the main looper until either the screen finishes or a toast shows the server's refusal.
 * Results are checked against backend.home.measures, the list of measurements the server has
 * stored.
 */
package com.landanex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import backend.BackendServer;
import backend.Home;
import com.landanex.home.activity.RecordBloodPressureActivity;
import com.landanex.home.activity.RecordBloodSugarActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** H6: recording blood pressure and blood sugar through the record screens. */
@RunWith(RobolectricTestRunner.class)
public class RecordMeasurementTest {

    private BackendServer backend;
    private HomeTestSupport support;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        support = new HomeTestSupport(backend);
        // The login happens before any screen is built, so every save request carries this user's
        // token.
        support.signInApp(support.login("13900000011"));
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void bloodPressureIsSavedAndTheScreenCloses() throws Exception {
        ActivityController<RecordBloodPressureActivity> c = Robolectric.buildActivity(RecordBloodPressureActivity.class).setup();
        RecordBloodPressureActivity page = c.get();
        ((EditText) page.findViewById(R.id.etSbp)).setText("128");
        ((EditText) page.findViewById(R.id.etDbp)).setText("82");
        ((EditText) page.findViewById(R.id.etHeartRate)).setText("66");
        // Save sends the three field values; the test then waits for the screen to close, which it
        // does once the save succeeds.
        HomeTestSupport.tap(page.findViewById(R.id.btnSave));
        HomeTestSupport.waitFor(page::isFinishing);

        assertEquals(1, backend.home.measures.size());
        Home.Measure m = backend.home.measures.get(0);
        assertEquals(Home.TYPE_BLOOD_PRESSURE, m.type);
        // The entered text comes back as doubles for the two pressures and as an integer for the
        // heart rate; a delta of 0 demands exact values.
        assertEquals(128.0, m.sbp, 0);
        assertEquals(82.0, m.dbp, 0);
        assertEquals(66, m.heartRate);
    }

    @Test
    public void anImplausiblePressureIsRefusedWithTheServersMessage() throws Exception {
        ActivityController<RecordBloodPressureActivity> c = Robolectric.buildActivity(RecordBloodPressureActivity.class).setup();
        RecordBloodPressureActivity page = c.get();
        ((EditText) page.findViewById(R.id.etSbp)).setText("80");
        ((EditText) page.findViewById(R.id.etDbp)).setText("90");
        // A systolic value of 80 below a diastolic of 90, with no heart rate entered, is a pair
        // the server refuses.
        HomeTestSupport.tap(page.findViewById(R.id.btnSave));
        // The toast must match the server's message exactly. After it, the screen must still be
        // open and nothing must be stored.
        HomeTestSupport.waitFor(() -> "血压数值不合理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertTrue(backend.home.measures.isEmpty());
    }

    @Test
    public void aSecondBloodSugarInTheSamePeriodIsNotSaved() throws Exception {
        // Two rounds each use a fresh screen and the same value. The first round saves and closes
        // the screen; the second falls in the same period and is refused.
        for (int round = 0; round < 2; round++) {
            ActivityController<RecordBloodSugarActivity> c = Robolectric.buildActivity(RecordBloodSugarActivity.class).setup();
            RecordBloodSugarActivity page = c.get();
            ((EditText) page.findViewById(R.id.etSugar)).setText("5.6");
            HomeTestSupport.tap(page.findViewById(R.id.btnSave));
            if (round == 0) {
                HomeTestSupport.waitFor(page::isFinishing);
            } else {
                HomeTestSupport.waitFor(() -> "该时段已有血糖记录".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(page.isFinishing());
            }
        }
        assertEquals(1, backend.home.measures.size());
        assertEquals(5.6, backend.home.measures.get(0).sugar, 0);
        // The test never picks a period, so interval 1 is the one the screen sends on its own.
        assertEquals(1, backend.home.measures.get(0).interval);
    }
}
