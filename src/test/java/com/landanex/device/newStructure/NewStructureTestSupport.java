package com.landanex.device.newStructure;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.business.utils.InitAppConfigUtils;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.bean.BluetoothConfigManageBean;
import com.landanex.common.bean.OperationConfig;
import com.landanex.common.bean.ParamsBean;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.BluetoothConfigsInfoListUtil;
import com.landanex.common.utils.UserInfoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.landanex.device.massager.bean.UserDeviceBean;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.landanex.common.aroute.provider.IDevicesProvide;
import com.landanex.device.massager.devices.fragment.ChinaDeviceListFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Sign-in, the app's start-up configuration and waiting, for the device pairing tests. */
final class NewStructureTestSupport {

    private NewStructureTestSupport() {
    }

    static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (time going on) until condition holds (15 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            run(50);
            Thread.sleep(10);
        }
        run(0);
    }

    /** One HTTP call to the stand-in as another client makes it; the whole envelope. */
    static JsonObject call(BackendServer backend, String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "bearer" + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Signs phone in at the stand-in: {token, userId}. */
    static String[] signIn(BackendServer backend, String phone) throws Exception {
        call(backend, "GET", "message/sms?phoneNumber=" + phone, null, null);
        JsonObject data = call(backend, "POST", "oauth/token", null,
                "type=1&username=" + phone + "&code=" + backend.issuedCode(phone)).getAsJsonObject("data");
        return new String[]{data.getAsJsonObject("auth").get("access_token").getAsString(),
                data.getAsJsonObject("user").get("userId").getAsString()};
    }

    /** Signs phone in and stores the login in the app, with a complete health profile. */
    static String[] signInWithProfile(BackendServer backend, String phone) throws Exception {
        String[] login = signIn(backend, phone);
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(login[0], "", "bearer", "app", "0"));
        UserInfoBean user = new UserInfoBean();
        user.setPkId(login[1]);
        user.setUserId(login[1]);
        user.setPhoneNumber(phone);
        user.setHeight(170f);
        user.setWeight(60f);
        user.setSex(1);
        user.setAge(30);
        UserInfoUtils.get().setUserInfo(user);
        return login;
    }

    /** The app's start-up loads: parameters (server settings) and the Bluetooth device configs. */
    static void loadAppConfig() throws Exception {
        // as on a fresh start: the loader keeps what it got in earlier tests of this process
        for (String name : new String[]{"mParams", "mOperationConfig", "mBluetoothConfig"}) {
            Field field = InitAppConfigUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        AtomicInteger loaded = new AtomicInteger();
        InitAppConfigUtils.INSTANCE.setListener(new InitAppConfigUtils.InitAppConfigListener() {
            @Override public void loadParamsSuccess(ParamsBean bean) { loaded.incrementAndGet(); }
            @Override public void loadParamsFail(int code, String message) { }
            @Override public void loadOperationConfigSuccess(OperationConfig c) { }
            @Override public void loadOperationConfigFail(int code, String message) { }
            @Override public void loadBluetoothConfigsListSuccess(BluetoothConfigManageBean bean) { loaded.incrementAndGet(); }
            @Override public void loadBluetoothConfigsListFail(int code, String message) { }
        }).initAppConfig();
        waitFor(() -> loaded.get() == 2 && !BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfoList().isEmpty());
    }

    /** ARouter keeps the context and handler of the first phone of this JVM: this phone's are handed over. */
    static void routerOnThisPhone() throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    /**
     * The device tab (/wear/Main) lists the devices bound at the server, each new-architecture one
     * with its device control; a tap on the first row connects it and, once connected, opens its
     * control page. Returns the started page's intent.
     */
    static Intent openFirstDeviceFromTab(ActivityController<?>[] tabScreen) throws Exception {
        routerOnThisPhone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // as on a fresh start: a connect in an earlier test marks the list stale, and a second load
        // landing after the tap would replace the device that is connecting
        com.landanex.device.massager.devices.DeviceHelper.INSTANCE.setRefToNet(false);
        IDevicesProvide provide = (IDevicesProvide) ARouter.getInstance().build("/wear/Main").navigation();
        Fragment tab = provide.getChinaDevicesListFragment();
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        tabScreen[0] = screen;
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ChinaDeviceListFragment list = (ChinaDeviceListFragment) tab;
        waitFor(() -> !list.getChildAdapter().getData().isEmpty());
        UserDeviceBean device = list.getChildAdapter().getData().get(0);
        // the tap guard is process-wide: a tap in an earlier test must not count against this one
        org.robolectric.util.ReflectionHelpers.setField(com.landanex.common.utils.AntiShakeUtils.INSTANCE, "lastClickTime", -1L);
        list.clickItem(0, device);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
