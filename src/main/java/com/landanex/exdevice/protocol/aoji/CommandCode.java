package com.landanex.exdevice.protocol.aoji;

/**
 * 命令码定义
 */
public class CommandCode {
    // 返回数据常量
    public static final byte RESULT_OK = (byte) 0x00;
    // 开始血压测量
    public static final byte CMD_MEASURE_BP = (byte) 0xb0;
    // 设置设备时间
    public static final byte CMD_SET_TIME = (byte) 0xb1;
    // 获取数据
    public static final byte CMD_GET_DATA_A = (byte) 0xc0;
    // 获取数据
    public static final byte CMD_GET_DATA_B = (byte) 0xc1;
    // 获取设备序列号
    public static final byte CMD_GET_SN = (byte) 0xd6;
    // 设备开关机
    public static final byte CMD_SWITCH = (byte) 0xd7;
    // 删除所有历史数据
    public static final byte CMD_DELETE_HISTORY = (byte) 0xd8;
    // 实时血压
    public static final byte CMD_REALTIME = (byte) 0xcb;
    // 收到血压测量结果
    public static final byte CMD_BP_RESULT = (byte) 0xcc;
}
