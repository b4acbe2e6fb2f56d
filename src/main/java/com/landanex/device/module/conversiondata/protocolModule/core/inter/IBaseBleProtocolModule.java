/*
 * Declares the Bluetooth Low Energy operations a protocol module offers on top of
 * IBaseProtocolModule: connecting to a device by MAC address with service, write and notify UUID
 * strings, writing bytes with a timeout, enabling notifications, tracking the MTU and taking in
 * received data. Devices are named by String in every method except setNotifyConfig, which takes
 * the library's BleDevice and an Android BluetoothGatt. Write results come back through
 * writeSuccessCallBack or writeFailCallBack, each carrying the ICommandCallBack to notify.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.inter;

import android.bluetooth.BluetoothGatt;

import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.exception.BleException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IBaseBleProtocolModule extends IBaseProtocolModule {

     /**
      * Here data and serviceUUIDStr may be null, whereas both write callbacks require a non-null
      * service UUID.
      */
     void writeDataToBleDevice(@NotNull String bleDevice, @Nullable byte[] data, @Nullable String serviceUUIDStr, long writeTimeout);
    /**
     * 一般不会直接使用，回调 write 写成功的方法
     */
     void writeSuccessCallBack(@NotNull String bleDevice, @Nullable byte[] data, @NotNull String serviceUUIDStr,@Nullable ICommandCallBack commandCallBack);
    /**
     * 一般不会直接使用，回调 write 写失败的方法
     */
     void writeFailCallBack(@NotNull String bleDevice, @Nullable byte[] data,@NotNull String serviceUUIDStr, @NotNull BleException exception,@Nullable ICommandCallBack commandCallBack);

     void setBleMtu(int bleMtu, @Nullable IConnStateCallBack connStateCallBack);

     void scanAndConnectBleEx(@NotNull String bleMac,@NotNull String serviceUUIDStr,@NotNull String writeUUIDStr,@NotNull String notifyUUIDStr, @Nullable IConnStateCallBack callBack);

     void connectBle(@NotNull String macAddress,@NotNull String serviceUUIDStr,@NotNull String writeUUIDStr,@NotNull String notifyUUIDStr, @Nullable IConnStateCallBack callBack);
     @NotNull
     String getBleUUIDService();

     void setBleUUIDService(@NotNull String serviceUUIDStr);

     @NotNull
     String getBleUUIDWrite();

     void setBleUUIDWrite(@NotNull String bleUUIDWrite);

     @NotNull
     String getBleUUIDNotify();

     void setBleUUIDNotify(@NotNull String bleUUIDNotify);

    /**
     * 设置通知
     */
     void setNotifyConfig(@NotNull BleDevice device, @Nullable BluetoothGatt gatt, int isOpen, @Nullable IConnStateCallBack connStateCallBack);

     int getBleMtu();

     boolean getIsOtaMaxFrameSizeAdapterMtu();

     void setIsOtaMaxFrameSizeAdapterMtu(boolean adapterMtu);

     /**
      * Receives bytes already read from the named device; data must not be null.
      */
     void readData(@NotNull byte[] data,@NotNull String bleDevice);
     void changeMtuSuccess(int mtu);

}
