/*
 * Feeds JSON pushes through `PushChannel` into the app's push receiver after
 * `JPushInterface.init`. An arriving push must post `EVENT_CODE_PUSH_MESSAGE_ARRIVED` with its
 * extras as data. A tapped push must start the page its extras name and post no event. The test
 * instance is the `EventBus` subscriber; it collects events into `events` between `setUp` and
 * `tearDown`.
 */
package com.landanex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.landanex.business.jpush.JpushMessageExtrasUtils;
import com.landanex.common.bean.DialogReminderBean;
import com.landanex.common.bean.MessageEvent;
import com.landanex.common.enums.MessageEventCode;
import com.landanex.common.utils.GsonUtils;
import com.landanex.home.activity.FamilyFriendsHealthDetailsActivity;
import com.landanex.home.activity.HealthPlanWebActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.PushChannel;

/** Pushes through the push client (stand-in) to the manifest's receiver: arrival posts the extras, a tap opens the page. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * Filled by `on` for each `MessageEvent` posted while this instance is registered.
     */
    private final List<MessageEvent> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Subscribe
    public void on(MessageEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        // Runs before each push is fed in.
        JPushInterface.init(app); // as SkgConfig starts it once the user agreed
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aPushArriving_postsItsExtrasToTheScreens() throws Exception {
        PushChannel.arrive(app, "{\"msg_id\":\"7\",\"n_title\":\"健康提醒\",\"n_content\":\"该放松颈部了\","
                + "\"n_extras\":{\"informType\":6,\"messageId\":\"9001\"}}");
        // Receiver work and the `EventBus` post are delivered on the main looper, so it is idled
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals(MessageEventCode.EVENT_CODE_PUSH_MESSAGE_ARRIVED.getCode(), events.get(0).getCode());
        // as the main screen reads it for the celebrity dialog
        DialogReminderBean bean = GsonUtils.INSTANCE.fromJson(events.get(0).getData().toString(), DialogReminderBean.class);
        assertEquals(Integer.valueOf(6), bean.getInformType());
        assertEquals("9001", bean.getMessageId());
    }

    @Test
    public void tappingANotification_opensThePageItsExtrasName() throws Exception {
        PushChannel.open(app, "{\"msg_id\":\"8\",\"n_title\":\"今日计划\",\"n_extras\":{\"h5Url\":\"http://127.0.0.1/h5/plan.html\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // `getNextStartedActivity` removes the intent it returns, so the second tap below reads
        // its own intent, not this one.
        Intent plan = shadowOf(app).getNextStartedActivity();
        assertNotNull(plan);
        assertEquals(HealthPlanWebActivity.class.getName(), plan.getComponent().getClassName());
        // The started intent carries the push extras in a form `JpushMessageExtrasUtils` can read
        // back.
        assertEquals("http://127.0.0.1/h5/plan.html", JpushMessageExtrasUtils.INSTANCE.getExtrasByKey(plan, "h5Url"));
        // A tap starts a page but posts no arrival event.
        assertTrue(events.isEmpty());

        // No `h5Url` this time; an `rfUserId` makes the tap open the friend's health details page
        // instead.
        PushChannel.open(app, "{\"msg_id\":\"9\",\"n_extras\":{\"rfUserId\":\"12\",\"warnTime\":\"2026-12-16\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent friend = shadowOf(app).getNextStartedActivity();
        assertEquals(FamilyFriendsHealthDetailsActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals("12", JpushMessageExtrasUtils.INSTANCE.getExtrasByKey(friend, "rfUserId"));
    }
}
