package com.landanex.user;

import static com.landanex.user.UserTestSupport.call;
import static com.landanex.user.UserTestSupport.signIn;
import static com.landanex.user.UserTestSupport.signInApp;
import static com.landanex.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.landanex.user.activity.friends.MyFriendsHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The family circle against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void aRequestMadeByAnotherAccount_waitsInTheCircle_andRejectingRemovesIt() throws Exception {
        String[] me = signInApp(backend, "13900000011");
        String[] other = signIn(backend, "13900000012");
        call(backend, "POST", "user/friendHealthy/addFriend", other[0],
                "{\"deadLine\":" + (System.currentTimeMillis() + 60_000) + ",\"nickName\":\"妈妈\",\"rfConfig\":\"\","
                        + "\"rfUserId\":\"" + me[1] + "\",\"userId\":\"" + other[1] + "\"}");

        MyFriendsHomeActivity activity = Robolectric.buildActivity(MyFriendsHomeActivity.class).setup().get();
        RecyclerView pending = activity.findViewById(R.id.rvToBeConfirmed);
        waitFor(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, pending.getVisibility());

        pending.measure(0, 0);
        pending.layout(0, 0, 1080, 1920);
        pending.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnReject).performClick();
        waitFor(() -> pending.getAdapter().getItemCount() == 0);
        assertEquals(0, backend.users.relations.size());
    }
}
