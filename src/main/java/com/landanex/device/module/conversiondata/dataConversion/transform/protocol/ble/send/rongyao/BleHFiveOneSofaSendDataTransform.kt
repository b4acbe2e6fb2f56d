/*
 * Turns a sofa's Bluetooth response frame into a CommonDataParse that pairs an operation-code
 * string with a JSON payload. read is the entry point: it decodes the frame header into the shared
 * commonRespondMessage, then routes on frame head and command byte. A single-byte response goes to
 * dataParse, which maps the function code to a message class and serializes it through buildMap.
 * Heartbeat, Bluetooth-name and firmware frames go to their own parsers, which are handed the
 * whole raw frame.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.rongyao

import com.king.bluetooth.protocol.neck.rongyao.constants.SkgSofaRongyaoFuncCodeEnum
import com.king.bluetooth.protocol.neck.rongyao.constants.SofaConstant
import com.king.bluetooth.protocol.neck.rongyao.message.AdjustLyingAngleLevelMessage
import com.king.bluetooth.protocol.neck.rongyao.message.AdjustLyingAngleModeMessage
import com.king.bluetooth.protocol.neck.rongyao.message.BluetoothNameMessage
import com.king.bluetooth.protocol.neck.rongyao.message.CalfAirbagMassageMessage
import com.king.bluetooth.protocol.neck.rongyao.message.ChiropracticTimeMessage
import com.king.bluetooth.protocol.neck.rongyao.message.CommonRespondMessage
import com.king.bluetooth.protocol.neck.rongyao.message.DemoModeMessage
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
import com.king.bluetooth.protocol.neck.rongyao.message.ShoulderCheckMessage
import com.king.bluetooth.protocol.neck.rongyao.message.ShortPressAdjustLyingAngleLevelMessage
import com.king.bluetooth.protocol.neck.rongyao.message.ShutDownDevMessage
import com.king.bluetooth.protocol.neck.rongyao.message.SofaBluetoothNameMessage
import com.king.bluetooth.protocol.neck.rongyao.message.SofaHeartBeat
import com.king.bluetooth.protocol.neck.rongyao.message.VersionInfo
import com.king.bluetooth.protocol.neck.rongyao.message.VibrateRunStateMessage
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ShutDownCommonBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.base.BaseBleSendDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.bean.CommonDataParse
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.full.declaredMemberProperties

/**
 * Gives BaseBleSendDataTransform a read implementation for this sofa protocol; nothing else here
 * overrides or holds state besides commonRespondMessage.
 */
class BleHFiveOneSofaSendDataTransform : BaseBleSendDataTransform() {

    /**
     * One instance is reused by every read call, so its frameHead, cmdCode and datas always hold
     * the last frame parsed.
     */
    val commonRespondMessage: CommonRespondMessage = CommonRespondMessage()

    /**
     * Builds JSON from any message object by reflection, so a new message class needs no per-class
     * mapping code here. The JSON keys are its property names and the values are what those
     * properties return once parseDatas has run on responseData.
     */
    private fun buildMap(basicMessage: Any, responseData: Int): String {
        val msg = basicMessage

        val klass = msg::class
        // declaredFunctions only lists functions declared in the message class itself. A
        // parseDatas that exists only in a superclass is not found, and the object is then
        // serialized without being parsed.
        val parseDatas = klass.declaredFunctions.firstOrNull { it.name == "parseDatas" }
        // The safe call skips parsing when no such function exists. call receives msg as the
        // receiver and responseData as the single argument.
        parseDatas?.call(msg, responseData)

        // 获取所有属性（不只是构造函数参数，而是类里定义的属性）
        val props = klass.declaredMemberProperties

        // Only properties declared in the class itself are read, not inherited ones. Each one is
        // read through its getter after parsing, so the map reflects the parsed state.
        val map = mutableMapOf<String, Any?>()

        props.forEach { prop ->
            val value = prop.call(msg)
            map[prop.name] = value
        }
        // The JSON is both logged and returned; the returned string becomes the data field of the
        // CommonDataParse.
        val json = GsonUtils.toJson(map)
        CommonLogUtil.d("buildMap data:$json")
        return json
    }

    /**
     * Chooses a message class by matching the unsigned function code against the enum, in branch
     * order. The first matching branch wins, so a code that fits two groups takes the earlier one.
     * A code that matches no branch yields CommonDataParse("", ""), an empty operation code with
     * empty data.
     */
    private fun dataParse(responseData: Int): CommonDataParse {
        CommonLogUtil.d("dataParse responseData:$responseData")
        // data and functionCode stay empty unless a branch assigns them, which is what produces
        // the empty result for an unknown code.
        var data = ""
        var functionCode = ""
        // Used only by the failure branch; every other branch returns a fresh CommonDataParse
        // built at the end.
        val commonDataParse = CommonDataParse("", "")
        // The failure code returns early with no data and isSuccess set to false. Only this branch
        // sets isSuccess explicitly.
        if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_FAILED.code) {
            commonDataParse.functionCode = "OperationCode_ControlFailedStatus"
            commonDataParse.isSuccess = false
            return commonDataParse
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ON.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_OFF.code
        ) {
            // The power branch calls parseDatas directly instead of using buildMap. Its JSON
            // carries only powerStatusType, wrapped in a ShutDownCommonBean.
            val message = ShutDownDevMessage()
            message.parseDatas(responseData)
            data = GsonUtils.toJson(ShutDownCommonBean(message.powerStatusType))
            functionCode = "OperationCode_Shutdown"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CONTINUE.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_PAUSE.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_END.code
        ) {
            // Continue, pause and end share one message class, so the client tells them apart from
            // the parsed fields rather than from the operation code.
            data = buildMap(VibrateRunStateMessage(), responseData)
            functionCode = "OperationCode_SetVibrateRunState"
        } else if (SkgSofaRongyaoFuncCodeEnum.values()
                .filter { it.name.startsWith("SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_TIME_") }
                .map { it.code }
                .contains(responseData)
        ) {
            // Membership is decided by enum constant name prefix. Any constant added with the
            // MASSAGE_TIME_ prefix joins this branch without further changes; values() is rebuilt
            // each time this condition runs.
            data = buildMap(ChiropracticTimeMessage(), responseData)
            functionCode = "OperationCode_SetChiropracticTime"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_RESET.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_1.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_2.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_ZERO_G_3.code
        ) {
            // Reset and the three zero-gravity codes are all lying-angle modes, decoded by the
            // same message.
            data = buildMap(AdjustLyingAngleModeMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetAdjustLyingAngleMode"
        } else if (SkgSofaRongyaoFuncCodeEnum.values()
                .filter { it.name.startsWith("SKG_CHAIR_RONGYAO_FUNC_CODE_BACK_ANGLE_") }
                .map { it.code }
                .contains(responseData)
        ) {
            // Every enum constant named with the BACK_ANGLE_ prefix counts as a lying-angle level.
            data = buildMap(AdjustLyingAngleLevelMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetAdjustLyingAngleLevel"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_DOWN_BACK_SHORT_PRESS.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_UP_BACK_SHORT_PRESS.code
        ) {
            // Only the up and down short-press codes land here; long-press angle levels are
            // handled by the BACK_ANGLE_ branch above.
            data = buildMap(ShortPressAdjustLyingAngleLevelMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetShortPressAdjustLyingAngleLevel"
        } else if (SkgSofaRongyaoFuncCodeEnum.values()
                .filter {
                    (it.code>=SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MASTER_CHOICE.code&&it.code<=SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WAIST_COMFORT.code)||
                            (it.code>=SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_KNEADING.code&&it.code<=SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PUSH_ROLL.code)
                }
                .map { it.code }
                .contains(responseData)
        ) {
            // The test keeps enum constants whose code lies in one of two inclusive spans,
            // MASTER_CHOICE..WAIST_COMFORT or MANUAL_KNEADING..MANUAL_PUSH_ROLL. An integer inside
            // a span that no constant carries does not match.
            data = buildMap(MassageModeMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetMassageMode"
        } else if (SkgSofaRongyaoFuncCodeEnum.values()
                .filter { it.name.startsWith("SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_STRENGTH_") }
                .map { it.code }
                .contains(responseData)
        ) {
            // Constants named MASSAGE_STRENGTH_ are reported as a pulse level, not as a
            // sofa-specific strength operation.
            data = buildMap(PulseLevelMessage(), responseData)
            functionCode = "OperationCode_SetPulseLevel"
        } else if (SkgSofaRongyaoFuncCodeEnum.values()
                .filter { it.name.startsWith("SKG_CHAIR_RONGYAO_FUNC_CODE_MASSAGE_SPEED_") }
                .map { it.code }
                .contains(responseData)
        ) {
            // Speed levels are grouped by the MASSAGE_SPEED_ name prefix, in the same way as the
            // time and strength groups.
            data = buildMap(MassageSpeedMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetMassageSpeed"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_WIDE.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_MIDDLE.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_WIDTH_NARROW.code
        ) {
            // The wide, middle and narrow codes are decoded by one width message.
            data = buildMap(MassageWidthMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetMassageWidth"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_FULL.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_PARTIAL.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MANUAL_POINT.code
        ) {
            // Full, partial and point are modes of the massage mechanism's location; the movement
            // and core codes below are levels of that location.
            data = buildMap(MassageMechanismLocationModeMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetMassageMechanismLocationMode"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MOVEMENT_UP.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_MOVEMENT_DOWN.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CORE_DOWN.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CORE_UP.code
        ) {
            // Movement up/down and core up/down all map to the same location-level operation.
            data = buildMap(MassageMechanismLocationLevelMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetMassageMechanismLocationLevel"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_OFF.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_WEAK.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_MIDDLE.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_AIR_STRONG.code
        ) {
            // Air off is grouped with the three strengths, so turning the calf airbag off is
            // reported as a level change.
            data = buildMap(CalfAirbagMassageMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetCalfAirbagMassage"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_ON.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_WAIST_ON.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_HAUNCH_ON.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_LEG_ON.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_ALL_OFF.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_WAIST_OFF.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_HAUNCH_OFF.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_LEG_OFF.code
        ) {
            // The on and off codes for all four heating areas share one message and one operation
            // code.
            data = buildMap(HotCompressAreaMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetHotCompressArea"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_1.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_2.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_HEAT_3.code
        ) {
            // Heating levels 1 to 3 are kept apart from the area codes, so area and level come
            // back under different operation codes.
            data = buildMap(HotCompressLevelMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetHotCompressLevel"
        } else if (SkgSofaRongyaoFuncCodeEnum.values()
                .filter { it.name.startsWith("SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_VOLUME_") }
                .map { it.code }
                .contains(responseData)
        ) {
            // Uses the CHAIR_MUSIC_VOLUME_ prefix; phone-music volume uses a different prefix and
            // is handled further down.
            data = buildMap(MediaVolumeLevelMessage(), responseData)
            functionCode = "OperationCode_SetMediaVolumeLevel"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_OFF.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_CHAIR_MUSIC_ON.code
        ) {
            // Only the chair music on and off codes report play state.
            data = buildMap(MediaPlayStateMessage(), responseData)
            functionCode = "OperationCode_SetMediaPlayState"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_VOICE_BROADCAST_OFF.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_VOICE_BROADCAST_ON.code
        ) {
            // Voice broadcast on/off is reported under the prompt-tone operation code.
            data = buildMap(PromptToneStatusMessage(), responseData)
            functionCode = "OperationCode_Sofa_SetPromptToneStatus"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_SHOULDER_CHECK_CANCEL.code
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_SHOULDER_CHECK_CONFIRM.code
        ) {
            // Both the cancel and the confirm code answer a shoulder check, and the answer is
            // decoded as a ShoulderCheckMessage (1 cancel, 2 confirm).
            data = buildMap(ShoulderCheckMessage(), responseData)
            // Unlike the branches above, this operation code has no Sofa_ infix.
            functionCode = "OperationCode_ShoulderCheck"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_GET_BLUETOOTH_CONNECTED_STATUS.code) {
            // A single code for the connection-status query.
            data = buildMap(QueryBTStateMessage(), responseData)
            functionCode = "OperationCode_GetBtStatus"
        } else if (SkgSofaRongyaoFuncCodeEnum.values()
                .filter { it.name.startsWith("SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_VOLUME_") }
                .map { it.code }
                .contains(responseData)
            || responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_PHONE_MUSIC_OFF.code
        ) {
            // Every PHONE_MUSIC_VOLUME_ constant, plus PHONE_MUSIC_OFF, is decoded as a
            // phone-music switch. Off therefore shares an operation code with the volume levels.
            data = buildMap(PhoneMusicSwitchMessage(), responseData)
            functionCode = "OperationCode_PhoneMusicSwitch"
        } else if (responseData == SkgSofaRongyaoFuncCodeEnum.SKG_CHAIR_RONGYAO_FUNC_CODE_DEMO_MODE_CLOSE.code) {
            // Only the close code is listed, so a demo-mode open code (if the enum has one) falls
            // through to the empty result.
            data = buildMap(DemoModeMessage(), responseData)
            functionCode = "OperationCode_Sofa_DemoModeSwitch"
        }
        // Every branch except failure ends here, so isSuccess keeps whatever default
        // CommonDataParse gives it.
        return CommonDataParse(functionCode, data)
    }

    /**
     * Receives the whole raw frame, not commonRespondMessage.datas, so BluetoothNameMessage does
     * its own decoding.
     */
    private fun parseBlueToothNameData(responseData: ByteArray?): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetConnectedBTDeviceName", "")
        val message = BluetoothNameMessage()
        // With null input the message is serialized unparsed and the operation code is still
        // reported.
        if (responseData != null) {
            message.parseByteArray(responseData)
            // parseDatas gets 0 because a name frame carries no function code.
            message.parseDatas(0)
        }
        // The whole message object is serialized rather than a reflected map, so the JSON fields
        // follow Gson's rules for that class.
        commonDataParse.data = GsonUtils.toJson(message)
        return commonDataParse
    }

    /**
     * Handles every frame whose head is FRAME_HEAD_V2, whatever its command byte, and reports it
     * as version info.
     */
    private fun parseFirmwareData(responseData: ByteArray): CommonDataParse {
        CommonLogUtil.d("parseFirmwareData:${HexUtils.toHexString(responseData)}")
        val message = VersionInfo()
        message.parseByteArray(responseData)
        // The first byte is passed sign-extended, without the toUByte step used in read: 0x80
        // arrives as -128, not 128. An empty array throws here.
        message.parseDatas(responseData.get(0).toInt())
        // Only versionInfo is exposed, under that one key.
        val map = mapOf<String, Any?>(
            "versionInfo" to message.versionInfo
        )
        return CommonDataParse("OperationCode_GetVersionInfo", GsonUtils.toJson(map))
    }

    /**
     * A null frame still yields a result whose data is the JSON of a heartBean that was never
     * parsed.
     */
    private fun parseHeartBeatData(responseData: ByteArray?): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_SendSingleHeartBeat", "")
        val heartBeat = SofaHeartBeat()
        // parseAllData gets the whole raw frame, header included.
        if (responseData != null) {
            heartBeat.parseAllData(responseData)
        }
        // Only heartBean is serialized, not the SofaHeartBeat that wraps it.
        commonDataParse.data = GsonUtils.toJson(heartBeat.heartBean)
        return commonDataParse
    }

    /**
     * Mirrors parseBlueToothNameData but reads the sofa's own Bluetooth name under a different
     * operation code.
     */
    private fun parseSofaBlueToothNameData(responseData: ByteArray?): CommonDataParse {
        val commonDataParse = CommonDataParse("OperationCode_GetSofaBTDeviceName", "")
        val message = SofaBluetoothNameMessage()
        if (responseData != null) {
            message.parseByteArray(responseData)
            // 0 is passed for the same reason as in the connected-device name parser.
            message.parseDatas(0)
        }
        commonDataParse.data = GsonUtils.toJson(message)
        return commonDataParse
    }

    /**
     * Returns null for a frame that fails header parsing, for an unrecognized frame head, and for
     * a FRAME_HEAD frame with an unknown command byte.
     */
    override fun read(data: ByteArray): CommonDataParse? {
        // Header parsing must run first, since every routing test below reads fields it fills in.
        if (!commonRespondMessage.parseByteArray(data)) {
            CommonLogUtil.w("parse error")
            return null
        }
        DataConversionLog.w(commonRespondMessage.toString())
        // The frame head byte picks the family. FRAME_HEAD frames are then routed by command byte,
        // while FRAME_HEAD_V2 frames always go to the firmware parser.
        if (commonRespondMessage.frameHead == SofaConstant.HexCode.FRAME_HEAD.toByte()) {
            if (commonRespondMessage.cmdCode == SofaConstant.HexCode.FRAME_RESPONSE_CMD.toByte()) {
                // Only the first data byte is used as the function code, and an empty datas would
                // throw here.
                val responseData = commonRespondMessage.datas[0]
                // toUByte().toInt() reads the byte as unsigned, so byte -1 (0xFF) becomes 255 and
                // can match enum codes above 127.
                return dataParse(responseData.toUByte().toInt())
            } else if (commonRespondMessage.cmdCode == SofaConstant.HexCode.FRAME_RESPONSE_HEART_BEAT_CMD.toByte()) {
                // The parser below gets the raw frame again rather than the already split datas.
                return parseHeartBeatData(data)
            } else if (commonRespondMessage.cmdCode == SofaConstant.HexCode.FRAME_RESPONSE_BLUETOOTH_NAMGE_CMD.toByte()) {
                return parseBlueToothNameData(data)
            } else if (commonRespondMessage.cmdCode == SofaConstant.HexCode.FRAME_RESPONSE_SOFA_BLUETOOTH_NAMGE_CMD.toByte()) {
                return parseSofaBlueToothNameData(data)
            }
        } else if (commonRespondMessage.frameHead == SofaConstant.HexCode.FRAME_HEAD_V2.toByte()) {
            // No command-byte check is made for this frame head.
            return parseFirmwareData(data)
        }
        // Reached for an unknown frame head and, through the inner if chain, for a FRAME_HEAD
        // frame whose command byte matched none of the four cases.
        return null
    }

}
