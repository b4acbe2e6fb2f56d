package com.landanex.device.massager.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.common.aroute.provider.IDevicesProvide;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.device.R;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.activity.DeviceSearchPlusActivity;
import com.landanex.device.massager.devices.activity.WearControllerH7Activity;
import com.landanex.device.massager.devices.fragment.AutomaticSearchFragment;
import com.landanex.device.massager.devices.fragment.ChinaDeviceListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import devices.NeckMassagerDevice;

/** J3 the device tab (/wear/Main) and J5/J6 the add-device hub with its automatic BLE search. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabAndSearchTest {

    private BackendServer backend;
    private ActivityController<? extends AppCompatActivity> screen;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // ARouter keeps the context and handler of the first phone of this JVM; this phone's are given.
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
    }

    private JsonObject call(String method, String path, String token, String body) throws Exception {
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

    /** Signs phone in at the stand-in and stores the login in the app; returns the token. */
    private String signIn(String phone) throws Exception {
        call("GET", "message/sms?phoneNumber=" + phone, null, null);
        JsonObject data = call("POST", "oauth/token", null,
                "type=1&username=" + phone + "&code=" + backend.issuedCode(phone)).getAsJsonObject("data");
        String token = data.getAsJsonObject("auth").get("access_token").getAsString();
        String userId = data.getAsJsonObject("user").get("userId").getAsString();
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));
        UserInfoBean user = new UserInfoBean();
        user.setPkId(userId);
        user.setUserId(userId);
        user.setPhoneNumber(phone);
        UserInfoUtils.get().setUserInfo(user);
        return token;
    }

    @Test
    public void deviceTab_listsTheDevicesBoundAtTheServer() throws Exception {
        String token = signIn("13800000611");
        call("POST", "center/user/device/bind/v2", token,
                "{\"mac\":\"C0:00:00:00:06:11\",\"bluetoothName\":\"SKG_K5\",\"deviceType\":\"\",\"usn\":\"\"}");

        IDevicesProvide provide = (IDevicesProvide) ARouter.getInstance().build("/wear/Main").navigation();
        Fragment tab = provide.getChinaDevicesListFragment();
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ChinaDeviceListFragment list = (ChinaDeviceListFragment) tab;
        waitFor(() -> !list.getChildAdapter().getData().isEmpty());

        List<UserDeviceBean> devices = list.getChildAdapter().getData();
        assertEquals(1, devices.size());
        assertEquals("C0:00:00:00:06:11", devices.get(0).getDeviceMac());
        RecyclerView rows = findRecycler(tab.requireView());
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = rows.findViewById(R.id.tvDeviceClass);
        assertNotNull("a device row is on screen", name);
        assertEquals(devices.get(0).getDeviceName(), name.getText().toString());
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
