/*
 * Tests two things the phone does for a connected S7 watch: forwarding phone notifications
 * according to the cached switch config, and the find-phone page. Setup builds the watch's device
 * control through DeviceTestSupport, connects it to a simulated watch, records a matching bound
 * device with DeviceHelper, and clears the frames the watch received while connecting, so each
 * test sees only its own. watchGot and the stop checks scan the watch's received frames under its
 * lock. The find-phone tests start the page through the router, then check volume, vibration,
 * whether the page finishes and whether a stop frame reaches the watch.
 */
package com.landanex.device.newStructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;

import com.landanex.business.bean.MessageNotificationBean;
import com.landanex.business.utils.S7WearNotificationSwitchStatusUtil;
import com.landanex.common.aroute.RouteUtil;
import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.common.bean.NotificationBarBean;
import com.landanex.common.enums.ApplicationNotificationType;
import com.landanex.device.R;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.massager.util.S7WatchDeviceUtil;
import com.landanex.device.module.conversiondata.DeviceTestSupport;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import com.landanex.device.newStructure.activity.wear.watch.FindPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import devices.SkgWatchDevice;

/**
 * The phone's side of a connected S7 watch (S7WatchDeviceUtil): phone notifications forwarded
 * to the watch as its switches allow, and find-my-phone (/wear/FindPhone: full volume and
 * vibration; stop tells the watch and gives the volume back).
 */
@RunWith(RobolectricTestRunner.class)
public class S7WatchPhoneSideTest {
    private static final String MAC = "57:00:11:22:33:25";
    private SkgWatchDevice watch;
    private ActivityController<FindPhoneActivity> page;

    @Before
    public void setUp() throws Exception {
        watch = (SkgWatchDevice) new SkgWatchDevice(MAC, "SKG WATCH S7").putInRange();
        // Builds the watch's control from an id, the MAC, the Bluetooth name, the protocol type,
        // factory and version, a type code and the control class's full name.
        IBaseDeviceControl control = DeviceTestSupport.control("s7-1", MAC, "SKG WATCH S7", "BLE", "SKG_WATCH", "1.0.0", "1013071010",
                "com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl");
        // Connects with no callback; 300 ms of looper time lets the simulated link come up before
        // the status is asserted.
        control.connDevice(null);
        DeviceTestSupport.run(300);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());
        // the watch as the app keeps a connected device
        UserDeviceBean bound = new UserDeviceBean();
        // Id, MAC, name and protocol match the control built above, so the connected-device entry
        // describes the same watch.
        bound.setDeviceId("s7-1");
        bound.setDeviceMac(MAC);
        bound.setBluetoothName("SKG WATCH S7");
        bound.setJumpPage(29);
        bound.getFactoryProtocolManagerList().add(new FactoryProtocolBean("BLE", "SKG_WATCH", "1.0.0"));
        DeviceHelper.INSTANCE.addConnectedDevice(MAC, bound, "test");
        // Frames sent during the connect are dropped so the checks below only see what each test
        // causes.
        watch.received.clear();
    }

    @After
    public void tearDown() {
        if (page != null) page.pause().stop().destroy();
        DeviceHelper.INSTANCE.removeConnectedDevice(MAC);
        DeviceBusinessManager.destroy();
        DeviceTestSupport.run(0);
    }

    private boolean watchGot(int cmd, String text) {
        // received is locked while it is streamed, as every read of it in this class is, so frames
        // arriving during the scan don't disturb it.
        synchronized (watch.received) {
            // True when any frame with this command carries the text, e.g. command 4 with a
            // sender's title.
            return watch.received.stream().anyMatch(f -> f.cmd == cmd && f.text().contains(text));
        }
    }

    /**
     * Builds a message where only the package and title vary; app name, type, content and time are
     * fixed, so the title is what tells the two forwarded messages apart.
     */
    private static NotificationBarBean message(String packageName, String title) {
        NotificationBarBean bean = new NotificationBarBean();
        bean.setPackageName(packageName);
        bean.setAppName("微信");
        bean.setMessageType(ApplicationNotificationType.WECHAT_TYPE);
        bean.setTitle(title);
        bean.setContent("晚上一起吃饭");
        bean.setTime(1L);
        return bean;
    }

    @Test
    public void aMessageGoesToTheWatchOnlyWhenItsAppIsSwitchedOn() {
        // The second constructor argument is the switch state: this app has 1 (on), the next one 0
        // (off), and the config wrapping them has 1.
        MessageNotificationBean wechat = new MessageNotificationBean("2", 1, "微信", "", "com.tencent.mm", "", null);
        MessageNotificationBean qq = new MessageNotificationBean("3", 0, "QQ", "", "com.tencent.mobileqq", "", null);
        MessageNotificationBean config = new MessageNotificationBean("1", 1, "", "", "", "", null);
        List<MessageNotificationBean> list = new ArrayList<>();
        list.add(wechat);
        list.add(qq);
        config.setNoticeList(list);
        // The config is set directly in the cache the forwarding reads, with no backend involved.
        S7WearNotificationSwitchStatusUtil.INSTANCE.setNetNotificationConfigData(config, false);

        Context context = RuntimeEnvironment.getApplication();
        S7WatchDeviceUtil.INSTANCE.setNotificationByMessage(context, message("com.tencent.mm", "张三"));
        S7WatchDeviceUtil.INSTANCE.setNotificationByMessage(context, message("com.tencent.mobileqq", "李四"));
        // Both sends are queued first, then 300 ms lets them reach the watch, so the off-switch
        // check is not passed merely by checking too early.
        DeviceTestSupport.run(300);
        assertTrue("the WeChat message reaches the watch", watchGot(4, "张三"));
        assertFalse("the QQ message (switched off) does not", watchGot(4, "李四"));
    }

    @Test
    public void findPhoneRingsAtFullVolumeAndStopGivesTheVolumeBack() throws Exception {
        // Lets the router start pages on this test's phone so the started intent can be read back.
        NewStructureTestSupport.routerOnThisPhone();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A volume of 4, below the maximum, lets the test tell the forced full volume apart from
        // the restored one.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        RouteUtil.INSTANCE.toWatchFindPhone(true);
        DeviceTestSupport.run(0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(FindPhoneActivity.class.getName(), open.getComponent().getClassName());
        page = Robolectric.buildActivity(FindPhoneActivity.class, open).setup();
        DeviceTestSupport.run(0);
        // On opening, the page must have raised the music stream to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue("the phone vibrates", shadowOf(vibrator).isVibrating());

        // The click-time field is reset through reflection so the stop click below is not
        // swallowed as a repeat of an earlier click.
        java.lang.reflect.Field last = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        page.get().findViewById(R.id.btnStop).performClick();
        DeviceTestSupport.run(300);
        // Stopping must finish the page, put the volume back to the 4 set earlier, end vibration
        // and send the watch a frame of command 7 with key 6.
        assertTrue("the page closes", page.get().isFinishing());
        assertEquals("the volume is given back", 4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(shadowOf(vibrator).isVibrating());
        synchronized (watch.received) {
            assertTrue("the watch is told to stop: " + watch.received.size(), watch.received.stream().anyMatch(f -> f.cmd == 7 && f.key == 6));
        }
    }

    @Test
    public void aStopFromTheWatchClosesThePageWithoutTellingTheWatchBack() throws Exception {
        NewStructureTestSupport.routerOnThisPhone();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A volume of 6, unlike the other test's 4, shows the restore uses the value from this
        // run.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        RouteUtil.INSTANCE.toWatchFindPhone(true);
        DeviceTestSupport.run(0);
        page = Robolectric.buildActivity(FindPhoneActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        DeviceTestSupport.run(0);

        // The simulated watch sends its own stop to the phone.
        watch.push((byte) 0x07, "{\"type\":\"STOP_FIND_PHONE\"}");
        DeviceTestSupport.run(300);
        assertTrue("the page closes", page.get().isFinishing());
        // The volume comes back on this path too, even though the stop came from the watch.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        synchronized (watch.received) {
            // No command 7, key 6 frame may appear: the phone does not echo a stop the watch
            // started.
            assertFalse("the watch is not told its own stop", watch.received.stream().anyMatch(f -> f.cmd == 7 && f.key == 6));
        }
    }
}
