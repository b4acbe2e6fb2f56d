/*
 * Byte values for the function-code and extension-code slots of a frame; WeiceCommands pairs
 * function codes with syncCode on queries and with ackCode on status, delete and time writes. The
 * values 0x55, 0x66 and 0xAA each appear under two names.
 */
package com.landanex.exdevice.protocol.weice;

public class WeiceCodes {

    public static final byte checkStatusCode = (byte) 0xEE;             // 检查设备状态
    public static final byte syncCode = (byte) 0x55;                  // 查询类指令的扩展码
    public static final byte deviceInfoCode  = (byte) 0x66;      // 设备版本信息
    public static final byte disconnectCode = (byte) 0xD2;               // 断开连接
    public static final byte snCode = (byte) 0x77;                       // 设备序列号
    public static final byte unitCode = (byte) 0xAA;                     // 设备测量单位
    public static final byte deleteRecordCode = (byte) 0x56;              // 删除一条历史数据
    /**
     * realTimeCode, historyRecordCode and disconnectCode are the function codes the parser types
     * as ACTIVE; every other code comes back as RESPOND.
     */
    public static final byte realTimeCode = (byte) 0x12;                  // 返回实时测量值
    public static final byte historyRecordCode = (byte) 0xDD;             // 历史数据记录
    public static final byte versionCode = (byte) 0x99;
    public static final byte deleteHistoryCode = (byte) 0x55;             // 全部历史数据删除
    public static final byte modeCode = (byte) 0xAA;
    public static final byte setTimeCode = (byte) 0x44;                   // 设置设备时间
    public static final byte ackCode = (byte) 0x66;                       // 写入类指令的扩展码

}
