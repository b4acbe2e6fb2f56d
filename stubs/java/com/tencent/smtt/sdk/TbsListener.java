// Stand-in for Tencent X5's com.tencent.smtt.sdk.TbsListener (the TBS SDK is not served by a
// registry): the core download/install callbacks.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
