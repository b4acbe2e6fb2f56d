/*
 * Starts SplashActivity from the launcher intent under Robolectric, against a BackendServer whose
 * URL goes out through the skg.backend system property, and checks which dialog, stored flag or
 * next activity each start path ends in. setUp clears the process-wide dialog manager and tap
 * guard so no earlier test's state leaks in, and tearDown destroys the splash and stops the
 * server. Each test chains the same helpers: launch, settle, find the newest showing dialog, then
 * find a view by its exact text and click it. loggedIn and post get a real token from the server
 * before a launch, for the returning-user path.
 */
package com.landanex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.GsonUtils;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.main.network.request.LoginRequest;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import com.king.skg.BuildConfig;
import com.landanex.common.utils.AntiShakeUtils;
import com.landanex.common.utils.CacheUtil;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** The start from the launcher: agreement, refusal, first-run guide and the offline dialog, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;
    /**
     * Stays null until launch runs, which is why tearDown checks it before destroying.
     */
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() throws Exception {
        // the dialog queue is process-wide: a dialog an earlier test left open would hold this one back
        org.robolectric.util.ReflectionHelpers.setStaticField(com.landanex.common.widget.dialog.manager.SYDialogsManager.class, "instance", null);
        MainProgramActivityTest.routerOnThisPhone();
        backend = BackendServer.start();
        // Set before any launch and cleared in tearDown, so a later test never reaches this test's
        // stopped server.
        System.setProperty("skg.backend", backend.url());
        // A new process: the tap guard (a static) has seen no tap yet.
        ReflectionHelpers.setField(AntiShakeUtils.INSTANCE, "lastClickTime", -1L);
    }

    @After
    public void tearDown() {
        // The splash goes away, and with it the dialogs it showed.
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    private Activity launch() {
        // The same intent the launcher would fire for the app id, so the splash sees the action
        // and categories of a real cold start.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // setup drives create, start, post-create, resume and visible, so the splash has shown its
        // first dialog or begun its requests before settle.
        controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Activity splash = controller.get();
        settle();
        return splash;
    }

    /** Lets the requests to the stand-in answer and the main looper run. */
    private static void settle() {
        // Thirty rounds of a 30 ms real sleep and 100 ms of looper time give about 0.9 s of wall
        // time for HTTP replies on background threads and 3 s of simulated main-thread time for
        // what they post; a reply slower than that is not seen.
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early and letting later
                // asserts run on a half-settled screen.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View dialog() {
        // The most recently created dialog, so after a tap that opens a second dialog the next
        // call returns the second one.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", d);
        assertTrue(d.isShowing());
        // The decor view is the root that text and tap search.
        return d.getWindow().getDecorView();
    }

    private static View text(View v, String text) {
        // Whole-text match only, so looking up a short label never hits a longer label that merely
        // contains it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Depth-first in child order: the first matching view wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = text(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        // Null on no match; callers turn that into an assertion failure.
        return null;
    }

    private static void tap(View root, String label) {
        View v = text(root, label);
        assertNotNull("no " + label, v);
        v.performClick();
        // Settles after the click so the dismissal, any new dialog and any started activity have
        // all happened before the next step.
        settle();
    }

    @Test
    public void freshInstall_agreeingShowsTheFirstRunGuide() {
        Activity splash = launch();
        assertNotNull("the agreement text from center/params", text(dialog(), "用户协议与隐私政策"));
        tap(dialog(), "同意");
        // Agreeing stores the consent flag and agreement version 1, then the splash hands over to
        // GuideActivity and finishes.
        assertTrue(CacheUtil.INSTANCE.getFirstUsersOperateState());
        assertEquals(1, CacheUtil.INSTANCE.getAgreementVersion());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTwiceExits() {
        Activity splash = launch();
        // The first refusal opens a second, confirming dialog, and its exit button is pressed
        // next.
        tap(dialog(), "不同意");
        tap(dialog(), "不同意并退出");
        assertFalse(CacheUtil.INSTANCE.getFirstUsersOperateState());
        assertTrue(splash.isFinishing());
        // Exiting both finishes the splash and kills this process, which ShadowProcess records
        // instead of doing.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void refusingOnceAndThinkingAgainShowsTheAgreementAgain() {
        launch();
        tap(dialog(), "不同意");
        // The second dialog's other button goes back to the agreement, which shows its agree
        // button again.
        tap(dialog(), "再想想");
        assertNotNull(text(dialog(), "同意"));
    }

    @Test
    public void offline_theDialogSendsTheUserToTheSystemSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the splash takes its offline path and shows the dialog with the
        // settings button.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launch();
        tap(dialog(), "去设置");
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, next.getAction());
    }

    /** Logs in at the stand-in as the login page does and keeps what it answers, as the app keeps it. */
    private LoginRequest loggedIn(String phone) throws Exception {
        // SMS first, so the server has issued a code that issuedCode can read back for the token
        // request.
        post("message/sms", "phoneNumber=" + phone);
        JsonObject data = post("oauth/token", "type=1&username=" + phone + "&code=" + backend.issuedCode(phone));
        // The data object is read into the app's LoginRequest bean and its auth and user are
        // stored through the same utilities the app uses.
        LoginRequest login = GsonUtils.INSTANCE.fromJson(data.toString(), LoginRequest.class);
        AuthInfoUtils.get().setAuthInfo(login.getAuth());
        UserInfoUtils.get().setUserInfo(login.getUser());
        return login;
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        // Fails with the raw body as the message unless the answer's code is 0.
        assertEquals(body, 0, answer.get("code").getAsInt());
        // Returns null when data is absent or JSON null, so callers that read fields need an
        // answer with data.
        return answer.get("data") == null || answer.get("data").isJsonNull() ? null : answer.getAsJsonObject("data");
    }

    @Test
    public void storedToken_isRenewedAtStart_withoutTheAgreementOrTheGuide() throws Exception {
        LoginRequest before = loggedIn("13800000002");
        // Consent given at agreement version 1 and the guide marked seen, so the splash should
        // skip both and only renew the token.
        CacheUtil.INSTANCE.setFirstUsersOperateState(true);
        CacheUtil.INSTANCE.setAgreementVersion(1);
        CacheUtil.INSTANCE.setIsFirstGuide(false);
        Activity splash = launch();
        String renewed = AuthInfoUtils.get().getAccessToken();
        // The stored token has to differ from the one issued at login, showing the splash called
        // oauth/token again.
        assertFalse("oauth/token gave a new token", before.getAuth().getAccess_token().equals(renewed));
        assertEquals("13800000002", UserInfoUtils.get().getPhonenNmber());
        Dialog d = ShadowDialog.getLatestDialog();
        // Either no dialog was made in this test or the latest one is not showing.
        assertTrue("no agreement asked again", d == null || !d.isShowing());
        assertTrue("the splash hands over to the main page", splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainProgramActivity.class.getName(), next.getComponent().getClassName());
    }
}
