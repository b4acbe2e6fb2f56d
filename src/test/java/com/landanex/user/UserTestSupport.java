package com.landanex.user;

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

/** What the user part's tests share: the backend stand-in, signing in, waiting for answers. */
final class UserTestSupport {

    private UserTestSupport() {
    }

    /**
     * The app's page-leave callbacks unbind FileDownloader whenever the last activity stops; the
     * library needs its context first (the app sets it up when it downloads), so tests that stop
     * activities set it up as well.
     */
    static void setUpDownloader() {
        com.liulishuo.filedownloader.FileDownloader.setup(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * ARouter is set up once per process; its static context and main-thread handler outlive the
     * phone of an earlier test in this JVM. This phone's application and looper are handed to it,
     * as a new process would have them.
     */
    static void routerOnThisPhone() throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        java.lang.reflect.Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, org.robolectric.RuntimeEnvironment.getApplication());
        java.lang.reflect.Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view guarded by the app's no-repeat click, which keeps its last time process-wide. */
    static void tap(android.view.View view) throws Exception {
        java.lang.reflect.Field f = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One HTTP call to the stand-in, as another phone would make it; the envelope's data. */
    static JsonObject call(BackendServer backend, String method, String path, String token, String form)
            throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "bearer" + token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", form.startsWith("{")
                    ? "application/json" : "application/x-www-form-urlencoded");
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

    /** Signs an account in at the stand-in (created on first use): {access_token, userId}. */
    static String[] signIn(BackendServer backend, String phone) throws Exception {
        call(backend, "GET", "message/sms?phoneNumber=" + phone, null, null);
        JsonObject data = call(backend, "POST", "oauth/token", null,
                "type=1&username=" + phone + "&code=" + backend.issuedCode(phone)).getAsJsonObject("data");
        return new String[]{data.getAsJsonObject("auth").get("access_token").getAsString(),
                data.getAsJsonObject("user").get("userId").getAsString()};
    }

    /** Signs in and stores the login in the app, as the login screens do. */
    static String[] signInApp(BackendServer backend, String phone) throws Exception {
        String[] login = signIn(backend, phone);
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(login[0], "", "bearer", "app", "0"));
        UserInfoBean user = new UserInfoBean();
        user.setPkId(login[1]);
        user.setUserId(login[1]);
        user.setPhoneNumber(phone);
        user.setNickName("用户" + phone.substring(7));
        UserInfoUtils.get().setUserInfo(user);
        return login;
    }
}
