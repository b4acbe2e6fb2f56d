/*
 * Checks how phone calls and chat notifications become `MessageEvent`s on the default `EventBus`.
 * A `Watch` subscriber collects the events; a ringing-state broadcast, or a notification posted to
 * `MyNotificationListenerService`, is then fed in. `PhoneStateUtils` registers its receiver only
 * when `initPhoneState` runs with `READ_PHONE_STATE` granted. The call event carries a
 * `CallStateDataEvent` holding the number and the call type. The notification event carries the
 * sender and the text, cut short.
 */
package com.landanex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.landanex.business.event.CallStateDataEvent;
import com.landanex.business.event.MessageNotificationDataEvent;
import com.landanex.business.service.MyNotificationListenerService;
import com.landanex.business.utils.PhoneStateUtils;
import com.landanex.common.bean.MessageEvent;
import com.landanex.common.enums.CallType;
import com.landanex.common.enums.MessageEventCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Incoming calls for the watch: once the call switch is on, a ringing phone becomes a call event for the device. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStateTest {

    /**
     * Collects every `MessageEvent` posted while it is registered. Each test registers it, and
     * `tearDown` unregisters it only if it was registered, so a failure before `register` does not
     * throw in teardown.
     */
    public static class Watch {
        final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            events.add(event);
        }
    }

    private final Watch watch = new Watch();

    @After
    public void tearDown() {
        if (EventBus.getDefault().isRegistered(watch)) EventBus.getDefault().unregister(watch);
    }

    @Test
    public void ringingCall_isForwardedWithTheNumber() {
        Application app = RuntimeEnvironment.getApplication();
        // the receiver is kept process-wide: one registered with an earlier test's app is not this app's
        org.robolectric.util.ReflectionHelpers.setField(PhoneStateUtils.INSTANCE, "phoneStateReceiver", null);
        EventBus.getDefault().register(watch);
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "13800001111");
        // The call state is set on the `TelephonyManager` before any broadcast, so the receiver
        // finds the phone ringing.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);

        // Without `READ_PHONE_STATE` this call registers nothing, so the broadcast below reaches
        // no receiver.
        PhoneStateUtils.INSTANCE.initPhoneState(app);
        app.sendBroadcast(ringing);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no phone permission, no listening", watch.events.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // After the grant, a second `initPhoneState` registers the receiver, and the same intent
        // now yields one event.
        PhoneStateUtils.INSTANCE.initPhoneState(app);
        app.sendBroadcast(ringing);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, watch.events.size());
        MessageEvent event = watch.events.get(0);
        assertEquals(MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_CALL.getCode(), event.getCode());
        CallStateDataEvent call = (CallStateDataEvent) event.getData();
        // The number is the broadcast's "incoming_number" extra.
        assertEquals("13800001111", call.getBean().getPhoneNumber());
        assertEquals(CallType.CALL_STATE_RINGING, call.getBean().getCallType());
    }

    @Test
    public void ringingBroadcast_isForwardedAsRinging_whateverTheStateAtDelivery() {
        Application app = RuntimeEnvironment.getApplication();
        // The same reset as the first test, so `initPhoneState` registers with this application.
        org.robolectric.util.ReflectionHelpers.setField(PhoneStateUtils.INSTANCE, "phoneStateReceiver", null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        EventBus.getDefault().register(watch);
        PhoneStateUtils.INSTANCE.initPhoneState(app);
        // the system's broadcast for a call that rang; the phone is idle again by the time it arrives
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra("incoming_number", "13800002222"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, watch.events.size());
        CallStateDataEvent call = (CallStateDataEvent) watch.events.get(0).getData();
        assertEquals(CallType.CALL_STATE_RINGING, call.getBean().getCallType());
    }

    @Test
    public void aWeChatMessage_isForwardedWithItsSender_andCutToFiftyCharacters() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // Installs package com.tencent.mm so the package manager knows the notification's source
        // package.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        EventBus.getDefault().register(watch);
        // Built through Robolectric and created, but never bound; the test calls its callback
        // directly.
        MyNotificationListenerService listener = Robolectric.buildService(MyNotificationListenerService.class).create().get();

        String text = "明天早上八点一起去公园散步，记得带上水和毛巾，还有那把折叠椅，别忘了给爷爷打电话问问他要不要一起来，顺便买点水果回家";
        Notification message = new Notification.Builder(app, "chat").setContentTitle("妈妈").setContentText(text).build();
        // A notification from com.tencent.mm with id 7 and post time 1000.
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 7, null, 0, 0, 0,
                message, Process.myUserHandle(), 1_000L));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, watch.events.size());
        MessageEvent event = watch.events.get(0);
        assertEquals(MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_MESSAGE.getCode(), event.getCode());
        // The content is the title, a full-width colon, then the text; it keeps the first 49
        // characters and appends "...". The text is long enough for the cut to apply.
        assertEquals(("妈妈：" + text).substring(0, 49) + "...",
                ((MessageNotificationDataEvent) event.getData()).getBean().getContent());
    }
}
