/*
 * Callback contract that a page hosting an X5 WebView implements to receive load progress,
 * requests to launch a file chooser for a result under a given request code, page start and
 * finish, load errors and the page title.
 */
package com.landanex.business.view.tencentx5;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

import org.jetbrains.annotations.Nullable;

public interface IX5WebPageView {
    void startProgress(int newProgress);
    void startFileChooserForResult(@Nullable Intent intent, int requestCode);

    void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon);
    void onPageFinished(@Nullable WebView view, @Nullable String url);
    void onReceivedError(@Nullable WebView view, int errorCode, @Nullable String description, @Nullable String failingUrl);
    void onReceivedTitle(@Nullable WebView view, @Nullable String title);
}
