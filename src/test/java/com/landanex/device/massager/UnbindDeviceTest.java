/*
 * Unbinds devices through the Bluetooth base view model against a backend started for each test,
 * after logging in over HTTP and storing the token in the app's auth store. One test binds a
 * device through the backend API and expects the user's bound list to be empty after the unbind.
 * The other unbinds an unknown id and expects the server's message in the result. Setup installs a
 * default uncaught-exception handler that captures errors from other threads, so the polling loop
 * fails at once with the cause instead of waiting out its timeout; teardown restores the previous
 * handler.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.device.massager.base.BaseBluetoothViewModel;
import com.landanex.device.massager.bean.DeviceUnbindBean;
import com.landanex.device.massager.bean.UserDeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The massager view model's unbind: the server's answer reaches the unbind result. */
@RunWith(RobolectricTestRunner.class)
public class UnbindDeviceTest {

    private BackendServer backend;
    private String token;
    private String userId;
    /**
     * The handler in place before setup, put back in teardown.
     */
    private Thread.UncaughtExceptionHandler appHandler;
    /**
     * Volatile because it is written on whichever thread failed and read by the test thread's
     * polling loop.
     */
    private volatile Throwable uncaught;

    @Before
    public void setUp() throws Exception {
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught = e);
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        call("GET", "message/sms?phoneNumber=13800000021", null);
        JsonObject data = call("POST", "oauth/token",
                "type=1&username=13800000021&code=" + backend.issuedCode("13800000021")).getAsJsonObject("data");
        token = data.getAsJsonObject("auth").get("access_token").getAsString();
        // The user id keys backend.devices.bound, which the first test reads after the unbind.
        userId = data.getAsJsonObject("user").get("userId").getAsString();
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
        backend.stop();
        System.clearProperty("skg.backend");
    }

    private JsonObject call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        // token is still null during setUp's login calls, so they go without an Authorization
        // header; later calls carry it.
        if (token != null) c.setRequestProperty("Authorization", "bearer" + token);
        if (form != null) {
            c.setDoOutput(true);
            // A body starting with "{" is sent as JSON, any other as a URL-encoded form.
            c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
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

    /**
     * Builds a fresh view model and a device carrying the given id and fixed MAC, name and type,
     * starts the unbind, then polls the result LiveData for up to 10 seconds while idling the main
     * looper.
     */
    private DeviceUnbindBean unbind(String deviceId) throws Exception {
        BaseBluetoothViewModel vm = new BaseBluetoothViewModel();
        UserDeviceBean device = new UserDeviceBean();
        device.setDeviceId(deviceId);
        device.setDeviceMac("C0:00:00:00:00:21");
        device.setBluetoothName("SKG_H7");
        device.setDeviceType("1");
        vm.unBindDevice(device, false);
        long end = System.currentTimeMillis() + 10_000;
        while (vm.getLiveDataUnbindDeviceResult().getValue() == null) {
            // An error on any thread ends the wait at once, with that error as the cause.
            if (uncaught != null) throw new AssertionError("unbind failed", uncaught);
            if (System.currentTimeMillis() > end) throw new AssertionError("no unbind result");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return vm.getLiveDataUnbindDeviceResult().getValue();
    }

    @Test
    public void unbindingABoundDeviceRemovesItAtTheServer() throws Exception {
        // The bind call's data.pkId is the id the unbind then uses and the result must echo.
        String pkId = call("POST", "center/user/device/bind",
                "{\"deviceMac\":\"C0:00:00:00:00:21\",\"bluetoothName\":\"SKG_H7\"}")
                .getAsJsonObject("data").get("pkId").getAsString();
        DeviceUnbindBean result = unbind(pkId);
        assertTrue(result.isSuccess());
        assertEquals(pkId, result.getDeviceId());
        assertTrue(backend.devices.bound.get(userId).isEmpty());
    }

    @Test
    public void unbindingAnUnknownDeviceGivesTheServersMessage() throws Exception {
        // An id the server has no device for, so the result carries the server's message and is
        // not a success.
        DeviceUnbindBean result = unbind("999999");
        assertFalse(result.isSuccess());
        assertEquals("设备不存在", result.getMessage());
    }
}
