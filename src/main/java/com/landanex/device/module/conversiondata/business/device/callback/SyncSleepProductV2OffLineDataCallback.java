/*
 * Carries no device id and no payload; its two methods only tell the caller whether a sync run
 * finished or failed.
 */
package com.landanex.device.module.conversiondata.business.device.callback;

public interface SyncSleepProductV2OffLineDataCallback {

    /**
     * 同步数据结束或者告一段落
     */
    void onFinish();


    /**
     * 同步数据失败
     */
    void onError();
}
