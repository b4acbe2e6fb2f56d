/*
 * Names each device action the analytics record; key holds the lower snake case text sent as the
 * action id, which is the constant's name with the ACTION_ prefix dropped and lowercased. Code
 * that builds a record should send key, not name, because the constant names still carry that
 * prefix.
 */
package com.landanex.device.gather.enums

/** Device actions recorded for the buried-point (analytics) backend; key is the action id sent. */
enum class DeviceBurialPointActionId(val key: String) {
    ACTION_ADJUST_AUXILIARY_HEATING("adjust_auxiliary_heating"),
    ACTION_ADJUST_DURATION("adjust_duration"),
    ACTION_ADJUST_HOT_COMPRESS("adjust_hot_compress"),
    ACTION_ADJUST_INFRARED("adjust_infrared"),
    ACTION_ADJUST_MUTE_MODE("adjust_mute_mode"),
    ACTION_ADJUST_PULSE("adjust_pulse"),
    ACTION_ADJUST_PULSE_HAND_METHOD("adjust_pulse_hand_method"),
    ACTION_ADJUST_VIBRATE("adjust_vibrate"),
    ACTION_ADJUST_VIBRATE_HAND_METHOD("adjust_vibrate_hand_method"),
    ACTION_ADJUST_VOICE_PACKAGE("adjust_voice_package"),
    ACTION_ADJUST_VOLUME("adjust_volume"),
    ACTION_BLUETOOTH_OFF("bluetooth_off"),
    ACTION_BLUETOOTH_ON("bluetooth_on"),
    ACTION_CONNECT_FAILED("connect_failed"),
    ACTION_DEVICE_INFO("device_info"),
    ACTION_DEVICE_RECHARGING("device_recharging"),
    /**
     * Install and uninstall each have a separate id for the pulse and vibrate variants.
     */
    ACTION_INSTALL_PULSE_HAND_METHOD("install_pulse_hand_method"),
    ACTION_INSTALL_VIBRATE_HAND_METHOD("install_vibrate_hand_method"),
    ACTION_UNINSTALL_PULSE_HAND_METHOD("uninstall_pulse_hand_method"),
    ACTION_UNINSTALL_VIBRATE_HAND_METHOD("uninstall_vibrate_hand_method");
}
