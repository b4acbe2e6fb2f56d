package com.landanex.device.module.conversiondata.protocolModule.core.inter;

/** Marks the protocol module of a watch. */
public interface IBaseWatchBleProtocolModule {
}
