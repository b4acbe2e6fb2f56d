/*
 * Turns string requests into byte frames for a sofa device, one method per command, all returning
 * the bytes from a message object's build(). Query methods only log their input and build a fixed
 * message, so what they send never depends on the string. Setting methods parse the string as JSON
 * into a message class and build from the parsed object, so each JSON payload must match its
 * class. The class keeps no state beyond TAG, so calls have no required order and do not affect
 * one another.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.rongyao

import com.king.bluetooth.protocol.neck.rongyao.message.AdjustLyingAngleLevelMessage
import com.king.bluetooth.protocol.neck.rongyao.message.AdjustLyingAngleModeMessage
import com.king.bluetooth.protocol.neck.rongyao.message.BluetoothNameMessage
import com.king.bluetooth.protocol.neck.rongyao.message.CalfAirbagMassageMessage
import com.king.bluetooth.protocol.neck.rongyao.message.ChiropracticTimeMessage
import com.king.bluetooth.protocol.neck.rongyao.message.DemoModeMessage
import com.king.bluetooth.protocol.neck.rongyao.message.EmptyHeartMessage
import com.king.bluetooth.protocol.neck.rongyao.message.HotCompressAreaMessage
import com.king.bluetooth.protocol.neck.rongyao.message.HotCompressLevelMessage
import com.king.bluetooth.protocol.neck.rongyao.message.MassageMechanismLocationLevelMessage
import com.king.bluetooth.protocol.neck.rongyao.message.MassageMechanismLocationModeMessage
import com.king.bluetooth.protocol.neck.rongyao.message.MassageModeMessage
import com.king.bluetooth.protocol.neck.rongyao.message.MassageSpeedMessage
import com.king.bluetooth.protocol.neck.rongyao.message.MassageWidthMessage
import com.king.bluetooth.protocol.neck.rongyao.message.MediaPlayStateMessage
import com.king.bluetooth.protocol.neck.rongyao.message.MediaVolumeLevelMessage
import com.king.bluetooth.protocol.neck.rongyao.message.PhoneMusicSwitchMessage
import com.king.bluetooth.protocol.neck.rongyao.message.PromptToneStatusMessage
import com.king.bluetooth.protocol.neck.rongyao.message.PulseLevelMessage
import com.king.bluetooth.protocol.neck.rongyao.message.QueryBTStateMessage
import com.king.bluetooth.protocol.neck.rongyao.message.ShortPressAdjustLyingAngleLevelMessage
import com.king.bluetooth.protocol.neck.rongyao.message.ShoulderCheckMessage
import com.king.bluetooth.protocol.neck.rongyao.message.ShutDownDevMessage
import com.king.bluetooth.protocol.neck.rongyao.message.SofaBluetoothNameMessage
import com.king.bluetooth.protocol.neck.rongyao.message.UnBindMessage
import com.king.bluetooth.protocol.neck.rongyao.message.VersionInfo
import com.king.bluetooth.protocol.neck.rongyao.message.VibrateRunStateMessage
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ReadSNInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryBTMacAddressMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.base.BaseBleReceiveDataTransform

/**
 * 享瑶沙发接收蓝牙数据转换类
 */
class BleHFiveOneSofaReceiveDataTransform : BaseBleReceiveDataTransform() {
    /**
     * Only setPulseLevel passes this as an explicit log tag; the other methods call the
     * single-argument log form.
     */
    private val TAG = "BleHFiveOneSofaReceiveDataTransform"


    /**
     * 获取MAC地址
     */
    fun getBtMacAddress(data: String): ByteArray {
        // The argument is only logged; the query frame below does not depend on it.
        CommonLogUtil.d("getBtMacAddress data:$data")
        // A fresh message object is built on every call, so repeated calls produce independent
        // arrays.
        return QueryBTMacAddressMessage().build()
    }

    /**
     * 查询蓝牙的连接状态消息
     */
    fun getBtStatus(data: String): ByteArray {
        // As with the other queries, the input is only logged and never parsed.
        CommonLogUtil.d("getBtStatus data:$data")
        // The frame asks the sofa for its Bluetooth connection state; any reply is handled outside
        // this method.
        return QueryBTStateMessage().build()
    }

    /**
     * 查询沙发连接的蓝牙mac地址和设备名称
     */
    fun getConnectedBTDeviceName(data: String): ByteArray {
        // Input is only logged, because this query carries no parameters.
        CommonLogUtil.d("getConnectedBTDeviceName data:$data")
        // Builds the query for the Bluetooth name of whatever device the sofa is connected to.
        return BluetoothNameMessage().build()
    }

    /**
     * 获取MAC地址
     */
    fun getDeviceMac(data: String): ByteArray {
        // The input is logged and not used to build anything.
        CommonLogUtil.d("getDeviceMac data:$data")
        return ByteArray(0)
    }

    /**
     * 获取SN
     */
    fun getDeviceSn(data: String): ByteArray {
        // The input is only logged.
        CommonLogUtil.d("getDeviceSn data:$data")
        // ReadSNInfo comes from a different message package than the rongyao messages used
        // elsewhere in this class.
        return ReadSNInfo().build()
    }

    /**
     * 获取沙发BT名称
     */
    fun getSofaBTDeviceName(data: String): ByteArray {
        // The input is only logged, since the name query has no parameters.
        CommonLogUtil.d("getSofaBTDeviceName data:$data")
        // Asks for the sofa's own Bluetooth name, unlike getConnectedBTDeviceName, which asks
        // about the connected device.
        return SofaBluetoothNameMessage().build()
    }

    /**
     * 获取版本信息
     */
    fun getVersionInfo(data: String): ByteArray {
        // The log label reads getVersion, which differs from the method name.
        CommonLogUtil.d("getVersion data:$data")
        // Builds a parameterless version query.
        return VersionInfo().build()
    }

    /**
     * 音乐播放   提示音控制消息
     */
    fun phoneMusicSwitch(data: String): ByteArray {
        // Unlike most setters here, this one logs nothing. The string is parsed straight into
        // PhoneMusicSwitchMessage and its build() output is returned as is.
        return GsonUtils.fromJson(data, PhoneMusicSwitchMessage::class.java).build()
    }

    /**
     * 单次发送心跳
     */
    fun sendSingleHeartBeat(data: String): ByteArray {
        // The input is only logged.
        CommonLogUtil.d("sendSingleHeartBeat data:$data")
        // Sends one empty heartbeat frame per call. Any repetition has to come from the caller.
        return EmptyHeartMessage().build()
    }

    /**
     * 推脊时间设置       设置推脊时间消息
     */
    fun setChiropracticTime(data: String): ByteArray {
        // The string is logged before parsing, so the log keeps the raw payload even if parsing
        // then fails.
        CommonLogUtil.d("setChiropracticTime data:$data")
        // The chiropractic time value comes entirely from the JSON. No range is checked here.
        return GsonUtils.fromJson(data, ChiropracticTimeMessage::class.java).build()
    }

    /**
     * 音乐播放   音乐播放状态控制消息
     */
    fun setMediaPlayState(data: String): ByteArray {
        // Logs the raw JSON before it is turned into a play-state message.
        CommonLogUtil.d("setMediaPlayState data:$data")
        // Whichever play state the JSON holds is encoded by MediaPlayStateMessage.build().
        return GsonUtils.fromJson(data, MediaPlayStateMessage::class.java).build()
    }

    /**
     * 音量调整   设置媒体音量消息
     */
    fun setMediaVolumeLevel(data: String): ByteArray {
        // Logs the raw volume request before parsing.
        CommonLogUtil.d("setMediaVolumeLevel data:$data")
        // The volume level is passed through from the JSON without any clamping in this method.
        return GsonUtils.fromJson(data, MediaVolumeLevelMessage::class.java).build()
    }

    /**
     * 设置脉冲等级消息
     */
    fun setPulseLevel(data: String): ByteArray {
        // Only this method passes TAG as the log tag.
        CommonLogUtil.d(TAG, "setPulseLevel data:$data")
        // Parses the pulse level from JSON and returns the built frame.
        return GsonUtils.fromJson(data, PulseLevelMessage::class.java).build()
    }

    /**
     * 设置 APP 解绑消息
     */
    fun setUnBind(data: String): ByteArray {
        // Logs the unbind request payload.
        CommonLogUtil.d("setUnBind data:$data")
        // Unbinding is driven by whatever fields the JSON sets on UnBindMessage.
        return GsonUtils.fromJson(data, UnBindMessage::class.java).build()
    }

    /**
     * 设置电机：开始按摩消息
     */
    fun setVibrateRunState(data: String): ByteArray {
        // Logs the raw motor run-state request.
        CommonLogUtil.d("setVibrateRunState data:$data")
        // The run state, start or otherwise, is taken from the parsed JSON.
        return GsonUtils.fromJson(data, VibrateRunStateMessage::class.java).build()
    }

    /**
     * AI 关联肩颈检测     开始/结束检测
     */
    fun shoulderCheck(data: String): ByteArray {
        // This method logs nothing. It parses the JSON into ShoulderCheckMessage, and the
        // message's fields decide whether detection starts or ends.
        return GsonUtils.fromJson(data, ShoulderCheckMessage::class.java).build()
    }

    /**
     * 关闭设备      设置关机消息
     */
    fun shutdown(data: String): ByteArray {
        // Even the shutdown command arrives as JSON, so it is logged and parsed like the other
        // setters.
        CommonLogUtil.d("shutdown data:$data")
        // Returns the shutdown frame built from the parsed message.
        return GsonUtils.fromJson(data, ShutDownDevMessage::class.java).build()
    }

    /**
     * 设置展示模式
     */
    fun sofa_DemoModeSwitch(data: String): ByteArray {
        // Logs the demo-mode request before parsing.
        CommonLogUtil.d("sofa_DemoModeSwitch data:$data")
        // Whether demo mode is switched on or off depends on the parsed DemoModeMessage.
        return GsonUtils.fromJson(data, DemoModeMessage::class.java).build()
    }

    /**
     * 设置调节躺姿角度等级
     */
    fun sofa_SetAdjustLyingAngleLevel(data: String): ByteArray {
        CommonLogUtil.d("setChiropracticTime data:$data")
        return GsonUtils.fromJson(data, AdjustLyingAngleLevelMessage::class.java).build()
    }

    /**
     * 设置调节躺姿角度模式
     */
    fun sofa_SetAdjustLyingAngleMode(data: String): ByteArray {
        // Logs the lying-angle mode request.
        CommonLogUtil.d("sofa_SetAdjustLyingAngleMode data:$data")
        // Parses the mode and builds its frame.
        return GsonUtils.fromJson(data, AdjustLyingAngleModeMessage::class.java).build()
    }

    /**
     * 设置小腿气囊按摩
     */
    fun sofa_SetCalfAirbagMassage(data: String): ByteArray {
        // Logs the calf airbag request.
        CommonLogUtil.d("sofa_SetCalfAirbagMassage data:$data")
        // Airbag settings are taken from the JSON as is.
        return GsonUtils.fromJson(data, CalfAirbagMassageMessage::class.java).build()
    }

    /**
     * 设置热敷部位
     */
    fun sofa_SetHotCompressArea(data: String): ByteArray {
        // Logs the hot compress area request.
        CommonLogUtil.d("sofa_SetHotCompressArea data:$data")
        // The area selection is passed through DemoModeMessage-style parsing into
        // HotCompressAreaMessage.
        return GsonUtils.fromJson(data, HotCompressAreaMessage::class.java).build()
    }

    /**
     * 设置热敷等级
     */
    fun sofa_SetHotCompressLevel(data: String): ByteArray {
        // Logs the hot compress level request.
        CommonLogUtil.d("sofa_SetHotCompressLevel data:$data")
        // The heat level is encoded by HotCompressLevelMessage.build().
        return GsonUtils.fromJson(data, HotCompressLevelMessage::class.java).build()
    }

    /**
     * 设置调节按摩机构部位等级
     */
    fun sofa_SetMassageMechanismLocationLevel(data: String): ByteArray {
        // Logs the mechanism location level request.
        CommonLogUtil.d("sofa_SetMassageMechanismLocationLevel data:$data")
        return GsonUtils.fromJson(data, MassageMechanismLocationLevelMessage::class.java).build()
    }

    /**
     * 设置调节按摩机构部位模式
     */
    fun sofa_SetMassageMechanismLocationMode(data: String): ByteArray {
        // Logs the mechanism location mode request. Mode and level are sent as separate messages
        // by the neighbouring methods.
        CommonLogUtil.d("sofa_SetMassageMechanismLocationMode data:$data")
        return GsonUtils.fromJson(data, MassageMechanismLocationModeMessage::class.java).build()
    }

    /**
     * 全身按摩模式
     */
    fun sofa_SetMassageMode(data: String): ByteArray {
        // Logs the full-body massage mode request.
        CommonLogUtil.d("sofa_SetMassageMode data:$data")
        return GsonUtils.fromJson(data, MassageModeMessage::class.java).build()
    }

    /**
     * 设置按摩速度等级
     */
    fun sofa_SetMassageSpeed(data: String): ByteArray {
        // Logs the massage speed request.
        CommonLogUtil.d("sofa_SetMassageSpeed data:$data")
        return GsonUtils.fromJson(data, MassageSpeedMessage::class.java).build()
    }

    /**
     * 设置铲宽度等级
     */
    fun sofa_SetMassageWidth(data: String): ByteArray {
        // Logs the width level request.
        CommonLogUtil.d("sofa_SetMassageWidth data:$data")
        return GsonUtils.fromJson(data, MassageWidthMessage::class.java).build()
    }

    /**
     * 设置提示音开启关闭状态
     */
    fun sofa_SetPromptToneStatus(data: String): ByteArray {
        // Logs the prompt tone request.
        CommonLogUtil.d("sofa_SetPromptToneStatus data:$data")
        return GsonUtils.fromJson(data, PromptToneStatusMessage::class.java).build()
    }

    /**
     * 设置短按控制躺姿角度等级
     */
    fun sofa_SetShortPressAdjustLyingAngleLevel(data: String): ByteArray {
        // Logs the short-press lying-angle request. This is a separate message type from
        // AdjustLyingAngleLevelMessage, so the two setters are not interchangeable.
        CommonLogUtil.d("sofa_SetShortPressAdjustLyingAngleLevel data:$data")
        return GsonUtils.fromJson(
            data,
            ShortPressAdjustLyingAngleLevelMessage::class.java
        ).build()
    }
}
