/*
 * Runs playback in a service that mirrors player state into a notification and a media session.
 * onCreate registers a receiver for notification button actions, subscribes a callback to
 * AudioPlayerManager under the class name, and builds the MediaSessionManager. onStartCommand then
 * passes the session and the service itself to NotificationHelper. Player events refresh the
 * notification and session, and notification buttons are turned back into player commands.
 * onDestroy unregisters the receiver, removes the notification and callback, releases the session
 * and stops the service.
 */
package com.landanex.audio.service

import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.text.TextUtils

import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.audio.core.MediaSessionManager
import com.landanex.audio.core.NotificationHelper
import com.landanex.audio.data.AudioInfoBean
import com.landanex.audio.enums.MusicNotificationState
import com.landanex.audio.intface.BaseAudioStateCallBack
import com.landanex.audio.intface.INotificationHelperListener
import com.landanex.audio.utils.AppUtils
import com.landanex.audio.utils.AudioLogUtil

class MusicService : Service(), INotificationHelperListener {
    private val TAG = MusicService::class.java.simpleName

    companion object {
        /**
         * Set on the start intent; onStartCommand does not read it.
         */
        const val ACTION_START = "ACTION_START"

        /**
         * stop service
         */
        fun stopService(context: Application) {
            val stopIntent = Intent(context, MusicService::class.java)
            AudioLogUtil.d("stop MusicService")
            context.stopService(stopIntent)
        }

        /**
         * start service
         */
        fun startMusicService(context: Application) {
            // Skips the start when a service with this class name is already running, so repeated
            // calls send no extra start command.
            if (!AppUtils.isServiceRunning(context, MusicService::class.java.name)) {
                AudioLogUtil.d("启动 MusicService")
                val intent = Intent(context, MusicService::class.java)
                intent.action = ACTION_START
                // On Android O and later startForegroundService is used, and the platform then
                // expects the service to enter the foreground shortly after starting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }
    }

    /**
     * Not bindable; playback is driven through AudioPlayerManager and broadcasts instead.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        AudioLogUtil.d("MusicService  onCreate")
        //注册广播，操作事件
        registerBroadcastReceiver()
        //初始化播放器回调监听
        AudioPlayerManager.addCallBack(TAG, callBack)
        //初始化sessionManager
        sessionManager = MediaSessionManager()
        // The callback registered above reaches the session only through safe calls, so an event
        // arriving before this line updates only the notification.
        sessionManager?.initMediaSession(this)

    }

    /**
     * 播放器的回调监听
     */
    private var callBack: BaseAudioStateCallBack = object : BaseAudioStateCallBack() {

        /**
         * 某种原因导致的错误停止播放
         */
        override fun onError(code: Int, message: String) {
            // Errors carry no track, so the notification is rebuilt from
            // AudioPlayerManager.currentPlayInfo.
            super.onError(code, message)
            NotificationHelper.updateNotification(AudioPlayerManager.currentPlayInfo)
            sessionManager?.updatePlaybackState()
        }

        /**
         * 播放完停止播放
         */
        override fun onCompletion(state: CustomMediaPlayer.Status, audioInfoBean: AudioInfoBean, position: Int, duration: Int) {
            // Like pause, stop and start, completion refreshes the notification and the playback
            // state but not the metadata.
            super.onCompletion(state, audioInfoBean, position, duration)
            NotificationHelper.updateNotification(audioInfoBean)
            sessionManager?.updatePlaybackState()
        }

        /**
         * 播放进度
         */
        override fun onPlaying( state: CustomMediaPlayer.Status, audioInfoBean: AudioInfoBean, position: Int, duration: Int) {
            // Only delegates to the empty base method, so progress updates neither redraw the
            // notification nor touch the session.
            super.onPlaying( state, audioInfoBean, position, duration)
        }

        /**
         *  准备好开始播放
         */
        override fun onPrepare(audioInfoBean: AudioInfoBean) {
            super.onPrepare(audioInfoBean)
            NotificationHelper.updateNotification(audioInfoBean)
            // Preparing is the only event here that pushes track metadata to the session instead
            // of playback state.
            sessionManager?.updateMetaData(audioInfoBean)
        }

        /**
         * 暂停播放
         */
        override fun onPause(audioInfoBean: AudioInfoBean, position: Int, duration: Int) {
            super.onPause(audioInfoBean, position, duration)
            NotificationHelper.updateNotification(audioInfoBean)
            sessionManager?.updatePlaybackState()
        }
        /**
         * 播放器停止播放
         */
        override fun onStop(audioInfoBean: AudioInfoBean) {
            super.onStop(audioInfoBean)
            NotificationHelper.updateNotification(audioInfoBean)
            sessionManager?.updatePlaybackState()
        }

        override fun onStartPlayer(audioInfoBean: AudioInfoBean) {
            super.onStartPlayer(audioInfoBean)
            NotificationHelper.updateNotification(audioInfoBean)
            sessionManager?.updatePlaybackState()
        }
    }

    private var mReceiver: NotificationReceiver? = null
    private fun registerBroadcastReceiver() {
        // Registers the receiver once. unRegisterBroadcastReceiver clears the field, so it can be
        // registered again later.
        if (mReceiver == null) {
            mReceiver = NotificationReceiver()
            val filter = IntentFilter()
            filter.addAction(MusicNotificationState.MUSIC_NOTIFICATION_STATE_PLAY_OR_PAUSE.type)
            filter.addAction(MusicNotificationState.MUSIC_NOTIFICATION_STATE_PREVIOUS.type)
            filter.addAction(MusicNotificationState.MUSIC_NOTIFICATION_STATE_NEXT.type)
            registerReceiver(mReceiver, filter)
        }
    }


    /*操作通知*/
    inner class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents without an action are dropped, so the !! below cannot fail.
            if (intent == null || TextUtils.isEmpty(intent.action)) {
                return
            }
            val action: String = intent.action!!
            when (action) {
                MusicNotificationState.MUSIC_NOTIFICATION_STATE_PLAY_OR_PAUSE.type -> {
                    // States are compared by their type values, not as enum instances.
                    val currentState = AudioPlayerManager.currentState.type
                    if (currentState == CustomMediaPlayer.Status.IDLE.type
                        || currentState == CustomMediaPlayer.Status.ERROR.type
                        || currentState == CustomMediaPlayer.Status.ENDED.type
                        || currentState == CustomMediaPlayer.Status.STOPPED.type
                    ) { //播放器处于空闲/错误/播放完成/播放停止的情况下,按下播放按钮后开始执行准备事件
                        // In idle, error, ended or stopped states, pressing play goes through a
                        // fresh prepare before playback starts.
                        AudioPlayerManager.prepareAndStart()
                    } else if (currentState == CustomMediaPlayer.Status.STARTED.type) {//正在播放
                        AudioPlayerManager.pause()
                    } else { //暂停
                        // Any remaining state is treated as paused and resumed.
                        AudioPlayerManager.resume()
                    }
                }
                MusicNotificationState.MUSIC_NOTIFICATION_STATE_PREVIOUS.type -> {
                }
                MusicNotificationState.MUSIC_NOTIFICATION_STATE_NEXT.type -> {
                }
                else -> {}
            }
        }
    }

    /**
     * 注销广播
     */
    private fun unRegisterBroadcastReceiver() {
        if (null != mReceiver) {
            unregisterReceiver(mReceiver)
            // Clearing the field makes a second call a no-op and lets registerBroadcastReceiver
            // register again.
            mReceiver = null
        }
    }

    /**
     * 通知栏被销毁时，移除前台状态
     */
    override fun onNotificationDestroy() {
        // INotificationHelperListener hook; passing true also removes the notification along with
        // the foreground state.
        stopForeground(true)
    }

    /**
     * 释放通知图标，移除播放器回调并停止服务
     */
    private fun releaseServiceUiAndStop() {
        // Undoes the setup from onCreate and onStartCommand: first the foreground state and
        // notification, then the player callback and the media session.
        stopForeground(true)
        //删除通知栏
        NotificationHelper.cancelNotification()
        AudioPlayerManager.removeCallback(TAG)
        sessionManager?.release()
        //移除当前service
        this.stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioLogUtil.d("MusicService onDestroy")
        // The receiver goes first, so notification buttons can no longer reach the player while
        // the rest is torn down.
        unRegisterBroadcastReceiver()
        releaseServiceUiAndStop()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AudioLogUtil.d("MusicService  onStartCommand")
        // onCreate always runs before this, so NotificationHelper.init receives the built session
        // and this service as listener. It is called again on every start command.
        NotificationHelper.init(this, sessionManager, this)
        // Uses the base class's default restart behaviour.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Null until onCreate builds it, so every use goes through a safe call.
     */
    private var sessionManager: MediaSessionManager? = null

    override fun onNotificationInit() {

    }
}
