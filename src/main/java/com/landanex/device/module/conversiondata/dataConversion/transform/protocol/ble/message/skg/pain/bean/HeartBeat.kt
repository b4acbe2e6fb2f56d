/*
 * HeartBeat builds an outgoing heartbeat request whose parameter bytes are the current local time,
 * and parses the device's reply into status fields. The build overrides fill callMode, cmdCode,
 * functionData and paramsData on the base class. parseParamsData walks a sequence of records, each
 * led by a length byte and a type byte, and assigns the fields that record carries. Nullable
 * fields still null after parsing were not set by any record in the reply. The two temperature
 * lists are only appended to, so parsing twice on one instance accumulates entries.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ControlFunctionType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.HeartBeatType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.RunStatusType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ShutDownVoiceType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.ToneColourType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.VoiceType

import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Calendar

/**
 * parseParamsData returns this instance, so the parse result is the receiving object with its
 * fields overwritten.
 */
class HeartBeat : BasicMessage<HeartBeat>() {

    /**
     * 运行状态
     */
    var runStatus = RunStatusType.RUN_STATUS_IDLE

    /**
     * 运行秒数
     */
    var runSecond :Short = 0

    /**
     * 工作分钟
     */
    var workTimeMinute :Byte = 0

    /**
     * 启动分钟
     */
    var bootTimeMinute :Byte = 0

    /**
     * 工作模式
     */
    var pulseModeId = 1

    /**
     * 暂停
     */
    var isPauseStatus : Boolean = false

    /**
     * 脉冲挡位
     */
    var pulseGears : Byte = 0

    /**
     * 温热压活动时长
     * */
    var temperatureList = arrayListOf<TemperatureFunction>()

    /**
     * 冷压活动时长
     * */
    var coldTemperaList = arrayListOf<TemperatureFunction>()

    /**-----------电源管理----------------*/
    /**
     * 电量
     */
    var electricity : Byte = 0

    /**-----------设备按键状态----------------*/
    /**
     * 设备是否佩戴
     */
    var deviceWearStatus : Byte = 0

    /**
     * 按键锁
     */
    var isKeyDisable : Boolean = false

    /**
     * 主题音效 待定
     */
    var toneColour = ToneColourType.DEFAULT_TONE
    /**
     * 开关机音效
     */
    var shutDownVoice = ShutDownVoiceType.DEFAULT_VOICE

    /**-----------氛围灯----------------*/
    /**
     * 氛围灯挡位
     */
    var ambientLightGears : Byte? = null


    /**
     * 红外偏振光挡位
     */
    var infraredPolarizedLightGears : Byte? = null

    /**
     * Both filled from the VOICE_CODE record, whose first byte is mapped through
     * VoiceType.getEnum.
     */
    var voiceModem = VoiceType.SOUND_MODE
    var volumeLevel : Byte? = null

    /**----------------声音反馈---------------------*/

    /**
     * 声音反馈的振动模式
     */
    var vibrateFeedbackState : Int? = null

    /**
     * 声音反馈的振动等级
     */
    var vibrateFeedbackLevel : Int? = null

    /**
     * 振动模式
     */
    var vibrationModeId : Int? = null
    /**
     * Read as the byte that follows the 4-byte vibrationModeId in the VIBRATION_STATUS_CODE
     * record.
     */
    var vibrationGears : Byte? = null

    /**
     * 气囊模式
     */
    var airBagModeId : Int? = null
    /**
     * Read as the byte that follows the 4-byte airBagModeId in the AIRBAG_STATUS_CODE record.
     */
    var airBagGears : Byte? = null

    /**
     * 佩戴
     */
    var wearState: Byte? = null

    /**
     * 凝胶
     */
    var gelState: Byte? = null

    /**
     * 移动事件
     */
    var moveEventState: Byte? = null

    /**
     * 睡眠姿态
     */
    var sleepPosture: Byte? = null

    /**
     * 是否长期维持力度
     */
    var maintainPulseLevel: Byte? = null

   /**
    * 音乐播放方式（播放 暂停...)
    */
    var musicPlayMode :Byte? = null

    /**
     * 音乐播放分钟数
     */
    var musicPlayLastMin :  UByte? = null

    /**
     * 拍拍力度
     */
    var strengthStatus: Int? = null

    /**
     * 心跳
     */
    var heartRate: Byte? = null

    /**
     * 呼吸
     */
    var breatheRate: Byte? = null

    /**
     * 睡眠
     */
    var sleepState: Byte? = null

    /**
     * First payload byte of the MUSIC_STATUS_CODE record.
     */
    var localMusicIndex: Byte? = null

    /**
     * This and the next two fields are 1 or 0, taken from bits 0x01, 0x02 and 0x04 of the first
     * MEDIA_STATUS_CODE byte.
     */
    var btConnectStatus: Int? = null

    var streamMediaStatus : Int? = null

    var localMediaStatus : Int? = null

    /**
     * True when bit 0x08 of that same media byte is set.
     */
    var musicLimitStatus : Boolean? = null

    /**
     * Second media byte widened with Byte.toInt, which sign-extends, so a raw 0x90 becomes -112.
     */
    var mediaVolume : Int? = null

    /**
     * Filled from the MEDIA_VOLUME_LEVEL_CODE record, again sign-extended from one byte.
     */
    var mediaVolumeLevel : Int? = null

    /**
     * First payload byte of the IMPEDANCE_DETECTION_VOICE_SWITCH_CODE record.
     */
    var impedanceDetectionVoiceSwitch : Byte? = null

    /**
     * The heartbeat is sent as a synchronous call.
     */
    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    /**
     * Heartbeat travels under the device-function-control command code.
     */
    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL
    }

    /**
     * The function byte selects the heartbeat within that command.
     */
    override fun buildFunctionData() {
        functionData = ControlFunctionType.FUNCTION_HEART_BEAT.code
    }

    /**
     * Writes six one-byte fields in order: year minus 2000, month, day, hour (0-23), minute,
     * second; a clock at 14:05:09 gives 14, 5, 9 as the last three bytes.
     */
    override fun buildParamData() {
        // Exactly six bytes are put, so array returns a fully written backing array with no
        // trailing zeros.
        val buffer = ByteBuffer.allocate(6)
        val calendar = Calendar.getInstance()
        buffer.put((calendar.get(Calendar.YEAR)-2000).toByte())
        // Calendar.MONTH is zero-based, so 1 is added to send 1 for January through 12 for
        // December.
        buffer.put((calendar.get(Calendar.MONTH)+1).toByte())
        buffer.put(calendar.get(Calendar.DAY_OF_MONTH).toByte())
        buffer.put(calendar.get(Calendar.HOUR_OF_DAY).toByte())
        buffer.put(calendar.get(Calendar.MINUTE).toByte())
        buffer.put(calendar.get(Calendar.SECOND).toByte())
        paramsData = buffer.array()
    }

    /**
     * A null buffer returns this unchanged. Only the temperature, cold-compress and unknown-type
     * branches use the length byte; the others read a fixed byte count, so the stream stays
     * aligned only when each record's length matches that count. A record cut short makes
     * ByteBuffer's relative get throw BufferUnderflowException.
     */
    override fun parseParamsData(buffer: ByteBuffer?): HeartBeat {
        buffer?.let {
            // Every relative get advances position, so the loop ends once all records up to the
            // limit have been consumed.
            while (it.limit() > it.position()) {
                // Declared var because the temperature and fallback branches subtract the two
                // header bytes from it.
                var dataLength = it.get().toInt()
                when(it.get()){
                    HeartBeatType.NORMAL_CODE.type ->{
                        runStatus = RunStatusType.getEnum(it.get())
                        // Two bytes read in the buffer's own byte order.
                        runSecond = it.getShort()
                        workTimeMinute = it.get()
                        bootTimeMinute = it.get()
                        electricity = it.get()
                        // Only a byte equal to exactly 1 counts as true; every other value gives
                        // false.
                        isPauseStatus = it.get().toInt() == 1
                        isKeyDisable = it.get().toInt() == 1
                        toneColour = ToneColourType.getEnum(it.get())
                        shutDownVoice =  ShutDownVoiceType.getEnum(it.get())
                    }
                    HeartBeatType.VOICE_CODE.type -> {
                        voiceModem = VoiceType.getEnum(it.get())
                        volumeLevel = it.get()
                        vibrateFeedbackState = it.get().toInt()
                        vibrateFeedbackLevel = it.get().toInt()
                    }
                    HeartBeatType.WEARING_STATUS_CODE.type -> {
                        wearState = it.get()
                        gelState = it.get()
                    }
                    HeartBeatType.PULSE_STATUS_CODE.type -> {
                        // Payload is a 4-byte mode id followed by one gear byte.
                        pulseModeId = it.getInt()
                        pulseGears = it.get()
                    }
                    HeartBeatType.VIBRATION_STATUS_CODE.type -> {
                        vibrationModeId = it.getInt()
                        vibrationGears = it.get()
                    }
                    HeartBeatType.AIRBAG_STATUS_CODE.type ->{
                        airBagModeId = it.getInt()
                        airBagGears = it.get()
                    }
                    HeartBeatType.TEMPERATURE_STATUS_CODE.type ->{
                        // The length covers its own byte and the type byte, so the payload has
                        // length minus 2 bytes; a length of 5 adds three entries, one per byte,
                        // and 2 or less adds none.
                        dataLength -= 2
                        if(dataLength >=1){
                            for (index in 1..dataLength){
                                temperatureList.add(TemperatureFunction(value =  it.get()))
                            }
                        }
                    }
                    // Same length rule as the temperature record, feeding coldTemperaList.
                    HeartBeatType.CLOD_COMPRESS_STATUS_CODE.type ->{
                        dataLength -= 2
                        if(dataLength >=1){
                            for (index in 1..dataLength){
                                coldTemperaList.add(TemperatureFunction(value =  it.get()))
                            }
                        }
                    }
                    HeartBeatType.ATMOSPHERE_STATUS_CODE.type ->  ambientLightGears = it.get()
                    HeartBeatType.INFRARED_STATUS_CODE.type ->  infraredPolarizedLightGears = it.get()
                    HeartBeatType.SMART_MASSAGE_SETTING_CODE.type -> {}
                    HeartBeatType.SMART_MASSAGE_STATUS_CODE.type -> {
                        // Bit 0x40 drives strengthStatus and bit 0x20 maintainPulseLevel; a byte
                        // of 0x60 sets both to 1, 0x20 only the second.
                        val dataByte = it.get()
                        strengthStatus = if(( dataByte.toInt() and 0x40) == 0x40)  1 else 0
                        maintainPulseLevel  = if(( dataByte.toInt() and 0x20) == 0x20)  1 else 0
                        // Two trailing bytes are read and discarded so the next record header
                        // lines up.
                        it.getShort()
                    }
                    HeartBeatType.HEALTH_STATUS_CODE.type ->{
                        heartRate = it.get()
                        breatheRate = it.get()
                        sleepState = it.get()
                    }
                    HeartBeatType.MOVEMENT_STATUS_CODE.type ->{
                        moveEventState = it.get()
                        sleepPosture = it.get()
                    }
                    HeartBeatType.MUSIC_STATUS_CODE.type -> {
                        localMusicIndex = it.get()
                        musicPlayMode = it.get()

                        // toUByte keeps the full 0..255 range, so 0xC8 reads as 200 rather than
                        // -56.
                        musicPlayLastMin = it.get().toUByte()
                    }

                    HeartBeatType.MEDIA_STATUS_CODE.type ->{
                        // A flag byte of 0x05 yields btConnectStatus 1, streamMediaStatus 0,
                        // localMediaStatus 1 and musicLimitStatus false.
                        val data = it.get()
                        btConnectStatus  = if ((data.toInt() and 0x01) == 0x01)  1 else 0
                        streamMediaStatus =if ((data.toInt() and 0x02) == 0x02)  1 else 0
                        localMediaStatus  =if ((data.toInt() and 0x04) == 0x04)  1 else 0
                        musicLimitStatus =if ((data.toInt() and 0x08) == 0x08)  true else false

                        mediaVolume = it.get().toInt()
                    }
                    HeartBeatType.IMPEDANCE_DETECTION_VOICE_SWITCH_CODE.type -> {
                        //阻抗检测语音开关
                        impedanceDetectionVoiceSwitch = it.get()
                        // Reserved byte consumed only to advance the position.
                        it.get() //预留
                    }
                    HeartBeatType.LOCAL_MEDIA_POSITION_CODE.type -> {
                        //本地播放文件当前时间
                        it.getInt() //秒
                        it.get()//预留
                    }
                    HeartBeatType.MEDIA_VOLUME_LEVEL_CODE.type -> {
                        //媒体音量级数
                      mediaVolumeLevel = it.get().toInt()
                        // Reserved byte consumed to keep the next header aligned.
                        it.get() //预留
                    }
                    else -> {
                        //去除数据类型的长度
                        dataLength  -= 2
                        if (dataLength > 0)
                            (it as Buffer).position(it.position() + dataLength)
                    }
                }
            }
        }
        // Same instance, now carrying every field set by this pass.
        return this
    }

    /**
     * Only the core, voice, pulse, vibration, airbag, light and temperature fields appear here;
     * the health, movement, music and media fields are left out.
     */
    override fun toString(): String {
        return "HeartBeat(runStatus=$runStatus, runSecond=$runSecond, workTimeMinute=$workTimeMinute, bootTimeMinute=$bootTimeMinute, pulseModeId=$pulseModeId, isPauseStatus=$isPauseStatus, pulseGears=$pulseGears, temperatureList=$temperatureList, coldTemperaList=$coldTemperaList, electricity=$electricity, deviceWearStatus=$deviceWearStatus, isKeyDisable=$isKeyDisable, toneColour=$toneColour, shutDownVoice=$shutDownVoice, ambientLightGears=$ambientLightGears, infraredPolarizedLightGears=$infraredPolarizedLightGears, voiceModem=$voiceModem, volumeLevel=$volumeLevel, vibrationModeId=$vibrationModeId, vibrationGears=$vibrationGears, airBagModeId=$airBagModeId, airBagGears=$airBagGears)"
    }


}
