// Stand-in for the Aliyun number-authentication (one-key login) SDK, com.mobile.auth.gatewayauth,
// which no registry serves. Only the members that the app calls.
package com.mobile.auth.gatewayauth;

/** Receives the SDK's results as JSON strings (see model.TokenRet). */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
