/*
 * Holds at most one MediaPlayer in its field. toggle either stops the current playback or builds a
 * new player that prepares asynchronously and starts itself when ready. Results reach the optional
 * listener as prepared, completion or error. release stops playback and drops the listener.
 */
package com.landanex.common.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import com.landanex.common.bean.DialogReminderBean

/**
 * Plays a reminder dialog's voice (DialogReminderBean.dialogRadioUrl): toggle starts it, or stops
 * it while it plays.
 */
class MusicPlayerHelper(private val context: Context) {

    interface OnPlayerListener {
        fun onCompletion()
        fun onPrepared()
        fun onError(e: Exception)
    }

    private var player: MediaPlayer? = null
    private var listener: OnPlayerListener? = null

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    fun setListener(listener: OnPlayerListener?) {
        this.listener = listener
    }

    fun toggle(bean: DialogReminderBean?) {
        if (isPlaying) {
            stop()
            return
        }
        val url = bean?.dialogRadioUrl
        if (StringUtils.isEmpty(url)) return
        stop()
        try {
            player = MediaPlayer().apply {
                // The field is set before setDataSource, so if a later setup step throws, stop()
                // in the catch releases this half-built player.
                player = this
                setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                setDataSource(context, android.net.Uri.parse(url))
                setOnPreparedListener {
                    it.start()
                    listener?.onPrepared()
                }
                setOnCompletionListener { listener?.onCompletion() }
                setOnErrorListener { _, what, extra ->
                    listener?.onError(Exception("MediaPlayer error $what/$extra"))
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            stop()
            listener?.onError(e)
        }
    }

    fun stop() {
        player?.let {
            try {
                // Calling stop in a state that cannot stop throws IllegalStateException, which is
                // ignored so that release still runs.
                if (it.isPlaying) it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        player = null
    }

    fun release() {
        stop()
        listener = null
    }
}
