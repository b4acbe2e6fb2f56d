/*
 * Shared helpers for the ECG tests. waitFor is a polling wait that pumps the Robolectric main
 * looper, and call is a raw HTTP client for the BackendServer. signInApp goes through the SMS-code
 * and token endpoints, then writes the token and a user profile into AuthInfoUtils and
 * UserInfoUtils; signOut clears both again. sixLeads generates six-lead waveform text for the
 * server's OBS map.
 */
package com.landanex.device.watch;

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

/** What the ECG tests share: signing in at the backend stand-in, waiting for its answers. */
final class EcgTestSupport {

    private EcgTestSupport() {
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline of 15 s; between checks the main looper runs its queued tasks and
        // the thread sleeps 20 ms so worker threads can deliver.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds, so work posted by the same answer has run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one request and returns the body as a JSON object; it throws if the body is not a JSON
     * object.
     */
    private static JsonObject call(BackendServer backend, String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            // A form body is sent url-encoded; callers pass null for GET and then no body is
            // written.
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A status of 400 or above is read from the error stream, so its JSON body is returned
        // instead of getInputStream throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs in at the stand-in by SMS code and stores the login in the app; the account id. */
    static long signInApp(BackendServer backend, String phone) throws Exception {
        // Asks for a code first, so the server has one to hand back through issuedCode.
        call(backend, "GET", "message/sms?phoneNumber=" + phone, null);
        // Exchanges the phone and code for a token; the answer's data holds an auth object and a
        // user object.
        JsonObject data = call(backend, "POST", "oauth/token",
                "type=1&username=" + phone + "&code=" + backend.issuedCode(phone)).getAsJsonObject("data");
        String token = data.getAsJsonObject("auth").get("access_token").getAsString();
        String userId = data.getAsJsonObject("user").get("userId").getAsString();
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));
        UserInfoBean user = new UserInfoBean();
        user.setPkId(userId);
        user.setUserId(userId);
        user.setPhoneNumber(phone);
        // Nickname from the digits after the seventh; for example 13800006610 gives 6610.
        user.setNickName("用户" + phone.substring(7));
        // Fixed sex, height and weight, so the stored profile is not empty.
        user.setSex(1);
        user.setHeight(175);
        user.setWeight(70);
        UserInfoUtils.get().setUserInfo(user);
        // The user id doubles as the numeric account id; a non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(userId);
    }

    static void signOut() {
        AuthInfoUtils.get().clear();
        // Stores an empty bean rather than null for the user.
        UserInfoUtils.get().setUserInfo(new UserInfoBean());
    }

    /** Six leads of n samples in the 6-lead file form "[..][..]...". */
    static String sixLeads(int n) {
        StringBuilder sb = new StringBuilder();
        for (int lead = 0; lead < 6; lead++) {
            sb.append('[');
            for (int i = 0; i < n; i++) {
                if (i > 0) sb.append(',');
                sb.append(i % 250 == 0 ? 800 : lead * 10);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
