/*
 * Receives a protocol module's connection progress from start to disconnect, with each call naming
 * the device and module ids it concerns.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.inter;

/** Connection events of a protocol module. */
public interface IConnStateCallBack {

    void onStartConn(String deviceId, String moduleId);

    void onConnSuccess(int connType, String deviceId, String moduleId);

    void onConnFail(int connType, int errorCode, String errorMessage, String deviceId, String moduleId);

    void onDisConnected(String deviceId, String moduleId, boolean isNormal);
}
