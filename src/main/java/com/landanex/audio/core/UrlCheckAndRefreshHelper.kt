/*
 * Checks whether a track's audio URL still connects, and fetches a fresh play URL for a track ID
 * from the audio API. getUrlConnectionState keeps at most one CheckUrlConnectionStateTask,
 * stopping an unfinished one before it starts the next. reloadAudioPlayUrl maps the API result
 * onto its success or failure callback.
 */
package com.landanex.audio.core

import com.landanex.audio.data.AudioInfoBean
import com.landanex.audio.http.audioApiService
import com.landanex.audio.intface.GetUrlConnectionStateCallBack
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class UrlCheckAndRefreshHelper {

    private var checkUrlConnectionStateTask: CheckUrlConnectionStateTask? = null

    /**
     * 获取音频播放链接连接状态
     * @param audio 当前音频数据
     */
    fun getUrlConnectionState(
        audio: AudioInfoBean, callBack: GetUrlConnectionStateCallBack
    ) {
        if (checkUrlConnectionStateTask != null) {
            // A finished task is simply replaced; an unfinished one is stopped first, so two
            // checks never run side by side.
            if (!checkUrlConnectionStateTask!!.isDone()) {
                checkUrlConnectionStateTask!!.stopTask()
                checkUrlConnectionStateTask = null
            }
        }
        checkUrlConnectionStateTask = CheckUrlConnectionStateTask(
            audio.audioUrl, callBack
        )
        checkUrlConnectionStateTask!!.start()
    }

    /**
     * 刷新音频播放链接
     * @param refreshSuccess 刷新成功回调
     * @param refreshFailure 刷新失败回调
     */
    fun reloadAudioPlayUrl(
        audioId: String, refreshSuccess: (AudioInfoBean) -> Unit,
        refreshFailure: (String?) -> Unit
    ) {
        requestAnywhere({
            // Hands the coroutine continuation straight to the API call, so the suspend request
            // can run inside requestAnywhere's block.
            suspendCoroutineUninterceptedOrReturn { audioApiService.reloadAudioPlayUrl(audioId, it) }
        }, object : NetWorkCallBack<AudioInfoBean> {
            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                refreshFailure.invoke(message)
            }

            override fun onSuccess(bean: AudioInfoBean?) {
                // A success with a null body is reported as a failure with a fixed message, so
                // refreshSuccess always receives a non-null bean.
                if (bean == null) {
                    refreshFailure.invoke("接口返回空对象")
                } else {
                    refreshSuccess.invoke(bean)
                }
            }
        })
    }
}
