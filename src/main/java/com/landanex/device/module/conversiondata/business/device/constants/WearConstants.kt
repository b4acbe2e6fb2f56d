package com.landanex.device.module.conversiondata.business.device.constants

/** Constants of the worn and sleep devices: device types, firmware versions with new features, states. */
object WearConstants {

    /** Device types of the T5 blindfold (Bluetrum chip). */
    val SKG_DEVICETYPE_SLEEP_BLINDFOLD_T5 = listOf("2821330100", "2821330200")

    /** S7 watch firmware from which the wearing state is reported. */
    const val SKG_DEVICETYPE_S7_SUPPORT_SUPPORT_WEARING_STATUS_REPORTING_VERSION_CODE = "1.0.6"

    /** D5 pillow firmware from which files (music) can be pushed to it. */
    const val SKG_DEVICETYPE_SLEEP_PILLOW_D5_SUPPORT_DOWNLOAD_VERSION_CODE = "1.0.5"

    /** Bluetooth names of the 4098 neck massagers that a search lists as one product. */
    val SKG_4098_LIST_MERGE_SEARCH = listOf("SKG-4098", "SKG 4098", "SKG4098")

    /** Device types of the K7 (MFB71A) belly massager, whose firmware page is the update log (H5). */
    val SKG_DEVICETYPE_K7_MFB71A = listOf<String>()

    object ConnectState {
        const val DISCONNECT = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
    }

    /** Voice prompt level of an old-architecture massager (massager screens). */
    object VoiceModel {
        const val VOICE_MODEL_CLOSE = 0
        const val VOICE_MODEL_OPEN = 1
        const val VOICE_MODEL_MIDDLE = 2
        const val VOICE_MODEL_HIGH = 3
    }

    /** Run state of a device; the old-architecture heartbeat reports it by ordinal. */
    enum class RunState {
        IDLE, IDLE_RUN_STATUS, NOUSE, BREAK, STOP, USING, STANDBY_TIME, MASSAGE_TIME, SLEEP_TIME,
        CHARGING_RUN_STATUS, CHARGE_COMPLETE_RUN_STATUS, CHARGING_IDLE, RUNNING_RUN_STATUS,
        UPGRADING_RUN_STATUS, SHUTDOWN_RUN_STATUS
    }

    enum class RecipeModeType {
        RECIPE_MODE_TYPE_NORMAL,
        RECIPE_MODE_TYPE_SPECIAL,
    }

    /** Which panel the legacy device search shows: the result list or one permission/switch request. */
    enum class SearchPageType {
        SEARCH_PAGE_TYPE_RESULT_LIST,
        SEARCH_PAGE_TYPE_BLE_NOT_ENABLE,
        SEARCH_PAGE_TYPE_LOCATION_NOT_ENABLE,
        SEARCH_PAGE_TYPE_LOCATION_NOT_PERMISSION,
        SEARCH_PAGE_TYPE_BLE_SCAN_NOT_PERMISSION,
        SEARCH_PAGE_TYPE_BLE_CONNECT_NOT_PERMISSION,
    }

    /** Colour theme of the mode library, passed by ordinal. */
    enum class ModeLibraryThemeType {
        MODE_LIBRARY_THEME_TYPE_DARK,
        MODE_LIBRARY_THEME_TYPE_LIGHT,
    }

    /** Colour theme of the device details page (extra key_device_info_theme), passed by ordinal. */
    enum class DeviceInfoThemeType {
        DEVICE_INFO_THEME_TYPE_GENERAL,
        DEVICE_INFO_THEME_TYPE_FOOT_RED,
    }
}
