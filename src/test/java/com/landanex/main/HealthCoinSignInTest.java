/*
 * Checks the daily health-coin sign-in through MainProgramViewModel against a BackendServer. setUp
 * logs a user in by SMS code using plain HttpURLConnection calls. It stores the token with
 * AuthInfoUtils and the user's basic info with UserInfoUtils, then builds the view model and
 * observes its sign-in LiveData forever, so every result lands in the signIn field. The test reads
 * the quick menu before and after signing in, signs in once for coins, and then tries a second
 * time expecting an error.
 */
package com.landanex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.Observer;
import backend.BackendServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.bean.UserInfoBean;
import com.landanex.common.state.ResultState;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.main.bean.HealthCoinSignInBean;
import com.landanex.main.bean.QuickMenuBean;
import com.landanex.main.bean.QuickStartOutBean;
import com.landanex.main.viewmodel.request.MainProgramViewModel;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's record sheet: the daily health-coin sign-in (signed md5(seconds + phone)) through
 * MainProgramViewModel, once a day, and the quick menu marking it done.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthCoinSignInTest {

    private static final String PHONE = "13800000061";
    private BackendServer backend;
    private MainProgramViewModel vm;
    private ResultState<HealthCoinSignInBean> signIn;
    /**
     * Each new result replaces the previous one. The test sets the field to null before its second
     * attempt, so await waits for the new result.
     */
    private final Observer<ResultState<HealthCoinSignInBean>> signInObserver = r -> signIn = r;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // With a null form, call sends a GET; the phone in the query makes the server issue a
        // code, which issuedCode then reads back.
        call("message/sms?phoneNumber=" + PHONE, null, null);
        JsonObject auth = call("oauth/token", "type=1&username=" + PHONE + "&code=" + backend.issuedCode(PHONE), null)
                .getAsJsonObject("data").getAsJsonObject("auth");
        String token = auth.get("access_token").getAsString();
        // Only the access token comes from the login answer; the refresh token is left empty and
        // the expiry is 0.
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));
        // The profile is fetched with the fresh token and stored, so the view model runs with a
        // known user as well as a token.
        UserInfoUtils.get().setUserInfo(new Gson().fromJson(call("center/user/basic", null, token).get("data"), UserInfoBean.class));
        vm = new MainProgramViewModel();
        vm.getHealthCoinSignInResult().observeForever(signInObserver);
    }

    @After
    public void tearDown() {
        // The observer is removed first, and then the stored user, token and server are cleared,
        // so the next test starts without this one's sign-in state.
        vm.getHealthCoinSignInResult().removeObserver(signInObserver);
        UserInfoUtils.get().clear();
        AuthInfoUtils.get().clear();
        backend.stop();
        System.clearProperty("skg.backend");
    }

    /**
     * Sends a GET when form is null and otherwise a URL-encoded POST. The authorization header is
     * "bearer" followed directly by the token, with no space. Under an error status getInputStream
     * throws, so a failing call ends the test with an IOException.
     */
    private JsonObject call(String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(form == null ? "GET" : "POST");
        if (token != null) c.setRequestProperty("Authorization", "bearer" + token);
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
        return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks so that posted results
     * reach the LiveData; a condition that already holds returns at once, without idling.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private QuickMenuBean coinMenu() throws InterruptedException {
        // A new MutableLiveData drops the previous Success, so the await below waits for this
        // call's answer instead of passing straight away.
        vm.setQuickMenuResult(new androidx.lifecycle.MutableLiveData<>());
        vm.getQuickMenu();
        await(() -> vm.getQuickMenuResult().getValue() instanceof ResultState.Success);
        QuickStartOutBean menu = ((ResultState.Success<QuickStartOutBean>) vm.getQuickMenuResult().getValue()).getData();
        // Seven entries are expected, and the first must be the coin sign-in entry, whose type is
        // 1.
        assertEquals(7, menu.getList().size());
        return menu.getList().get(0);
    }

    @Test
    public void signingInOnceADay_givesTheCoinsAndMarksTheMenu() throws Exception {
        assertEquals(1, coinMenu().getType());
        // The coin entry must not be marked before any sign-in.
        assertTrue(!coinMenu().getSelected());

        vm.goHealthCoinSignIn();
        await(() -> signIn instanceof ResultState.Success);
        // The first sign-in of the day returns 10 coins.
        assertEquals("10", ((ResultState.Success<HealthCoinSignInBean>) signIn).getData().getCoin());
        assertTrue("the server took the app's signature", coinMenu().getSelected());

        // Cleared so that await cannot match the first Success. The second call must end in an
        // Error carrying the server's message.
        signIn = null;
        vm.goHealthCoinSignIn();
        await(() -> signIn instanceof ResultState.Error);
        assertEquals("今日已签到", ((ResultState.Error) signIn).getError().getErrorMsg());
    }
}
