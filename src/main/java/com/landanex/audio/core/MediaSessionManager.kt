/*
 * Creates a MediaSessionCompat tied to MediaButtonReceiver and routes its transport controls and
 * media-button key events to AudioPlayerManager. It also publishes the current track's metadata
 * and a playing or paused state to the session. initMediaSession must run with a non-null context
 * before getMediaSession, or that call throws. The update methods do nothing while no session
 * exists. release detaches the callback and deactivates the session.
 */
package com.landanex.audio.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import com.blankj.utilcode.util.AppUtils
import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.audio.data.AudioInfoBean
import com.landanex.audio.utils.AudioLogUtil
import com.landanex.common.utils.ObjectUtils

class MediaSessionManager{

    private val TAG = MediaSessionManager::class.java.simpleName
    private var mContext:Context?=null
    private var mMediaSession: MediaSessionCompat?=null

    /**
     * These flags are sent as the available actions with every playback state built in
     * updatePlaybackState.
     */
    private val MEDIA_SESSION_ACTIONS = (PlaybackStateCompat.ACTION_PLAY
            or PlaybackStateCompat.ACTION_PLAY_PAUSE
            or PlaybackStateCompat.ACTION_PAUSE
            or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            or PlaybackStateCompat.ACTION_STOP)

    private val mMediaSessionCallback =
        object : MediaSessionCompat.Callback() {
            // Handles key-down PLAY and PAUSE directly. Other key-down keys such as next or
            // play/pause go to the default handling, and key-up events return false.
            override fun onMediaButtonEvent(mediaButtonIntent: Intent?): Boolean {
                if (mediaButtonIntent != null) {
                    // An intent without an action returns false straight away and skips the
                    // default handling.
                    val intentAction = mediaButtonIntent.action ?: return false
                    val isMediaButtonEvent = TextUtils.equals(intentAction, Intent.ACTION_MEDIA_BUTTON)
                    if (isMediaButtonEvent) {
                        val keyEvent =
                            mediaButtonIntent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                        // With no KeyEvent extra, the default MediaSessionCompat handling decides.
                        if (keyEvent == null) {
                            return super.onMediaButtonEvent(mediaButtonIntent)
                        }
                        when (keyEvent!!.action) {
                            KeyEvent.ACTION_DOWN -> {
                                val keyCode = keyEvent!!.keyCode
                                when (keyCode) {
                                    KeyEvent.KEYCODE_MEDIA_PLAY -> AudioPlayerManager.resume()

                                    KeyEvent.KEYCODE_MEDIA_PAUSE -> AudioPlayerManager.pause()

                                    else -> return super.onMediaButtonEvent(mediaButtonIntent)
                                }
                                return true

                            }
                        }
                    }
                }
                return false
            }

            override fun onPlay() {
                try {
                    // Compares the type codes. IDLE or STOPPED means nothing is prepared, so it
                    // prepares and starts. Any other state, such as PAUSED or ENDED, is resumed.
                    when(AudioPlayerManager.currentState.type){
                        CustomMediaPlayer.Status.IDLE.type,CustomMediaPlayer.Status.STOPPED.type->{
                            AudioPlayerManager.prepareAndStart()
                        }
                        else->AudioPlayerManager.resume()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPause() {
                try {
                    AudioPlayerManager.pause()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A stop from a controller only pauses the player, so a later onPlay sees a non-IDLE
            // state and resumes.
            override fun onStop() {
                try {
                    AudioPlayerManager.pause()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSkipToNext() {
                try {
                    AudioLogUtil.d( "onSkipToNext:MediaSession ")
                    AudioPlayerManager.playNext()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSkipToPrevious() {
                try {
                    AudioLogUtil.d( "onSkipToPrevious:MediaSession ")
                    AudioPlayerManager.playPerv()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSeekTo(pos: Long) {
                try {
                    // The millisecond position goes to the position overload (the Int one takes
                    // a percentage).
                    AudioPlayerManager.seekTo(pos)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * These helpers catch any exception from AudioPlayerManager and fall back to 0 or false, so
     * building metadata or state never throws from them.
     */
    private fun getCount():Int {
        return try {
            AudioPlayerManager.count
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    private fun getCurrentPosition(): Int {
        return try {
            AudioPlayerManager.currentPlayPosition
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    private fun isPlaying(): Boolean {
        try {
            // Only STARTED counts as playing. LOADING, PAUSED, ENDED and the rest all report
            // STATE_PAUSED.
            return AudioPlayerManager.currentState===CustomMediaPlayer.Status.STARTED

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    private fun setupMediaSession() {
        // Without a context no session is created, and mMediaSession stays null.
        if (mContext == null) {
            return
        }

        val mediaButtonClass = MediaButtonReceiver::class.java
        // Names the MediaButtonReceiver in this app's package as the target for media-button
        // intents.
        val mediaButtonName = ComponentName(AppUtils.getAppPackageName(), mediaButtonClass!!.name)

        //同时处理媒体按键和传输控制，才能接收耳机线控
        mMediaSession = MediaSessionCompat(mContext!!, TAG, mediaButtonName, null).also {
            it.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        }
        mMediaSession?.setCallback(mMediaSessionCallback)
        // Sets the session active once the callback is attached, so a key event reaching the
        // session already finds its handler.
        mMediaSession?.setActive(true)
    }

    fun getMediaSession():MediaSessionCompat.Token?{
        // Throws if called before a session was created, for example when initMediaSession got a
        // null context.
        return mMediaSession!!.sessionToken
    }


    fun initMediaSession(context:Context?){
        this.mContext=context
        setupMediaSession()
    }

    fun release() {
        // The callback is detached first, so no control command reaches the player while the
        // session is being torn down.
        mMediaSession?.setCallback(null)
        mMediaSession?.setActive(false)
        mMediaSession?.release()
    }


    /**
     * The argument is only checked for null, which clears the metadata. The published values come
     * from AudioPlayerManager.currentPlayInfo, and when that is empty the previous metadata stays
     * in place.
     */
    fun updateMetaData(audioInfo: AudioInfoBean?) {
        if (audioInfo == null) {
            if (mMediaSession != null) {
                mMediaSession?.setMetadata(null)
            }
            return
        }

        AudioLogUtil.d("updateMetaData:MediaSession ")

        val currentPlayInfo=AudioPlayerManager.currentPlayInfo

        if (ObjectUtils.isEmpty(currentPlayInfo)) {
            return
        }


        // The track's audioName fills title, artist, album and album artist alike, and duration is
        // widened to Long.
        val builder = MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentPlayInfo!!.audioName)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST,currentPlayInfo!!.audioName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentPlayInfo!!.audioName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, currentPlayInfo!!.audioName)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,currentPlayInfo!!.duration.toLong())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Publishes the track count from getCount(), which falls back to 0 if reading it
            // fails.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, getCount().toLong())
        }

        if (mMediaSession != null) {
            mMediaSession?.setMetadata(builder.build())
        }
    }

    fun updatePlaybackState() {
        // Reports position 0 and speed 1, so controllers get the play state but no current
        // position.
        val state = if (isPlaying()) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        if (mMediaSession != null) {
            mMediaSession?.setPlaybackState(PlaybackStateCompat.Builder()
                    .setActions(MEDIA_SESSION_ACTIONS)
                    .setState(state, 0L, 1f)
                    .build())
        }
    }
}
