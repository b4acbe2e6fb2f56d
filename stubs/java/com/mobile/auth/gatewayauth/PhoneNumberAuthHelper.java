// Stand-in for the Aliyun number-authentication (one-key login) SDK, com.mobile.auth.gatewayauth,
// which no registry serves. Only the members that the app calls.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * The carrier gateway, reduced to what lets the app's one-key login run: the environment check
 * reports "600024" (available), the pre-fetch reports the vendor, and getLoginToken reports the
 * auth page as shown ("600001") and then a carrier token ("600000"), as if the user had tapped
 * the auth page's login button. The token names the carrier's number, taken from the system
 * property {@code gatewayauth.phone} (default 13800138000); the backend stand-in reads it from
 * there. With {@code gatewayauth.available=false} the environment check and the token request
 * fail ("600008", no SIM / mobile data). Results arrive on the main thread, as the SDK delivers
 * them.
 */
public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;

    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    public static final String CODE_ERROR_NO_SIM_FAIL = "600008";
    public static final String CODE_ERROR_ENV_CHECK_SUCCESS = "600024";

    private static PhoneNumberAuthHelper sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ResultCodeReporter reporter = new ResultCodeReporter();
    private TokenResultListener listener;
    private String sdkInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context,
            TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.listener = listener;
        return sInstance;
    }

    public ResultCodeReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    private static boolean available() {
        return !"false".equals(System.getProperty("gatewayauth.available"));
    }

    private static String carrierPhone() {
        return System.getProperty("gatewayauth.phone", "13800138000");
    }

    private void deliver(final boolean success, final String json) {
        final TokenResultListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(() -> {
            if (success) {
                target.onTokenSuccess(json);
            } else {
                target.onTokenFailed(json);
            }
        });
    }

    public void checkEnvAvailable(int type) {
        if (available()) {
            deliver(true, TokenRet.toJson(CODE_ERROR_ENV_CHECK_SUCCESS, "终端支持认证", null));
        } else {
            deliver(false, TokenRet.toJson(CODE_ERROR_NO_SIM_FAIL, "未检测到sim卡", null));
        }
    }

    public void accelerateLoginPage(int timeout, final PreLoginResultListener preListener) {
        handler.post(() -> {
            if (available()) {
                preListener.onTokenSuccess("CMCC");
            } else {
                preListener.onTokenFailed("CMCC", CODE_ERROR_NO_SIM_FAIL);
            }
        });
    }

    public void getLoginToken(Context context, int timeout) {
        if (!available()) {
            deliver(false, TokenRet.toJson(CODE_ERROR_NO_SIM_FAIL, "未检测到sim卡", null));
            return;
        }
        deliver(true, TokenRet.toJson(CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", null));
        deliver(true, TokenRet.toJson(CODE_SUCCESS, "获取token成功",
                "carrier-" + carrierPhone() + "-" + System.currentTimeMillis()));
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }
}
