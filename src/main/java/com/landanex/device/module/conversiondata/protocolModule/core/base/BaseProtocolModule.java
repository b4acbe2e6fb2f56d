/*
 * Subclasses get their ids, states, callbacks and transforms from here. init stores the ids and
 * protocol bean and creates both transforms through the subclass's factory methods, so the
 * transform getters return null until it runs. Connection events go through one dispatcher that
 * calls the common callback first and the current one second. Each command that waits for a reply
 * gets a runnable posted on the main looper and kept in messageTimeOutMap under its id. A reply
 * cancels it with removeHandlerMessage; otherwise it fires once and reports a timeout error.
 * destroy disconnects, cancels every pending timeout and drops the callbacks.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.base;

import android.os.Handler;
import android.os.Looper;

import com.king.bluetooth.fastble.callback.BleMtuChangedCallback;
import com.king.bluetooth.fastble.callback.BleRssiCallback;
import com.king.bluetooth.fastble.callback.BleWriteCallback;
import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.exception.BleException;
import com.king.bluetooth.fastble.utils.HexUtil;
import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.base.BaseBleReceiveDataTransform;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.base.BaseBleSendDataTransform;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.bean.WriteDataBean;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.bluetrum.SetBleMtuCallBack;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.bluetrum.WriteCallBack;
import com.landanex.device.module.conversiondata.protocolModule.core.enum_.ModuleRunningStatus;
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IBaseProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.core.inter.ICommandCallBack;
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack;
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IReadModuleRssiCallBack;
import com.landanex.device.module.conversiondata.protocolModule.enums.ModuleError;
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State every protocol module shares: ids, connection and running state, the callbacks, the
 * transforms, and the reply timeouts of the commands in flight (one per message id, on the main
 * thread).
 */
public abstract class BaseProtocolModule implements IBaseProtocolModule {

    /** How long a command waits for its reply when the caller gives no timeout. */
    public static final long DEFAULT_RESPONSE_TIMEOUT = 5000L;

    private String deviceId = "";
    private String moduleId = "";
    /**
     * A module starts disconnected until a subclass or SetBleMtuCallBack sets the state.
     */
    private int moduleConnState = DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.getKey();
    private int moduleRunningStatus = ModuleRunningStatus.DEFAULT_TYPE.getType();
    private IConnStateCallBack commonConnStateCallBack;
    private IConnStateCallBack currentConnStateCallBack;
    private ICommandCallBack mCommandCallBack;
    private BaseBleSendDataTransform dataSendTransform;
    private BaseBleReceiveDataTransform dataReceiveTransform;
    private FactoryProtocolBean factoryProtocolBean;
    /**
     * Bound to the main looper, so timeouts run on the main thread whichever thread started them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent map, since timeout runnables on the main thread remove entries while other code
     * may add or remove them.
     */
    private final Map<String, Runnable> messageTimeOutMap = new ConcurrentHashMap<>();

    /** Reports a connection event to the device's common callback, then to the current caller's. */
    private final IConnStateCallBack connStateDispatcher = new IConnStateCallBack() {
        @Override
        public void onStartConn(String deviceId, String moduleId) {
            // Each callback is checked for null, so either may be unset; the common one always
            // hears first.
            if (commonConnStateCallBack != null) commonConnStateCallBack.onStartConn(deviceId, moduleId);
            if (currentConnStateCallBack != null) currentConnStateCallBack.onStartConn(deviceId, moduleId);
        }

        @Override
        public void onConnSuccess(int connType, String deviceId, String moduleId) {
            if (commonConnStateCallBack != null) commonConnStateCallBack.onConnSuccess(connType, deviceId, moduleId);
            if (currentConnStateCallBack != null) currentConnStateCallBack.onConnSuccess(connType, deviceId, moduleId);
        }

        @Override
        public void onConnFail(int connType, int errorCode, String errorMessage, String deviceId, String moduleId) {
            if (commonConnStateCallBack != null) commonConnStateCallBack.onConnFail(connType, errorCode, errorMessage, deviceId, moduleId);
            if (currentConnStateCallBack != null) currentConnStateCallBack.onConnFail(connType, errorCode, errorMessage, deviceId, moduleId);
        }

        @Override
        public void onDisConnected(String deviceId, String moduleId, boolean isNormal) {
            if (commonConnStateCallBack != null) commonConnStateCallBack.onDisConnected(deviceId, moduleId, isNormal);
            if (currentConnStateCallBack != null) currentConnStateCallBack.onDisConnected(deviceId, moduleId, isNormal);
        }
    };

    @Override
    public void init(String deviceId, String moduleId, FactoryProtocolBean bean) {
        this.deviceId = deviceId;
        this.moduleId = moduleId;
        this.factoryProtocolBean = bean;
        // Transforms are rebuilt on each init, discarding any from an earlier one.
        dataReceiveTransform = createReceiveDataTransform();
        dataSendTransform = createSendDataTransform();
    }

    @Override
    public void destroy() {
        disConnDevice();
        // Removing keys while iterating is allowed here because a ConcurrentHashMap key set
        // iterator is weakly consistent.
        for (String id : messageTimeOutMap.keySet()) removeHandlerMessage(id);
        // Callbacks are dropped only after disconnecting, so whatever disConnDevice reports
        // synchronously still reaches them.
        mCommandCallBack = null;
        commonConnStateCallBack = null;
        currentConnStateCallBack = null;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    @Override
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public int getModuleConnState() {
        return moduleConnState;
    }

    @Override
    public void setModuleConnState(int connState) {
        moduleConnState = connState;
    }

    public int getModuleRunningStatus() {
        return moduleRunningStatus;
    }

    public void setModuleRunningStatus(int status) {
        moduleRunningStatus = status;
    }

    public FactoryProtocolBean getFactoryProtocolBean() {
        return factoryProtocolBean;
    }

    /** The callback connection events go to (the common and the current one). */
    public IConnStateCallBack getCurrentConnStateCallBack() {
        // Returns the dispatcher, not the stored current callback, so a library handed this
        // reaches both callbacks.
        return connStateDispatcher;
    }

    @Override
    public void setCurrentConnStateCallBack(IConnStateCallBack back) {
        currentConnStateCallBack = back;
    }

    @Override
    public void setCommonConnStateCallBack(IConnStateCallBack back) {
        commonConnStateCallBack = back;
    }

    public ICommandCallBack getMCommandCallBack() {
        return mCommandCallBack;
    }

    @Override
    public void setCommandCallBack(ICommandCallBack back) {
        mCommandCallBack = back;
    }

    public BaseBleSendDataTransform getDataSendTransform() {
        return dataSendTransform;
    }

    public BaseBleReceiveDataTransform getDataReceiveTransform() {
        return dataReceiveTransform;
    }

    // ------------------------------------------------------------ reply timeouts

    public Map<String, Runnable> getMessageTimeOutMap() {
        return messageTimeOutMap;
    }

    /** "moduleId_cmdCode_index"; replies are matched with index null. */
    public String buildHandlerMessageId(String cmdCode, Integer index) {
        // A null index is concatenated as text: module "m1", code "OperationCode_GetBatteryInfo"
        // and null give "m1_OperationCode_GetBatteryInfo_null".
        return moduleId + "_" + cmdCode + "_" + index;
    }

    /** Starts the reply timeout of a command that waits for one. */
    public void addCmdMessageToHandler(WriteDataBean bean) {
        // Commands not flagged for a timeout never enter the map.
        if (!bean.getNeedTimeout()) return;
        // A timeout already pending under the same id is cancelled, so a resend restarts the wait
        // instead of reporting twice.
        removeHandlerMessage(bean.getId());
        Runnable timeout = () -> {
            // If the entry is gone, the reply already came or the command was cancelled, so
            // nothing is reported.
            if (messageTimeOutMap.remove(bean.getId()) == null) return;
            ProtocolModuleLog.e("receive timeout-->" + bean.getId());
            // Read once into a local, so a destroy that clears the field between check and call
            // cannot leave a null call.
            ICommandCallBack back = mCommandCallBack;
            if (back != null) {
                // The sent bytes go back as hex text with the timeout error code and description;
                // there is no detail message.
                back.onProtocolModuleError(deviceId, moduleId, bean.getCmdCode(), HexUtil.encodeHexStr(bean.getData()),
                        ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TIMEOUT.getCode(),
                        ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TIMEOUT.getDes(), null);
            }
        };
        messageTimeOutMap.put(bean.getId(), timeout);
        Long millis = bean.getTimeOutMillis();
        // A null, zero or negative timeout means DEFAULT_RESPONSE_TIMEOUT: 0 waits 5000 ms, and
        // 8000 waits 8000 ms.
        handler.postDelayed(timeout, millis == null || millis <= 0 ? DEFAULT_RESPONSE_TIMEOUT : millis);
    }

    public void removeHandlerMessage(String id) {
        // An unknown or already fired id finds no entry, and nothing is cancelled.
        Runnable timeout = messageTimeOutMap.remove(id);
        if (timeout != null) handler.removeCallbacks(timeout);
    }

    // ------------------------------------------------------------ library callbacks

    public BleRssiCallback readRssiCallBack(IReadModuleRssiCallBack back) {
        return new BleRssiCallback() {
            @Override
            public void onRssiFailure(BleException exception) {
                // back is called without a null check, so it must be given; the library
                // exception's code and description are passed on.
                back.getRssiError(exception.getCode(), exception.getDescription());
            }

            @Override
            public void onRssiSuccess(int rssi) {
                back.getRssiSuccess(rssi);
            }
        };
    }

    public BleMtuChangedCallback setBleMtuCallBack(IConnStateCallBack back, BleDevice device, BaseBleProtocolModule module) {
        // A new SetBleMtuCallBack per request. It marks the module connected whether the MTU
        // change succeeds or fails, and reports success only on the first transition.
        return new SetBleMtuCallBack(back, device, module);
    }

    public BleWriteCallback writeDataCallBack(String cmdCode, BaseBleProtocolModule module, String messageId, byte[] data) {
        // A new WriteCallBack per write, carrying the code, id and bytes that the result must be
        // matched to.
        return new WriteCallBack(cmdCode, module, messageId, data);
    }
}
