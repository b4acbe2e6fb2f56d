/*
 * Registers a broadcast receiver for the system volume-changed action, keeps only changes to the
 * music stream, and reads the new level from VolumeUtils for the listener. A flag makes repeated
 * register or unregister calls do nothing. Registration uses the context given to the constructor,
 * so it is undone on that same context.
 */
package com.landanex.common.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Reports each change of the media volume (the system's VOLUME_CHANGED_ACTION broadcast).
 */
class VolumeChangeObserver(private val context: Context) {

    fun interface VolumeChangeListener {
        fun onVolumeChanged(volume: Int)
    }

    private var listener: VolumeChangeListener? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Changes to other streams (ring, alarm and so on) are ignored. The level passed on is
            // read from AudioManager at that moment, not taken from the broadcast's extras.
            if (intent.action == VOLUME_CHANGED_ACTION &&
                intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == android.media.AudioManager.STREAM_MUSIC
            ) {
                listener?.onVolumeChanged(VolumeUtils.getCurrentVolume(context))
            }
        }
    }

    fun setOnVolumeChangeListener(listener: VolumeChangeListener?) {
        this.listener = listener
    }

    fun registerVolumeReceiver() {
        // Guards against registering twice and against unregistering a receiver that is not
        // registered, which Android rejects with an IllegalArgumentException.
        if (registered) return
        context.registerReceiver(receiver, IntentFilter(VOLUME_CHANGED_ACTION))
        registered = true
    }

    fun unregisterVolumeReceiver() {
        if (!registered) return
        context.unregisterReceiver(receiver)
        registered = false
    }

    companion object {
        private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
        private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
    }
}
