/*
 * Drives each login screen on a Robolectric phone against a BackendServer started fresh for every
 * test, with the app pointed at it through the skg.backend system property. Each test fills a
 * screen, taps through the app's no-repeat click guard and lets the main looper run until a
 * condition holds. The condition is usually that a code was issued or that a token was stored. It
 * then checks what was stored locally, what the server says about that token, and which screen was
 * started next. Static state the app keeps for the whole process is reset in setUp and tearDown,
 * so one test's login, config and click time do not reach the next test.
 */
package com.landanex.user;

import static com.landanex.user.UserTestSupport.call;
import static com.landanex.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.BackendServer;

import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.CacheUtil;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.user.activity.ChinaEmailLoginActivity;
import com.landanex.user.activity.LoginActivity;
import com.landanex.user.activity.NewLoginActivity;
import com.landanex.user.activity.EmailLoginActivity;
import com.landanex.user.activity.LoginSplashActivity;
import com.landanex.user.activity.OneKeyLoginActivity;
import com.landanex.user.activity.PrivacyClauseActivity;
import com.landanex.user.activity.VerifyCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The login screens against the backend stand-in: what they store and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Started in setUp and stopped in tearDown, so each test sees a server with no earlier
     * accounts or issued codes.
     */
    private BackendServer backend;
    /**
     * Every activity opened through open() is recorded here so tearDown can take it through pause,
     * stop and destroy. That matters even when a test fails midway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The order matters: the app is pointed at the server only after it is started, and the stored
     * login is cleared last. The waits on a non-empty storedToken() only prove a new login if the
     * token starts out empty.
     */
    @Before
    public void setUp() throws Exception {
        UserTestSupport.setUpDownloader();
        UserTestSupport.routerOnThisPhone();
        backend = BackendServer.start();
        // Cleared in tearDown, so the next test can point the app at its own server's URL.
        System.setProperty("skg.backend", backend.url());
        AuthInfoUtils.get().clear();
    }

    /**
     * The login screens load the app config (InitAppConfigUtils keeps what it loaded for the
     * process); the next test's store starts empty, so that copy is dropped with this test.
     */
    private static void forgetLoadedConfig() throws Exception {
        // Each named static field is looked up by reflection and set to null. If a field is
        // renamed, getDeclaredField throws NoSuchFieldException and every tearDown fails.
        for (String name : new String[]{"mParams", "mOperationConfig", "mBluetoothConfig"}) {
            java.lang.reflect.Field f = com.landanex.business.utils.InitAppConfigUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The app's no-repeat click keeps its last time process-wide; each test's clock starts anew. */
    private static void forgetLastClick() throws Exception {
        // lastClickTime is a static long on the Kotlin file class ViewExtKt. Setting it to 0 makes
        // the guard treat the next click as the first one.
        java.lang.reflect.Field f = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
    }

    /**
     * Activities are destroyed first; then the process-wide state is reset and the server is
     * stopped last. The WeChat reset and both property clears run after every test, not only after
     * the tests that set them.
     */
    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        forgetLoadedConfig();
        System.clearProperty("skg.backend");
        System.clearProperty("gatewayauth.phone");
        // Undoes the setWeixin call made by the WeChat test.
        com.umeng.socialize.PlatformConfig.setWeixin(null, null);
        backend.stop();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the views can be
     * found and clicked as soon as this returns.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Taps a view guarded by the app's no-repeat click (0.5 s apart on the looper's clock). */
    private static void tap(Activity activity, int id) throws Exception {
        // With the last click time at 0 and the looper clock moved on by 600 ms, more than the
        // guard's 0.5 s has passed, even for the first tap of a test.
        forgetLastClick();
        // idleFor also runs any main-thread work that falls due within those 600 ms, such as the
        // results of an earlier request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
    }

    /**
     * Empty until a login screen stores a token; setUp clears it, and most tests wait until it
     * turns non-empty.
     */
    private static String storedToken() {
        return AuthInfoUtils.get().getAccessToken();
    }

    /** The stored token is one the server accepts, for the account of that phone. */
    private void assertSignedInAs(String phone) throws Exception {
        // The local user record the login screens fill; getPhonenNmber is the getter's own name.
        assertEquals(phone, UserInfoUtils.get().getPhonenNmber());
        // The stored token is sent to the server's basic-info endpoint. The check passes only if
        // the server accepts the token and the account behind it has this phone.
        assertEquals(phone, call(backend, "GET", "center/user/basic", storedToken(), null)
                .getAsJsonObject("data").get("phoneNumber").getAsString());
    }

    @Test
    public void phoneAndSmsCode_logInAndStoreTheLogin() throws Exception {
        String phone = "13900000101";
        NewLoginActivity a = open(NewLoginActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.etPhoneNumber)).setText(phone);
        // Asks the server for an SMS code. The wait below lasts until the server has a code for
        // this phone, which the test then reads back with issuedCode.
        tap(a, R.id.tvGetVerificationCode);
        waitFor(() -> backend.issuedCode(phone) != null);
        ((EditText) a.findViewById(R.id.etVerificationCode)).setText(backend.issuedCode(phone));
        ((CheckBox) a.findViewById(R.id.cbAgreement)).setChecked(true);
        // The agreement box is ticked before the confirm tap, as the screen expects.
        tap(a, R.id.btLoginConfirm);
        // The token becomes non-empty only once the login answer has been handled and stored on
        // the main thread.
        waitFor(() -> !storedToken().isEmpty());

        assertSignedInAs(phone);
        // This test never sets the flag. Compare the code-page test, which sets it to true and
        // expects PrivacyClauseActivity to be started instead.
        assertFalse(CacheUtil.INSTANCE.getIsStartAgreement());
        // getNextStartedActivity returns the next started intent and removes it from the queue.
        Intent main = shadowOf(a).getNextStartedActivity();
        assertEquals(com.landanex.main.activity.MainProgramActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void wrongSmsCode_showsTheServerMessage_andStoresNothing() throws Exception {
        String phone = "13900000102";
        NewLoginActivity a = open(NewLoginActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.etPhoneNumber)).setText(phone);
        tap(a, R.id.tvGetVerificationCode);
        waitFor(() -> backend.issuedCode(phone) != null);
        // Picks a code that cannot match: if the issued code is 000000 it uses 111111, otherwise
        // 000000.
        String wrong = backend.issuedCode(phone).equals("000000") ? "111111" : "000000";
        ((EditText) a.findViewById(R.id.etVerificationCode)).setText(wrong);
        ((CheckBox) a.findViewById(R.id.cbAgreement)).setChecked(true);
        // Clears earlier toasts, so the wait below only ends on a toast shown after this confirm
        // tap.
        ShadowToast.reset();
        tap(a, R.id.btLoginConfirm);
        // Any toast ends the wait; its text is not checked, and the real assertion is that no
        // token was stored.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertTrue(storedToken().isEmpty());
    }

    @Test
    public void oneKeyLogin_logsInWithTheCarrierNumber() throws Exception {
        // The number the one-key path logs in with is taken from this property; the test then
        // expects to be signed in as it. tearDown clears it.
        System.setProperty("gatewayauth.phone", "13900000103");
        OneKeyLoginActivity a = open(OneKeyLoginActivity.class, new Intent());
        tap(a, R.id.bt_one_key_login);
        waitFor(() -> !storedToken().isEmpty());

        assertSignedInAs("13900000103");
    }

    @Test
    public void oneKeyLogin_reportsNoAuthPageFailure() throws Exception {
        System.setProperty("gatewayauth.phone", "13900000108");
        // The reported list is read before and after the login, so only entries added during this
        // test are checked.
        int before = com.landanex.device.gather.util.BuriedErrorMsgUtils.getReported().size();
        OneKeyLoginActivity a = open(OneKeyLoginActivity.class, new Intent());
        tap(a, R.id.bt_one_key_login);
        waitFor(() -> !storedToken().isEmpty());

        List<java.util.Map<String, Object>> reported = com.landanex.device.gather.util.BuriedErrorMsgUtils.getReported();
        // The new entries are passed as the failure message, so a failing run shows what was
        // reported.
        assertFalse(reported.subList(before, reported.size()).toString(),
                reported.subList(before, reported.size()).stream().anyMatch(m -> "600002".equals(m.get("errorCode"))));
    }

    @Test
    public void phoneThenCodePage_logsIn_andAsksForThePrivacyClauseFirst() throws Exception {
        String phone = "13900000104";
        // Set before LoginActivity opens, so that the login finishes on the privacy clause page.
        CacheUtil.INSTANCE.setIsStartAgreement(true);
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.etPhoneNumber)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cbAgreement)).setChecked(true);
        tap(login, R.id.btGetVerificationCode);
        // LoginActivity does not log in itself; it starts VerifyCodeActivity. That intent is
        // opened as it is below, so its extras reach the code page.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());

        // The code is only looked for after the code page has opened.
        VerifyCodeActivity code = open(VerifyCodeActivity.class, next);
        waitFor(() -> backend.issuedCode(phone) != null);
        ((EditText) code.findViewById(R.id.etVerificationCode)).setText(backend.issuedCode(phone));
        tap(code, R.id.btLoginConfirm);
        waitFor(() -> !storedToken().isEmpty());

        assertSignedInAs(phone);
        // The next activity the code page starts is the privacy clause, not the main screen.
        Intent privacy = shadowOf(code).getNextStartedActivity();
        assertNotNull(privacy);
        assertEquals(PrivacyClauseActivity.class.getName(), privacy.getComponent().getClassName());
    }

    @Test
    public void emailAndCode_logIn() throws Exception {
        // The email is typed into the field whose id is etPhoneNumber; this screen reuses that id.
        String email = "user105@example.com";
        ChinaEmailLoginActivity a = open(ChinaEmailLoginActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.etPhoneNumber)).setText(email);
        tap(a, R.id.tvGetVerificationCode);
        waitFor(() -> backend.issuedCode(email) != null);
        ((EditText) a.findViewById(R.id.etVerificationCode)).setText(backend.issuedCode(email));
        ((CheckBox) a.findViewById(R.id.cbAgreement)).setChecked(true);
        tap(a, R.id.btLoginConfirm);
        waitFor(() -> !storedToken().isEmpty());

        // Both the local user record and the server's basic info for the stored token must report
        // this email.
        assertEquals(email, UserInfoUtils.get().getEmail());
        assertEquals(email, call(backend, "GET", "center/user/basic", storedToken(), null)
                .getAsJsonObject("data").get("email").getAsString());
    }

    @Test
    public void weChatWithoutABoundPhone_bindsOneByCode_thenWeChatAloneLogsIn() throws Exception {
        String phone = "13900000106";
        // A package named com.tencent.mm is installed in the shadow package manager, so the app
        // finds WeChat installed.
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // WeChat credentials are registered with the Umeng platform config; tearDown sets them
        // back to null.
        com.umeng.socialize.PlatformConfig.setWeixin("wx-stand-in-app-id", "stand-in-secret");
        OneKeyLoginActivity hub = open(OneKeyLoginActivity.class, new Intent());
        ((CheckBox) hub.findViewById(R.id.cbAgreement)).setChecked(true);
        tap(hub, R.id.ivWechatLogin);
        // peekNextStartedActivity waits for the start without taking it off the queue; the next
        // line takes it.
        waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent bind = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), bind.getComponent().getClassName());
        // The type extra must equal WECHAT_LOGIN_TYPE; -1 is returned if the extra is missing.
        assertEquals(NewLoginActivity.Companion.getWECHAT_LOGIN_TYPE(), bind.getIntExtra("type", -1));

        // Opening the bind intent as it is gives NewLoginActivity the WeChat type. The agreement
        // box was ticked on the hub, not on this page.
        NewLoginActivity a = open(NewLoginActivity.class, bind);
        ((EditText) a.findViewById(R.id.etPhoneNumber)).setText(phone);
        tap(a, R.id.tvGetVerificationCode);
        waitFor(() -> backend.issuedCode(phone) != null);
        ((EditText) a.findViewById(R.id.etVerificationCode)).setText(backend.issuedCode(phone));
        tap(a, R.id.btLoginConfirm);
        waitFor(() -> !storedToken().isEmpty());

        assertSignedInAs(phone);
        // A new token request with type=3 and the openid alone, and no code, returns an account
        // with the bound phone. This shows that the phone is now tied to that openid at the
        // server.
        assertEquals(phone, call(backend, "POST", "oauth/token", null, "type=3&openid=umeng-standin-openid")
                .getAsJsonObject("data").getAsJsonObject("user").get("phoneNumber").getAsString());
    }

    @Test
    public void loginGuideEmailThenCodePage_logsInByEmail() throws Exception {
        String email = "user107@example.com";
        // The email path starts from the login guide, goes through the email form and ends on the
        // shared code page.
        LoginSplashActivity guide = open(LoginSplashActivity.class, new Intent());
        tap(guide, R.id.bt_email_login);
        Intent toEmail = shadowOf(guide).getNextStartedActivity();
        assertEquals(EmailLoginActivity.class.getName(), toEmail.getComponent().getClassName());

        EmailLoginActivity form = open(EmailLoginActivity.class, toEmail);
        ((EditText) form.findViewById(R.id.etPhoneNumber)).setText(email);
        ((CheckBox) form.findViewById(R.id.cbAgreement)).setChecked(true);
        tap(form, R.id.btGetVerificationCode);
        // The code page is opened with the email form's intent; its extras reach the code page.
        VerifyCodeActivity code = open(VerifyCodeActivity.class, shadowOf(form).getNextStartedActivity());
        waitFor(() -> backend.issuedCode(email) != null);
        ((EditText) code.findViewById(R.id.etVerificationCode)).setText(backend.issuedCode(email));
        tap(code, R.id.btLoginConfirm);
        waitFor(() -> !storedToken().isEmpty());

        assertEquals(email, UserInfoUtils.get().getEmail());
    }
}
