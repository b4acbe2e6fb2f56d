/*
 * Builds UseGuideActivity, waits for its list to hold the two guides the test backend serves, and
 * checks the first row's title. Tapping the first row must start TeachingPlayerActivity with that
 * guide's url as playerUrl, and tapping the second must start WebActivity with its url as h5Url
 * and its title. The expected urls are read from the backend's own guide list, so the test follows
 * whatever data it serves.
 */
package com.landanex.teaching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanex.business.activity.WebActivity;
import com.landanex.teaching.activity.TeachingPlayerActivity;
import com.landanex.teaching.activity.UseGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The use guide: its list from the backend; a video opens the player, an article the web page. */
@RunWith(RobolectricTestRunner.class)
public class UseGuideTest {
    private TeachingTestSupport t;
    private ActivityController<UseGuideActivity> page;

    @Before
    public void setUp() throws Exception {
        t = new TeachingTestSupport();
    }

    @After
    public void tearDown() {
        if (page != null) page.pause().stop().destroy();
        t.stop();
    }

    @Test
    public void listsTheGuidesAndOpensVideoAndArticle() {
        page = Robolectric.buildActivity(UseGuideActivity.class).setup();
        UseGuideActivity activity = page.get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // The adapter is assumed set once setup returns; only its count of 2 is waited for.
        TeachingTestSupport.await(() -> list.getAdapter().getItemCount() == 2, "the guide list");
        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives the list a 1080×2000 box
        // so its rows are bound and can be found by position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder video = list.findViewHolderForAdapterPosition(0);
        assertEquals("颈部按摩仪使用视频", ((TextView) video.itemView.findViewById(R.id.tvTitle)).getText().toString());

        Map<String, Object> first = t.backend.teaching.guides.get(0);
        video.itemView.performClick();
        // Read from this activity's shadow with no wait, so the start is expected to happen during
        // performClick.
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeachingPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(first.get("url"), player.getStringExtra("playerUrl"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(t.backend.teaching.guides.get(1).get("url"), web.getStringExtra("h5Url"));
        assertEquals("充电与指示灯说明", web.getStringExtra("title"));
    }
}
