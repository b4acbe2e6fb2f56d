/*
 * Helpers for the business tests. `signInApp` runs the backend's SMS-code login over plain
 * `HttpURLConnection` and copies the returned token and user id into `AuthInfoUtils` and
 * `UserInfoUtils`, where the app code under test reads them. `signOut` empties both again.
 * `waitFor` pumps the Robolectric main looper while polling a condition that threads outside the
 * main looper make true. A test starts a `BackendServer`, calls `signInApp` with it, and calls
 * `signOut` in teardown.
 */
package com.landanex.business;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.UserInfoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** What the business tests share: signing in at the backend stand-in, waiting for its answers. */
public final class BusinessTestSupport {

    /**
     * Only static helpers; no instance is ever made.
     */
    private BusinessTestSupport() {
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The ten-second deadline turns a condition that never holds into a failed test (an
        // `AssertionError`) instead of a hung run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs whatever the network threads have posted to the main thread so far; the
            // 20 ms sleep gives those threads time to post more before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds, so tasks posted by the same work that made it
        // true have run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The path is appended straight to `backend.url()`, so it carries no leading slash. A non-null
     * form makes the request carry a URL-encoded body. A status of 400 or more reads the error
     * stream, so the backend's JSON error body still parses. The body must be a JSON object, or
     * `getAsJsonObject` throws.
     */
    private static JsonObject call(BackendServer backend, String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs in at the stand-in by SMS code and stores the login in the app, as the login screens do; the user id. */
    public static String signInApp(BackendServer backend, String phone) throws Exception {
        // This request makes the backend issue a code for the phone, which `issuedCode` reads back
        // on the next line, so it must come first.
        call(backend, "GET", "message/sms?phoneNumber=" + phone, null);
        // The answer's `data` object holds `auth.access_token` and `user.userId`, read below; a
        // missing member fails with an exception.
        JsonObject data = call(backend, "POST", "oauth/token",
                "type=1&username=" + phone + "&code=" + backend.issuedCode(phone)).getAsJsonObject("data");
        String token = data.getAsJsonObject("auth").get("access_token").getAsString();
        String userId = data.getAsJsonObject("user").get("userId").getAsString();
        // Only the token comes from the answer; the other four bean values are fixed.
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));
        UserInfoBean user = new UserInfoBean();
        user.setPkId(userId);
        user.setUserId(userId);
        user.setPhoneNumber(phone);
        // `substring(7)` needs at least seven characters; for "13800005678" it yields "5678".
        user.setNickName("用户" + phone.substring(7));
        UserInfoUtils.get().setUserInfo(user);
        return userId;
    }

    /**
     * Leaves no token and an empty user bean, so the next test starts signed out.
     */
    public static void signOut() {
        AuthInfoUtils.get().clear();
        UserInfoUtils.get().setUserInfo(new UserInfoBean());
    }
}
