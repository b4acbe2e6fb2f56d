// Stand-in for the Aliyun number-authentication (one-key login) SDK, com.mobile.auth.gatewayauth,
// which no registry serves. Only the members that the app calls.
package com.mobile.auth.gatewayauth;

/** Result of the number pre-fetch (accelerateLoginPage). */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
