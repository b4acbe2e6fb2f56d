/*
 * Drives GuideActivity's ViewPager2 directly. It checks that there are four pages, that the start
 * button shows only while the last page (index 3) is current, and that tapping skip clears
 * CacheUtil's first-guide flag and finishes the activity. Each page change and the click are
 * followed by idling the main looper, so callbacks run before the visibility and flag checks.
 */
package com.landanex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.landanex.common.utils.CacheUtil;
import com.landanex.main.activity.GuideActivity;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The first-run image guide: four pages, the start button on the last, skip or start clears the first-run flag. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private ActivityController<GuideActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void swipingToTheLastPage_showsStart_andSkipEndsTheGuideForGood() throws Exception {
        controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity page = controller.get();
        ViewPager2 pager = page.findViewById(R.id.viewPager);
        View start = page.findViewById(R.id.btnUse);
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(View.GONE, start.getVisibility());

        // Passing false for smooth scrolling jumps straight to index 3, the last of four; the idle
        // then lets the page-change callback show the button.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        // Moving back to index 1 hides the button again, so its visibility follows the current
        // page rather than switching on once.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, start.getVisibility());

        // The flag is still true before skip, which shows the later false comes from the tap.
        assertTrue(CacheUtil.INSTANCE.getIsFirstGuide());
        Field last = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The static last-click time is zeroed so that the no-repeat guard accepts this tap,
        // whatever tap came before it in the same JVM.
        last.setLong(null, 0L);
        page.findViewById(R.id.tvSkip).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("the guide shows once", CacheUtil.INSTANCE.getIsFirstGuide());
        assertTrue(page.isFinishing());
    }
}
