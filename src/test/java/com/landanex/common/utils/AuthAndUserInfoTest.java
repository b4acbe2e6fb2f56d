/*
 * Checks that MmkvUtil-backed AuthInfoUtils and UserInfoUtils store the beans parsed from a login
 * answer and return each field. Signed-in state needs both a stored user and a token, and clearing
 * either store resets its values to defaults. MmkvUtil is initialized with the test application
 * before each test, since both utilities read through it.
 */
package com.landanex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.bean.UserInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Token and user storage: what the login stores is what the start reads back. */
@RunWith(RobolectricTestRunner.class)
public class AuthAndUserInfoTest {

    @Before
    public void setUp() {
        // Must run before any util access; Robolectric gives each test a fresh application, so
        // stores start empty.
        MmkvUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginAnswerIsStoredAsGivenAndSignedInNeedsUserAndToken() {
        // the login answer as the server writes it (expires_in: absolute expiry in epoch ms, as text)
        String json = "{\"auth\":{\"access_token\":\"acc1\",\"refresh_token\":\"ref1\",\"token_type\":\"bearer\","
                + "\"scope\":\"app\",\"expires_in\":\"1900000000000\"},"
                + "\"user\":{\"pkId\":\"7\",\"userId\":\"7\",\"phoneNumber\":\"13800000000\",\"height\":170.0,\"sex\":1}}";
        // The login answer is split into its auth and user objects, and each is deserialized on
        // its own with GsonUtils.
        com.google.gson.JsonObject o = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        AuthInfoBean auth = GsonUtils.INSTANCE.fromJson(o.get("auth").toString(), AuthInfoBean.class);
        UserInfoBean user = GsonUtils.INSTANCE.fromJson(o.get("user").toString(), UserInfoBean.class);

        assertFalse(UserInfoUtils.get().isLogin());
        UserInfoUtils.get().setUserInfo(user);
        // A stored user is not enough; isLogin also needs a stored token.
        assertFalse("a user without a token is not signed in", UserInfoUtils.get().isLogin());
        AuthInfoUtils.get().setAuthInfo(auth);
        assertTrue(UserInfoUtils.get().isLogin());

        assertEquals("acc1", AuthInfoUtils.get().getAccessToken());
        assertEquals("ref1", AuthInfoUtils.get().getRefreshToken());
        // expires_in is kept as text and must parse back to the same long.
        assertEquals(1900000000000L, Long.parseLong(AuthInfoUtils.get().getExpiresIn()));
        assertEquals("13800000000", UserInfoUtils.get().getPhonenNmber());
        // The JSON value 170.0 is read back as float 170 with zero tolerance.
        assertEquals(170f, UserInfoUtils.get().getHeight(), 0f);

        AuthInfoUtils.get().clear();
        assertFalse(UserInfoUtils.get().isLogin());
        // After clear the stored auth bean is null, but getAccessToken gives "" instead of null.
        assertNull(AuthInfoUtils.get().getAuthInfo());
        assertEquals("", AuthInfoUtils.get().getAccessToken());
    }

    @Test
    public void profileSettersChangeTheStoredUserAndClearForgetsIt() {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("9");
        user.setNickName("n");
        UserInfoUtils.get().setUserInfo(user);
        // Each setter updates the stored user, not only memory, as getUserInfo below shows.
        UserInfoUtils.get().setSex(0);
        UserInfoUtils.get().setWeight(55.5f);
        UserInfoUtils.get().setBirthday("1990-01-02");

        UserInfoBean stored = UserInfoUtils.get().getUserInfo();
        assertEquals("n", stored.getNickName());
        assertEquals(0, stored.getSex());
        assertEquals(55.5f, stored.getWeight(), 0f);
        // setBirthday is stored in the bean's birth field.
        assertEquals("1990-01-02", stored.getBirth());
        assertEquals(AppUtils.getAppVersionName(), UserInfoUtils.get().getAppVersionName());

        UserInfoUtils.get().clear();
        assertEquals("", UserInfoUtils.get().getUserId());
        // After clear, userId reads "" and sex reads -1, which is the unset value.
        assertEquals(-1, UserInfoUtils.get().getSex());
    }
}
