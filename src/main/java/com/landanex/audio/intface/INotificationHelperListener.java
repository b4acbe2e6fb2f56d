package com.landanex.audio.intface;

/**
 * 通知栏相关接口回调
 *
 */
public interface INotificationHelperListener {

    /**
     * 初始化通知栏
     */
    void onNotificationInit();

    /**
     * 销毁通知栏
     */
    void onNotificationDestroy();
}
