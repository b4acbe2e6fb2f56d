/*
 * Every method names the device and module it comes from. In BaseProtocolModule a reply timeout
 * arrives at onProtocolModuleError with the sent bytes as hex and a null detail message.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.inter;

/** Replies and errors of a protocol module, by operation code ("OperationCode_Xxx"). */
public interface ICommandCallBack {

    void onResponse(String deviceId, String moduleId, String cmdCode, String data);

    void onProtocolModuleError(String deviceId, String moduleId, String cmdCode, String originalData,
                               int errorCode, String errorMessage, String errorDetailMessage);

    void onBusinessError(String deviceId, String moduleId, String cmdCode, int errorCode,
                         String errorMessage, String errorDetailMessage);
}
