/*
 * Declares the reply handlers a wearable's parser adds to those inherited from
 * IBaseBasicDataParse, all in one seven-argument form. The arguments are the device id, module id,
 * success flag, result code and function code, then the nullable content and extra strings. This
 * form matches BaseBasicDataParse's handlers position for position, with content in the data slot
 * and extra in the message slot. A class extending BaseBasicDataParse can therefore hand
 * functionCode and content to its protected parseData unchanged. Through the @NotNull and
 * @Nullable annotations, a Kotlin implementer sees content and extra as String? and must allow
 * null; the other five arguments are non-null.
 */
package com.landanex.device.module.conversiondata.business.device.parser.inter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 穿戴类设备通用接口: one handler per watch/bracelet function, called by operation-code name
 * (OperationCode_X -> x) with the parsed reply.
 */
public interface IBaseWearDataParse extends IBaseBasicDataParse {

    /**
     * Handlers are sorted by name in ASCII order (so setWeather comes before
     * settingChangeNotification), which splits pairs apart: the stop handler for findWatch,
     * stopFindWatch, sits near the end.
     */
    void findWatch(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * Six health-record handlers share this form: action, blood oxygen, heart rate, moving,
     * pressure and sleep. None has a set counterpart here, and content stays a raw string for the
     * implementer to parse.
     */
    void getActionHealthRecords(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * getBindRequest and getBindState add to the bind, unbind and cancel-bind handlers of the
     * basic interface, which BaseBasicDataParse posts with null data.
     */
    void getBindRequest(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getBindState(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * Each of the three early-warning getters (blood oxygen, blood pressure, heart rate) has a set
     * handler with the same suffix, so adding a warning kind takes both.
     */
    void getBloodOxygenEarlyWarning(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getBloodOxygenHealthRecords(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * Each of the eight measure and reminder getters also has a set handler with the same suffix:
     * blood oxygen, blood pressure, drink water, ECG single lead, heart rate, medication, pressure
     * and sedentary.
     */
    void getBloodOxygenMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getBloodPressureEarlyWarning(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getBloodPressureMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * The write counterpart is setDate, not setDateInfo, so a search by suffix misses it.
     */
    void getDateInfo(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * Distinct from the basic queryDeviceRunLog, which BaseBasicDataParse reads into
     * DeviceRunLogInfoBean. A parsed GetDeviceLogParamBean can be kept with
     * DeviceInnerLogUtil.saveLog, which appends it as one JSON line to deviceLog/<MAC without
     * colons>.txt, so repeated logs from one device build up in a single file.
     */
    void getDeviceLog(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * Read only: the wear-state list has no set handler, and the same holds for getUnitInfo and
     * getWearingMethod.
     */
    void getDeviceWearStateList(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getDrinkWaterReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getEcgSingleLeadMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getHeartRateEarlyWarning(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getHeartRateHealthRecords(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getHeartRateMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getMedicationReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getMovingHealthRecords(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * getMovingTarget and getSleepTarget pair with setMovingTarget and setSleepTarget, and
     * getPersonInfo pairs with setPersonInfo.
     */
    void getMovingTarget(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getPersonInfo(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getPressureHealthRecords(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getPressureMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getSedentaryReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getSleepHealthRecords(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getSleepTarget(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getUnitInfo(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void getWearingMethod(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * Six handlers end in Notification: health data, music, other, setting, sport state and
     * telephone. None has a get or set counterpart, yet each still takes success and code like a
     * reply.
     */
    void healthDataChangeNotification(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void musicOperationNotification(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void otherOperationNotification(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setBloodOxygenEarlyWarning(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setBloodOxygenMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setBloodPressureEarlyWarning(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setBloodPressureMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setDate(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setDrinkWaterReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setEcgSingleLeadMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setHeartRateEarlyWarning(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setHeartRateMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setMedicationReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setMovingTarget(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * The three setNotificationBy handlers (call, message, music) have no getter in this
     * interface, and setWeather is likewise set only.
     */
    void setNotificationByCall(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setNotificationByMessage(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setNotificationByMusic(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setPersonInfo(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setPressureMeasureReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setSedentaryReminder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setSleepTarget(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * A handler here can pass its parsed WearingSwitchBean and event to TrendWaringSwitchCallback
     * for the upload. If the upload fails, that callback inverts the switch, writes it back
     * through the device control and posts the event again with success false.
     */
    void setTrendWaringSwitch(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setWeather(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void settingChangeNotification(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void sportStateChangeNotification(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * Only the stop handler exists for the phone search, with no findPhone here, while findWatch
     * and stopFindWatch form a pair.
     */
    void stopFindPhone(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void stopFindWatch(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void telephoneOperationNotification(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * A second trend-switch handler next to setTrendWaringSwitch. The two take the same arguments,
     * so only the name tells them apart.
     */
    void trendWaringSwitchChanged(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);
}
