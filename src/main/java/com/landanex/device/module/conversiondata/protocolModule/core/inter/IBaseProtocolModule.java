/*
 * init comes first. BaseProtocolModule's version stores the ids and protocol bean and builds both
 * transforms through createReceiveDataTransform and createSendDataTransform. destroy ends a
 * module's use. Replies and errors of commands sent by operation code come back through
 * ICommandCallBack.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.inter;

import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.base.BaseBleReceiveDataTransform;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.base.BaseBleSendDataTransform;

/**
 * One transport module of a device (one protocol it speaks): connection, commands by operation
 * code, and the classic-Bluetooth extras (pairing, A2DP).
 */
public interface IBaseProtocolModule {

    void init(String deviceId, String moduleId, FactoryProtocolBean bean);

    void destroy();

    void setDeviceId(String deviceId);

    String getDeviceId();

    String getModuleId();

    void setModuleId(String moduleId);

    int getModuleConnState();

    void setModuleConnState(int connState);

    void connDevice(String deviceMac, IConnStateCallBack back);

    void scanAndConnectDeviceEx(String deviceMac, IConnStateCallBack back);

    void disConnDevice();

    void disConnDevice(String deviceMac, IDisConnStateCallBack back);

    /** Builds the command for cmdCode from data and sends it; the reply comes to the command callback. */
    void sendCommandAndData(String cmdCode, String data, long delayMillis, Long timeoutMillis);

    void setCommandCallBack(ICommandCallBack back);

    /**
     * In BaseProtocolModule the common callback hears each connection event before the current
     * one.
     */
    void setCommonConnStateCallBack(IConnStateCallBack back);

    void setCurrentConnStateCallBack(IConnStateCallBack back);

    void readRssi(IReadModuleRssiCallBack readModuleRssiCallBack);

    void setReConnectCount(int count);

    void setDeviceMtu(int mtu, IConnStateCallBack back);

    boolean getPairStart(String deviceMac);

    void pair(String deviceMac);

    void unpair(String deviceMac);

    void openA2dpProfileProxy();

    void closeA2dpProfileProxy();

    void connectA2dp(String deviceMac);

    void disconnectA2dp(String deviceMac);

    void openModule();

    void closeModule();

    /**
     * Called by BaseProtocolModule.init, so each init makes new transforms.
     */
    BaseBleReceiveDataTransform createReceiveDataTransform();

    BaseBleSendDataTransform createSendDataTransform();

    String getCurrentDeviceKey();
}
