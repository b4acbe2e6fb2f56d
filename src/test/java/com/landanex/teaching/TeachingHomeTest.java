/*
 * Builds the teaching MainActivity, waits until its outer list, filled from the test backend,
 * holds one category, then lays the content out at a fixed 1080×2000 size so the nested
 * RecyclerViews bind their rows. It checks the first category's name, its first course's name and
 * visible video mask, and that tapping the course starts LoadCourseActivity with courseId "c1".
 * The controller is kept in a field so tearDown can take the activity down before the support is
 * stopped.
 */
package com.landanex.teaching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landanex.teaching.activity.LoadCourseActivity;
import com.landanex.teaching.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The teaching home (the module's MainActivity with the /teaching/Main page): courses by category. */
@RunWith(RobolectricTestRunner.class)
public class TeachingHomeTest {
    private TeachingTestSupport t;
    private ActivityController<MainActivity> host;

    @Before
    public void setUp() throws Exception {
        t = new TeachingTestSupport();
    }

    @After
    public void tearDown() {
        // host stays null if the test failed before buildActivity; the activity is ended before
        // t.stop shuts the backend down.
        if (host != null) host.pause().stop().destroy();
        t.stop();
    }

    @Test
    public void listsTheCoursesByCategoryAndOpensOne() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = host.get().findViewById(R.id.recyclerView);
        // The null check comes first because the adapter may not be set yet while the categories
        // load; await polls for up to ten seconds.
        TeachingTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1, "the categories");
        View root = host.get().findViewById(R.id.content_frame);
        // RecyclerView binds rows only in a layout pass, so without this measure and layout
        // findViewHolderForAdapterPosition would return null for both lists.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("训练课程", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView courses = row.findViewById(R.id.swipe_target);
        View course = courses.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("肩颈放松", ((TextView) course.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, course.findViewById(R.id.fl_video_mask).getVisibility());

        course.performClick();
        // Waited for rather than read at once, since the course page is reached through the router
        // and not during performClick.
        Intent load = t.nextStarted();
        assertEquals(LoadCourseActivity.class.getName(), load.getComponent().getClassName());
        assertEquals("c1", load.getStringExtra("courseId"));
    }
}
