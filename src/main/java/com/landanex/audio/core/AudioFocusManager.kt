/*
 * Bridges the system AudioManager to an IAudioFocusListener. The instance registers itself as the
 * focus-change listener in requestAudioFocus and unregisters in abandonAudioFocus. In between,
 * onAudioFocusChange turns the four handled focus codes into listener calls. It also reads and
 * sets the STREAM_MUSIC volume, returning 0 or false when no AudioManager is held.
 */
package com.landanex.audio.core

import android.content.Context
import android.media.AudioManager
import com.landanex.audio.intface.IAudioFocusListener

class AudioFocusManager(var context: Context,listenerI:IAudioFocusListener) : AudioManager.OnAudioFocusChangeListener{
    private val TAG = AudioFocusManager::class.java.simpleName
    private var audioManager:AudioManager?=null
    private var mCurrentVolume:Int=0
    private var mMaxVolume:Int=0
    private var mIAudioFocusListener:IAudioFocusListener?=null

    init {
        this.audioManager=context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.mIAudioFocusListener=listenerI
    }

    fun abandonAudioFocus(){
        audioManager?.abandonAudioFocus(this)
    }

    /**
     * Reads the volume fresh each call and keeps the last value in mCurrentVolume.
     */
    fun getCurrentVolume(): Int {
        if (audioManager == null) {
            return 0
        }
        mCurrentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        return mCurrentVolume
    }

    fun getMaxVolume(): Int {
        if (audioManager == null) {
            return 0
        }
        mMaxVolume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        return mMaxVolume
    }

    /**
     * 通知音频焦点改变
     */
    override fun onAudioFocusChange(focusChange: Int) {
        // Any other focus code, such as AUDIOFOCUS_GAIN_TRANSIENT, matches no branch and produces
        // no listener call.
        when (focusChange) {
            //长时间丢失焦点,当其他应用申请焦点之后又释放焦点会触发此回调,例如播放短视频，拨打电话等。
            //通常需要暂停音乐播放，若没有暂停播放就会出现和其他音乐同时输出声音
            AudioManager.AUDIOFOCUS_LOSS -> {
                mIAudioFocusListener?.audioFocusLoss()
            }
            //短暂性丢失焦点,当其他应用申请AUDIOFOCUS_GAIN_TRANSIENT或AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK时会触发此回调
            //例如播放短视频，拨打电话等。通常需要暂停音乐播放
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                mIAudioFocusListener?.audioFocusLossTransient()
            }
            //短暂性丢失焦点并作降音处理
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                mIAudioFocusListener?.audioFocusLossDuck()
            }
            //当其他应用申请焦点之后又释放焦点会触发此回调
            //可重新播放音乐
            AudioManager.AUDIOFOCUS_GAIN -> {
                mIAudioFocusListener?.audioFocusGrant()
            }
        }
    }

    fun requestAudioFocus(): Boolean {
        if (audioManager == null) {
            return false
        }
        // Passes this object as the listener, so later focus changes arrive in onAudioFocusChange
        // until abandonAudioFocus is called.
        val state = audioManager!!.requestAudioFocus(this,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN)
        // Only AUDIOFOCUS_REQUEST_GRANTED counts as success. Any other result gives false.
        return state ==AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * 设置当前播放音量
     *
     * @param volume
     * 播放音量大小
     */
    fun setStreamVolume(volume: Int, flags: Int=AudioManager.FLAG_SHOW_UI) {
        audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, flags)
    }
}
