/*
 * Adds to the wear handlers, in the same seven-argument form with nullable content and extra, so a
 * class implementing it also owes every wear and basic handler. Its handlers are not sorted by
 * name as the wear interface's are.
 */
package com.landanex.device.module.conversiondata.business.device.parser.inter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @desc 手表类设备接口: the dial functions and the camera notice on top of the wear handlers.
 */
public interface IBaseWearWatchDataParse extends IBaseWearDataParse {

    void getDials(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void installDial(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setDial(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void deleteDial(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    void setWatchDialOrder(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);

    /**
     * With this one, seven Notification handlers exist across the wear interfaces, and this is the
     * only one a plain wear parser does not have to implement.
     */
    void cameraOperationNotification(@NotNull String deviceId, @NotNull String moduleId, boolean success, int code,
            @NotNull String functionCode, @Nullable String content, @Nullable String extra);
}
