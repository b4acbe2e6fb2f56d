/*
 * Declares the callbacks that deliver parsed device responses, one per device function, all
 * sharing the same seven-parameter shape. No method has a default body, so an implementer must
 * write all 16. IBasePainDataParse and IBaseSleepDataParse extend this interface and add their own
 * callbacks. Which callback fires, and with what values, is decided by code outside this
 * interface.
 */
package com.landanex.device.module.conversiondata.business.device.parser.inter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 设备数据解析回调通用接口
 */
public interface IBaseBasicDataParse {
    /**
     * Every callback here takes the same seven parameters. functionCode is declared non-null, while
     * result and extra may be null.
     */
    void getDeviceSn(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * MAC callback. The annotations do not tie result's nullness to isSuccess, so read the address
     * only after a null check.
     */
    void getDeviceMac(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Params-info callback. Extra is nullable just like result, so both need a null check before
     * use.
     */
    void getDeviceParamsInfo(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * This and getBluetoothName are separate abstract methods, so an implementer must provide
     * both, even if one stays empty.
     */
    void getBluetoothNameV2(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Its signature matches getBluetoothNameV2 exactly, so only the method name tells the two
     * apart at a call site.
     */
    void getBluetoothName(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Version info arrives as a nullable String, so it must be parsed before any numeric
     * comparison.
     */
    void getVersionInfo(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Battery info is likewise a string and not an int. The int parameter, resultCode, is a
     * separate status field.
     */
    void getBatteryInfo(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * setUnBind, setBind and setCancelBind have identical signatures, so the compiler cannot catch
     * a call to the wrong one.
     */
    void setUnBind(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Bind callback, one of the three bind-related callbacks with the same shape.
     */
    void setBind(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Despite its verb-like name, this is a callback like the others: it returns void and reports
     * only through its parameters.
     */
    void shutdown(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Any charging value has to travel in result or extra as a string, since there is no typed
     * field for it.
     */
    void chargingState(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * The third bind-related callback, separate from both setBind and setUnBind.
     */
    void setCancelBind(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );


    /**
     * The only outputs are isSuccess, resultCode, result and extra, so any progress or outcome
     * must fit into these fields.
     */
    void oTA(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Download outcome is reported through the same four fields, with no typed progress or file
     * reference.
     */
    void downloadFile(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * A run log, if one is delivered, arrives as a single nullable string.
     */
    void queryDeviceRunLog(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );


    /**
     * 设备内部异常回调
     */
    void handleException(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );
}
