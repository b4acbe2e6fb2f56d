/*
 * Exercises the family circle screens under Robolectric against a local BackendServer. Each test
 * pairs the account signed in to the app with a second account signed in only at the server.
 * Requests and friendships are set up through direct call()s to the user/friendHealthy endpoints.
 * In the arrays from signIn and signInApp, element 0 is what call is given for the acting account,
 * and element 1 is the user id placed in request bodies. Moves from one screen to the next are
 * followed by reading the next started Intent from the shadow activity and opening it with open,
 * which registers the controller for tearDown. Results are checked through the server's
 * users.relations and users.messages lists or its myFriends replies.
 */
package com.landanex.user;

import static com.landanex.user.UserTestSupport.call;
import static com.landanex.user.UserTestSupport.signIn;
import static com.landanex.user.UserTestSupport.signInApp;
import static com.landanex.user.UserTestSupport.tap;
import static com.landanex.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.king.skg.StartPhone;

import com.landanex.user.activity.friends.AddFriendsScanActivity;
import com.landanex.user.activity.friends.FriendConfigActivity;
import com.landanex.user.activity.friends.LoveFriendActivity;
import com.landanex.user.activity.friends.MyFriendsHomeActivity;
import com.landanex.user.activity.friends.SelectFriendTagActivity;
import com.landanex.user.activity.friends.SelectLoveFriendsActivity;
import com.landanex.user.activity.friends.SetFriendPermissionActivity;
import com.landanex.user.bean.friend.AddFriend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The family circle against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private BackendServer backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        UserTestSupport.setUpDownloader();
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        // A dialog still showing, such as the QR card or the delete confirmation, is dismissed
        // before the activities beneath it are destroyed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void aRequestMadeByAnotherAccount_waitsInTheCircle_andRejectingRemovesIt() throws Exception {
        String[] me = signInApp(backend, "13900000011");
        String[] other = signIn(backend, "13900000012");
        // The other account sends the request through the server with deadLine set 60 000 ms ahead
        // and an empty rfConfig, so it reaches my circle as pending.
        call(backend, "POST", "user/friendHealthy/addFriend", other[0],
                "{\"deadLine\":" + (System.currentTimeMillis() + 60_000) + ",\"nickName\":\"妈妈\",\"rfConfig\":\"\","
                        + "\"rfUserId\":\"" + me[1] + "\",\"userId\":\"" + other[1] + "\"}");

        MyFriendsHomeActivity activity = Robolectric.buildActivity(MyFriendsHomeActivity.class).setup().get();
        RecyclerView pending = activity.findViewById(R.id.rvToBeConfirmed);
        waitFor(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, pending.getVisibility());

        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create a view holder for
        // position 0; without a layout, findViewHolderForAdapterPosition returns null.
        pending.measure(0, 0);
        pending.layout(0, 0, 1080, 1920);
        pending.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnReject).performClick();
        waitFor(() -> pending.getAdapter().getItemCount() == 0);
        // Rejecting removes the relation from the server entirely, not only the row from the list.
        assertEquals(0, backend.users.relations.size());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Gives the list a 1080 by 1920 frame so its rows are bound and
     * findViewHolderForAdapterPosition can return them.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Makes two accounts friends at the stand-in, as their phones would. */
    private void befriend(String[] me, String[] other) throws Exception {
        call(backend, "POST", "user/friendHealthy/addFriend", other[0],
                "{\"deadLine\":" + (System.currentTimeMillis() + 60_000) + ",\"nickName\":\"妈妈\",\"rfConfig\":\"111\","
                        + "\"rfUserId\":\"" + me[1] + "\",\"userId\":\"" + other[1] + "\"}");
        call(backend, "POST", "user/friendHealthy/agreeAdd", me[0],
                "{\"nickName\":\"儿子\",\"rfConfig\":\"111\",\"rfUserId\":\"" + other[1] + "\",\"userId\":\"" + me[1] + "\"}");
    }

    /** The other account asks me to be its friend; my circle page opens and lists the request. */
    private MyFriendsHomeActivity circleWithARequestFrom(String[] other, String[] me) throws Exception {
        // Unlike befriend, this sends an empty rfConfig and stops before any answer, returning
        // only once exactly one pending row is listed.
        call(backend, "POST", "user/friendHealthy/addFriend", other[0],
                "{\"deadLine\":" + (System.currentTimeMillis() + 60_000) + ",\"nickName\":\"妈妈\",\"rfConfig\":\"\","
                        + "\"rfUserId\":\"" + me[1] + "\",\"userId\":\"" + other[1] + "\"}");
        MyFriendsHomeActivity circle = open(MyFriendsHomeActivity.class, new Intent());
        RecyclerView pending = circle.findViewById(R.id.rvToBeConfirmed);
        waitFor(() -> pending.getAdapter().getItemCount() == 1);
        return circle;
    }

    @Test
    public void scanningAnotherAccountsCode_sendsItARequestWithTheChosenTagAndPermissions() throws Exception {
        String[] me = signInApp(backend, "13900000013");
        String[] other = signIn(backend, "13900000014");
        // getRQcode returns the other account's code as a string under data; here it is typed into
        // the scan screen instead of being scanned.
        String code = call(backend, "POST", "user/friendHealthy/getRQcode", other[0], "{}").get("data").getAsString();
        // The camera permission is granted before the scan screen opens, so the screen sees it as
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        AddFriendsScanActivity scan = open(AddFriendsScanActivity.class, new Intent());
        EditText field = scan.findViewById(R.id.hmsScanCode);
        field.setText(code);
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        Intent toTag = shadowOf(scan).getNextStartedActivity();
        assertEquals(SelectFriendTagActivity.class.getName(), toTag.getComponent().getClassName());

        SelectFriendTagActivity tag = open(SelectFriendTagActivity.class, toTag);
        ((EditText) tag.findViewById(R.id.etTag)).setText("爸爸");
        tap(tag.findViewById(R.id.btnNextStep));
        SetFriendPermissionActivity permissions = open(SetFriendPermissionActivity.class,
                shadowOf(tag).getNextStartedActivity());
        RecyclerView list = permissions.findViewById(R.id.recyclerView);
        // All four permission rows must be loaded before confirming.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        tap(permissions.findViewById(R.id.btnConfirm));
        // A single request produces two relation records, one for each side, so the test waits for
        // both.
        waitFor(() -> backend.users.relations.size() == 2);

        JsonObject waiting = call(backend, "POST", "user/friendHealthy/myFriends", other[0], "{}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(me[1], waiting.get("rfUserId").getAsString());
        // On the other account's side, the request waits with bindStatus -1 and names me as
        // rfUserId.
        assertEquals(-1, waiting.get("bindStatus").getAsInt());
        JsonObject sent = call(backend, "POST", "user/friendHealthy/myFriends", me[0], "{}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("爸爸", sent.get("nickName").getAsString());
        // My side keeps the chosen tag as nickName, with rfConfig 111 coming from the permission
        // screen with its rows left untouched.
        assertEquals("111", sent.get("rfConfig").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the card's pixels drawn and read as on a phone
    @Config(shadows = StartPhone.AlbumPicture.class)
    public void anotherAccountsCardPickedFromTheAlbum_isReadAsItsCode() throws Exception {
        String[] other = signIn(backend, "13900000022");
        String code = call(backend, "POST", "user/friendHealthy/getRQcode", other[0], "{}").get("data").getAsString();
        signInApp(backend, "13900000021");
        // showQrCode shows the other account's code as a card in a dialog; idling the main looper
        // lets the dialog appear.
        open(MyFriendsHomeActivity.class, new Intent()).showQrCode(code, "");
        shadowOf(Looper.getMainLooper()).idle();
        ImageView card = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code);
        // The card's bitmap is saved as PNG at quality 100 and served by the shadow content
        // resolver under a media Uri, as if it were a photo in the album.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ((BitmapDrawable) card.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/3");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));

        AddFriendsScanActivity scan = open(AddFriendsScanActivity.class, new Intent());
        tap(scan.findViewById(R.id.imgBtn));
        // The album button starts a picker; answering it with RESULT_OK and the picture Uri makes
        // the scan screen read the image, and its next Intent carries the request as the
        // mAddFriend parcel, whose rfUserId must be the other account's.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        AddFriend request = shadowOf(scan).getNextStartedActivity().getParcelableExtra("mAddFriend");
        assertEquals(other[1], request.getRfUserId());
    }

    @Test
    public void agreeingToARequestWithATag_makesBothAccountsFriends() throws Exception {
        String[] me = signInApp(backend, "13900000015");
        String[] other = signIn(backend, "13900000016");
        MyFriendsHomeActivity circle = circleWithARequestFrom(other, me);
        RecyclerView pending = circle.findViewById(R.id.rvToBeConfirmed);
        // Agreeing on the pending row opens the tag screen, and the same tag and permission steps
        // as for sending a request follow.
        laidOut(pending).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAgree).performClick();
        SelectFriendTagActivity tag = open(SelectFriendTagActivity.class, shadowOf(circle).getNextStartedActivity());
        ((EditText) tag.findViewById(R.id.etTag)).setText("姐姐");
        tap(tag.findViewById(R.id.btnNextStep));
        SetFriendPermissionActivity permissions = open(SetFriendPermissionActivity.class,
                shadowOf(tag).getNextStartedActivity());
        RecyclerView list = permissions.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        tap(permissions.findViewById(R.id.btnConfirm));
        // The agreement is complete once every relation at the server has bindStatus 1.
        waitFor(() -> backend.users.relations.stream().allMatch(r -> r.bindStatus == 1));

        JsonObject friend = call(backend, "POST", "user/friendHealthy/myFriends", me[0], "{}")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("姐姐", friend.get("nickName").getAsString());
        assertEquals(other[1], friend.get("rfUserId").getAsString());
    }

    @Test
    public void aRequestArrivingWithTenFriendsAlready_cannotBeAgreedTo() throws Exception {
        String[] me = signInApp(backend, "13900000023");
        // Ten distinct accounts, numbered by the loop index, become my friends before the new
        // request arrives.
        for (int i = 0; i < 10; i++) {
            befriend(me, signIn(backend, "1390000003" + i));
        }
        String[] other = signIn(backend, "13900000040");
        MyFriendsHomeActivity circle = circleWithARequestFrom(other, me);
        RecyclerView pending = circle.findViewById(R.id.rvToBeConfirmed);
        // With ten friends already, the Agree button on the new request's row is disabled.
        assertFalse(laidOut(pending).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnAgree).isEnabled());
    }

    @Test
    public void deletingAFriendInItsSettings_endsTheFriendshipOnBothSides() throws Exception {
        String[] me = signInApp(backend, "13900000017");
        String[] other = signIn(backend, "13900000018");
        befriend(me, other);

        MyFriendsHomeActivity circle = open(MyFriendsHomeActivity.class, new Intent());
        RecyclerView friends = circle.findViewById(R.id.recyclerView);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        // Clicking the friend's row opens its settings; btnConfirm there brings up a confirmation
        // dialog, and tv_right accepts it.
        laidOut(friends).findViewHolderForAdapterPosition(0).itemView.performClick();
        FriendConfigActivity settings = open(FriendConfigActivity.class, shadowOf(circle).getNextStartedActivity());
        tap(settings.findViewById(R.id.btnConfirm));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        tap(confirm.findViewById(R.id.tv_right));
        waitFor(settings::isFinishing);

        // Deleting removes the relations for both sides at the server.
        assertEquals(0, backend.users.relations.size());
    }

    @Test
    public void caringForAFriendPickedFromTheList_reachesTheFriendsMessageBox() throws Exception {
        String[] me = signInApp(backend, "13900000019");
        String[] other = signIn(backend, "13900000020");
        befriend(me, other);
        MyFriendsHomeActivity circle = open(MyFriendsHomeActivity.class, new Intent());
        RecyclerView friends = circle.findViewById(R.id.recyclerView);
        waitFor(() -> friends.getAdapter().getItemCount() == 1);

        SelectLoveFriendsActivity pick = open(SelectLoveFriendsActivity.class, new Intent());
        // The picker's first row is the only friend; clicking it starts LoveFriendActivity for
        // that friend.
        laidOut(pick.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        LoveFriendActivity care = open(LoveFriendActivity.class, shadowOf(pick).getNextStartedActivity());
        ((EditText) care.findViewById(R.id.etCare)).setText("记得按时吃药");
        tap(care.findViewById(R.id.btnSend));
        waitFor(care::isFinishing);

        // The care text must arrive as a message of type 6 whose owner is the other account's id,
        // parsed as a number from other[1].
        assertTrue(backend.users.messages.stream().anyMatch(m -> m.owner == Long.parseLong(other[1])
                && m.type == 6 && "记得按时吃药".equals(m.content)));
    }
}
