/*
 * Defines the calls between a web page and the native side. One method takes a ComWebViewBean
 * command and returns a non-null string result. The others push page-update, play-state, play-info
 * and play-list callbacks, and two of them take a nullable string parameter named nullObj.
 */
package com.landanex.device.massager.devices.webcontroll;

import com.landanex.audio.data.AudioInfoBean;
import com.landanex.common.bean.ComWebViewBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBaseWebPageController {

    //处理网页端的控制指令
    @NotNull String handlerWebControllerCommandWithResult(@NotNull ComWebViewBean comWebViewBean);

    //通知更新页面数据
    void webControllerNoticeUpdatePageData(@Nullable String operateType);

    //获取当前播放状态
    void webControllerGetCurrentPlayState(@Nullable String nullObj);

    //获取当前播放信息
    void webControllerGetCurrentPlayInfo(@Nullable String nullObj);

    //播放列表回调
    void webControllerSetPlayList(@NotNull ArrayList<AudioInfoBean> playList);
}
