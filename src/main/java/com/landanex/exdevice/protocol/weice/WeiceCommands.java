/*
 * Builds one request packet per device operation and hands it, with the target address and the
 * sync/async flag, to the shared BLE controller. Each request's callback turns the raw reply bytes
 * into a typed value for the caller's ResultCallback. Queries (history, unit, version, serial
 * number) pair their function code with syncCode as extension code, while status checks, deletes
 * and time setting use ackCode. Every callback runs even on timeout, with a fallback such as null,
 * false or the default unit, so callers must check isTimeout. The controller is fetched once, when
 * the lazily created singleton is built.
 */
package com.landanex.exdevice.protocol.weice;

import com.selvobex.skg.exdevice.BleExDeviceController;
import com.selvobex.skg.exdevice.Request;
import com.landanex.exdevice.utils.DeviceLogger;
import com.selvobex.skg.exdevice.util.ByteUtil;
import callback.ResultCallback;
import model.HistoryRecord;

import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;

/**
 * 设备指令封装类
 */
public class WeiceCommands {

    /**
     * volatile lets the double-checked locking in getInstance hand threads that skip the lock only
     * a fully constructed instance.
     */
    private static volatile WeiceCommands instance;
    protected BleExDeviceController controller;
    public static int timeoutMs = 3000;
    public static int retryCount = 2;

    private WeiceCommands() {
        this.controller = BleExDeviceController.getInstance();
    }

    public static WeiceCommands getInstance() {
        if (instance == null) {
            synchronized (WeiceCommands.class) {
                // Re-checked under the lock so two threads that both saw null on the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new WeiceCommands();
                }
            }
        }
        return instance;
    }

    /**
     * 获取历史数据
     *
     * @param callback 回调
     * @param isAsync  是否异步
     * @param address  设备地址
     */
    public void getHistoryRecord(ResultCallback<HistoryRecord> callback, boolean isAsync, String address) {
        byte[] data = new byte[1];
        // Single payload byte 0x11; both delete methods send the same one-byte payload under their
        // own codes.
        data[0] = 0x11;
        // The only request here that calls setRetries explicitly (1); the others keep whatever
        // retry setting Request starts with.
        controller.executeTask(address, new Request<WeicePacket>(new WeicePacket(WeiceCodes.historyRecordCode, data, WeiceCodes.syncCode), isAsync, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] rawResult) {
                HistoryRecord record = null;
                // On timeout or a null reply the record stays null and the callback still runs, so
                // a null record with isTimeout false means the reply itself was null.
                if (!isTimeout && rawResult != null) {
                    DeviceLogger.INSTANCE.logVerbose("onResult: data = " + ByteUtil.toHexString(rawResult));
                    record = new HistoryRecord(rawResult);
                }
                DeviceLogger.INSTANCE.logVerbose("onResult: record = " + record);
                callback.onResult(isTimeout, record);
            }
        }).setRetries(1));
    }

    /**
     * 获取设备测量单位
     *
     * @param callback 回调
     * @param isAsync  是否异步
     * @param address  设备地址
     */
    public void getUnit(ResultCallback<String> callback, boolean isAsync, String address) {
        controller.executeTask(address, new Request<WeicePacket>(new WeicePacket(WeiceCodes.unitCode, WeiceCodes.syncCode), isAsync, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] rawResult) {
                // Defaults to mg/dL, which is also what a timeout or a null reply reports; only a
                // reply whose first byte is 0x22 switches it to mmol/L.
                String unit = "mg/dL";
                if (rawResult != null && rawResult[0] == 0x22) {
                    DeviceLogger.INSTANCE.logVerbose("onResult: data = " + ByteUtil.toHexString(rawResult));
                    unit = "mmol/L";
                }
                callback.onResult(isTimeout, unit);
            }
        }));

    }

    /**
     * 获取设备版本
     *
     * @param callback 回调
     * @param address  设备地址
     */
    public void getVersion(ResultCallback<String> callback, boolean isAsync, String address) {
        controller.executeTask(address, new Request<WeicePacket>(new WeicePacket(WeiceCodes.deviceInfoCode, WeiceCodes.syncCode), isAsync, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] rawResult) {
                String version = null;
                if (!isTimeout && rawResult != null) {
                    DeviceLogger.INSTANCE.logVerbose("onResult: data = " + ByteUtil.toHexString(rawResult));
                    ByteBuffer buffer = ByteBuffer.wrap(rawResult, 3, rawResult.length - 3);
                    version = new String(buffer.array());
                    // Deletes every run of characters other than CJK ideographs U+4E00 to U+9FA5,
                    // ASCII letters, digits, '-' and '_', so padding and control bytes vanish; for
                    // example V1.0 followed by NUL bytes becomes V10.
                    version = version.replaceAll("[^\u4e00-\u9fa5a-zA-Z0-9-_]+", "");
                }
                DeviceLogger.INSTANCE.logVerbose("onResult: version = " + version);
                callback.onResult(isTimeout, version);
            }
        }));
    }


    /**
     * 获取设备SN
     *
     * @param callback 回调
     * @param address  设备地址
     */
    public void getSn(ResultCallback<String> callback, boolean isAsync, String address) {
        controller.executeTask(address, new Request<WeicePacket>(new WeicePacket(WeiceCodes.snCode, WeiceCodes.syncCode), isAsync, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] rawResult) {
                String sn = null;
                if (!isTimeout && rawResult != null) {
                    DeviceLogger.INSTANCE.logVerbose("onResult: data = " + ByteUtil.toHexString(rawResult));
                    ByteBuffer buffer = ByteBuffer.wrap(rawResult, 3, rawResult.length - 3);
                    sn = new String(buffer.array());
                    // Same filter as getVersion, so an empty string rather than null arrives when
                    // the reply holds none of the kept characters.
                    sn = sn.replaceAll("[^\u4e00-\u9fa5a-zA-Z0-9-_]+", "");
                }
                DeviceLogger.INSTANCE.logVerbose("onResult: sn = " + sn);
                callback.onResult(isTimeout, sn);
            }
        }));
    }

    /**
     * 检查设备状态
     *
     * @param callback 回调
     * @param isAsync  是否异步
     * @param address  设备地址
     */
    public void checkStatus(ResultCallback<Boolean> callback, boolean isAsync, String address) {
        controller.executeTask(address, new Request<WeicePacket>(new WeicePacket(WeiceCodes.checkStatusCode, WeiceCodes.ackCode), isAsync, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] rawResult) {
                // True only for a non-null reply whose first byte is 0x11; a null reply gives
                // false whatever isTimeout says.
                boolean result = rawResult != null && rawResult[0] == 0x11;
                callback.onResult(isTimeout, result);
            }
        }));
    }


    /**
     * 删除所有历史记录
     *
     * @param callback 回调
     * @param address  设备地址
     */
    public void deleteAllHistoryRecord(ResultCallback<Boolean> callback, boolean isAsync, String address) {
        byte[] data = new byte[1];
        data[0] = 0x11;
        controller.executeTask(address, new Request<WeicePacket>(new WeicePacket(WeiceCodes.deleteHistoryCode, data, WeiceCodes.ackCode), isAsync, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] rawResult) {
                DeviceLogger.INSTANCE.logVerbose("deleteAllHistoryRecord: result = " + !isTimeout);
                // Success is just the absence of a timeout: the reply bytes are never inspected,
                // so any answer counts as deleted.
                callback.onResult(isTimeout, !isTimeout);
            }
        }));

    }

    /**
     * 删除一条历史记录
     *
     * @param callback 回调
     * @param address  设备地址
     */
    public void deleteHistoryRecord(ResultCallback<Boolean> callback, boolean isAsync, String address) {
        byte[] data = new byte[1];
        data[0] = 0x11;
        controller.executeTask(address, new Request<WeicePacket>(new WeicePacket(WeiceCodes.deleteRecordCode, data, WeiceCodes.ackCode), isAsync, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] rawResult) {
                // Same rule as deleteAllHistoryRecord: success equals !isTimeout and the reply
                // content is ignored.
                callback.onResult(isTimeout, !isTimeout);
            }
        }));
    }

    /**
     * 设置设备时间
     *
     * @param callback 回调
     * @param address  设备地址
     */
    public void setDeviceTime(ResultCallback<Boolean> callback, boolean isAsync, String address) {

        byte[] data = new byte[6];
        // Reads the local clock in the default time zone at call time, so the device receives the
        // host's current wall-clock time.
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(new Date());
        // Year goes out as its offset from 2000 in one byte; Calendar.MONTH is zero-based, so +1
        // sends January as 1. The hour uses the 24-hour field, 0 to 23.
        data[0] = (byte) (calendar.get(Calendar.YEAR) - 2000);
        data[1] = (byte) (calendar.get(Calendar.MONTH) + 1);
        data[2] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        data[3] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        data[4] = (byte) calendar.get(Calendar.MINUTE);
        data[5] = (byte) calendar.get(Calendar.SECOND);
        DeviceLogger.INSTANCE.logVerbose("setDeviceTime: " + ByteUtil.toHexString(data));
        controller.executeTask(address, new Request<WeicePacket>(new WeicePacket(WeiceCodes.setTimeCode, data, WeiceCodes.ackCode), isAsync, new Request.ResponseCallback() {
            @Override
            public void onResponse(boolean isTimeout, byte[] rawResult) {
                // Like checkStatus, success needs the reply's first byte to be 0x11, not merely a
                // reply arriving.
                boolean result = rawResult != null && rawResult[0] == 0x11;
                callback.onResult(isTimeout, result);
            }
        }));
    }


}
