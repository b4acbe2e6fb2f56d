/*
 * Drives the course tab and the course web page through their JavaScript bridge and checks which
 * activity each bridge call starts, and with which extras. Each test reaches its screen the way
 * the app does, through the router or a route helper. It finds the WebView's interface registered
 * as "android" and calls it as the page script would, then reads the started intent from the
 * support object. Whichever activity a test builds is kept in host so that tearDown can take it
 * down before the support is stopped.
 */
package com.landanex.teaching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.landanex.common.aroute.RouteUtil;
import com.landanex.common.aroute.provider.ICourseTrainProvide;
import com.landanex.common.utils.InJavaScript;
import com.landanex.teaching.activity.CourseTrainWebActivity;
import com.landanex.teaching.activity.LoadCourseActivity;
import com.landanex.teaching.fragment.CourseTrainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The course tab (/teaching/CourseTrain) and the course H5 page (/teaching/CourseTrainWeb). */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {
    private TeachingTestSupport t;
    /**
     * Null until a test builds an activity; tearDown only winds it down when it is set.
     */
    private ActivityController<? extends AppCompatActivity> host;

    @Before
    public void setUp() throws Exception {
        t = new TeachingTestSupport();
    }

    @After
    public void tearDown() {
        // Runs the page through pause, stop and destroy before the support is stopped.
        if (host != null) host.pause().stop().destroy();
        t.stop();
    }

    @Test
    public void courseTabOpensTheCourseThePageAsksFor() {
        // The route resolves to the tab's provider. The fragment it hands out needs a host
        // activity, which is built next.
        ICourseTrainProvide provide = (ICourseTrainProvide) ARouter.getInstance().build("/teaching/CourseTrain").navigation();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        Fragment tab = provide.getMainCourseTrainFragment();
        // commitNow attaches the fragment at once, so its WebView exists before the bridge is
        // looked up.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TeachingTestSupport.pass(400);
        WebView web = (WebView) ((CourseTrainFragment) tab).getWebView().getView();
        InJavaScript js = (InJavaScript) shadowOf(web).getJavascriptInterface("android");

        js.gotoCourseActionPage("c1");
        Intent load = t.nextStarted();
        assertEquals(LoadCourseActivity.class.getName(), load.getComponent().getClassName());
        assertEquals("c1", load.getStringExtra("courseId"));
    }

    @Test
    public void coursePageTakesItsAddressAndStartsATrainingOfAPlan() {
        String url = t.backend.url() + "h5/course/c1";
        RouteUtil.INSTANCE.toCourseTrainWebPage(url, "肩颈放松");
        Intent open = t.nextStarted();
        assertEquals(CourseTrainWebActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<CourseTrainWebActivity> page = Robolectric.buildActivity(CourseTrainWebActivity.class, open).setup();
        // Stored so that tearDown destroys this page too.
        host = page;
        WebView web = (WebView) page.get().getWebView().getView();
        assertEquals(url, page.get().getUrl()); // the routed address, through the Autowired helper
        InJavaScript js = (InJavaScript) shadowOf(web).getJavascriptInterface("android");

        // One JSON object from the script becomes three separate string extras on the load page.
        js.startCourseActionPage("{\"courseId\":\"c1\",\"planId\":\"p7\",\"scheduleId\":\"s3\"}");
        Intent load = t.nextStarted();
        assertEquals(LoadCourseActivity.class.getName(), load.getComponent().getClassName());
        assertEquals("c1", load.getStringExtra("courseId"));
        assertEquals("p7", load.getStringExtra("planId"));
        assertEquals("s3", load.getStringExtra("scheduleId"));
    }
}
