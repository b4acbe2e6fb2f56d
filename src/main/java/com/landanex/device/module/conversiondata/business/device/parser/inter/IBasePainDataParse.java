/*
 * Extends the basic callback set with callbacks for pain-type device functions: techniques,
 * airbag, vibration, pulse, compress, lamp, media and voice settings, all with the seven-parameter
 * shape. None has a default body, so an implementer must supply all 30 declared here plus the 16
 * inherited ones. Eight of these share identical signatures with IBaseSleepDataParse: getBtStatus,
 * getBtMacAddress, setLampLevel, setFunctionTime, setChiropracticTime, setShutdownVoiceMode,
 * setVoiceState and sendSingleHeartBeat. A class implementing both interfaces writes one body for
 * each of these, and that body serves both.
 */
package com.landanex.device.module.conversiondata.business.device.parser.inter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 痛觉类设备通用接口
 */

public interface IBasePainDataParse extends IBaseBasicDataParse {

    /**
     * Pairs with installTechnique and getTechniqueInfo; all three are separate callbacks and each
     * needs its own body.
     */
    void deleteTechniques(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Reminder callback with the usual shape; any reminder detail arrives in the nullable result
     * or extra.
     */
    void massageTimeOutReminder(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Technique details arrive as the nullable result string, so parse them only after a null
     * check.
     */
    void getTechniqueInfo(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );


    /**
     * setAirBagLevel and setAirbagMode differ in name and capitalization, so they are two methods
     * and both must be implemented.
     */
    void setAirBagLevel(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * IBaseSleepDataParse declares the same signature, so one implementation satisfies both
     * interfaces.
     */
    void setFunctionTime(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Also declared identically in IBaseSleepDataParse, so a single body serves both.
     */
    void setChiropracticTime(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * One of four vibrate callbacks, alongside setVibrateRunState, setVibrateMode and
     * setVibrateState. Each needs its own body.
     */
    void setVibrateLevel(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Distinct from setMaintainPulseLevel and setPulseMode, even though all three share the pulse
     * naming.
     */
    void setPulseLevel(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Maintain-pulse level has its own callback, separate from setPulseLevel.
     */
    void setMaintainPulseLevel(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * The singular setColdCompressLevel and the plural setColdCompressLevels are different
     * methods, not overloads, and both need bodies.
     */
    void setColdCompressLevel(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );


    /**
     * Signature shared with IBaseSleepDataParse, so one body covers both interfaces.
     */
    void setShutdownVoiceMode(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );
    /**
     * Any switch value for impedance-detection voice arrives as a string in result or extra.
     */
    void setImpedanceDetectionVoiceSwitch(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );


    /**
     * One of the four vibrate callbacks listed at setVibrateLevel.
     */
    void setVibrateRunState(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Counterpart of deleteTechniques; results for both come through the same parameter shape.
     */
    void installTechnique(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Shared with IBaseSleepDataParse under an identical signature.
     */
    void setLampLevel(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Smart strength setting result; any strength value arrives as a string.
     */
    void setDeviceSmartStrength(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );


    /****
     * 设置模式
     */
    void setPulseMode(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * A different method from the sleep interface's setMusicPlayState, so a class implementing
     * both interfaces must supply each.
     */
    void setMediaPlayState(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * UI style mode result, carried in the usual seven fields.
     */
    void setUIStyleMode(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * One of the four vibrate callbacks listed at setVibrateLevel.
     */
    void setVibrateMode(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Separate from setAirBagLevel, since the names differ in capitalization.
     */
    void setAirbagMode(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Only a plural form exists for hot compress, unlike the cold compress pair.
     */
    void setHotCompressLevels(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Media volume level result; any level value arrives as a string.
     */
    void setMediaVolumeLevel(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * One of the four vibrate callbacks listed at setVibrateLevel.
     */
    void setVibrateState(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Shared with IBaseSleepDataParse under an identical signature.
     */
    void setVoiceState(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * The plural form, distinct from setColdCompressLevel declared above.
     */
    void setColdCompressLevels(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * It has no get or set prefix, but follows the same callback shape as the rest.
     */
    void deviceFunctionOnlineStatus(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Shared with IBaseSleepDataParse under an identical signature.
     */
    void getBtStatus(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Separate from the inherited getDeviceMac, so both need bodies; it is also shared with
     * IBaseSleepDataParse.
     */
    void getBtMacAddress(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

    /**
     * Shared with IBaseSleepDataParse under an identical signature.
     */
    void sendSingleHeartBeat(
            @NotNull String deviceId,
            @NotNull String moduleId,
            boolean isSuccess,
            int resultCode,
            @NotNull String functionCode,
            @Nullable String result,
            @Nullable String extra
    );

}
