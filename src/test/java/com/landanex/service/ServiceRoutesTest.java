/*
 * Checks that RouteUtil's service navigations resolve to the expected activities under
 * Robolectric, by reading the intent the application was asked to start, and that ARouter finds an
 * IServiceProvide implementation. setUp overwrites two private static fields of ARouter's internal
 * class so navigation uses this test's application and main looper. The title test then builds the
 * started activity from the captured intent to see the extra arrive.
 */
package com.landanex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.landanex.common.aroute.RouteUtil;
import com.landanex.common.aroute.provider.IServiceProvide;
import com.landanex.service.activity.HealthRecordActivity;
import com.landanex.service.activity.HealthTodayTaskActivity;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The service routes: today's task (with its title) and the health record open through ARouter, the provider resolves. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRoutesTest {
    private Application app;
    private ActivityController<HealthTodayTaskActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The application that navigation starts activities from, and whose shadow records the
        // started intents.
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps the context and handler of the first phone of this JVM: hand it this one.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        // A handler on this test's main looper, so navigation posted through it runs when the test
        // idles that looper.
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void todaysTask_opensWithTheMenuTitle() {
        RouteUtil.INSTANCE.toHealthTodayTask("今日任务");
        // Runs the posted navigation before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("/service/HealthTodayTask resolves", next);
        assertEquals(HealthTodayTaskActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the title reaches the page the way routing delivered
        // it.
        controller = Robolectric.buildActivity(HealthTodayTaskActivity.class, next).setup();
        TextView title = controller.get().findViewById(R.id.tvTitle);
        assertEquals("今日任务", title.getText().toString());
    }

    @Test
    public void healthRecordAndTheServiceProviderResolve() {
        RouteUtil.INSTANCE.toHealthRecord();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("/service/HealthRecord resolves", next);
        assertEquals(HealthRecordActivity.class.getName(), next.getComponent().getClassName());
        // navigation with an interface class returns the registered provider, or null when none is
        // registered.
        assertNotNull(ARouter.getInstance().navigation(IServiceProvide.class));
    }
}
