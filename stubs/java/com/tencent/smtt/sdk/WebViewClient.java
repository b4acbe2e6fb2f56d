// Stand-in for the Tencent X5 web core (com.tencent.smtt, tbssdk; not served by any registry): hands on
// to Android's own web view classes. Only the members the app calls.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/** The page-loading callbacks, called by WebView with the X5 view as the page. */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onScaleChanged(WebView view, float oldScale, float newScale) {
    }
}
