/*
 * Drives CommDeviceControllerViewModel's two upload paths against a local BackendServer and checks
 * both the server's records and the app's local stores. A usage report placed in
 * UseDurationReportBasket must be uploaded by deviceUseTimeReport(MAC) and its basket entry
 * removed. A bow-head challenge success reported while the backend is stopped must land in
 * ExtendBowHeadChallengeDurationQueue; after a restart, reporting it again must send it and empty
 * the queue. Both stores outlive a test, so tearDown removes anything left.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonParser;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.device.massager.devices.useDuration.DeviceUseParamBean;
import com.landanex.device.massager.devices.useDuration.ExtendBowHeadChallengeDurationQueue;
import com.landanex.device.massager.devices.useDuration.UseDurationReportBasket;
import com.landanex.device.massager.devices.viewmodel.CommDeviceControllerViewModel;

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
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Reports through the device list's view model: a stored usage report is uploaded and leaves the
 * basket; a bow-head challenge success that cannot be reported is kept and goes out later.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUseReportTest {

    private static final String MAC = "C0:22:33:44:55:66";
    /**
     * Used to sign in and as the tail of the report signature.
     */
    private static final String PHONE = "13800000041";

    private BackendServer backend;
    private CommDeviceControllerViewModel vm;

    @Before
    public void setUp() throws Exception {
        startBackend();
        // A fresh view model per test, built after sign-in.
        vm = new CommDeviceControllerViewModel();
    }

    @After
    public void tearDown() {
        // Empties the challenge queue and this MAC's basket entry, both held outside the test, so
        // the next test starts clean.
        for (ExtendBowHeadChallengeDurationQueue.BowHeadChallengeSuccessInfo info
                : ExtendBowHeadChallengeDurationQueue.INSTANCE.getBowHeadChallengeSuccessInfo()) {
            ExtendBowHeadChallengeDurationQueue.INSTANCE.removeBowHeadChallengeSuccessInfo(info);
        }
        DeviceUseParamBean left = UseDurationReportBasket.INSTANCE.getReportsParame(MAC);
        if (left != null) UseDurationReportBasket.INSTANCE.deleteReportsData(left);
        // backend refers to the latest server, which the second test may have replaced through
        // startBackend.
        backend.stop();
        System.clearProperty("skg.backend");
    }

    /**
     * Starts a new backend, points skg.backend at it and signs PHONE in by SMS code, storing the
     * bearer token in AuthInfoUtils; the second test calls it again to get a new server and a
     * token from it.
     */
    private void startBackend() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // With a null form, post sends a GET, so this code request is a GET.
        post("message/sms?phoneNumber=" + PHONE, null);
        // Logs in with the code the backend issued and reads data.auth.access_token from the JSON
        // reply.
        String token = JsonParser.parseString(post("oauth/token", "type=1&username=" + PHONE + "&code=" + backend.issuedCode(PHONE)))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("auth").get("access_token").getAsString();
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));
    }

    /**
     * Sends form as a url-encoded POST body, or a GET when form is null, and returns the body as
     * UTF-8; a status of 400 or more makes getInputStream throw, failing the test.
     */
    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(form == null ? "GET" : "POST");
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * Checks done, drains the main looper and sleeps 20 ms until it holds, failing after 10 s of
     * wall-clock time.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aStoredUsageReportIsUploadedAndLeavesTheBasket() throws Exception {
        // Lowercase MD5 hex of a fixed string followed by PHONE, computed here so it can be
        // compared with what the server received.
        String sign = EncryptUtils.encryptMD5ToString("17000000000401" + PHONE).toLowerCase();
        UseDurationReportBasket.INSTANCE.putReportsData(new DeviceUseParamBean(MAC, "1700000000", 42, "401",
                "2822000100", null, sign, "SKG_K5-2", "K5-2", 0), false);

        vm.deviceUseTimeReport(MAC);
        // Waits for the entry to leave the basket; exactly one report must then be at the server.
        await(() -> UseDurationReportBasket.INSTANCE.getReportsParame(MAC) == null);

        assertEquals(1, backend.devices.useTimeReports.size());
        Map<String, Object> sent = backend.devices.useTimeReports.get(0);
        // The seconds arrive at the server as the double 42.0, and the sign unchanged.
        assertEquals(42.0, sent.get("useSecond"));
        assertEquals(sign, sent.get("sign"));
        assertNull(UseDurationReportBasket.INSTANCE.getReportsParame(MAC));
    }

    @Test
    public void aChallengeSuccessThatCannotBeReportedIsKeptAndSentLater() throws Exception {
        // With the backend stopped the report cannot go out, so the success must be kept in the
        // queue.
        backend.stop();
        vm.reportExtendChallengeDuration(600, 1700000000000L, PHONE);
        await(() -> ExtendBowHeadChallengeDurationQueue.INSTANCE.getBowHeadChallengeSuccessInfo().size() == 1);

        // A new backend and token; the kept entry's own fields are reported again and the queue
        // must empty.
        startBackend();
        ExtendBowHeadChallengeDurationQueue.BowHeadChallengeSuccessInfo kept =
                ExtendBowHeadChallengeDurationQueue.INSTANCE.getBowHeadChallengeSuccessInfo().get(0);
        vm.reportExtendChallengeDuration(kept.getWorkedTime(), kept.getCreateTime(), kept.getPhoneNumber());
        await(() -> ExtendBowHeadChallengeDurationQueue.INSTANCE.getBowHeadChallengeSuccessInfo().isEmpty());

        assertEquals(1, backend.devices.workedChallenges.size());
        Map<String, Object> sent = backend.devices.workedChallenges.get(0);
        assertEquals(600.0, sent.get("workedTime"));
        // Only the presence of a signature is checked, not its value.
        assertTrue(backend.devices.workedChallenges.get(0).containsKey("signature"));
    }
}
