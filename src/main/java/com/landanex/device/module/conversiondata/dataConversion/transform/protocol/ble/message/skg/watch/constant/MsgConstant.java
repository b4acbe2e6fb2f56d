/*
 * Holds the byte codes of the watch message protocol: a head byte, command bytes that pick a group
 * (binding, control, query parameters, set parameters, device push, phone notify, health sync,
 * file transfer), and key bytes that pick an operation within a group. Message classes such as
 * SetTrendWaringSwitchMessage import these statically and set one command byte and one key byte on
 * the base builder. Key values recur across groups, so a key is only distinct once paired with its
 * command. For example, MSG_GET_PARAM_DATE_TIME_KEY and MSG_SET_PARAM_DATE_TIME_KEY are both 0x01
 * and differ only through MSG_GET_PARAM_CMD (0x02) versus MSG_SET_PARAM_CMD (0x03).
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant;

import org.jetbrains.annotations.NotNull;

/**
 * Final with a private constructor, so no subclass or second instance can be made. Every value is
 * a compile-time constant that the compiler inlines into callers, so changing one means
 * recompiling each class that uses it.
 */
public final class MsgConstant {

    private MsgConstant(){}

    /**
     * The one instance; since every constant is static, callers read them from the class and never
     * need this object.
     */
    @NotNull
    public static final MsgConstant INSTANCE = new MsgConstant();

    /**
     * Stored as the signed byte -69, because 0xbb (187) is above Byte.MAX_VALUE; the bits on the
     * wire are still 0xBB. A byte read from a buffer compares equal to this constant, but
     * comparing it to the int literal 0xbb fails unless the read byte is masked with & 0xFF first.
     */
    public static final byte MSG_HEAD_START = (byte) 0xbb;

    /**
     * The value 1 is reused by MSG_BIND_REQUEST_COMMAND_KEY, MSG_FILE_TRANSFER_START_KEY,
     * MSG_GET_PARAM_DATE_TIME_KEY and others, so it only identifies an operation alongside a
     * command byte.
     */
    public static final byte MSG_SHUT_DOWN_KEY = 1;

    public static final byte MSG_RESTART_KEY = 2;

    public static final byte MSG_RESTORE_FACTORY_KEY = 3;

    /**
     * Value 4 is shared with MSG_FILE_TRANSFER_REQUEST_KEY, MSG_CANCEL_BIND_DEVICE_COMMAND_KEY and
     * MSG_GET_PARAM_PERSONAL_INFO_KEY.
     */
    public static final byte MSG_FIND_WATCH_KEY = 4;

    public static final byte MSG_STOP_FIND_WATCH_KEY = 5;

    public static final byte MSG_STOP_FIND_PHONE_KEY = 6;

    /**
     * This run jumps from 6 to 9. The value 0x07 is defined further down as
     * MSG_GET_DEVICE_LOG_KEY, and 0x08 as the drink water reminder keys.
     */
    public static final byte MSG_UPLOAD_DEVICE_LOG_KEY = 9;

    /**
     * Written in decimal, unlike most keys below: 37 is 0x25 and 38 is 0x26. These are the same
     * values as MSG_GET_PARAM_DIAL_INFO_KEY and MSG_GET_PARAM_DEVICE_INFO_KEY.
     */
    public static final byte MSG_SET_CURRENT_WATCH_DIAL_KEY = 37;

    public static final byte MSG_SET_WATCH_DIAL_ORDER_KEY = 38;

    /**
     * 40 is 0x28, equal to MSG_GET_DEVICE_BIND_STATE_KEY.
     */
    public static final byte MSG_DELETE_WATCH_DIAL_KEY = 40;

    /**
     * 41 is 0x29. SetTrendWaringSwitchMessage sends it under MSG_SET_PARAM_CMD (0x03), whose other
     * setting keys run from 0x01 to 0x15, so this value does not clash with any of them.
     */
    public static final byte MSG_SET_TREND_WARING_SWITCH_KEY = 41;

    //// 表盘传输 START //////////////////////////////////////////////////////

    /**
     * 文件传输指令
     */
    public static final byte MSG_FILE_TRANSFER_CMD = 15;

    /**
     * 主动询问手表是否可以传输表盘
     */
    public static final byte MSG_FILE_TRANSFER_REQUEST_KEY = 4;

    /**
     * 开始传输
     */
    public static final byte MSG_FILE_TRANSFER_START_KEY = 1;
    /**
     * 传输内容
     */
    public static final byte MSG_FILE_TRANSFER_CONTENT_KEY = 2;
    /**
     * 传输完成
     */
    public static final byte MSG_FILE_TRANSFER_COMPLETE_KEY = 3;

    //// 表盘传输 END //////////////////////////////////////////////////////

    public static final byte MSG_BAND_COMMAND_CMD = 1;
    /**
     * 设备绑定请求key
     */
    public static final byte MSG_BIND_REQUEST_COMMAND_KEY = 1;
    /**
     * 绑定设备key
     */
    public static final byte MSG_BAND_DEVICE_COMMAND_KEY = 2;
    /**
     * 设备解除绑定请求key
     */
    public static final byte MSG_UNBIND_DEVICE_COMMAND_KEY = 3;
    /**
     * 设备取消绑定请求key
     */
    public static final byte MSG_CANCEL_BIND_DEVICE_COMMAND_KEY = 4;
    /**
     * 获取绑定状态
     */
    public static final byte MSG_GET_DEVICE_BIND_STATE_KEY = 0x28;


    /**
     * 控制指令
     */
    public static final byte MSG_CONTROL_CMD = 7;

    /**
     * 查询日期时间参数
     */
    public static final byte MSG_GET_PARAM_DATE_TIME_KEY = 0x01;

    /**
     * 查询个人信息参数
     */
    public static final byte MSG_GET_PARAM_PERSONAL_INFO_KEY = 0x04;

    /**
     * 单位制参数
     */
    public static final byte MSG_GET_PARAM_UNIT_KEY = 0x06;

    /**
     * 久坐提醒参数
     */
    public static final byte MSG_GET_PARAM_ALARM_SEDENTARY_KEY = 0x07;

    /**
     * 喝水提醒参数
     */
    public static final byte MSG_GET_PARAM_ALARM_DRINK_WATER_KEY = 0x08;

    /**
     * 勿扰模式参数
     */
    public static final byte MSG_GET_PARAM_NOT_DISTURB_MODE_KEY = 0x09;

    /**
     * 查询设备信息参数
     */
    public static final byte MSG_GET_PARAM_DEVICE_INFO_KEY = 0x26;

    /**
     * 功能列表参数
     */
    public static final byte MSG_GET_PARAM_FUNCTION_LIST_KEY = 0x22;

    /**
     * 查询版本信息参数
     */
    public static final byte MSG_GET_PARAM_VERSION_INFO_KEY = 0x21;

    /**
     * 查询手表内部表盘 列表
     */
    public static final byte MSG_GET_PARAM_DIAL_INFO_KEY = 0x25;

    /**
     * 查询电池信息
     */
    public static final byte MSG_GET_PARAM_BATTERY_INFO_KEY = 0x24;

    /**
     * 查询设备MAC地址
     */
    public static final byte MSG_GET_PARAM_DEVICE_MAC_KEY = 0x23;

    /**
     * 查询穿戴方式参数
     */
    public static final byte MSG_GET_PARAM_WEARING_METHOD_KEY = 0x05;

    /**
     * 血氧告警参数
     */
    public static final byte MSG_GET_PARAM_BLOOD_OXYGEN_ALARM_KEY = 0x0F;

    /**
     * 血压告警参数
     */
    public static final byte MSG_GET_PARAM_BLOOD_PRESSURE_ALARM_KEY = 0x11;

    /**
     * 压力告警参数
     */
    public static final byte MSG_GET_PARAM_PRESSURE_ALARM_KEY = 0x10;

    /**
     * 心率告警参数
     */
    public static final byte MSG_GET_PARAM_HEART_RATE_ALARM_KEY = 0x0E;

    /**
     * 抬腕亮屏开关参数
     */
    public static final byte MSG_GET_PARAM_RAISE_WRIST_BRIGHT_SCREEN_KEY = 0x0D;

    /**
     * 压力测量参数
     */
    public static final byte MSG_GET_PARAM_PRESSURE_DETECT_KEY = 0x0C;

    /**
     * 血压测量参数
     */
    public static final byte MSG_GET_PARAM_BLOOD_PRESSURE_DETECT_KEY = 0x14;

    /**
     * 血氧测量参数
     */
    public static final byte MSG_GET_PARAM_BLOOD_OXYGEN_DETECT_KEY = 0x0B;

    /**
     * 心率测量参数
     */
    public static final byte MSG_GET_PARAM_HEART_RATE_DETECT_KEY = 0x0A;

    /**
     * 查询运动目标参数
     */
    public static final byte MSG_GET_PARAM_SPORT_TARGET_KEY  = 0x03;

    /**
     * 设置日期时间参数
     */
    public static final byte MSG_SET_PARAM_DATE_TIME_KEY = 0x01;

    /**
     * 设置个人信息参数
     */
    public static final byte MSG_SET_PARAM_PERSONAL_INFO_KEY = 0x04;

    /**
     * 设置单位制参数
     */
    public static final byte MSG_SET_PARAM_UNIT_KEY = 0x06;

    /**
     * 设置久坐提醒参数
     */
    public static final byte MSG_SET_PARAM_ALARM_SEDENTARY_KEY = 0x07;

    /**
     * 设置喝水提醒参数
     */
    public static final byte MSG_SET_PARAM_ALARM_DRINK_WATER_KEY = 0x08;

    /**
     * 设置勿扰模式参数
     */
    public static final byte MSG_SET_PARAM_NOT_DISTURB_MODE_KEY  = 0x09;

    /**
     * 设置抬腕亮屏开关参数
     */
    public static final byte MSG_SET_PARAM_RAISE_WRIST_BRIGHT_SCREEN_DETECT_KEY = 0x0D;

    /**
     * 发送到手表 - 血氧告警参数
     */
    public static final byte MSG_SET_PARAM_BLOOD_OXYGEN_ALARM_KEY = 0x0F;

    /**
     * 设置心率告警参数
     */
    public static final byte MSG_SET_PARAM_HEART_RATE_ALARM_KEY = 0x0E;

    /**
     * 设置心率测量参数
     */
    public static final byte MSG_SET_PARAM_HEART_RATE_DETECT_KEY = 0x0A;

    /**
     * 发送到手表 - 压力测量参数
     */
    public static final byte MSG_SET_PARAM_PRESSURE_DETECT_KEY = 0x0C;

    /**
     * 设置压力告警参数
     */
    public static final byte MSG_SET_PARAM_PRESSURE_ALARM_KEY = 0x10;

    /**
     * 设置血压测量参数
     */
    public static final byte MSG_SET_PARAM_BLOOD_PRESSURE_DETECT_KEY = 0x14;

    /**
     * 设置血压告警参数
     */
    public static final byte MSG_SET_PARAM_BLOOD_PRESSURE_ALARM_KEY = 0x11;

    /**
     * 发送到手表 - 血氧测量参数
     */
    public static final byte MSG_SET_PARAM_BLOOD_OXYGEN_DETECT_KEY = 0x0B;

    /**
     * 设置运动目标参数
     */
    public static final byte MSG_SET_PARAM_SPORT_TARGET_KEY = 0x03;

    /**
     * 设置穿戴方式参数
     */
    public static final byte MSG_SET_PARAM_WEARING_METHOD_KEY = 0x05;




    /**
     * 设备推送指令
     */
    public static final byte MSG_PUSH_NOTIFY_CMD  = 0x05;
    /**
     * 手机相关信息
     */
    public static final byte MSG_PUSH_NOTIFY_PHONE_INFO_KEY = 0x01;
    /**
     * 设置信息
     */
    public static final byte MSG_PUSH_NOTIFY_SETTING_INFO_KEY = 0x02;
    /**
     * 运动数据
     */
    public static final byte MSG_PUSH_NOTIFY_SPORT_INFO_KEY  = 0x03;
    /**
     * 音乐操作
     */
    public static final byte MSG_PUSH_NOTIFY_MUSIC_OPERATION_KEY  = 0x04;
    /**
     * 相机
     */
    public static final byte MSG_PUSH_NOTIFY_CAMERA_INFO_KEY  = 0x05;
    /**
     * 健康数据
     */
    public static final byte MSG_PUSH_NOTIFY_HEALTH_INFO_KEY  = 0x06;
    /**
     * 其它信息
     */
    public static final byte MSG_PUSH_NOTIFY_OTHER_INFO_KEY  = 0x07;




    /**
     * 查询健康数据信息
     */
    public static final byte MSG_QUERY_HEALTH_DATA_INFO_KEY  = 0x01;
    /**
     * 停止同步健康数据
     */
    public static final byte MSG_STOP_SYNC_HEALTH_DATA_INFO_KEY  = 0x02;
    /**
     * 同步健康数据
     */
    public static final byte MSG_SYNC_HEALTH_DATA_KEY  = 0x03;
    /**
     * 闹钟参数
     */
    public static final byte MSG_GET_PARAM_ALARM_CLOCK_KEY = 0x02;
    /**
     * 同步健康数据
     */
    public static final byte MSG_SYNC_HEALTH_DATA_CMD  = 0x06;






    /**
     * 消息推送手机状态
     */
    public static final byte MSG_SET_NOTIFY_CMD = 0x04;
    /**
     * 设置手机状态
     */
    public static final byte MSG_SET_NOTIFY_PHONE_INFO_KEY = 0x01;
    /**
     * 消息推送
     */
    public static final byte MSG_SET_NOTIFY_APP_MSG_KEY = 0x02;
    /**
     * 天气推送
     */
    public static final byte MSG_SET_NOTIFY_WEATHER_INFO_KEY = 0x03;
    /**
     * 音乐控制
     */
    public static final byte MSG_SET_NOTIFY_MUSIC_INFO_KEY = 0x04;






    /**
     * 设置参数指令
     */
    public static final byte MSG_SET_PARAM_CMD = 0x03;
    /**
     * 设置闹钟
     */
    public static final byte MSG_SET_PARAM_ALARM_CLOCK_KEY = 0x02;
    /**
     * ECG测量参数
     */
    public static final byte MSG_SET_ECG_DETECT_KEY = 0x15;
    /**
     * 吃药提醒参数
     */
    public static final byte MSG_SET_MEDICATION_ALARM_KEY = 0x12;
    /**
     * 设置睡眠目标
     */
    public static final byte MSG_SET_PARAM_SLEEP_TARGET_KEY  = 0x13;




    /**
     * 获取日志
     */
    public static final byte MSG_GET_DEVICE_LOG_KEY  = 0x07;



    /**
     * 查询参数指令
     */
    public static final byte MSG_GET_PARAM_CMD = 0x02;
    /**
     * 查询吃药提醒参数
     */
    public static final byte MSG_GET_MEDICATION_ALARM_KEY = 0x12;
    /**
     * 查询睡眠目标
     */
    public static final byte MSG_GET_SLEEP_TARGET_KEY = 0x13;
    /**
     * ecg测量
     */
    public static final byte MSG_GET_PARAM_ECG_DETECT_KEY = 0x15;
}
