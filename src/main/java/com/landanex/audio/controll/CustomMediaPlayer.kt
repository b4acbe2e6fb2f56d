/*
 * Extends MediaPlayer to keep its own Status next to the platform player's state, updating it in
 * each overridden lifecycle call. In init the player registers itself as the platform completion
 * listener. onCompletion marks ENDED first and then forwards to the listener stored through
 * setOnCompletionListener. pause, stop, reset and setDataSource change the state only after super
 * returns, so if super throws, the state is left as it was. start, prepare and prepareAsync set
 * the state before calling super.
 */
package com.landanex.audio.controll

import android.media.MediaPlayer

class CustomMediaPlayer : MediaPlayer(),MediaPlayer.OnCompletionListener{


    /** 当前状态 */
    private var mState: Status
    /** 外部设置的播放完成监听，在状态置为结束后回调 */
    private var mListener : OnCompletionListener?=null

    /**
     * 播放器状态
     */
    enum class Status (var type: Int,var value: String){
        IDLE(-1, "闲置"), STOPPED(0, "停止"), STARTED(1, "开始"), PAUSED(2, "暂停"), LOADING(3, "加载中"), ENDED(4, "结束"),
        ERROR(6, "歌曲异常"), NO_SONG_FOUND(7, "未找到歌曲");
    }


    init {
        mState=Status.IDLE
        // Calls super because the overridden setOnCompletionListener only stores the listener and
        // never registers anything with the platform.
        super.setOnCompletionListener(this)
    }

    override fun onCompletion(mp: MediaPlayer?) {
        mState = Status.ENDED
        mListener?.onCompletion(mp)
    }

    /**
     * 是否播完
     */
    fun isComplete(): Boolean {
        return mState === Status.ENDED
    }

    @Throws(IllegalStateException::class)
    override fun pause() {
        super.pause()
        mState = Status.PAUSED
    }

    override fun prepare() {
        mState = Status.LOADING
        super.prepare()
    }

    override fun prepareAsync() {
        mState = Status.LOADING
        super.prepareAsync()
    }

    override fun reset() {
        super.reset()
        mState = Status.IDLE
    }

    override fun setDataSource(path: String?) {
        super.setDataSource(path)
        mState = Status.LOADING
    }

    /**
     * The listener is kept here and called from onCompletion, so isComplete() is already true when
     * it runs.
     */
    override fun setOnCompletionListener(listener: OnCompletionListener?) {
        mListener=listener
    }

    override fun start() {
        mState = Status.STARTED
        super.start()
    }

    @Throws(IllegalStateException::class)
    override fun stop() {
        super.stop()
        mState = Status.STOPPED
    }

    public fun getState():Status{
        return mState
    }

    /**
     * Lets callers set states that no player call sets, such as ERROR or NO_SONG_FOUND.
     */
    public fun setState(status: Status){
        mState=status
    }



}
