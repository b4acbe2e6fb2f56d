/*
 * Checks the shared network layer against the test backend: login and an authorized call, and two
 * routes to the token-expired signal. The API interface is built through CommonNetworkApi with an
 * unrelated base URL, while setUp points the "skg.backend" property at the backend; the login test
 * only passes if requests reach the backend anyway. The token-expired signal is an AppException
 * posted on the LiveEventBus key "token_expired_error", which the test captures in a field. It
 * arises from an HTTP 401 passed through ExceptionHandle, and from an envelope code of 401 passed
 * through paresResult; other envelope codes give only the error state.
 */
package com.landanex.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import backend.BackendServer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.state.ResultState;
import com.landanex.common.state.ResultStateKt;
import com.landanex.common.utils.AuthInfoUtils;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The common network layer against the backend stand-in: base URL redirect, token header, token expiry. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /** Calls as the app's services make them, under the code's own base URL. */
    interface Api {
        /**
         * Asks the backend to issue an SMS code for the phone number.
         */
        @FormUrlEncoded
        @POST("message/sms")
        Call<CommonApiResponse<Object>> sms(@Field("phoneNumber") String phone);

        /**
         * Form login: type 1 with the phone as username and the issued code.
         */
        @FormUrlEncoded
        @POST("oauth/token")
        Call<CommonApiResponse<Map<String, Object>>> login(@Field("type") int type,
                @Field("username") String phone, @Field("code") String code);

        /**
         * Needs the stored access token; without a valid one the backend answers HTTP 401.
         */
        @GET("center/user/basic")
        Call<CommonApiResponse<Map<String, Object>>> userBasic();
    }

    private BackendServer backend;
    /**
     * JUnit makes a new instance for each test, so this starts empty in every test; a null value
     * means no expiry event was posted.
     */
    private final AtomicReference<AppException> expired = new AtomicReference<>();
    /**
     * Kept as a field so the same observer instance can be removed in tearDown.
     */
    private final Observer<AppException> expiredObserver = expired::set;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // observeForever needs no lifecycle owner, so events are captured for the whole test.
        LiveEventBus.get("token_expired_error", AppException.class).observeForever(expiredObserver);
    }

    @After
    public void tearDown() {
        // The bus is process-wide, so the observer must be removed or it would outlive this test
        // instance.
        LiveEventBus.get("token_expired_error", AppException.class).removeObserver(expiredObserver);
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginThroughTheCodesBaseUrl_thenTheTokenIsSent() throws Exception {
        // The host here is not the backend; the call only works if the network layer redirects to
        // the URL set in setUp.
        Api api = CommonNetworkApi.INSTANCE.getApi(Api.class, "https://app.service.example:9999/");
        String phone = "13800000001";
        // An envelope code of 0 marks the SMS request as accepted.
        assertEquals(0, api.sms(phone).execute().body().getCode());
        Response<CommonApiResponse<Map<String, Object>>> login =
                api.login(1, phone, backend.issuedCode(phone)).execute();
        assertTrue(login.body().isSucces());
        Map<String, Object> auth = (Map<String, Object>) login.body().getData().get("auth");
        // String.valueOf turns expires_in to text whatever JSON type it was parsed as; storing the
        // bean is what makes later calls carry the token.
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean((String) auth.get("access_token"),
                (String) auth.get("refresh_token"), "bearer", "app", String.valueOf(auth.get("expires_in"))));

        CommonApiResponse<Map<String, Object>> basic = api.userBasic().execute().body();
        assertTrue(basic.isSucces());
        // The backend resolves the user from the token, so a matching phone number proves the
        // token header was sent.
        assertEquals(phone, basic.getData().get("phoneNumber"));
    }

    @Test
    public void http401_isTheTokenExpiredError() throws Exception {
        // A token the backend does not accept makes the next authorized call fail with HTTP 401.
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean("not-a-token", "", "bearer", "app", "0"));
        Api api = CommonNetworkApi.INSTANCE.getApi(Api.class, "https://app.service.example:9999/");
        Response<CommonApiResponse<Map<String, Object>>> response = api.userBasic().execute();
        assertEquals(401, response.code());

        // handleException maps the HTTP 401 to an AppException with the same code and posts the
        // expiry event, which is delivered through the main looper.
        AppException error = ExceptionHandle.INSTANCE.handleException(new HttpException(response));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(401, error.getErrCode());
        assertNotNull(expired.get());
    }

    @Test
    public void envelopeCode401_givesTheErrorStateAndTheTokenExpiredError() {
        MutableLiveData<ResultState<String>> state = new MutableLiveData<>();
        // The HTTP call succeeded here, but the envelope code 401 alone must still give an Error
        // state and the expiry event.
        ResultStateKt.paresResult(state, new CommonApiResponse<String>(401, "登录已过期", null));
        shadowOf(Looper.getMainLooper()).idle();
        ResultState.Error error = (ResultState.Error) state.getValue();
        assertEquals(401, error.getError().getErrCode());
        assertEquals("登录已过期", error.getError().getErrorMsg());
        assertEquals(401, expired.get().getErrCode());
    }

    @Test
    public void otherErrorCodes_giveTheErrorStateOnly() {
        MutableLiveData<ResultState<String>> state = new MutableLiveData<>();
        // Code 10010 gives an Error state with that code but must post no expiry event, so expired
        // stays null.
        ResultStateKt.paresResult(state, new CommonApiResponse<String>(10010, "验证码错误", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10010, ((ResultState.Error) state.getValue()).getError().getErrCode());
        assertNull(expired.get());
    }
}
