package com.landanex.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Accounts and friends made through the backend stand-in's own endpoints, as other phones would. */
final class HomeTestSupport {

    private final BackendServer backend;
    private final OkHttpClient http = new OkHttpClient();

    HomeTestSupport(BackendServer backend) {
        this.backend = backend;
    }

    /** Logs in (registering) with an SMS code; returns {userId, accessToken, refreshToken}. */
    String[] login(String phone) throws Exception {
        call("message/sms", new FormBody.Builder().add("phoneNumber", phone).build(), null);
        JsonObject data = call("oauth/token", new FormBody.Builder().add("type", "1").add("username", phone)
                .add("code", backend.issuedCode(phone)).build(), null).getAsJsonObject("data");
        JsonObject auth = data.getAsJsonObject("auth");
        String token = auth.get("access_token").getAsString();
        String userId = String.valueOf(backend.accounts.find(phone).id);
        return new String[]{userId, token, auth.get("refresh_token").getAsString()};
    }

    /** The app runs as this user from now on. */
    void signInApp(String[] user) {
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(user[1], user[2], "bearer", "app", "2592000"));
    }

    /** a scans b's code, b accepts: they are friends. */
    void befriend(String[] a, String[] b) throws Exception {
        json("user/friendHealthy/addFriend", "{\"rfUserId\":\"" + b[0] + "\",\"rfConfig\":\"111\"}", a[1]);
        json("user/friendHealthy/agreeAdd", "{\"rfUserId\":\"" + a[0] + "\",\"rfConfig\":\"111\"}", b[1]);
    }

    JsonObject json(String path, String body, String token) throws Exception {
        return call(path, RequestBody.create(body, MediaType.get("application/json")), token);
    }

    private JsonObject call(String path, RequestBody body, String token) throws Exception {
        Request.Builder rb = new Request.Builder().url(backend.url() + path).post(body);
        if (token != null) rb.header("authorization", "bearer" + token);
        try (Response r = http.newCall(rb.build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (o.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + o);
            return o;
        }
    }

    /**
     * Taps a view. The app drops a tap within 500 ms of the one before (setOnclickNoRepeat keeps
     * that time in one static field, which outlives a test while the shadowed clock starts over),
     * so the earlier tap is forgotten first.
     */
    static void tap(View v) throws Exception {
        forgetLastTap();
        v.performClick();
    }

    /** As tap, but a finger's touch at the view's centre through its window: the view on top there takes it. */
    static void touch(View v) throws Exception {
        forgetLastTap();
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
        }
    }

    private static void forgetLastTap() throws Exception {
        Field last = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * ARouter is set up once per process; its static context and main-thread handler outlive the
     * phone of an earlier test in this JVM. This phone's application and looper are handed to it.
     */
    static void routerOnThisPhone() throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    /** The next activity the app starts (ARouter starts routed pages from the main looper). */
    static android.content.Intent nextStarted() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (network answers come back on it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
