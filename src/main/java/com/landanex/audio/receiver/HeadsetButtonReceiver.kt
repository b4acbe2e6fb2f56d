/*
 * Turns headset broadcasts into commands on the shared AudioPlayerManager. Unplugging the headset
 * pauses playback. A media-button key press maps the pause and play keys to pause and resume.
 */
package com.landanex.audio.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent

import com.landanex.audio.AudioPlayerManager

/**
 * 耳机线控制
 */
class HeadsetButtonReceiver : BroadcastReceiver() {
    private val TAG = HeadsetButtonReceiver::class.java.simpleName
    override fun onReceive(context: Context?, intent: Intent) {
        // Intents without an action are ignored.
        val intentAction = intent.action ?: return
        //耳机拔出暂停
        if (TextUtils.equals(intentAction, Intent.ACTION_HEADSET_PLUG)) {
            //暂停
            if (intent.hasExtra("state")) {
                // A state of 1 means plugged in, so any other value pauses. The hasExtra check
                // keeps a missing extra from being read as the default 0.
                if (intent.getIntExtra("state", 0) != 1) {
                    AudioPlayerManager.pause()
                }
            }
        } else if (TextUtils.equals(intentAction, Intent.ACTION_MEDIA_BUTTON)) {
            val keyEvent: KeyEvent? = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
            // With a null key event both stay 0. That action equals ACTION_DOWN, but key code 0
            // matches no branch, so nothing happens.
            var action = 0
            var keyCode = 0
            if (keyEvent != null) {
                action = keyEvent.action
                keyCode = keyEvent.keyCode
            }

            //只处理按下状态
            if (action == KeyEvent.ACTION_DOWN) {
                // Other key codes, including the combined play/pause key, fall through and are
                // ignored.
                when (keyCode) {
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        AudioPlayerManager.pause()
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY -> {
                        AudioPlayerManager.resume()
                    }
                }
            }
        }
    }
}
