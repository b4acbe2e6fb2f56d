/*
 * Defines the fixed operation-code strings that name each wearable-device command. They are
 * grouped by kind into four nested interfaces: setting values on the device, reading values or
 * records from it, notifications, and deletions. Every code is the shared prefix
 * OPERATION_CODE_FLAG followed by an operation name, so SET_WEATHER evaluates to
 * "OperationCode_SetWeather". Each group interface also holds a nested Companion class that
 * repeats the same names and values as static fields, reachable through the interface's COMPANION
 * field. There are no methods and no mutable state; all values are compile-time constants, which
 * javac copies into any class that reads them.
 */
package com.landanex.device.module.conversiondata.dataConversion.constants;

/**
 * 可穿戴设备功能码
 */
public final class WearFunctionCodeConstant {

    //所有操作码的公共前缀
    public static final String OPERATION_CODE_FLAG = "OperationCode_";

    /**
     * Single shared instance. With the private constructor below, it is the only instance the
     * class itself creates, and it carries no state because every member is static.
     */
    public static final WearFunctionCodeConstant INSTANCE = new WearFunctionCodeConstant();

    /**
     * Private so code outside this class cannot instantiate it; the class is also final, so it
     * cannot be subclassed to get around this.
     */
    private WearFunctionCodeConstant() {
    }

    /**
     * 设置可穿戴设备功能码
     */
    public interface SetWearDevice {
        /**
         * Interface fields are implicitly public static final, and because each is a constant
         * string plus a literal, the concatenation happens at compile time. Matching codes built
         * at run time, such as text read from a message, needs equals, which is case-sensitive:
         * "operationcode_findwatch" does not match FIND_WATCH. These first four values do not
         * start with "Set" after the prefix, unlike the rest of this group.
         */
        String STOP_FIND_PHONE = OPERATION_CODE_FLAG + "StopFindPhone";
        String FIND_WATCH = OPERATION_CODE_FLAG + "FindWatch";
        String STOP_FIND_WATCH = OPERATION_CODE_FLAG + "StopFindWatch";
        String APP_RESPONSE_WATCH = OPERATION_CODE_FLAG + "AppResponseWatch";

        /**
         * Changing any value here only reaches other classes after they are recompiled, because
         * the constant string is inlined into them rather than read from this class at run time.
         */
        String SET_WEATHER = OPERATION_CODE_FLAG + "SetWeather";
        String SET_DATE = OPERATION_CODE_FLAG + "SetDate";
        String SET_MOVING_TARGET = OPERATION_CODE_FLAG + "SetMovingTarget";
        String SET_SLEEP_TARGET = OPERATION_CODE_FLAG + "SetSleepTarget";

        String SET_PERSON_INFO = OPERATION_CODE_FLAG + "SetPersonInfo";
        String SET_DIAL = OPERATION_CODE_FLAG + "SetDial";
        String SET_WATCH_DIAL_ORDER = OPERATION_CODE_FLAG + "SetWatchDialOrder";
        String SET_MEDICATION_REMINDER = OPERATION_CODE_FLAG + "SetMedicationReminder";
        String SET_SEDENTARY_REMINDER = OPERATION_CODE_FLAG + "SetSedentaryReminder";
        String SET_DRINK_WATER_REMINDER = OPERATION_CODE_FLAG + "SetDrinkWaterReminder";
        String SET_HEART_RATE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetHeartRateMeasureReminder";
        String SET_BLOOD_OXYGEN_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetBloodOxygenMeasureReminder";
        String SET_BLOOD_PRESSURE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetBloodPressureMeasureReminder";
        String SET_ECG_SINGLE_LEAD_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetEcgSingleLeadMeasureReminder";
        String SET_HEART_RATE_EARLY_WARNING = OPERATION_CODE_FLAG + "SetHeartRateEarlyWarning";
        String SET_BLOOD_OXYGEN_EARLY_WARNING = OPERATION_CODE_FLAG + "SetBloodOxygenEarlyWarning";
        String SET_BLOOD_PRESSURE_EARLY_WARNING = OPERATION_CODE_FLAG + "SetBloodPressureEarlyWarning";
        String SET_PRESSURE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetPressureMeasureReminder";
        /**
         * The value is spelled "SetTrendWaringSwitch"; the value, not the field name, is what gets
         * compared, so any string matched against it must use this exact spelling.
         */
        String SET_TREND_WARING_SWITCH = OPERATION_CODE_FLAG + "SetTrendWaringSwitch";
        String SET_NOTIFICATION_MAIN_SWITCH = OPERATION_CODE_FLAG + "SetNotificationMainSwitch";
        String SET_NOTIFICATION_TELEPHONE_SWITCH = OPERATION_CODE_FLAG + "SetNotificationTelephoneSwitch";
        String SET_NOTIFICATION_SMS_SWITCH = OPERATION_CODE_FLAG + "SetNotificationSmsSwitch";
        String SET_NOTIFICATION_WECHAT_SWITCH = OPERATION_CODE_FLAG + "SetNotificationWeChatSwitch";
        String SET_NOTIFICATION_SKG_SWITCH = OPERATION_CODE_FLAG + "SetNotificationSKGSwitch";
        String SET_NOTIFICATION_OTHER_SWITCH = OPERATION_CODE_FLAG + "SetNotificationOtherSwitch";
        String SET_NOTIFICATION_BY_CALL = OPERATION_CODE_FLAG + "SetNotificationByCall";
        String SET_NOTIFICATION_BY_MESSAGE = OPERATION_CODE_FLAG + "SetNotificationByMessage";
        /**
         * The field name ends in MUSIC_INFO, but its value is
         * "OperationCode_SetNotificationByMusic"; lookups by value must use that text.
         */
        String SET_NOTIFICATION_MUSIC_INFO = OPERATION_CODE_FLAG + "SetNotificationByMusic";

        /**
         * Like every interface field, this is public, static and final, and it exposes the
         * Companion singleton. Companion.INSTANCE has no access modifier and so is
         * package-private, which makes this field the way code in other packages obtains the
         * instance. Static constants read through it, as in COMPANION.SET_DATE, resolve at compile
         * time to the same fields as Companion.SET_DATE.
         */
        Companion COMPANION = Companion.INSTANCE;

        /**
         * As a member of an interface, this class is implicitly public and static. It holds a
         * second copy of every constant in SetWearDevice with the same name and value, so an
         * addition or edit to one list has to be repeated in the other or the two will disagree.
         */
        final class Companion {
            /**
             * Created when Companion is first initialized. Reading only its constant fields does
             * not trigger that initialization, because those reads are replaced by the values at
             * compile time.
             */
            static final Companion INSTANCE = new Companion();

            /**
             * Private, so INSTANCE stays the only Companion object.
             */
            private Companion() {
            }

            /**
             * Same value as SetWearDevice.STOP_FIND_PHONE. Both are compile-time constant
             * expressions, and such strings are interned, so the two fields refer to the same
             * String object.
             */
            public static final String STOP_FIND_PHONE = OPERATION_CODE_FLAG + "StopFindPhone";
            public static final String FIND_WATCH = OPERATION_CODE_FLAG + "FindWatch";
            public static final String STOP_FIND_WATCH = OPERATION_CODE_FLAG + "StopFindWatch";
            public static final String APP_RESPONSE_WATCH = OPERATION_CODE_FLAG + "AppResponseWatch";

            public static final String SET_WEATHER = OPERATION_CODE_FLAG + "SetWeather";
            public static final String SET_DATE = OPERATION_CODE_FLAG + "SetDate";
            public static final String SET_MOVING_TARGET = OPERATION_CODE_FLAG + "SetMovingTarget";
            public static final String SET_SLEEP_TARGET = OPERATION_CODE_FLAG + "SetSleepTarget";

            public static final String SET_PERSON_INFO = OPERATION_CODE_FLAG + "SetPersonInfo";
            public static final String SET_DIAL = OPERATION_CODE_FLAG + "SetDial";
            public static final String SET_WATCH_DIAL_ORDER = OPERATION_CODE_FLAG + "SetWatchDialOrder";
            public static final String SET_MEDICATION_REMINDER = OPERATION_CODE_FLAG + "SetMedicationReminder";
            public static final String SET_SEDENTARY_REMINDER = OPERATION_CODE_FLAG + "SetSedentaryReminder";
            public static final String SET_DRINK_WATER_REMINDER = OPERATION_CODE_FLAG + "SetDrinkWaterReminder";
            public static final String SET_HEART_RATE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetHeartRateMeasureReminder";
            public static final String SET_BLOOD_OXYGEN_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetBloodOxygenMeasureReminder";
            public static final String SET_BLOOD_PRESSURE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetBloodPressureMeasureReminder";
            public static final String SET_ECG_SINGLE_LEAD_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetEcgSingleLeadMeasureReminder";
            public static final String SET_HEART_RATE_EARLY_WARNING = OPERATION_CODE_FLAG + "SetHeartRateEarlyWarning";
            public static final String SET_BLOOD_OXYGEN_EARLY_WARNING = OPERATION_CODE_FLAG + "SetBloodOxygenEarlyWarning";
            public static final String SET_BLOOD_PRESSURE_EARLY_WARNING = OPERATION_CODE_FLAG + "SetBloodPressureEarlyWarning";
            public static final String SET_PRESSURE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "SetPressureMeasureReminder";
            public static final String SET_TREND_WARING_SWITCH = OPERATION_CODE_FLAG + "SetTrendWaringSwitch";
            public static final String SET_NOTIFICATION_MAIN_SWITCH = OPERATION_CODE_FLAG + "SetNotificationMainSwitch";
            public static final String SET_NOTIFICATION_TELEPHONE_SWITCH = OPERATION_CODE_FLAG + "SetNotificationTelephoneSwitch";
            public static final String SET_NOTIFICATION_SMS_SWITCH = OPERATION_CODE_FLAG + "SetNotificationSmsSwitch";
            public static final String SET_NOTIFICATION_WECHAT_SWITCH = OPERATION_CODE_FLAG + "SetNotificationWeChatSwitch";
            public static final String SET_NOTIFICATION_SKG_SWITCH = OPERATION_CODE_FLAG + "SetNotificationSKGSwitch";
            public static final String SET_NOTIFICATION_OTHER_SWITCH = OPERATION_CODE_FLAG + "SetNotificationOtherSwitch";
            public static final String SET_NOTIFICATION_BY_CALL = OPERATION_CODE_FLAG + "SetNotificationByCall";
            public static final String SET_NOTIFICATION_BY_MESSAGE = OPERATION_CODE_FLAG + "SetNotificationByMessage";
            public static final String SET_NOTIFICATION_MUSIC_INFO = OPERATION_CODE_FLAG + "SetNotificationByMusic";
        }
    }

    /**
     * 获取可穿戴设备功能码
     */
    public interface GetWearDevice {
        /**
         * Interface-level read codes. As in the set group, each is the shared prefix plus a name,
         * for example "OperationCode_GetVersionInfo".
         */
        String GET_VERSION_INFO = OPERATION_CODE_FLAG + "GetVersionInfo";

        String GET_DEVICE_DIALS = OPERATION_CODE_FLAG + "GetDials";
        /**
         * The value is "OperationCode_InstallDial", without the Get prefix most of this group
         * shares, so a test for "OperationCode_Get" alone would not select it.
         */
        String INSTALL_DIAL = OPERATION_CODE_FLAG + "InstallDial";
        String GET_DATE_INFO = OPERATION_CODE_FLAG + "GetDateInfo";
        String GET_PERSON_INFO = OPERATION_CODE_FLAG + "GetPersonInfo";
        String GET_UNIT_INFO = OPERATION_CODE_FLAG + "GetUnitInfo";
        String GET_SLEEP_TARGET = OPERATION_CODE_FLAG + "GetSleepTarget";
        /**
         * Named for sport, but its value is "OperationCode_GetMovingTarget", matching the name
         * part of SET_MOVING_TARGET in the set group.
         */
        String GET_SPORT_TARGET = OPERATION_CODE_FLAG + "GetMovingTarget";
        String GET_MEDICATION_REMINDER = OPERATION_CODE_FLAG + "GetMedicationReminder";
        String GET_DRINK_WATER_REMINDER = OPERATION_CODE_FLAG + "GetDrinkWaterReminder";
        String GET_SEDENTARY_REMINDER = OPERATION_CODE_FLAG + "GetSedentaryReminder";
        String GET_HEART_RATE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "GetHeartRateMeasureReminder";
        /**
         * The value includes "Measure" even though the field name does not:
         * "OperationCode_GetBloodOxygenMeasureReminder".
         */
        String GET_BLOOD_OXYGEN_REMINDER = OPERATION_CODE_FLAG + "GetBloodOxygenMeasureReminder";
        String GET_BLOOD_PRESSURE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "GetBloodPressureMeasureReminder";
        String GET_ECG_SINGLE_LEAD_MEASURE_REMINDER = OPERATION_CODE_FLAG + "GetEcgSingleLeadMeasureReminder";
        String GET_HEART_RATE_EARLY_WARNING = OPERATION_CODE_FLAG + "GetHeartRateEarlyWarning";
        String GET_BLOOD_OXYGEN_EARLY_WARNING = OPERATION_CODE_FLAG + "GetBloodOxygenEarlyWarning";
        String GET_BLOOD_PRESSURE_EARLY_WARNING = OPERATION_CODE_FLAG + "GetBloodPressureEarlyWarning";
        String GET_PRESSURE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "GetPressureMeasureReminder";
        String GET_NOTIFICATION_MAIN_SWITCH = OPERATION_CODE_FLAG + "GetNotificationMainSwitch";
        String GET_NOTIFICATION_TELEPHONE_SWITCH = OPERATION_CODE_FLAG + "GetNotificationTelephoneSwitch";
        String GET_NOTIFICATION_SMS_SWITCH = OPERATION_CODE_FLAG + "GetNotificationSmsSwitch";
        String GET_NOTIFICATION_WECHAT_SWITCH = OPERATION_CODE_FLAG + "GetNotificationWeChatSwitch";
        String GET_NOTIFICATION_SKG_SWITCH = OPERATION_CODE_FLAG + "GetNotificationSKGSwitch";
        String GET_NOTIFICATION_OTHER_SWITCH = OPERATION_CODE_FLAG + "GetNotificationOtherSwitch";
        String GET_BIND_REQUEST = OPERATION_CODE_FLAG + "GetBindRequest";
        String GET_BIND_STATE = OPERATION_CODE_FLAG + "GetBindState";
        String GET_DEVICE_WEAR_STATE_LIST = OPERATION_CODE_FLAG + "GetDeviceWearStateList";
        String GET_WEARING_METHOD = OPERATION_CODE_FLAG + "GetWearingMethod";
        /**
         * These six record codes share the pattern "OperationCode_Get" plus a topic plus
         * "HealthRecords", for example "OperationCode_GetSleepHealthRecords".
         */
        String GET_MOVING_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetMovingHealthRecords";
        String GET_HEART_RATE_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetHeartRateHealthRecords";
        String GET_BLOOD_OXYGEN_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetBloodOxygenHealthRecords";
        String GET_PRESSURE_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetPressureHealthRecords";
        String GET_SLEEP_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetSleepHealthRecords";
        String GET_ACTION_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetActionHealthRecords";
        String GET_DEVICE_LOG = OPERATION_CODE_FLAG + "GetDeviceLog";
        /**
         * The value has no Get prefix and uses the spelling "TrendWaringSwitchChanged". It differs
         * from SET_TREND_WARING_SWITCH, so the two never compare equal.
         */
        String TREND_WARING_SWITCH_CHANGED = OPERATION_CODE_FLAG + "TrendWaringSwitchChanged";

        /**
         * Same role as SetWearDevice.COMPANION: the public route to this group's Companion
         * singleton.
         */
        Companion COMPANION = Companion.INSTANCE;

        /**
         * Repeats all constants of GetWearDevice under the same names and values, so the two lists
         * must be edited together.
         */
        final class Companion {
            static final Companion INSTANCE = new Companion();

            private Companion() {
            }

            /**
             * Equal to GetWearDevice.GET_VERSION_INFO, and as an interned constant, the identical
             * object.
             */
            public static final String GET_VERSION_INFO = OPERATION_CODE_FLAG + "GetVersionInfo";

            public static final String GET_DEVICE_DIALS = OPERATION_CODE_FLAG + "GetDials";
            public static final String INSTALL_DIAL = OPERATION_CODE_FLAG + "InstallDial";
            public static final String GET_DATE_INFO = OPERATION_CODE_FLAG + "GetDateInfo";
            public static final String GET_PERSON_INFO = OPERATION_CODE_FLAG + "GetPersonInfo";
            public static final String GET_UNIT_INFO = OPERATION_CODE_FLAG + "GetUnitInfo";
            public static final String GET_SLEEP_TARGET = OPERATION_CODE_FLAG + "GetSleepTarget";
            public static final String GET_SPORT_TARGET = OPERATION_CODE_FLAG + "GetMovingTarget";
            public static final String GET_MEDICATION_REMINDER = OPERATION_CODE_FLAG + "GetMedicationReminder";
            public static final String GET_DRINK_WATER_REMINDER = OPERATION_CODE_FLAG + "GetDrinkWaterReminder";
            public static final String GET_SEDENTARY_REMINDER = OPERATION_CODE_FLAG + "GetSedentaryReminder";
            public static final String GET_HEART_RATE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "GetHeartRateMeasureReminder";
            public static final String GET_BLOOD_OXYGEN_REMINDER = OPERATION_CODE_FLAG + "GetBloodOxygenMeasureReminder";
            public static final String GET_BLOOD_PRESSURE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "GetBloodPressureMeasureReminder";
            public static final String GET_ECG_SINGLE_LEAD_MEASURE_REMINDER = OPERATION_CODE_FLAG + "GetEcgSingleLeadMeasureReminder";
            public static final String GET_HEART_RATE_EARLY_WARNING = OPERATION_CODE_FLAG + "GetHeartRateEarlyWarning";
            public static final String GET_BLOOD_OXYGEN_EARLY_WARNING = OPERATION_CODE_FLAG + "GetBloodOxygenEarlyWarning";
            public static final String GET_BLOOD_PRESSURE_EARLY_WARNING = OPERATION_CODE_FLAG + "GetBloodPressureEarlyWarning";
            public static final String GET_PRESSURE_MEASURE_REMINDER = OPERATION_CODE_FLAG + "GetPressureMeasureReminder";
            public static final String GET_NOTIFICATION_MAIN_SWITCH = OPERATION_CODE_FLAG + "GetNotificationMainSwitch";
            public static final String GET_NOTIFICATION_TELEPHONE_SWITCH = OPERATION_CODE_FLAG + "GetNotificationTelephoneSwitch";
            public static final String GET_NOTIFICATION_SMS_SWITCH = OPERATION_CODE_FLAG + "GetNotificationSmsSwitch";
            public static final String GET_NOTIFICATION_WECHAT_SWITCH = OPERATION_CODE_FLAG + "GetNotificationWeChatSwitch";
            public static final String GET_NOTIFICATION_SKG_SWITCH = OPERATION_CODE_FLAG + "GetNotificationSKGSwitch";
            public static final String GET_NOTIFICATION_OTHER_SWITCH = OPERATION_CODE_FLAG + "GetNotificationOtherSwitch";
            public static final String GET_BIND_REQUEST = OPERATION_CODE_FLAG + "GetBindRequest";
            public static final String GET_BIND_STATE = OPERATION_CODE_FLAG + "GetBindState";
            public static final String GET_DEVICE_WEAR_STATE_LIST = OPERATION_CODE_FLAG + "GetDeviceWearStateList";
            public static final String GET_WEARING_METHOD = OPERATION_CODE_FLAG + "GetWearingMethod";
            public static final String GET_MOVING_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetMovingHealthRecords";
            public static final String GET_HEART_RATE_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetHeartRateHealthRecords";
            public static final String GET_BLOOD_OXYGEN_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetBloodOxygenHealthRecords";
            public static final String GET_PRESSURE_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetPressureHealthRecords";
            public static final String GET_SLEEP_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetSleepHealthRecords";
            public static final String GET_ACTION_HEALTH_RECORDS = OPERATION_CODE_FLAG + "GetActionHealthRecords";
            public static final String GET_DEVICE_LOG = OPERATION_CODE_FLAG + "GetDeviceLog";
            public static final String TREND_WARING_SWITCH_CHANGED = OPERATION_CODE_FLAG + "TrendWaringSwitchChanged";
        }
    }

    /**
     * 可穿戴设备通知功能码
     */
    public interface NotificationWearDevice {
        /**
         * Notification codes, again prefix plus name, for example
         * "OperationCode_HealthDataChangeNotification". Across the four groups' interface fields,
         * no two constants share a value, so taking each code from one list only, they can serve
         * together as case labels of a single string switch.
         */
        String HEALTH_DATA_CHANGE_NOTIFICATION = OPERATION_CODE_FLAG + "HealthDataChangeNotification";
        String SPORT_STATE_CHANGE_NOTIFICATION = OPERATION_CODE_FLAG + "SportStateChangeNotification";
        String SETTING_CHANGE_NOTIFICATION = OPERATION_CODE_FLAG + "SettingChangeNotification";
        String MUSIC_OPERATION_NOTIFICATION = OPERATION_CODE_FLAG + "MusicOperationNotification";
        String TELEPHONE_OPERATION_NOTIFICATION = OPERATION_CODE_FLAG + "TelephoneOperationNotification";
        String CAMERA_OPERATION_NOTIFICATION = OPERATION_CODE_FLAG + "CameraOperationNotification";
        String OTHER_OPERATION_NOTIFICATION = OPERATION_CODE_FLAG + "OtherOperationNotification";

        /**
         * Public handle on the notification group's Companion singleton.
         */
        Companion COMPANION = Companion.INSTANCE;

        /**
         * Mirror of NotificationWearDevice's seven constants, with the same names and values.
         */
        final class Companion {
            static final Companion INSTANCE = new Companion();

            private Companion() {
            }

            /**
             * Identical to NotificationWearDevice.HEALTH_DATA_CHANGE_NOTIFICATION.
             */
            public static final String HEALTH_DATA_CHANGE_NOTIFICATION = OPERATION_CODE_FLAG + "HealthDataChangeNotification";
            public static final String SPORT_STATE_CHANGE_NOTIFICATION = OPERATION_CODE_FLAG + "SportStateChangeNotification";
            public static final String SETTING_CHANGE_NOTIFICATION = OPERATION_CODE_FLAG + "SettingChangeNotification";
            public static final String MUSIC_OPERATION_NOTIFICATION = OPERATION_CODE_FLAG + "MusicOperationNotification";
            public static final String TELEPHONE_OPERATION_NOTIFICATION = OPERATION_CODE_FLAG + "TelephoneOperationNotification";
            public static final String CAMERA_OPERATION_NOTIFICATION = OPERATION_CODE_FLAG + "CameraOperationNotification";
            public static final String OTHER_OPERATION_NOTIFICATION = OPERATION_CODE_FLAG + "OtherOperationNotification";
        }
    }

    /**
     * 删除可穿戴设备功能码
     */
    public interface DeleteWearDevice {
        /**
         * Deletion codes; DELETE_DIAL evaluates to "OperationCode_DeleteDial" and
         * DELETE_MEDICATION_REMINDER to "OperationCode_DeleteMedicationReminder".
         */
        String DELETE_DIAL = OPERATION_CODE_FLAG + "DeleteDial";
        String DELETE_MEDICATION_REMINDER = OPERATION_CODE_FLAG + "DeleteMedicationReminder";

        /**
         * Public handle on the deletion group's Companion singleton.
         */
        Companion COMPANION = Companion.INSTANCE;

        /**
         * Mirror of DeleteWearDevice's two constants; edits to either list must be repeated in the
         * other.
         */
        final class Companion {
            static final Companion INSTANCE = new Companion();

            private Companion() {
            }

            /**
             * Same value as DeleteWearDevice.DELETE_DIAL, and likewise interned, so both fields
             * hold one String object.
             */
            public static final String DELETE_DIAL = OPERATION_CODE_FLAG + "DeleteDial";
            public static final String DELETE_MEDICATION_REMINDER = OPERATION_CODE_FLAG + "DeleteMedicationReminder";
        }
    }

}
