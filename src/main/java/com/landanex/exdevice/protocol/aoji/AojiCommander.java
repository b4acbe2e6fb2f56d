/*
 * Wraps each blood pressure device command in a CommandPacket and submits it through the shared
 * BleExDeviceController for the given MAC address. Every reply or timeout comes back through a
 * Request.ResponseCallback, which forwards it to the caller's ResultCallback with the timeout flag
 * as the first argument and either the raw reply, a parsed value or a success flag as the second.
 * The static helpers isResponseOk and describeResult read the two-byte result that
 * AojiProtocol.parse produces when a reply carries no command byte. Only the single instance from
 * getInstance exists, so all callers share one controller reference.
 */
package com.landanex.exdevice.protocol.aoji;

import com.selvobex.skg.exdevice.BleExDeviceController;
import com.selvobex.skg.exdevice.Request;
import com.selvobex.skg.exdevice.util.ByteUtil;
import com.landanex.exdevice.utils.DeviceLogger;

import callback.ResultCallback;

import model.AoJiDeviceInfo;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

/**
 * 血压命令
 */
public class AojiCommander {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread can see
     * a reference to a partly built instance.
     */
    private static volatile AojiCommander instance;

    private AojiCommander() {
    }

    public static AojiCommander getInstance() {
        if (instance == null) {
            synchronized (AojiCommander.class) {
                if (instance == null) {
                    instance = new AojiCommander();
                }
            }
        }
        return instance;
    }

    /**
     * Taken once, when the single instance is constructed, so every command goes through the same
     * controller.
     */
    protected BleExDeviceController controller = BleExDeviceController.getInstance();

    /**
     * 数据回复校验：2 字节数据且第一字节为 0
     * @return true为成功
     */
    public static Boolean isResponseOk(final byte[] data) {
        // A null reply is treated as failure, not as an exception.
        if (data == null) {
            return false;
        }
        // Only the length and the first byte are checked, so {0x00, 0x05} passes just like {0x00,
        // 0x00}.
        return data.length == 2 && data[0] == 0x0;
    }


    /**
     * Maps a two-byte result to a message; bytes are signed in Java, so each is masked with 0xFF
     * before comparing with 0xEE or 0xFF. For example, {0xFF, 0xFF} gives the busy message, and
     * null or any length other than 2 gives the parameter-error message.
     */
    public static String describeResult(final byte[] data) {
        if (data != null && data.length == 2) {
            if (data[0] == 0x00 && data[1] == 0x00) {
                return "命令成功处理";
            } else if (data[0] == 0x00 && (data[1] & 0xFF) == (0xEE & 0xFF)) {
                return "指令未定义，无法响应";
            } else if (data[0] == 0x00 && (data[1] & 0xFF) == (0xFF & 0xFF)) {
                return "指令无效";
            } else if ((data[0] & 0xFF) == (0xFF & 0xFF) && (data[1] & 0xFF) == (0xFF & 0xFF)) {
                return "从机忙，无空处理命令";
            } else {
                return "未知错误";
            }
        } else {
            return "传输参数错误";
        }
    }

    /**
     * 设备开关机
     *
     * @param type     开关类型
     * @param callback 返回结果采用 ResultCallback(result, arg)回调
     * @param debug    是否打印日志
     */
    public void setSwitch(final byte type, final ResultCallback<Boolean> callback, boolean debug, String macAddress) {
        // The second parameter byte is 0x00 here; setSwitchRepeated sends 0x01 instead.
        byte[] params = {type, 0x00};
        controller.executeTask(macAddress, new Request<CommandPacket>(new CommandPacket(CommandCode.CMD_SWITCH, params), debug, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] data) {
                // The reply bytes are ignored: any reply that arrives before the timeout is
                // reported as true.
                callback.onResult(isTimeout, !isTimeout);
            }
        }));
    }

    /**
     * 设备开关机，第二个参数字节为 0x01，并设置重试次数
     *
     * @param type     开关类型
     * @param callback 返回结果采用 ResultCallback(result, arg)回调
     * @param debug    是否打印日志
     */
    public void setSwitchRepeated(final byte type, final ResultCallback<Boolean> callback, boolean debug, String macAddress) {

        byte[] params = {type, 0x01};
        // Same frame as setSwitch apart from the second byte, and the Request is given
        // setRetries(1) before it is submitted.
        controller.executeTask(macAddress, new Request<CommandPacket>(new CommandPacket(CommandCode.CMD_SWITCH, params), debug, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] data) {
                callback.onResult(isTimeout, !isTimeout);
            }
        }).setRetries(1));
    }


    /**
     * 血压：删除历史记录
     *
     * @param callback 返回结果采用 ResultCallback(result, arg)回调；arg 为 AoJiDeviceInfo
     * @param debug    是否打印日志
     */
    public void deleteAllHistory(final ResultCallback<AoJiDeviceInfo> callback, boolean debug, String macAddress) {
        controller.executeTask(macAddress, new Request<CommandPacket>(new CommandPacket(CommandCode.CMD_DELETE_HISTORY), debug, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] data) {
                DeviceLogger.INSTANCE.logVerbose("deleteAllHistoryRecord: result = " + !isTimeout);
                AoJiDeviceInfo aoJiHistorySummary = null;
                if (!isTimeout) {
                    // Device info is parsed from the reply only when it arrived in time; on
                    // timeout the callback gets null.
                    aoJiHistorySummary = new AoJiDeviceInfo(data);
                }
                callback.onResult(isTimeout, aoJiHistorySummary);
            }
        }));
    }

    /**
     * 血压：获取产品信息
     *
     * @param callback 返回结果采用 ResultCallback(result, arg)回调；arg 为 SN信息
     * @param debug    是否打印日志
     */
    public void readSn(final ResultCallback<String> callback, boolean debug, String macAddress) {
        byte[] params = {(byte) 0x00};
        controller.executeTask(macAddress, new Request<CommandPacket>(new CommandPacket(CommandCode.CMD_GET_SN, params), debug, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] data) {
                String sn = null;
                if (!isTimeout && data != null) {
                    DeviceLogger.INSTANCE.logVerbose("onResult: data = " + ByteUtil.toHexString(data));
                    // array() returns the whole backing array of the wrapped buffer, so the string
                    // is built from all of data using the platform default charset. The regex then
                    // strips every run of characters outside CJK ideographs, Latin letters, digits
                    // and the listed symbols.
                    ByteBuffer byteBuffer = ByteBuffer.wrap(data, 3, data.length - 3);
                    sn = new String(byteBuffer.array());
                    sn = sn.replaceAll("[^\u4E00-\u9FA5a-zA-Z0-9-_]+", "");//取有效字符
                }
                DeviceLogger.INSTANCE.logVerbose("onResult: sn = " + sn);
                callback.onResult(isTimeout, sn);
            }
        }));
    }


    /**
     * 血压：设置设备时间
     *
     * @param callback 返回结果采用 ResultCallback(result, arg)回调；arg 为设备返回的数据
     * @param debug    是否打印日志
     */
    public void setDeviceTime(final ResultCallback<byte[]> callback, boolean debug, String macAddress) {
        // Payload layout: year as two big-endian bytes, then month, day, hour, minute and second,
        // one byte each, all from the phone's current local time.
        byte[] time = new byte[7];
        {//设置年
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int year = calendar.get(Calendar.YEAR);
            byte[] yearArr = ByteUtil.shortToBytesBE(year);
            time[0] = yearArr[0];//年：高字节
            time[1] = yearArr[1];//年：低字节
            // Calendar.MONTH counts from 0, so January is sent as 1.
            time[2] = (byte) (calendar.get(Calendar.MONTH) + 1);//月
            time[3] = (byte) calendar.get(Calendar.DAY_OF_MONTH);//日
            time[4] = (byte) calendar.get(Calendar.HOUR_OF_DAY);//时
            time[5] = (byte) calendar.get(Calendar.MINUTE); //分
            time[6] = (byte) calendar.get(Calendar.SECOND);//秒
            DeviceLogger.INSTANCE.logVerbose("setDeviceTime: " + ByteUtil.toHexString(time));
        }
        controller.executeTask(macAddress, new Request<CommandPacket>(new CommandPacket(CommandCode.CMD_SET_TIME, time), debug, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] data) {
                callback.onResult(isTimeout, data);
            }
        }));
    }


    /**
     * 血压：发起测量
     *
     * @param callback 返回结果采用 ResultCallback(result, arg)回调；arg 为设备返回的数据
     * @param debug    是否打印日志
     */
    public void startMeasure(final ResultCallback<byte[]> callback, boolean debug, String macAddress) {
        // No parameters; CommandPacket.sameType accepts a reply whose command byte is 0 for this
        // command, and its raw data is passed through unchanged.
        controller.executeTask(macAddress, new Request<CommandPacket>(new CommandPacket(CommandCode.CMD_MEASURE_BP), debug, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] data) {
                callback.onResult(isTimeout, data);
            }
        }));
    }

    /**
     * 血压：获取明细记录
     *
     * @param callback 返回结果采用 ResultCallback(result, arg)回调；arg 为设备返回的原始数据
     * @param debug    是否打印日志
     */
    public void fetchHistory(final ResultCallback<byte[]> callback, boolean debug, String macAddress) {
        // Like startMeasure, the reply to CMD_GET_DATA_A is matched on command byte 0 and handed
        // back raw for the caller to decode.
        controller.executeTask(macAddress, new Request<CommandPacket>(new CommandPacket(CommandCode.CMD_GET_DATA_A), debug, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] data) {
                callback.onResult(isTimeout, data);
            }
        }));
    }

    /**
     * 血压：获取批次汇总数据
     *
     * @param callback 返回结果采用 ResultCallback(result, arg)回调；arg 为设备返回的原始数据
     * @param debug    是否打印日志
     */
    public void fetchSummary(final ResultCallback<byte[]> callback, boolean debug, String macAddress) {
        // The reply to CMD_GET_DATA_B is matched on command byte 0 and returned as raw bytes.
        controller.executeTask(macAddress, new Request<CommandPacket>(new CommandPacket(CommandCode.CMD_GET_DATA_B), debug, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] data) {
                callback.onResult(isTimeout, data);
            }
        }));
    }


}
