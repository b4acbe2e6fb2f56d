/*
 * Holds R6 constants: preference key templates and request or event codes.
 */
package com.landanex.device.watch.r6.constants;

import org.jetbrains.annotations.NotNull;

public final class WatchR6Constants {

    /**
     * Each key holds one %s, which is filled through String.format, for example with a device
     * identifier, to make a separate key per device.
     */
    @NotNull
    public static final String R6_LIFT_WRIST_BRIGHT_SCREEN = "r6_%s_lift_wrist_bright_screen";
    @NotNull
    public static final String R6_SEDENTARY_REMINDER = "r6_%s_sedentary_reminder";
    @NotNull
    public static final String R6_ALARM_CLOCK_LIST = "r6_%s_alarm_clock_list";
    @NotNull
    public static final String R6_NOTIFICATION_CONFIG = "r6_%s_notification_config";
    @NotNull
    public static final String R6_BLOOD_PRESSURE_CALIBRATION_INFO = "r6_%s_blood_pressure_calibration_info";
    /**
     * Here the %s sits in the middle of the key instead of after the prefix.
     */
    @NotNull
    public static final String R6_IS_BP_CALIBRATION = "r6_is_%s_bp_calibration";



    /**
     * Codes 0x65 and 0x66 must stay distinct from each other and from other codes sent on the same
     * channel.
     */
    public static final int KEY_CLOSE_R6_CONTROLLER_CODE = 0x65;//通知关闭R6的页面

    //R6血压测量标定
    public static final int KEY_BLOOD_PRESSURE_STANDARD_CODE = 0x66;

    @NotNull
    public static final WatchR6Constants INSTANCE = new WatchR6Constants();

    private WatchR6Constants() {
    }
}
