/*
 * Opens the fatigue-relief and sleep plan share pages under Robolectric, each built straight from
 * an intent carrying a ThirdPlatformShareBean under the "entity" extra, and reads back what the
 * page wrote into its text views. Each test gets a fresh TeachingTestSupport in setUp, which
 * tearDown stops again.
 */
package com.landanex.teaching;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.landanex.common.bean.ThirdPlatformShareBean;
import com.landanex.teaching.activity.HealthFatigueReliefPlanShareActivity;
import com.landanex.teaching.activity.HealthSleepPlanShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The share cards of the fatigue-relief and sleep plans (opened by the plan pages' share). */
@RunWith(RobolectricTestRunner.class)
public class PlanShareTest {
    /**
     * Made fresh per test; its application is the context of the launch intents below.
     */
    private TeachingTestSupport t;

    @Before
    public void setUp() throws Exception {
        t = new TeachingTestSupport();
    }

    @After
    public void tearDown() {
        t.stop();
    }

    @Test
    public void fatigueReliefCardShowsThePlanRates() {
        // The assertions below pair the second number, 80, with punctuality and the third, 60,
        // with completion; the negative -12 checks that the sign is dropped from the text, giving
        // "12%".
        ThirdPlatformShareBean share = new ThirdPlatformShareBean(3, 3, null, null,
                new ThirdPlatformShareBean.PlanExt(-12, 80, 60, null));
        HealthFatigueReliefPlanShareActivity page = Robolectric.buildActivity(HealthFatigueReliefPlanShareActivity.class,
                new Intent(t.app, HealthFatigueReliefPlanShareActivity.class).putExtra("entity", share)).setup().get();

        // The improvement's sign is the icon; the text is its size.
        assertEquals("12%", text(page, R.id.tvImprovementRate));
        assertEquals("60%", text(page, R.id.tvCompletionRate));
        assertEquals("80%", text(page, R.id.tvPunctualityRate));
    }

    @Test
    public void sleepPlanCardShowsThePlanText() {
        // Only the text of PlanExt is checked here; the three numbers are left at zero and not
        // read by any assertion.
        ThirdPlatformShareBean share = new ThirdPlatformShareBean(3, 1, null, null,
                new ThirdPlatformShareBean.PlanExt(0, 0, 0, "坚持21天，入睡更快"));
        HealthSleepPlanShareActivity page = Robolectric.buildActivity(HealthSleepPlanShareActivity.class,
                new Intent(t.app, HealthSleepPlanShareActivity.class).putExtra("entity", share)).setup().get();
        assertEquals("坚持21天，入睡更快", text(page, R.id.tvTip));
    }

    /**
     * findViewById returns null for an id not in the page, which would throw here; a view that is
     * not a TextView fails the cast.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
