// Stand-in for the Aliyun number-authentication (one-key login) SDK, com.mobile.auth.gatewayauth,
// which no registry serves. Only the members that the app calls.
package com.mobile.auth.gatewayauth;

/** The SDK's log reporter. */
public class ResultCodeReporter {
    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
