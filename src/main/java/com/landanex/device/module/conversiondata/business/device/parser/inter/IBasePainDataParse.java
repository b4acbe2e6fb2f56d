package com.landanex.device.module.conversiondata.business.device.parser.inter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 痛觉类设备通用接口
 */

public interface IBasePainDataParse extends IBaseBasicDataParse {

    /**
     * This interface adds pain-device callbacks on top of the basic ones, all in the same
     * seven-parameter shape.
     */
    void deleteTechniques(
            @NotNull String requestId,
            @NotNull String deviceId,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Only the parameter names differ here. Types and order match the other callbacks, and Java
     * ignores the names when overriding.
     */
    void massageTimeOutReminder(
            @NotNull String reqId,
            @NotNull String deviceId,
            boolean isRes,
            int resType,
            @NotNull String msg,
            @Nullable String data,
            @Nullable String extra
    );

    void getTechniqueInfo(
            @NotNull String requestId,
            @NotNull String deviceId,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );


    /**
     * From here on, the second parameter is named cmd instead of deviceId. That name alone changes
     * nothing for implementers.
     */
    void setAirBagLevel(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * setFunctionTime, setChiropracticTime, setShutdownVoiceMode, setLampLevel, setVoiceState,
     * getBtStatus, getBtMacAddress and sendSingleHeartBeat have identical signatures in
     * IBaseSleepDataParse. A class implementing both interfaces provides one method per name that
     * serves both.
     */
    void setFunctionTime(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setChiropracticTime(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setVibrateLevel(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setPulseLevel(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setMaintainPulseLevel(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * setColdCompressLevel and setColdCompressLevels below are distinct methods; both must be
     * implemented.
     */
    void setColdCompressLevel(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );


    void setShutdownVoiceMode(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );
    void setImpedanceDetectionVoiceSwitch(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );


    /**
     * setVibrateRunState, setVibrateState and setVibrateMode are three separate callbacks.
     */
    void setVibrateRunState(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void installTechnique(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setLampLevel(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setDeviceSmartStrength(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );


    /****
     * 设置模式
     */
    void setPulseMode(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setMediaPlayState(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setUIStyleMode(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setVibrateMode(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setAirbagMode(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * The hot compress callback exists only in this plural form, unlike the cold one.
     */
    void setHotCompressLevels(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setMediaVolumeLevel(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setVibrateState(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setVoiceState(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void setColdCompressLevels(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void deviceFunctionOnlineStatus(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void getBtStatus(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void getBtMacAddress(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

    void sendSingleHeartBeat(
            @NotNull String requestId,
            @NotNull String cmd,
            boolean isResult,
            int resultCode,
            @NotNull String resultMsg,
            @Nullable String result,
            @Nullable String extra
    );

}
