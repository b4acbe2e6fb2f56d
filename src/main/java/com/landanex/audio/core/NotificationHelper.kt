/*
 * Builds and keeps one media-style foreground notification for the audio playback service. init
 * stores the service, its NotificationManager and the current track, then builds the channel,
 * PendingIntents and builder, and posts the notification if a track is present. updateNotification
 * redraws the title, the play/pause action and the cover for each new track or player state.
 * updateCoverSmall posts it again once Glide delivers the cover bitmap. All state lives in this
 * singleton, so init must run before any update; until then, and after destroy clears the context,
 * updates return without posting.
 */
package com.landanex.audio.core

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.R
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.audio.data.AudioInfoBean
import com.landanex.audio.enums.MusicNotificationState
import com.landanex.audio.intface.INotificationHelperListener
import com.landanex.common.utils.ObjectUtils

object NotificationHelper {
    /**
     * The same ID is passed to startForeground, notify and cancel, so every post replaces the one
     * notification.
     */
    const val NOTIFICATION_ID = 0x111
    private const val CHANNEL_ID = "channel_id_skg_audio"
    private const val CHANNEL_NAME = "Acme健康"
    private const val description = "通知栏播放控制"

    /**
     * Null after init or destroy, which makes updateNotification rebuild the builder before
     * posting.
     */
    private var mNotification: Notification? = null

    private var mNotificationBuilder: NotificationCompat.Builder? = null

    private var mMediaSession: MediaSessionManager? = null

    private var mAudioBean: AudioInfoBean? = null//当前播放的音频数据

    private var mPendingInfo: PendingIntent? = null
    private var mPendingPlay: PendingIntent? = null
    private var mPendingPre: PendingIntent? = null
    private var mPendingNext: PendingIntent? = null


    private var mNotificationManager: NotificationManager? = null

    private var context: Service? = null

    private var mListener: INotificationHelperListener? = null

    /**
     * Holds the pending Glide cover request so that the next cover load can clear it first.
     */
    private var mCoverTarget: CustomTarget<Bitmap>? = null

    /*适配 Android S 针对通知的设计原则*/
    private val intentFlag by lazy {
        // From Android 12 (S) a PendingIntent must declare its mutability, so the immutable flag
        // is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }

    fun init(
        context: Service, mMediaSession: MediaSessionManager?, listener: INotificationHelperListener
    ) {
        this.mMediaSession = mMediaSession
        this.context = context
        mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mAudioBean = AudioPlayerManager.currentPlayInfo
        // Runs before the listener is stored, so onNotificationInit fires only after the first
        // notification has been attempted.
        initAndPushNotification()
        mListener = listener
        mListener?.onNotificationInit()
    }

    /**
     * Android O上才需要注册NotificationChannel
     *
     * 构建前台服务通知 使得程序被认定为前台应用
     */
    private fun initNotify() {
        // Needs the service from init; each call recreates the PendingIntents and replaces the
        // builder, which drops any actions it held.
        context ?: return
        initChannel()
        setMediaListener()
        // The compact view shows action index 0, which is the single play/pause action that
        // updateNotification adds.
        val style = androidx.media.app.NotificationCompat.MediaStyle()
            .setShowActionsInCompactView(0).setShowCancelButton(false)
        mNotificationBuilder = NotificationCompat.Builder(context!!, CHANNEL_ID)
            .setContentIntent(mPendingInfo)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDefaults(0)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setVibrate(null)
            .setVibrate(longArrayOf(0))
            .setSound(null)
            .setLights(0, 0, 0)
            .setStyle(style)
    }

    private fun initChannel() {
        // Channels exist only from Android O; older versions use the builder's own sound,
        // vibration and light settings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //用户可以看到的通知渠道的名字.
            //不支持多渠道
            val mChannel = NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
            )
            mChannel.description = description
            mChannel.enableLights(false)
            mChannel.enableVibration(false)
            mChannel.setVibrationPattern(longArrayOf(0.toLong()))
            mChannel.setSound(null, null)
            mChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC

            //最后在notificationmanager中创建该通知渠道
            mNotificationManager?.createNotificationChannel(mChannel)
        }

    }

    private fun setMediaListener() {
        val service = context ?: return
        // setPackage limits these broadcasts to this app's package, so only its own receivers get
        // the button taps.
        val preIntent = Intent(MusicNotificationState.MUSIC_NOTIFICATION_STATE_PREVIOUS.type).setPackage(AppUtils.getAppPackageName())
        val intent = Intent(MusicNotificationState.MUSIC_NOTIFICATION_STATE_PLAY_OR_PAUSE.type).setPackage(AppUtils.getAppPackageName())
        val nextIntent = Intent(MusicNotificationState.MUSIC_NOTIFICATION_STATE_NEXT.type).setPackage(AppUtils.getAppPackageName())

        //设置点击进入主UI界面
        val notificationIntent = service.packageManager
            .getLaunchIntentForPackage(AppUtils.getAppPackageName())
        // Each PendingIntent gets its own request code (0 to 3), which keeps the four apart.
        mPendingInfo =
            PendingIntent.getActivity(context, 0, notificationIntent, intentFlag)
        //点击暂停
        mPendingPlay = PendingIntent.getBroadcast(
            context, 1, intent, intentFlag
        )
        //点击上一曲
        mPendingPre = PendingIntent.getBroadcast(
            context, 2, preIntent, intentFlag
        )
        //点击下一曲
        mPendingNext = PendingIntent.getBroadcast(
            context, 3, nextIntent, intentFlag
        )
    }

    private fun initAndPushNotification() {
        initNotify()
        // With no current track, only the builder is prepared and nothing is posted or started in
        // the foreground.
        if (ObjectUtils.isNotEmpty(mAudioBean)) {
            updateNotification(mAudioBean)
        }
    }

    fun getNotification(): Notification? {
        return mNotification
    }

    @SuppressLint("RestrictedApi")//添加注解屏蔽警告
    fun updateNotification(mAudioBean: AudioInfoBean?) {
        // Does nothing without a service from init; a null track instead falls through to destroy
        // at the end.
        context ?: return
        this.mAudioBean = mAudioBean
        mAudioBean?.apply {
            //更新通知
            if (mNotification == null) {
                // mNotification is null after init or destroy, so the builder and PendingIntents
                // are recreated before use.
                initNotify()
            }
            if (mNotificationBuilder != null) {
                // The icon follows the player state: STARTED shows pause and any other state shows
                // play, while the tap always sends the same play-or-pause broadcast.
                val play: Int = when (AudioPlayerManager.currentState.type) {
                    CustomMediaPlayer.Status.STARTED.type -> {//正在播放时点击的即为暂停状态，等待下一步的指示
                        R.drawable.ic_pause_black
                    }
                    else -> {
                        R.drawable.ic_play_black
                    }
                }
                // Without clearing, each update would append another button; mActions is a
                // restricted builder field, which is why lint is suppressed.
                if (!mNotificationBuilder!!.mActions.isEmpty()) {
                    mNotificationBuilder!!.mActions.clear()
                }
                mNotificationBuilder!!.addAction(play, "Pause", mPendingPlay)
                mNotificationBuilder!!.setContentTitle(musicName)
                mNotificationBuilder!!.setContentText(description)
                // The cover loads asynchronously, so this build posts without the new cover and
                // the Glide callback reposts it with the cover.
                updateCoverSmall(coverUrl)
                mNotification = mNotificationBuilder!!.build()
                // Keeps the playback service in the foreground with the freshly built
                // notification.
                context!!.startForeground(NOTIFICATION_ID, mNotification)
                if (mNotificationManager != null) {
                    mNotificationManager?.notify(NOTIFICATION_ID, mNotification)
                    // Returning here skips destroy; if the manager is null, execution falls
                    // through to destroy instead.
                    return
                }
            }

        }
        destroy()
    }

    /**
     * 更新小图标
     */
    private fun updateCoverSmall(coverSmallPath: String?) {
        context ?: return
        // Cancels the previous track's load so a late bitmap cannot replace the current track's
        // cover.
        mCoverTarget?.let { Glide.with(context!!).clear(it) }
        mCoverTarget = Glide.with(context!!)
            .asBitmap()
            .load(coverSmallPath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Runs later on Glide's callback, so it rebuilds and reposts under the same ID
                    // only while a builder exists.
                    if (mNotificationBuilder != null) {
                        mNotificationBuilder!!.setLargeIcon(resource)
                        mNotification = mNotificationBuilder!!.build()
                        mNotificationManager?.notify(NOTIFICATION_ID, mNotification)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
                // On failure the notification keeps whatever large icon it had and is not
                // reposted.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                }
            })
    }

    fun getNotificationManager(): NotificationManager? {
        return mNotificationManager
    }

    /**
     * 解除通知和前台
     */
    fun cancelNotification() {
        if (mNotificationManager != null) {
            // stopForeground(true) also removes the notification; cancel then clears it by ID as
            // well.
            context?.stopForeground(true)
            mNotificationManager?.cancel(NOTIFICATION_ID)
        }
        destroy()
    }

    fun destroy() {
        // With the context cleared, later updates return early until init runs again, while the
        // builder, PendingIntents and listener stay set.
        mNotification = null
        mNotificationManager = null
        context = null
    }
}
