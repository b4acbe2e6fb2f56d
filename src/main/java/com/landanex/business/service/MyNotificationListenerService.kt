/*
 * Listens to posted and removed status-bar notifications, turns each into a NotificationBarBean
 * and publishes it on two event buses, and also tracks the playing media through MediaSession
 * callbacks and the older RemoteController. onNotificationPosted runs each notification through
 * isSameNotification, then consolidateMessages builds the bean, drops any whose post time is
 * already in totalMsgMap, and hands it to postMsg, which trims content and suppresses repeated
 * phone-book entries. Media setup (initMediaSessionManager, then registerRemoteController) runs
 * from onStartCommand and 2 seconds after onListenerConnected, both only when NotificationUtils
 * reports the listener enabled. Metadata callbacks fill the shared mNotificationMediaBean, and
 * playback-state callbacks compare it with mowMediaBean to decide when to send a music-control
 * event.
 */
package com.landanex.business.service

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.MediaMetadataRetriever
import android.media.RemoteController
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.bean.NotificationMediaBean
import com.landanex.business.event.MessageNotificationDataEvent
import com.landanex.business.event.MusicControlNotificationDataEvent
import com.landanex.business.utils.NotificationUtils
import com.landanex.common.bean.MessageEvent
import com.landanex.common.bean.NotificationBarBean
import com.landanex.common.enums.ApplicationNotificationType
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.enums.NotificationType
import com.landanex.common.event.NotificationEvent
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.EventBusUtil
import com.landanex.common.utils.StringUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements RemoteController.OnClientUpdateListener because registerRemoteController passes this
 * instance as the listener, so the onClient* methods below receive the legacy media updates.
 */
class MyNotificationListenerService : NotificationListenerService(), RemoteController.OnClientUpdateListener {
    private val TAG = MyNotificationListenerService::class.java.simpleName

    /**
     * Keyed by post time in milliseconds: a bean is posted only if no earlier bean had the same
     * post time, so a second notification posted in the same millisecond is dropped. Entries are
     * removed only by the clear in onStartCommand.
     */
    private var totalMsgMap = ConcurrentHashMap<Long, NotificationBarBean>()
    /**
     * Shared media state written by both the MediaSession callback and the RemoteController
     * callbacks; this same instance is what every music-control event carries.
     */
    private val mNotificationMediaBean by lazy { NotificationMediaBean() }
    /**
     * Last song name and state seen by onClientPlaybackStateUpdate, used only to detect a change
     * before sending an event.
     */
    private var mowMediaBean =  NotificationMediaBean()

    private var remoteController:RemoteController? = null//音乐遥控
    private var mActiveSessions: List<MediaController>? = null
    /**
     * Created on first registration and then reused for every controller, so all active sessions
     * write into the one mNotificationMediaBean.
     */
    private var mSessionCallback: MediaController.Callback? = null
    private var mSessionsListener: MediaSessionManager.OnActiveSessionsChangedListener? = null

    /**
     * Reference phone-book bean, replaced only when a phone-book message arrives 1000 ms or more
     * after phoneBookUpdataTime.
     */
    private var mPhoneBook: NotificationBarBean? = null      //  电话本
    private var phoneBookUpdataTime: Long = 0               //  电话本更新时间

    companion object {
        /**
         * The resulting onStartCommand re-initialises the media listeners and clears totalMsgMap.
         */
        fun startService(mContext: Context) {
            mContext.startService(Intent(mContext, MyNotificationListenerService::class.java))
        }

        fun stopService(mContext: Context) {
            mContext.stopService(Intent(mContext, MyNotificationListenerService::class.java))
        }
    }

    /**
     * 媒体控制会话管理
     */
    private fun initMediaSessionManager() {
        val mSessionManager = this.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
        // getActiveSessions and the change listener need this component to be an enabled
        // notification listener, which is why callers check NotificationUtils first.
        val name = ComponentName(this, MyNotificationListenerService::class.java)
        // 监听MediaSession变化
        mSessionsListener?.let { mSessionManager.removeOnActiveSessionsChangedListener(it) }
        mSessionsListener = object : MediaSessionManager.OnActiveSessionsChangedListener {
            override fun onActiveSessionsChanged(controllers: List<MediaController>?) {
                if (CollectionUtils.isNotEmpty(controllers)) {
                    // Each iteration stores the whole new controller list and calls
                    // registerSessionCallbacks, which registers the shared callback on every
                    // controller in it; the loop variables are used only for logging.
                    for ((index,controller) in controllers!!.withIndex()) {
                        CommonLogUtil.d("music","------packageName=${controller.packageName}")
                        val packageName = controller.packageName
                        synchronized(this) {
                            mActiveSessions = controllers
                            registerSessionCallbacks()
                        }
                    }
                }
            }
        }
        mSessionManager.addOnActiveSessionsChangedListener(mSessionsListener!!, name)
        synchronized(this) {
            // Takes a snapshot of sessions already active, since the change listener reports only
            // later changes.
            mActiveSessions = mSessionManager.getActiveSessions(name)
            registerSessionCallbacks()
        }
    }

    /**
     * 媒体控制 会话注册
     */
    private fun registerSessionCallbacks() {
        // MediaController and its callbacks exist only from API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

        // A null or empty session list leaves the callback unregistered.
        if (CollectionUtils.isEmpty(mActiveSessions)) return
        for (controller in mActiveSessions!!) {
            if (mSessionCallback == null) {
                mSessionCallback = object : MediaController.Callback() {
                    override fun onMetadataChanged(metadata: MediaMetadata?) {
                        if (metadata != null) {
                            CommonLogUtil.d("music","------packageName=${metadata.getString(MediaMetadata.METADATA_KEY_COMPILATION)}")
                            val songName = metadata.getString(MediaMetadata.METADATA_KEY_TITLE)
                            // The writer is preferred and the artist is used only when the writer
                            // is empty; e.g. writer null, artist "B" gives artist "B".
                            val artist = metadata.getString(MediaMetadata.METADATA_KEY_WRITER)
                            val artistAr = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST)
                            // MediaMetadata.getLong returns 0 when the duration key is absent.
                            val duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION)
                            mNotificationMediaBean.artist = if(StringUtils.isNotEmpty(artist))artist else artistAr
                            mNotificationMediaBean.songName = songName
                            mNotificationMediaBean.duration = duration
                        }
                    }

                    override fun onPlaybackStateChanged(state: PlaybackState?) {
                        if (state != null) {
                            // Maps playing to 3 and every other state (paused, stopped, buffering)
                            // to 2, the same codes onClientPlaybackStateUpdate checks. These
                            // callbacks only update the bean and never send an event.
                            val isPlay = state.state == PlaybackState.STATE_PLAYING
                            mNotificationMediaBean.state = if(isPlay) 3  else 2
                        }
                    }
                }
            }
            controller.registerCallback((mSessionCallback)!!)
        }
    }



    /**
     * 监听开始
     */
    override fun onListenerConnected() {
        CommonLogUtil.d("MyNotificationListenerService  ==>onListenerConnected() 监听连接成功 ")
        // Waits 2000 ms on the UI thread and re-checks that the listener is still enabled before
        // setting up media tracking.
        ThreadUtils.runOnUiThreadDelayed({
            if (NotificationUtils.isNotificationListenersEnabledNew(this)) {
                initMediaSessionManager()
                registerRemoteController()
            }
        }, 2000)
        super.onListenerConnected()
    }

    /**
     * that is stored as bean.type: callers pass 1 for a posted notification and 0 for a removed
     * one. Every exception, including a package lookup failure for an uninstalled app, is caught
     * and only printed, so nothing is posted for that notification.
     */
    private fun consolidateMessages(that:Int, sbn: StatusBarNotification?) {
        try {
            if(sbn!= null){
                var bean = NotificationBarBean()//微信消息实体
                bean.id = sbn.id
                bean.type = that
                bean.time = sbn.postTime
                // Formatted with a Chinese year-month-day pattern.
                bean.timeFormat = DateUtils.formatTime(sbn.postTime, "yyyy年M月d日 HH:mm:ss")
                val mNotification = sbn.notification
                val mPackageManager = packageManager
                val mApplicationInfo = mPackageManager.getApplicationInfo(sbn.packageName, 0)
                bean.appName = mPackageManager.getApplicationLabel(mApplicationInfo).toString() + ""  //应用名
                bean.packageName = mApplicationInfo.packageName //包名
                val extras = mNotification.extras
                // An SMS notification with id 114 and private visibility is skipped entirely.
                if(sbn.id == 114 && (bean.packageName == NotificationType.NOTIFICATION_SMS_SERVICE.key || bean.packageName == NotificationType.NOTIFICATION_SMS.key )
                    && sbn.notification.visibility == Notification.VISIBILITY_PRIVATE){
                    //过滤不需要的特殊消息
                    CommonLogUtil.d("consolidateMessages==>  过滤不需要的 消息 ")
                }else{
                    bean.title = extras.getString(Notification.EXTRA_TITLE) //消息main
                    // A missing text extra becomes an empty string, which sends the code to the
                    // ticker-text fallback below.
                    val content = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: "" //消息内容
                    if (StringUtils.isNotEmpty(content)) {
                        when (bean.packageName) {
                            NotificationType.NOTIFICATION_WECHAT.key-> {
                                bean.messageType = ApplicationNotificationType.WECHAT_TYPE
                                // A WeChat message is kept as is when the title is "微信" or the
                                // text already contains the title; otherwise the title is
                                // prefixed, e.g. title "A" and text "hi" give "A：hi".
                                if(bean.title.toString() == "微信"|| content.indexOf(bean.title.toString())!= (-1)){
                                    bean.content = content
                                }else{
                                    bean.content = bean.title + "：" + content
                                }
                            }
                            NotificationType.NOTIFICATION_SMS_SERVICE.key, NotificationType.NOTIFICATION_SMS.key-> {
                                bean.messageType = ApplicationNotificationType.SMS_TYPE
                                bean.content = content
                            }
                            NotificationType.NOTIFICATION_DOUYIN.key, NotificationType.NOTIFICATION_KUAISHOU.key-> bean.content = content
                            else ->{

                                // For other apps, non-empty ticker text takes priority over the
                                // text extra.
                                if (sbn.notification.tickerText == null || !StringUtils.isNotEmpty(sbn.notification.tickerText.toString())) {
                                    bean.content = content
                                } else {
                                    bean.content = sbn.notification.tickerText.toString()
                                }
                            }

                        }
                    } else {
                        bean.content = sbn.notification.tickerText.toString()
                    }

                    // Only beans with content and an unseen post time are recorded and posted.
                    // Because a removal carries the same post time as its earlier post, a removed
                    // notification that was already posted is not posted again.
                    if(StringUtils.isNotEmpty(bean.content) && !totalMsgMap.containsKey(bean.time)) {
                        totalMsgMap[bean.time] = bean
                        //消息post
                        postMsg(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    private var lastPostNotificationKey: String? = null
    private var lastPostNotificationPostTime: Long? = null
    /**
     * Window in milliseconds within which a repeat of the same notification key is treated as a
     * duplicate.
     */
    private val MIN_NOTIFICATION_POST_INTERVAL = 500L
    private fun isSameNotification(key: String?, postTime: Long?, sbn: StatusBarNotification?): Boolean {
        // A null notification, empty key or missing post time counts as a duplicate, so it is
        // skipped.
        if (sbn == null || TextUtils.isEmpty(key) || postTime == null) return true

        val mApplicationInfo = packageManager.getApplicationInfo(sbn.packageName, 0)

        // Only the in-call and SMS packages are deduplicated; every other package returns false
        // here.
        if ((mApplicationInfo.packageName != NotificationType.NOTIFICATION_IN_CALL.key) && (mApplicationInfo.packageName != NotificationType.NOTIFICATION_SMS.key)
            && (mApplicationInfo.packageName != NotificationType.NOTIFICATION_SMS_SERVICE.key)
        ) {
            return false
        }

        // Duplicate when the key matches the previous notification and it arrived less than 500 ms
        // later; e.g. previous at 1000, this at 1400 gives 400 and is dropped, while 1600 gives
        // 600 and is kept.
        return lastPostNotificationKey != null && key == lastPostNotificationKey && lastPostNotificationPostTime != null
                && postTime - lastPostNotificationPostTime!! < MIN_NOTIFICATION_POST_INTERVAL
    }

    private fun postMsg(phoneBook: NotificationBarBean) {
        //消息过长默认裁剪
        if (phoneBook.content.toString().length > 50) {
            phoneBook.content = phoneBook.content.toString().substring(0,49) +"..."
        }

        CommonLogUtil.d("onNotificationPosted：  postMsg  -->$phoneBook")

        if(phoneBook.packageName == NotificationType.NOTIFICATION_PHONE_BOOK.key){
            // Within 1000 ms of the reference bean, a phone-book message identical in package, app
            // name, content and title is dropped; a differing one is posted but does not become
            // the reference. E.g. reference at 5000: an identical message at 5600 is dropped, and
            // one at 6200 becomes the new reference and is posted.
            val flag = phoneBook.time - phoneBookUpdataTime < 1000
            if (flag) {
                if((mPhoneBook != null) && (mPhoneBook!!.packageName == phoneBook.packageName)
                    && (mPhoneBook!!.appName == phoneBook.appName) && (mPhoneBook!!.content == phoneBook.content)
                    && (mPhoneBook!!.title == phoneBook.title) ) {
                    return
                }
            } else {
                phoneBookUpdataTime = phoneBook.time
                mPhoneBook = phoneBook
            }
        }
        // The same bean goes to both the LiveEventBus key and the EventBus message event.
        LiveEventBus.get<NotificationEvent>("key_notification_data").post(NotificationEvent(phoneBook))
        //发送通知消息
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_MESSAGE.code,MessageNotificationDataEvent(phoneBook)))
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        if (sbn != null) {
            CommonLogUtil.d("onNotificationPosted：" + sbn.toString() + " ,postTime = " + sbn.postTime.toString())
        }
        //过滤重复消息
        if (isSameNotification(sbn?.key, sbn?.postTime, sbn)) {
            CommonLogUtil.d("onNotificationPosted：重复了  ==>${sbn?.toString()}")
        } else {
            consolidateMessages(1, sbn)
        }
        // Updated whether or not the notification was posted, so each check compares against the
        // immediately preceding notification, skipped ones included.
        lastPostNotificationKey = sbn?.key
        lastPostNotificationPostTime = sbn?.postTime
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (NotificationUtils.isNotificationListenersEnabledNew(this)) {
            initMediaSessionManager()
            registerRemoteController()
        }
        // Clearing lets notifications with previously seen post times be posted again after each
        // start command.
        totalMsgMap.clear()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        CommonLogUtil.d("music","-------sbn=" + sbn?.packageName)
        CommonLogUtil.d("music","------StatusBarNotification="+ sbn)
        // Removals go through the same pipeline with type 0.
        consolidateMessages(0, sbn)
    }
    //监听连接断开
    override fun onListenerDisconnected() {
        CommonLogUtil.d("MyNotificationListenerService  ==>onListenerDisconnected() 监听断开")
        // On API 24 and above, asks the system to rebind this listener 2000 ms after
        // disconnection; on older versions nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ThreadUtils.runOnUiThreadDelayed({
                requestRebind(ComponentName(this@MyNotificationListenerService, MyNotificationListenerService::class.java))
            }, 2000)
        }
    }

    private fun registerRemoteController() {
        var succeeded = true
        // Unregisters the previous controller before creating a new one so repeated setup keeps a
        // single registration.
        remoteController?.let { (this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.unregisterRemoteController(it) }
        remoteController = RemoteController(this, this)
        // 注册到RemoteController
        succeeded = try {
            (this.getSystemService(Context.AUDIO_SERVICE) as AudioManager).registerRemoteController(remoteController)
        } catch (e: NullPointerException) {
            false
        }
        if (succeeded) {
            try {
                // Requests 100 x 100 artwork and position synchronisation only after a successful
                // registration; an IllegalArgumentException is printed and ignored.
                remoteController!!.setArtworkConfiguration(100, 100)
                remoteController!!.setSynchronizationMode(RemoteController.POSITION_SYNCHRONIZATION_CHECK)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When the client is cleared the state is set to 1 and an event is sent at once with the
     * current song data.
     */
    override fun onClientChange(clearing: Boolean) {
        if(clearing){
            mNotificationMediaBean.state = 1

            EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_MUSIC_CONTROL_NOTIFICATION.code,MusicControlNotificationDataEvent(mNotificationMediaBean)))
        }
        CommonLogUtil.d("music","-------clearing="+clearing)
    }

    /**
     * Only logs; state changes are handled in the four-argument overload.
     */
    override fun onClientPlaybackStateUpdate(state: Int) {
        CommonLogUtil.d("music","-------onClientPlaybackStateUpdate---state="+ state)
        "onClientPlaybackStateUpdate1:${mNotificationMediaBean.songName}"
    }

    override fun onClientPlaybackStateUpdate(state: Int, stateChangeTimeMs: Long, currentPosMs: Long, speed: Float) {
        CommonLogUtil.d("onClientPlaybackStateUpdate2:${mNotificationMediaBean.songName}")
        // Position and state are stored on every call, but an event is sent only on a change.
        mNotificationMediaBean.currentPos = currentPosMs
        mNotificationMediaBean.state = state
        // An event goes out only when the song name or state differs from mowMediaBean and the new
        // state is 3 or 2. E.g. the same song going from 3 to 2 sends one event, and a repeated 2
        // sends none; a change to another state updates mowMediaBean without sending.
        if((mowMediaBean.songName != mNotificationMediaBean.songName) || (mowMediaBean.state != mNotificationMediaBean.state)){
            mowMediaBean.songName = mNotificationMediaBean.songName
            mowMediaBean.state = mNotificationMediaBean.state
            if(state == 3 || state == 2){
                EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_MUSIC_CONTROL_NOTIFICATION.code,MusicControlNotificationDataEvent(mNotificationMediaBean)))
            }
        }
    }

    /**
     * Transport control flags are ignored.
     */
    override fun onClientTransportControlUpdate(transportControlFlags: Int) {}

    override fun onClientMetadataUpdate(metadataEditor: RemoteController.MetadataEditor?) {
        // Missing values default to the string "null" for title, artist and album, an empty writer
        // (so the artist is used), and -1 for duration.
        val songName = metadataEditor!!.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, "null")   //歌名
        val artist = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_WRITER, "")
        val artistAr = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "null")
        val album = metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ALBUM, "null")        //专辑名
        val duration = metadataEditor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, -1)        //音频长度
        val bitmap = metadataEditor.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK, BitmapFactory.decodeResource(resources, android.R.drawable.ic_menu_compass))

        mNotificationMediaBean.artist = if(StringUtils.isNotEmpty(artist))artist else artistAr
        mNotificationMediaBean.songName = songName
        mNotificationMediaBean.duration = duration
    }

}
