/*
 * Runs WeiCeActivity against a BackendServer that the skg.backend property points the app at. The
 * test logs in through the sms and oauth/token endpoints and stores the token in AuthInfoUtils. It
 * seeds the user's bound list with one meter and opens the page with that meter's extras, then
 * checks the shown name and the disconnected state. It clicks unbind and pumps the main looper
 * until the page finishes, then expects the meter gone from the backend's list and exactly one
 * true on refreshDevicePage.
 */
package com.landanex.exdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.device.R;
import com.landanex.device.exdevice.bloodSugar.WeiCeActivity;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The glucose meter's page: its name, MAC and state, and unbinding it at the backend. */
@RunWith(RobolectricTestRunner.class)
public class ExDevicePageTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        FileDownloader.setup(RuntimeEnvironment.getApplication()); // the app unbinds it when it goes to the background
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Sends a GET when form is null, otherwise a form-encoded POST, and parses the reply body as a
     * JSON object. HttpURLConnection throws on an error status before anything is parsed.
     */
    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(form == null ? "GET" : "POST");
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void unbindRemovesTheMeterAndClosesThePage() throws Exception {
        String phone = "13900000031";
        // Asks the backend to issue an SMS code for the phone; issuedCode then hands that code to
        // the login below.
        post("message/sms?phoneNumber=" + phone, null);
        JsonObject data = post("oauth/token", "type=1&username=" + phone + "&code=" + backend.issuedCode(phone)).getAsJsonObject("data");
        // The access_token from data.auth becomes the stored auth info, and the userId from
        // data.user keys the bound list below.
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(data.getAsJsonObject("auth").get("access_token").getAsString(), "", "bearer", "app", "0"));
        String userId = data.getAsJsonObject("user").get("userId").getAsString();
        Map<String, Object> meter = new LinkedHashMap<>();
        // pkId 77 matches the deviceId extra "77" that the page is opened with.
        meter.put("pkId", 77);
        meter.put("deviceMac", "C0:00:00:00:38:05");
        meter.put("bluetoothName", "SKG_BK3805");
        List<Map<String, Object>> bound = new ArrayList<>();
        bound.add(meter);
        // The test later asserts on this same list object, so unbinding must remove the meter from
        // it.
        backend.devices.bound.put(userId, bound);

        Intent intent = new Intent().putExtra("deviceId", "77").putExtra("bluetoothName", "SKG_BK3805")
                .putExtra("key_bluetooth_mac", "C0:00:00:00:38:05");
        // setup() takes the activity through create, start and resume.
        ActivityController<WeiCeActivity> controller = Robolectric.buildActivity(WeiCeActivity.class, intent).setup();
        List<Boolean> refreshed = new ArrayList<>(); // the device list reloads on this event
        Observer<Boolean> list = refreshed::add;
        LiveEventBus.get("refreshDevicePage", Boolean.class).observeForever(list);
        try {
            WeiCeActivity page = controller.get();
            assertEquals("SKG_BK3805", ((TextView) page.findViewById(R.id.tvExDeviceName)).getText().toString());
            assertEquals(page.getString(R.string.ex_device_disconnected),
                    ((TextView) page.findViewById(R.id.tvExDeviceState)).getText().toString());
            page.findViewById(R.id.tvExDeviceUnbind).performClick();
            // Pumps the main looper for up to 500 rounds of 10 ms, so that callbacks posted by the
            // unbind request run, until the page finishes.
            for (int i = 0; i < 500 && !page.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue(page.isFinishing());
            assertTrue(bound.isEmpty());
            // Exactly one refresh event is expected, and it carries true.
            assertEquals(List.of(true), refreshed);
        } finally {
            LiveEventBus.get("refreshDevicePage", Boolean.class).removeObserver(list);
            // Runs even on failure, so the activity is torn down and the stored auth cleared for
            // the next test.
            controller.pause().stop().destroy();
            AuthInfoUtils.get().clear();
        }
    }
}
