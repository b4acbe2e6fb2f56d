package com.landanex.device.module.conversiondata.protocolModule.core.inter;

import android.bluetooth.BluetoothGatt;

import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.exception.BleException;

import org.jetbrains.annotations.k_2;
import org.jetbrains.annotations.l_2;

/**
 * BLE transport operations built on IBaseProtocolModule. Connection, MTU and notify results come
 * back through IConnStateCallBack, not through return values.
 */
public interface IBaseBleProtocolModule extends IBaseProtocolModule {

     /**
      * Returns nothing. The result of the write is reported through writeSuccessCallBack or
      * writeFailCallBack.
      */
     void writeDataToBleDevice(@k_2 String bleDevice, @l_2 byte[] data, @l_2 String serviceUUIDStr, long writeTimeout);
    /**
     * 一般不会直接使用，回调 write 写成功的方法
     */
     void writeSuccessCallBack(@k_2 String bleDevice, @l_2 byte[] data, @k_2 String serviceUUIDStr,@l_2 ICommandCallBack commandCallBack);
    /**
     * 一般不会直接使用，回调 write 写失败的方法
     */
     void writeFailCallBack(@k_2 String bleDevice, @l_2 byte[] data,@k_2 String serviceUUIDStr, @k_2 BleException exception,@l_2 ICommandCallBack commandCallBack);

     void setBleMtu(int bleMtu, @l_2 IConnStateCallBack connStateCallBack);

     void scanAndConnectBleEx(@k_2 String bleMac,@k_2 String serviceUUIDStr,@k_2 String writeUUIDStr,@k_2 String notifyUUIDStr, @l_2 IConnStateCallBack callBack);

     void connectBle(@k_2 String macAddress,@k_2 String serviceUUIDStr,@k_2 String writeUUIDStr,@k_2 String notifyUUIDStr, @l_2 IConnStateCallBack callBack);
     @k_2
     String getBleUUIDService();

     void setBleUUIDService(@k_2 String serviceUUIDStr);

     @k_2
     String getBleUUIDWrite();

     void setBleUUIDWrite(@k_2 String bleUUIDWrite);

     @k_2
     String getBleUUIDNotify();

     void setBleUUIDNotify(@k_2 String bleUUIDNotify);

    /**
     * 设置通知
     */
     void setNotifyConfig(@k_2 BleDevice device, @l_2 BluetoothGatt gatt, int isOpen, @l_2 IConnStateCallBack connStateCallBack);

     int getBleMtu();

     /**
      * Read together with setIsOtaMaxFrameSizeAdapterMtu and getBleMtu.
      */
     boolean getIsOtaMaxFrameSizeAdapterMtu();

     void setIsOtaMaxFrameSizeAdapterMtu(boolean adapterMtu);

     void readData(@k_2 byte[] data,@k_2 String bleDevice);
     /**
      * Called with the negotiated MTU value once an MTU change succeeds.
      */
     void changeMtuSuccess(int mtu);

}
