/*
 * Opens the message box screens against a fresh BackendServer after signInApp has stored a login.
 * signInApp signs in over HTTP and writes the token and user into the app, so no login screen is
 * needed. The list screens are checked through their BaseQuickAdapter data once the server's
 * answer arrives on the main looper. The settings screen is checked at the server, by reading the
 * push setup list back with the same token.
 */
package com.landanex.user;

import static com.landanex.user.UserTestSupport.call;
import static com.landanex.user.UserTestSupport.signInApp;
import static com.landanex.user.UserTestSupport.tap;
import static com.landanex.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.landanex.user.activity.MessageBoxMessageDetailActivity;
import com.landanex.user.activity.MessageBoxSettingActivity;
import com.landanex.user.activity.MessageBoxTypeActivity;
import com.landanex.user.bean.MessageBoxMessageDetail;
import com.landanex.user.bean.MessageBoxType;
import com.landanex.user.enums.MessageBoxTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The message box: its types (some kinds are never listed) and the messages of one type. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

    /**
     * Started per test; every account and message is lost when tearDown stops it.
     */
    private BackendServer backend;
    /**
     * Activities opened through open(), destroyed in tearDown in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        UserTestSupport.setUpDownloader();
        backend = BackendServer.start();
        // Points the app's requests at this test's server; tearDown clears the property.
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * setup() takes the activity through create, start, resume and visible before it is returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void typesLeaveOutCaringMessages_andATypeListsItsMessages() throws Exception {
        // signInApp returns the access token at index 0 and the user id at index 1.
        String[] me = signInApp(backend, "13900000401");
        // A caring message is added for this user, so the type list has a caring type it could
        // show.
        backend.users.addMessage(Long.parseLong(me[1]), MessageBoxTypeEnum.CARING_MESSAGE.getType(), "关怀", "记得喝水");

        MessageBoxTypeActivity types = open(MessageBoxTypeActivity.class, new Intent());
        RecyclerView typeRows = types.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> typeAdapter = (BaseQuickAdapter<?, ?>) typeRows.getAdapter();
        // The adapter is empty until the type list arrives from the server.
        waitFor(() -> !typeAdapter.getData().isEmpty());
        // Each listed type is checked: none may be the caring type, and the health assistant must
        // appear at least once.
        boolean assistantListed = false;
        for (Object o : typeAdapter.getData()) {
            MessageBoxType t = (MessageBoxType) o;
            assertFalse(t.getType() == MessageBoxTypeEnum.CARING_MESSAGE.getType());
            assistantListed |= t.getType() == MessageBoxTypeEnum.TYPE_HEALTH_ASSISTANT.getType();
        }
        assertTrue(assistantListed);

        // The detail page is opened by hand with the type and title extras it reads.
        Intent detail = new Intent().putExtra("type", MessageBoxTypeEnum.TYPE_HEALTH_ASSISTANT.getType())
                .putExtra("title", "健康助手");
        MessageBoxMessageDetailActivity messages = open(MessageBoxMessageDetailActivity.class, detail);
        RecyclerView rows = messages.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        // The test adds no health assistant message; the server returns this one for the type.
        assertEquals("久坐一小时，起来活动五分钟。", ((MessageBoxMessageDetail) adapter.getData().get(0)).getContent());
    }

    @Test
    public void aPullOnAnUnpagedType_reloadsAndEnds() throws Exception {
        // Only the stored login is needed; the returned token and id are not used.
        signInApp(backend, "13900000404");
        MessageBoxMessageDetailActivity messages = open(MessageBoxMessageDetailActivity.class,
                new Intent().putExtra("type", MessageBoxTypeEnum.TYPE_HEALTH_ASSISTANT.getType()));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) messages.findViewById(R.id.recyclerView)).getAdapter();
        // The wait stops at exactly one message, so the refresh below starts from a known count.
        waitFor(() -> adapter.getData().size() == 1);
        SmartRefreshLayout refresh = messages.findViewById(R.id.mRefreshLayout);
        // autoRefresh returns true when it has started a refresh.
        assertTrue(refresh.autoRefresh());
        // The pull and its release are animations on the phone's clock: it is run on, 50 ms a turn.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // RefreshState.None means the pull has finished and the layout is back at rest.
            return refresh.getState() == RefreshState.None;
        });
        // Still one row after the reload: the page was replaced, not appended to.
        assertEquals(1, adapter.getData().size());
    }

    @Test
    public void aPushSwitchTurnedOff_staysOffAtTheServer() throws Exception {
        String[] me = signInApp(backend, "13900000402");
        MessageBoxSettingActivity settings = open(MessageBoxSettingActivity.class, new Intent());
        RecyclerView rows = settings.findViewById(R.id.recyclerView);
        // The adapter gets its three rows once the settings list has loaded.
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Clicks the switch in the first row only.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switchSetting).performClick();

        // The server is polled until row 0 reads isOpen false. A BooleanSupplier cannot throw
        // checked exceptions, so a failed call is wrapped in an AssertionError.
        waitFor(() -> {
            try {
                return !call(backend, "GET", "center/user/messageBox/pushSetupList", me[0], null)
                        .getAsJsonArray("data").get(0).getAsJsonObject().get("isOpen").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The second row still reads isOpen true, so the click changed only the tapped row.
        assertTrue(call(backend, "GET", "center/user/messageBox/pushSetupList", me[0], null)
                .getAsJsonArray("data").get(1).getAsJsonObject().get("isOpen").getAsBoolean());
    }

    @Test
    public void openNotification_whileTheListenerIsOff_opensTheListenerSettings() throws Exception {
        signInApp(backend, "13900000403");
        MessageBoxTypeActivity types = open(MessageBoxTypeActivity.class, new Intent());
        // UserTestSupport.tap resets the click guard and idles the looper, so the started intent
        // is already recorded.
        tap(types.findViewById(R.id.btnOpenNotification));
        // Nothing in the test enables the app's notification listener, and the button leads to the
        // system's listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                Shadows.shadowOf(types).getNextStartedActivity().getAction());
    }
}
