/*
 * Supplies default bodies for the player state callbacks, so a listener overrides only the events
 * it cares about. Each default either does nothing or writes a debug log.
 */
package com.landanex.audio.intface

import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.audio.data.AudioInfoBean
import com.landanex.audio.utils.AudioLogUtil
import com.landanex.common.utils.GsonUtils

/**
 * Abstract, so it is used through anonymous subclasses such as the one in MusicService.
 */
abstract class BaseAudioStateCallBack : IAudioStateCallBack {
    override fun onResume() {

    }


    override fun onError( code: Int, message: String) {
        AudioLogUtil.d("onError==>code$code ,message=$message")
    }

    override fun onNext(audioInfoBean: AudioInfoBean) {
        // Serializes the whole bean to JSON on each call, which costs more than the name-only log
        // in onStartPlayer.
        AudioLogUtil.d("onNext===>${GsonUtils.toJson(audioInfoBean)}")
    }

    override fun onPrev(audioInfoBean: AudioInfoBean) {
        AudioLogUtil.d("onPrev===>${GsonUtils.toJson(audioInfoBean)}")
    }

    override fun onStartPlayer(audioInfoBean: AudioInfoBean) {
        AudioLogUtil.d("onStartPlayer:${audioInfoBean.musicName}")
    }

    override fun onReset(audioInfoBean: AudioInfoBean) {
    }

    override fun onPause(audioInfoBean: AudioInfoBean, position: Int, duration: Int) {
        AudioLogUtil.d("onPause")
    }

    override fun onCompletion( state: CustomMediaPlayer.Status, audioInfoBean: AudioInfoBean, position: Int, duration: Int) {
        AudioLogUtil.d("onCompletion")
    }

    /**
     * Left empty, so progress updates produce no log unless a subclass handles them.
     */
    override fun onPlaying( state: CustomMediaPlayer.Status, audioInfoBean: AudioInfoBean, position: Int, duration: Int) {

    }

    override fun onPrepare(audioInfoBean: AudioInfoBean) {
    }

    override fun onStop(audioInfoBean: AudioInfoBean) {
        AudioLogUtil.d("onStop")
    }
}
