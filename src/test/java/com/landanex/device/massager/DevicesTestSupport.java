/*
 * Shared helpers for the device tests: sign-in at a BackendServer, raw HTTP calls to it, waiting
 * on the main looper and taps. signInApp makes two calls, a code request and a token exchange. It
 * then writes the token into AuthInfoUtils and a minimal user into UserInfoUtils, where app code
 * reading the login finds them. waitFor and tap both drain the main looper, so queued UI work has
 * run when they return.
 */
package com.landanex.device.massager;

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

/** Sign-in and waiting for the device screens' tests (the devices part). */
public final class DevicesTestSupport {

    /**
     * No instances; all members are static.
     */
    private DevicesTestSupport() {
    }

    /** Runs the main looper until condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock, so real work on other threads, such as HTTP to the backend,
        // counts; each round drains the looper and sleeps 20 ms to let that work progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last drain after the condition holds lets work queued in that round finish before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps view as a user would (the no-repeat click guard is reset first). */
    static void tap(android.view.View view) throws Exception {
        // Sets the static lastClickTime of the Kotlin file class ViewExtKt to 0 by reflection, so
        // the guard sees the last click as long past and lets this one through.
        java.lang.reflect.Field f = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One HTTP call to the stand-in as another client would make it; the whole envelope. */
    public static JsonObject call(BackendServer backend, String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "bearer" + token);
        if (body != null) {
            c.setDoOutput(true);
            // A body starting with { goes as JSON, any other as a url-encoded form.
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // For a status of 400 or more the error stream is read, so the caller gets the server's
        // JSON envelope instead of an exception.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        // The reply must be a JSON object; the whole envelope is returned, not only data.
        return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs phone in at the stand-in and stores the login in the app: {token, userId}. */
    public static String[] signInApp(BackendServer backend, String phone) throws Exception {
        // Requests a code for phone; backend.issuedCode then supplies it for the login.
        call(backend, "GET", "message/sms?phoneNumber=" + phone, null, null);
        JsonObject data = call(backend, "POST", "oauth/token", null,
                "type=1&username=" + phone + "&code=" + backend.issuedCode(phone)).getAsJsonObject("data");
        // Token from data.auth.access_token, user id from data.user.userId.
        String token = data.getAsJsonObject("auth").get("access_token").getAsString();
        String userId = data.getAsJsonObject("user").get("userId").getAsString();
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));
        UserInfoBean user = new UserInfoBean();
        // The same id is stored as both pkId and userId.
        user.setPkId(userId);
        user.setUserId(userId);
        user.setPhoneNumber(phone);
        UserInfoUtils.get().setUserInfo(user);
        // Returned as {token, userId}; callers index it in that order.
        return new String[]{token, userId};
    }
}
