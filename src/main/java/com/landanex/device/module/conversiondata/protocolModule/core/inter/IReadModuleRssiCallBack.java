package com.landanex.device.module.conversiondata.protocolModule.core.inter;

/** Result of reading a module's RSSI. */
public interface IReadModuleRssiCallBack {

    void getRssiSuccess(int rssi);

    void getRssiError(Integer errorCode, String errorMessage);
}
