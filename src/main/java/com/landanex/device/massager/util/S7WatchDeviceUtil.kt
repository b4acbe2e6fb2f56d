/*
 * Relays phone events to connected watches and drives the phone side of find-phone. Call, music,
 * volume and message events are each built into a data bean and serialized to JSON. The JSON goes
 * to every connected device whose protocol list routes it to the new architecture and whose model
 * implements IBaseWearDeviceControl. startFindPhone saves the music volume, raises it to maximum,
 * plays an alarm and vibrates. stopFindPhone can tell the watches to stop, then stops the alarm,
 * restores the volume and cancels the vibration. While isFindPhone is set, volume-change events
 * are not sent, so the find-phone volume changes never reach the watch.
 */
package com.landanex.device.massager.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.VibrateUtils
import com.blankj.utilcode.util.VolumeUtils
import com.hjq.permissions.XXPermissions
import com.landanex.business.bean.NotificationMediaBean
import com.landanex.business.utils.S7WearNotificationSwitchStatusUtil
import com.landanex.common.bean.NotificationBarBean
import com.landanex.common.enums.ApplicationNotificationType
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.LocationUtil
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.common.utils.RegexUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.SystemAudioUtil
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.NotificationByCall
import com.landanex.device.module.conversiondata.dataConversion.bean.NotificationByMessage
import com.landanex.device.module.conversiondata.dataConversion.bean.NotificationByMusic
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.MusicStatusType

/**
 * S7手表使用
 */
object S7WatchDeviceUtil {
    /**
     * Set by startFindPhone and cleared 500 ms after stopFindPhone on the UI thread. It is
     * volatile because setNotificationByChangeVolume may read it from another thread.
     */
    @Volatile
    private var isFindPhone = false
    /**
     * Music stream volume saved before find-phone raises it to maximum. stopFindPhone writes it
     * back.
     */
    private var tempVolume = 0
    /**
     * True from startFindPhone until stopFindPhone, so a second start keeps the saved volume.
     */
    private var isFindPhoneRinging = false

    /**
     * Both location permissions must be granted before updataWatchWeather reads a location.
     */
    var locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    /**
     * Request code passed with the app-settings intent, so the activity can recognise the result
     * when the user returns.
     */
    const val OPEN_LOCATION_PERMISSION_REQUEST_CODE = 102

    private fun showPermissionsDialog(activity: Activity,content: String?) {
         DialogUtils.showDialogTip(
            activity,htmlContent= content,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                // Tapping the dialog opens this app's system details page, where the user can
                // grant permissions by hand.
                override fun onClick(content: String, dialog: IDialog) {
                    // 跳转到应用的“详细设置”页面
                    val intent = Intent().apply {
                        action  = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.parse("package:" + activity.packageName)
                    }
                    activity.startActivityForResult(intent, OPEN_LOCATION_PERMISSION_REQUEST_CODE)
                }
            }
        )
    }

    fun updataWatchWeather(
        mContext: Context,
        func: (locationStr: String) -> Unit,
    ) {
        // Without permission, nothing happens and func is not called. No request or dialog is
        // shown here.
        if (XXPermissions.isGranted(mContext, *locationPermissions)) {
            val locationStr = LocationUtil.getLocation()
            // An empty location is also dropped silently, so func only ever receives a non-empty
            // string.
            if(!TextUtils.isEmpty(locationStr)) {
                func(locationStr)
            }
        }
    }

    /**
     * Maps a numeric player state onto the watch's enum. Only 1 and 3 are special: 2, 0 or any
     * other value becomes PAUSE.
     */
    fun getState(code: Int): MusicStatusType {
        return when (code) {
            1 -> MusicStatusType.STOP
            3 -> MusicStatusType.PLAY
            else -> MusicStatusType.PAUSE
        }
    }

    fun setNotificationByCall(mContext: Context, bean: NotificationBarBean) {
        // The call is dropped when the call-notification switch or permission check for this bean
        // fails.
        if (!S7WearNotificationSwitchStatusUtil.checkTeleNotificationPermission(
                mContext,
                bean
            )
        ) {
            return
        }
        // callType must be non-null, or !! throws. When the contact name equals the number, the
        // name is sent blank, so the watch does not show the number twice.
        val s7WearNotificationByCall = NotificationByCall(
            callType = bean.callType!!.key,
            name = if (bean.phoneName == bean.phoneNumber) "" else bean.phoneName,
            phone = bean.phoneNumber,
            validateMobile = StringUtils.validateMobile(bean.phoneNumber),
        )
        // Each connected device is looked up by its deviceId string, but only if its protocol list
        // routes it to the new architecture. Devices whose model does not implement
        // IBaseWearDeviceControl are skipped without error.
        DeviceHelper.getConnectDevices().forEach { (key, data) ->
            if (NewArchitectureUtil.isGoToNewArchitecture(data.factoryProtocolManagerList)){
                val bMac = data.deviceId.toString()
                val deviceModel = DeviceBusinessManager.getDeviceById(bMac)
                if (deviceModel!=null && deviceModel is IBaseWearDeviceControl){
                    deviceModel.setNotificationByCall(GsonUtils.toJson(s7WearNotificationByCall))
                }
            }
        }
    }

    fun setNotificationByMusic(bean: NotificationMediaBean) {
        // A track without both artist and song name is not sent at all.
        if (StringUtils.isEmpty(bean.artist) || StringUtils.isEmpty(bean.songName)) {
            return
        }
        // The volume and maximum are read from the music stream at send time, not taken from the
        // bean.
        val s7WearNotificationByNotificationMusic = NotificationByMusic(
            musicStatusType = getState(bean.state),
            maxVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC),
            volume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC),
            musicDuration = bean.duration,
            currentPosition = bean.currentPos,
            musicName = bean.songName.toString(),
            artistName = bean.artist.toString()
        )
        // Same routing as for calls: only new-architecture wear models receive the JSON.
        DeviceHelper.getConnectDevices().forEach { (key, data) ->
            if (NewArchitectureUtil.isGoToNewArchitecture(data.factoryProtocolManagerList)){
                val bMac = data.deviceId.toString()
                val deviceModel = DeviceBusinessManager.getDeviceById(bMac)
                if (deviceModel!=null && deviceModel is IBaseWearDeviceControl){
                    deviceModel.setNotificationByMusic(GsonUtils.toJson(s7WearNotificationByNotificationMusic))
                }
            }
        }
    }

    fun setNotificationByChangeVolume(diff: Int) {
        // This suppresses reports while find-phone is active or within 500 ms of stopping, so the
        // forced volume changes are not echoed to the watch.
        if (isFindPhone) {
            return
        }
        // Marked as a VOLUME event. The volume field carries the caller's diff argument rather
        // than the current level, and the track fields are zeroed or blank.
        val s7WearNotificationByNotificationMusic = NotificationByMusic(
            musicStatusType = MusicStatusType.VOLUME,
            maxVolume = VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC),
            volume = diff,
            musicDuration = 0,
            currentPosition = 0,
            musicName = "",
            artistName = ""
        )

        DeviceHelper.getConnectDevices().forEach { (key, data) ->
            if (NewArchitectureUtil.isGoToNewArchitecture(data.factoryProtocolManagerList)){
                val bMac = data.deviceId.toString()
                val deviceModel = DeviceBusinessManager.getDeviceById(bMac)
                if (deviceModel!=null && deviceModel is IBaseWearDeviceControl){
                    deviceModel.setNotificationByMusic(GsonUtils.toJson(s7WearNotificationByNotificationMusic))
                }
            }
        }
    }



    /**
     * 设置消息通知
     */
    fun setNotificationByMessage(mContext: Context,bean: NotificationBarBean) {
        // The message is dropped if the notification switch check for this bean fails.
        if (!S7WearNotificationSwitchStatusUtil.checkNotificationPermission(bean)){
            return
        }
        // title and content must be non-null, or !! throws. The notification time is used as the
        // id, and a missing messageType is sent as type 0.
        val s7WearNotificationByMessage = NotificationByMessage(
            appName = bean.appName,
            id = bean.time,
            notificationType = bean.messageType?.key ?: 0,
            title = bean.title!!,
            appKey = "",
            content = bean.content!!
        )
        // For an SMS whose non-empty title is not a mobile number, the title is replaced with the
        // result of StringUtils.checkPhoneNum.
        if (bean.messageType == ApplicationNotificationType.SMS_TYPE
            && !TextUtils.isEmpty(s7WearNotificationByMessage.title) &&
            !RegexUtils.matcherMobileNo(s7WearNotificationByMessage.title!!)){
            val checkPhoneNum = StringUtils.checkPhoneNum(s7WearNotificationByMessage.title)
            s7WearNotificationByMessage.title = checkPhoneNum.toString()
        }
        DeviceHelper.getConnectDevices().forEach { (key, data) ->
            if (NewArchitectureUtil.isGoToNewArchitecture(data.factoryProtocolManagerList)){
                val bMac = data.deviceId.toString()
                val deviceModel = DeviceBusinessManager.getDeviceById(bMac)
                if (deviceModel!=null && deviceModel is IBaseWearDeviceControl){
                    deviceModel.setNotificationByMessage(GsonUtils.toJson(s7WearNotificationByMessage))
                }
            }
        }
    }

    /**
     * 开始寻找手机
     */
    fun startFindPhone() {
        // A second start without a stop keeps the value saved by the first start.
        if (!isFindPhoneRinging) {
            // Reading only on the first start keeps the user's own level, not the maximum a
            // previous start set.
            tempVolume = VolumeUtils.getVolume(AudioManager.STREAM_MUSIC)
        }
        isFindPhoneRinging = true
        // Set before the volume change, so volume-change notifications are already suppressed
        // while the steps below run.
        isFindPhone = true

        // 设置为最大音量
        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, VolumeUtils.getMaxVolume(AudioManager.STREAM_MUSIC), 0)
        // The alarm plays the bundled find_phone_alarm resource, and stopFindPhone stops it
        // through stopPlayCustomAlarm.
        SystemAudioUtil.get().playCustomAlarm(R.raw.find_phone_alarm)
        // Android patterns start with a delay and then alternate on and off. Repeat index 1 loops
        // from the second entry until VibrateUtils.cancel in stopFindPhone.
        VibrateUtils.vibrate(longArrayOf(0, 1000, 1000, 2000, 2000, 1000),1)
    }

    /**
     * 停止寻找手机
     */
    fun stopFindPhone(isNeedSend : Boolean = true) {
        // Pass false to skip telling the watches. The alarm, volume and vibration on the phone are
        // reset either way.
        if(isNeedSend) {
            DeviceHelper.getConnectDevices().forEach { (key, data) ->
                if (NewArchitectureUtil.isGoToNewArchitecture(data.factoryProtocolManagerList)) {
                    val bMac = data.deviceId.toString()
                    val deviceModel = DeviceBusinessManager.getDeviceById(bMac)
                    if (deviceModel != null && deviceModel is IBaseWearDeviceControl) {
                        deviceModel.stopFindPhone()
                    }
                }
            }
        }
        // The alarm is stopped before the volume is restored, so it does not play on at the user's
        // lower level.
        SystemAudioUtil.get().stopPlayCustomAlarm()

        // 恢复手机音量
        VolumeUtils.setVolume(AudioManager.STREAM_MUSIC, tempVolume, 0)
        // isFindPhone is cleared only after a 500 ms delay on the UI thread. Volume changes caused
        // by the restore above therefore still count as find-phone changes and are not reported to
        // the watch.
        isFindPhoneRinging = false
        // 停止震动
        VibrateUtils.cancel()

        // 延迟重置寻找手机状态
        ThreadUtils.runOnUiThreadDelayed({ isFindPhone = false }, 500)
    }

}
