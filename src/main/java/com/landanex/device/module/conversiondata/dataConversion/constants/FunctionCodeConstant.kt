/*
 * Defines the string operation codes that name device commands, each built by putting
 * OperationCode_ in front of a command name, so GET_DEVICE_SN evaluates to
 * OperationCode_GetDeviceSn. The codes are grouped into nested interfaces, one per device family.
 * The generic device interface is the supertype of the sofa, sleep, pain and wear families, and
 * the neck and shoulder interfaces extend the pain family; each interface keeps its codes in a
 * companion object. Two arrays mark categories by membership: the file-transfer list holds the
 * OTA, technique-install and dial-install codes, and the data-sync list holds six health-record
 * fetch codes that have no named constant here. Both arrays are declared var on a singleton, so
 * readers see whatever array was last assigned.
 */
package com.landanex.device.module.conversiondata.dataConversion.constants

/**
 * @desc 功能指令常量类
 */
object FunctionCodeConstant {
    /**
     * Every code in this file starts with this prefix. Because it is a const and each code is
     * built by const concatenation, every full string is a compile-time constant inlined where it
     * is used, so changing the prefix changes every code and means recompiling the callers.
     */
    const val OPERATION_CODE_FLAG = "OperationCode_"

    /**
     * 传文件类型功能集合
     */
    var fileTypeFunctionList = arrayOf(
        BaseDeviceControl.OTA_UPDATE,
        BasePainDeviceControl.INSTALL_TECHNIQUE,
        OPERATION_CODE_FLAG + "InstallDial",
    )
    /**
     * 同步健康数据功能集合
     */
    var dataSyncTypeFunctionList = arrayOf(
        OPERATION_CODE_FLAG + "GetHeartRateHealthRecords",
        OPERATION_CODE_FLAG + "GetBloodOxygenHealthRecords",
        OPERATION_CODE_FLAG + "GetPressureHealthRecords",
        OPERATION_CODE_FLAG + "GetMovingHealthRecords",
        OPERATION_CODE_FLAG + "GetActionHealthRecords",
        OPERATION_CODE_FLAG + "GetSleepHealthRecords"
    )

    /**
     * 基础设备操控指令码
     */
    interface BaseDeviceControl {
        // The other interfaces list this one as a supertype, but companion objects are not
        // inherited. Outside the interface bodies these codes are reached only as
        // BaseDeviceControl.NAME, never through a subtype's name.
        companion object {
            /**
             * This value is also an entry of fileTypeFunctionList, so a membership check on that
             * list treats OTA as a file-transfer command.
             */
            const val OTA_UPDATE = OPERATION_CODE_FLAG + "OTA"//OTA升级
            const val SYNC_DEVICE_DATA = OPERATION_CODE_FLAG + "SyncDeviceData"//同步设备数据
            const val GET_USER_DEVICE_INFO = OPERATION_CODE_FLAG + "GetUserDeviceInfo"//获取用户设备信息
            const val QUERY_SYNC_DATA_STATUS = OPERATION_CODE_FLAG + "QuerySyncDataStatus"//获取数据同步状态
            const val QUERY_DEVICE_RUN_LOG = OPERATION_CODE_FLAG + "QueryDeviceRunLog"//获取设备运行日志

            const val GET_DEVICE_TYPE = OPERATION_CODE_FLAG + "GetDeviceType"//获取设备类型号
            const val GET_CONNECTION_STATUS = OPERATION_CODE_FLAG + "GetConnectionStatus"//获取链接状态
            const val GET_DEVICE_MAC = OPERATION_CODE_FLAG + "GetDeviceMac"//获取设备mac
            const val GET_DEVICE_SN = OPERATION_CODE_FLAG + "GetDeviceSn"//获取设备SN
            const val GET_VERSION_INFO = OPERATION_CODE_FLAG + "GetVersionInfo"//获取版本信息
            const val GET_BATTERY_INFO = OPERATION_CODE_FLAG + "GetBatteryInfo"//获取当前电量
            /**
             * The value is OperationCode_ChargingState; anything matching on the string uses that
             * spelling, not the constant name.
             */
            const val CHARGE_STATE = OPERATION_CODE_FLAG + "ChargingState"//充电状态
            const val DOWNLOAD_FILE = OPERATION_CODE_FLAG + "DownloadFile"//下载文件
            const val STOP_DOWNLOAD_FILE = OPERATION_CODE_FLAG + "StopDownloadFile"//停止文件下载
            const val FACTORY_RESET = OPERATION_CODE_FLAG + "FactoryReset"//恢复出厂设置
            const val POWER_ON = OPERATION_CODE_FLAG + "PowerOn"//设备开机
            const val SHUTDOWN_FUN_NAME = OPERATION_CODE_FLAG + "Shutdown"//关机
            const val RECONNECT = OPERATION_CODE_FLAG + "Reconnect"//设备重新连接
            const val GET_PAIR_START = OPERATION_CODE_FLAG + "GetPair"//开启配对
            const val GET_BT_STATUS = OPERATION_CODE_FLAG + "GetBtStatus"//获取蓝牙状态
            const val SET_PAIR = OPERATION_CODE_FLAG + "SetPair"//配对指令
            const val GET_BT_MAC_ADDRESS = OPERATION_CODE_FLAG + "GetBtMacAddress"//获取蓝牙mac
            const val BT_CONNECT = OPERATION_CODE_FLAG + "BtConnect"//蓝牙连接
            const val BT_DISCONNECT = OPERATION_CODE_FLAG + "BtDisconnect"//蓝牙断开连接

            /**
             * These two values begin in lower case (connDevice, disConnDevice), unlike most codes
             * here, and string equality is case-sensitive, so ConnDevice would not match.
             */
            const val CONN_DEVICE_FUN_NAME = OPERATION_CODE_FLAG + "connDevice"//绑定指令
            const val DIS_CONN_DEVICE_FUN_NAME = OPERATION_CODE_FLAG + "disConnDevice"//解绑指令

            const val SET_UNBIND = OPERATION_CODE_FLAG + "SetUnBind"//设置扫码设备解绑
            const val SET_CANCEL_BIND = OPERATION_CODE_FLAG + "SetCancelBind"//设置扫码后解绑
            const val SET_BIND_INFO = OPERATION_CODE_FLAG + "SetBind"//设置绑定信息

            const val GET_DEVICE_PARAMS_INFO = OPERATION_CODE_FLAG + "GetDeviceParamsInfo"//获取设备参数信息
            /**
             * The value is OperationCode_GetAboutWatch, which is not derived from the constant
             * name.
             */
            const val GET_DEVICE_STATIC_INFO = OPERATION_CODE_FLAG + "GetAboutWatch" //设备静态信息
            const val GET_DEVICE_ID = OPERATION_CODE_FLAG + "GetDeviceId" //设备产品Id
            const val GET_BLUETOOTH_NAME = OPERATION_CODE_FLAG + "GetBluetoothName" //设备蓝牙名称
            /**
             * The V2 name is a separate string from GET_BLUETOOTH_NAME, so the two codes are
             * matched independently.
             */
            const val GET_BLUETOOTH_NAME_V2 = OPERATION_CODE_FLAG + "GetBluetoothNameV2" //新设备蓝牙名称
        }
    }

    interface BaseSofaControl : BaseDeviceControl {
        /**
         * Most sofa codes carry a second Sofa_ marker after the common prefix, e.g.
         * OperationCode_Sofa_SetMassageMode, which keeps them apart from same-named generic codes.
         * The later entries without it either alias pain-device codes or add unprefixed ones.
         */
        companion object {
            const val SOFA_SET_CALF_AIRBAG_MASSAGE = OPERATION_CODE_FLAG + "Sofa_SetCalfAirbagMassage"  //小腿气囊按摩
            const val SOFA_SET_MASSAGE_MODE = OPERATION_CODE_FLAG + "Sofa_SetMassageMode"  //按摩模式
            const val SOFA_SET_MASSAGE_WIDTH = OPERATION_CODE_FLAG + "Sofa_SetMassageWidth"  //按摩宽度
            const val SOFA_SET_MASSAGE_SPEED = OPERATION_CODE_FLAG + "Sofa_SetMassageSpeed"  //按摩速度
            const val SOFA_SET_HOT_COMPRESS_LEVEL = OPERATION_CODE_FLAG + "Sofa_SetHotCompressLevel" //热敷等级
            const val SOFA_SET_PROMPT_TONE_STATUS = OPERATION_CODE_FLAG + "Sofa_SetPromptToneStatus" //提示音
            const val SOFA_SET_ADJUST_LYING_ANGLE_LEVEL = OPERATION_CODE_FLAG + "Sofa_SetAdjustLyingAngleLevel"//调节躺姿角度等级
            const val SOFA_SET_MASSAGE_MECHANISM_LOCATION_LEVEL =
                OPERATION_CODE_FLAG + "Sofa_SetMassageMechanismLocationLevel" // 设置按摩机构位置等级
            const val SOFA_SET_HOT_COMPRESS_AREA =
                OPERATION_CODE_FLAG + "Sofa_SetHotCompressArea" // 开启热敷区域
            const val SOFA_SET_MASSAGE_MECHANISM_LOCATION_MODE =
                OPERATION_CODE_FLAG + "Sofa_SetMassageMechanismLocationMode" // 设置按摩机构定位点模式
            const val SOFA_SET_SHORT_PRESS_ADJUST_LYING_ANGLE_LEVEL =
                OPERATION_CODE_FLAG + "Sofa_SetShortPressAdjustLyingAngleLevel" // 设置躺姿按摩机构短按调节角度等级
            const val SOFA_SET_ADJUST_LYING_ANGLE_MODE =
                OPERATION_CODE_FLAG + "Sofa_SetAdjustLyingAngleMode" // 设置各躺姿按摩机构角度调节模式
            const val SOFA_DEMO_MODE_SWITCH =
                OPERATION_CODE_FLAG + "Sofa_DemoModeSwitch" // 展会Demo模式

            /**
             * These aliases take their values from BasePainDeviceControl, so the sofa and pain
             * names yield one identical string; SET_MEDIA_PLAY_STATE is
             * OperationCode_SetMediaPlayState in both. A receiver dispatching on the string alone
             * cannot tell which family sent it, and editing the pain constant changes the sofa
             * code too.
             */
            const val SET_MEDIA_PLAY_STATE = BasePainDeviceControl.SET_MEDIA_PLAY_STATE  //设置媒体播放状态
            const val SET_MEDIA_VOLUME_LEVEL = BasePainDeviceControl.SET_MEDIA_VOLUME_LEVEL //设置媒体音量等级
            const val PHONE_MUSIC_SWITCH = OPERATION_CODE_FLAG + "PhoneMusicSwitch" //手机音乐播放开关
            /**
             * Unlike the entries above, ShoulderCheck has no Sofa_ marker.
             */
            const val SHOULDER_CHECK = OPERATION_CODE_FLAG + "ShoulderCheck"

            const val INTENT_BLUETOOTH_SETTINGS = OPERATION_CODE_FLAG + "IntentBluetoothSettings"  //蓝牙设置意图
            const val CONTROL_FAILED_STATUS = OPERATION_CODE_FLAG + "ControlFailedStatus"  //控制失败状态
            const val GET_CONNECTED_BT_DEVICE_NAME = OPERATION_CODE_FLAG + "GetConnectedBTDeviceName" //获取已连接的蓝牙设备名称
            const val GET_SOFA_BT_DEVICE_NAME = OPERATION_CODE_FLAG + "GetSofaBTDeviceName" //获取沙发蓝牙设备名称

            /**
             * SEND_SINGLE_HEART_BEAT here also equals the sleep family's literal of the same name,
             * so three names share OperationCode_SendSingleHeartBeat.
             */
            const val SEND_SINGLE_HEART_BEAT = BasePainDeviceControl.SEND_SINGLE_HEART_BEAT
            const val SET_CHIROPRACTIC_TIME = BasePainDeviceControl.SET_CHIROPRACTIC_TIME

            const val SET_PULSE_LEVEL = BasePainDeviceControl.SET_PULSE_LEVEL
            const val SET_VIBRATE_RUN_STATE = BasePainDeviceControl.SET_VIBRATE_RUN_STATE
        }
    }

    interface BaseSleepDeviceControl : BaseDeviceControl {
        /**
         * Several codes here repeat pain-device values as literals rather than aliases.
         * START_LOOP_HEART_BEAT, STOP_LOOP_HEART_BEAT, SEND_SINGLE_HEART_BEAT, SET_FUNCTION_TIME,
         * SET_VOICE_STATE and SET_LAMP_LEVEL all equal their BasePainDeviceControl namesakes, so
         * changing one side alone makes the two families' codes differ.
         */
        companion object {
            /**
             * SyncOffLineResult, GetOffLineRecords and QueryOffLineRecords are three distinct
             * strings, each matched on its own.
             */
            const val SYNC_OFF_LINE_RESULT = OPERATION_CODE_FLAG + "SyncOffLineResult"
            const val GET_OFF_LINE_RECORDS = OPERATION_CODE_FLAG + "GetOffLineRecords" //获取离线记录
            const val QUERY_OFF_LINE_RECORDS = OPERATION_CODE_FLAG + "QueryOffLineRecords" //查询离线记录

            const val START_LOOP_HEART_BEAT = OPERATION_CODE_FLAG + "StartLoopHeartBeat" //开始循环心跳包
            const val STOP_LOOP_HEART_BEAT = OPERATION_CODE_FLAG + "StopLoopHeartBeat"  //停止循环心跳包
            const val SEND_SINGLE_HEART_BEAT = OPERATION_CODE_FLAG + "SendSingleHeartBeat" //发送单个心跳包


            const val GET_DEVICE_FILE_LIST = OPERATION_CODE_FLAG + "GetDeviceFileList" //获取设备文件列表
            /**
             * The constant is DELETE_FILE but the value is OperationCode_DeleteDeviceFile.
             */
            const val DELETE_FILE = OPERATION_CODE_FLAG + "DeleteDeviceFile"  //删除设备文件
            const val GET_DEVICE_AVAILABLE_FILE_SIZE = OPERATION_CODE_FLAG + "GetDeviceAvailableFileSize"  //获取设备可用文件大小

            const val SET_FUNCTION_TIME =
                OPERATION_CODE_FLAG + "SetFunctionTime"  //设置功能时间
            const val SET_VOICE_STATE =
                OPERATION_CODE_FLAG + "SetVoiceState" //设置语音状态
            const val SET_AUDITION_MUSIC_PLAY_STATE =
                OPERATION_CODE_FLAG + "SetAuditionMusicPlayState"  //设置试听音乐播放状态
            const val SET_MUSIC_PLAY_STATE =
                OPERATION_CODE_FLAG + "SetMusicPlayState"  //设置音乐播放状态
            const val SET_MUSIC_PLAY_INDEX =
                OPERATION_CODE_FLAG + "SetMusicPlayIndex"  //设置音乐播放索引
            const val SET_LAMP_LEVEL =
                OPERATION_CODE_FLAG + "SetLampLevel" //设置灯光等级
            const val SET_DEVICE_ALARM_CLOCK =
                OPERATION_CODE_FLAG + "SetDeviceAlarmClock" //设置设备闹钟
            const val GET_DEVICE_ALARM_CLOCK_DATA =
                OPERATION_CODE_FLAG + "GetDeviceAlarmClockData"  //获取设备闹钟数据

            const val SET_MUSIC_PLAY_LIMIT_STATE =
                OPERATION_CODE_FLAG + "SetMusicPlayLimitState"   //设置音乐播放限制状态
        }
    }

    interface BasePainDeviceControl : BaseDeviceControl {
        companion object {
            /**
             * This value is also an entry of fileTypeFunctionList, so installing a technique falls
             * in the file-transfer category alongside OTA.
             */
            const val INSTALL_TECHNIQUE = OPERATION_CODE_FLAG + "InstallTechnique"//安装技术动作
            /**
             * GET_TECHNIQUE_INFO's value starts in lower case (getTechniqueInfo), and
             * DELETE_TECHNIQUE's value is the plural DeleteTechniques; matching uses these exact
             * spellings.
             */
            const val GET_TECHNIQUE_INFO = OPERATION_CODE_FLAG + "getTechniqueInfo"//获取设备技术动作
            const val DELETE_TECHNIQUE = OPERATION_CODE_FLAG + "DeleteTechniques"//删除技术动作
            const val GET_CLOUD_TECHNIQUE_LIST = OPERATION_CODE_FLAG + "GetCloudTechniqueList"//获取技术动作列表

            const val GET_CALORIE_CONSUMPTION = OPERATION_CODE_FLAG + "GetCalorieConsumption" //获取卡路里消耗
            const val DEVICE_FUNCTION_ONLINE_STATUS =
                OPERATION_CODE_FLAG + "DeviceFunctionOnlineStatus" //设备功能在线状态
            const val START_LOOP_HEART_BEAT = OPERATION_CODE_FLAG + "StartLoopHeartBeat" //开始循环心跳包
            const val STOP_LOOP_HEART_BEAT = OPERATION_CODE_FLAG + "StopLoopHeartBeat"  //停止循环心跳包
            /**
             * Hot compress has only the plural SetHotCompressLevels, while cold compress has both
             * SetColdCompressLevel and SetColdCompressLevels as two distinct codes.
             */
            const val SET_HOT_COMPRESS_LEVELS = OPERATION_CODE_FLAG + "SetHotCompressLevels" //设置热敷等级
            const val SET_COLD_COMPRESS_LEVEL = OPERATION_CODE_FLAG + "SetColdCompressLevel" //设置冷敷等级
            const val SET_COLD_COMPRESS_LEVELS = OPERATION_CODE_FLAG + "SetColdCompressLevels" //设置冷敷等级
            const val SET_PULSE_LEVEL = OPERATION_CODE_FLAG + "SetPulseLevel" //设置脉冲等级
            const val SET_MAINTAIN_PULSE_LEVEL = OPERATION_CODE_FLAG + "SetMaintainPulseLevel"//设置保持脉冲等级

            const val SET_VIBRATE_LEVEL = OPERATION_CODE_FLAG + "SetVibrateLevel" //设置震动等级
            const val SET_VIBRATE_MODE = OPERATION_CODE_FLAG + "SetVibrateMode" //设置震动模式
            const val SET_VIBRATE_RUN_STATE = OPERATION_CODE_FLAG + "SetVibrateRunState" //设置震动运行状态
            const val SET_VIBRATE_STATE = OPERATION_CODE_FLAG + "SetVibrateState" //设置震动状态
            const val SET_CHIROPRACTIC_TIME = OPERATION_CODE_FLAG + "SetChiropracticTime" //设置脊椎时间
            const val SET_VOICE_STATE = OPERATION_CODE_FLAG + "SetVoiceState" //设置语音状态
            /**
             * SET_PULSE_MODEL evaluates to OperationCode_SetPulseMode.
             */
            const val SET_PULSE_MODEL = OPERATION_CODE_FLAG + "SetPulseMode" //设置脉冲模式
            const val SET_LAMP_LEVEL = OPERATION_CODE_FLAG + "SetLampLevel" //设置灯光等级
            const val SET_FUNCTION_TIME = OPERATION_CODE_FLAG + "SetFunctionTime" //设置功能时间
            /**
             * The airbag values differ in casing, SetAirBagLevel versus SetAirbagMode, and each
             * must be matched exactly as written.
             */
            const val SET_AIRBAG_LEVEL = OPERATION_CODE_FLAG + "SetAirBagLevel"  //设置气囊等级
            const val SET_AIRBAG_MODE = OPERATION_CODE_FLAG + "SetAirbagMode"  //设置气囊模式
            const val SET_SHUTDOWN_VOICE_MODE = OPERATION_CODE_FLAG + "SetShutdownVoiceMode" //设置关机语音模式

            const val SET_IMPEDANCE_DETECTION_VOICE_SWITCH =
                OPERATION_CODE_FLAG + "SetImpedanceDetectionVoiceSwitch" // 阻抗检测语音控制开关
            const val SET_UI_STYLE_MODE = OPERATION_CODE_FLAG + "SetUIStyleMode" // 设置UI风格模式

            /**
             * BaseSofaControl aliases these two codes, so any change here also changes the sofa
             * family's media codes.
             */
            const val SET_MEDIA_PLAY_STATE = OPERATION_CODE_FLAG + "SetMediaPlayState"  //设置媒体播放状态
            const val SET_MEDIA_VOLUME_LEVEL =
                OPERATION_CODE_FLAG + "SetMediaVolumeLevel" //设置媒体音量等级

            const val SEND_SINGLE_HEART_BEAT =
                OPERATION_CODE_FLAG + "SendSingleHeartBeat" //  发送单个心跳包

            const val UNBIND_REMOTE_CONTROL =
                OPERATION_CODE_FLAG + "UnbindRemoteControl" // 解绑遥控器
            const val GET_REMOTE_CONTROL =
                OPERATION_CODE_FLAG + "GetRemoteControl" // 获取遥控器
            const val MASSAGE_TIMEOUT_REMINDER = OPERATION_CODE_FLAG + "MassageTimeOutReminder" //  设置按摩超时提醒
        }
    }

    interface NeckPainDeviceControl : BasePainDeviceControl {
        /**
         * The neck family adds only these two codes; the shared pain codes must still be
         * referenced through BasePainDeviceControl.
         */
        companion object {
            const val SET_DEVICE_SMART_STRENGTH =
                OPERATION_CODE_FLAG + "SetDeviceSmartStrength" // 设置设备智能强度
            const val SET_KEYBOARD_MODE =
                OPERATION_CODE_FLAG + "SetKeyboardMode" // 设置键盘模式
        }
    }

    interface ShoulderPainDeviceControl : BasePainDeviceControl {
        companion object {
            /**
             * The set and get codes differ only in their verb, giving two separate strings for
             * writing and reading the reminder state.
             */
            const val SET_SKIN_SAFETY_REMINDER_STATE =
                OPERATION_CODE_FLAG + "SetSkinSafetyReminderState" //  设置皮肤安全提醒状态  setSkinSafetyReminderState
            const val GET_SKIN_SAFETY_REMINDER_STATE =
                OPERATION_CODE_FLAG + "GetSkinSafetyReminderState" //  获取皮肤安全提醒状态 getSkinSafetyReminderState
        }
    }

    /**
     * This interface has no body and no codes of its own; it only places the watch interface under
     * the generic device type.
     */
    interface BaseWearDeviceControl : BaseDeviceControl

    interface BaseWearWatchDeviceControl : BaseWearDeviceControl {
        companion object {
            /**
             * These watch sync values start in lower case and differ from the GetXHealthRecords
             * strings in dataSyncTypeFunctionList, so a membership check on that list does not
             * include them.
             */
            const val SYNC_HEART_RATE_DATA_FUN_NAME =
                OPERATION_CODE_FLAG + "syncHeartRateData" //同步心率数据
            const val SYNC_BLOOD_OXYGEN_DATA_FUN_NAME =
                OPERATION_CODE_FLAG + "syncBloodOxygenData" //同步血氧数据
            const val SYNC_PRESSURE_DATA_FUN_NAME =
                OPERATION_CODE_FLAG + "syncPressureData" //同步压力数据
            const val SYNC_HEALTH_MOTION_DATA_FUN_NAME =
                OPERATION_CODE_FLAG + "syncHealthMotionData" //同步运动数据

        }
    }

}
