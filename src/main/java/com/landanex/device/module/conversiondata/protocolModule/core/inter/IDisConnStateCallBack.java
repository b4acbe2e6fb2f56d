package com.landanex.device.module.conversiondata.protocolModule.core.inter;

/** Handed over with a disconnect request (the BLE modules report the disconnect through IConnStateCallBack). */
public interface IDisConnStateCallBack {
}
