/*
 * Builds AdvertisementActivity with an AdvertisementBean extra, as the splash would hand it over.
 * It then advances Robolectric's main-looper clock to check that the countdown finishes the
 * activity after its display time, and that tapping the image starts WebActivity with the ad's
 * link. setUp clears the shared click-guard timestamp and starts a local backend that the ad's
 * image and link point at.
 */
package com.landanex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import backend.BackendServer;
import com.landanex.business.activity.WebActivity;
import com.landanex.main.R;
import com.landanex.main.bean.AdvertisementBean;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash ad (as SplashActivity hands it over): counts down its display time, then goes on; a tap opens its page. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The no-repeat click guard keeps the last tap time process-wide; an earlier test's tap
        // must not swallow this test's.
        java.lang.reflect.Field last = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // Gives the image and link URLs in show() a live server to resolve against.
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * The first constructor argument is the display time in seconds; the other numbers are passed
     * as fixed values.
     */
    private AdvertisementActivity show(int displayTime) {
        AdvertisementBean ad = new AdvertisementBean(displayTime, 1, 1, 7, 1, backend.url() + "img/ad.png",
                "春季活动", backend.url() + "h5/ad.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class).putExtra("entity", ad);
        return Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
    }

    @Test
    public void countdownEnds_afterTheDisplayTime() {
        AdvertisementActivity page = show(3);
        TextView time = page.findViewById(R.id.tvTime);
        assertTrue("skippable ad shows the countdown", time.isShown());
        // 2.5 s into a 3-second count: the page is still open and the label shows the t_ad_1 text
        // with 1 left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.t_ad_1, 1), time.getText().toString());
        // One more second passes the 3-second mark, so the page has moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue("goes on when the count reaches its end", page.isFinishing());
    }

    @Test
    public void tappingTheAd_opensItsPage() {
        AdvertisementActivity page = show(5);
        page.findViewById(R.id.ivAdvertisement).performClick();
        // The page first goes on (main or login), then opens the ad's page.
        Intent web;
        // Started intents are drained in order until WebActivity; if none comes, web ends null and
        // the next assertion fails.
        do {
            web = shadowOf(page).getNextStartedActivity();
        } while (web != null && !WebActivity.class.getName().equals(web.getComponent().getClassName()));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.url() + "h5/ad.html", web.getStringExtra("h5Url"));
        assertTrue(page.isFinishing());
        // Idles past the 5-second display time; no further start may appear, so the tap must have
        // stopped the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("the countdown does not go on a second time", null, shadowOf(page).getNextStartedActivity());
    }
}
