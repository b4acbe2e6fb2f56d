package com.landanex.audio.intface;

import org.jetbrains.annotations.NotNull;

/**
 * 获取直链 URL 请求网络的连接状态 CallBack
 *
 */
public interface GetUrlConnectionStateCallBack {
    /**
     * 获取直链 URL 请求网络失败回调
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, @NotNull String message);


    /**
     * 获取直链 URL 请求网络成功回调
     *
     * @param code    错误码
     * @param message 请求成功信息
     */
    void onSuccess(int code, @NotNull String message);
}
