/*
 * Declares the root contract for controlling one device: identity, connecting and disconnecting
 * with nullable state callbacks, binding and pairing, sending commands, loop tasks, Bluetooth and
 * A2DP, information queries and file download. The pain, sleep and wear interfaces extend it, so
 * any class implementing one of them must also supply every member here. Most queries, such as
 * getBtStatus or getDeviceSn, return Unit, so any result has to come back some other way than the
 * return value.
 */
package com.landanex.device.module.conversiondata.business.device.business.inter

import com.landanex.common.callback.gather.IDeviceInfoGatherCallback
import com.landanex.device.gather.DeviceBurialPointCollectManage
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.util.DownloadCallback
import com.landanex.device.module.conversiondata.protocolModule.core.inter.ICommandCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IDisConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IReadModuleRssiCallBack

/**
 * sendCacheCommandAndData is the only member with a body, and that body is empty. An
 * implementation that does not override it ignores those calls.
 */
interface IBaseDeviceControl{

    /**
     * 初始化代理
     * */
    fun init(initProtocolMappingBean: InitProtocolMappingBean)
    /**
     * Takes no callback, so callers get no completion signal through this interface.
     */
    fun shutdown()
    fun restoreFactory()
    /**
     * Read counterpart of setDeviceID, and it returns a non-null String.
     */
    fun getDeviceId():String
    /**
     * 设置设备ID
     * */
    fun setDeviceID(deviceID:String)

    /**
     * 建立与主机的连接
     * */
    fun connDevice(iConnStateCallBack: IConnStateCallBack?)

    /**
     * 断开与主机的连接 若是涉及到蓝牙操作 请重写实现具体的断开连接内容
     * */
    fun disConnDevice(disConnStateCallBack: IDisConnStateCallBack?)

    /**
     * 扫描并连接设备
     * */
    fun scanAndConnectDeviceEx(iConnStateCallBack: IConnStateCallBack?)

    /**
     * 设置当前startid 的回调
     * */
    fun setCurrentConnStateCallBack(iConnStateCallBack: IConnStateCallBack?)

    fun destroy()

    /**
     * Returns a plain Int, and the interface defines no constants for its values.
     */
    fun getConnectionStatus(): Int

    //绑定
    fun setBind(bindCode: String)

    /**
     * Unlike setBind, it takes no bind code.
     */
    fun setUnBind()

    //取消绑定
    fun setCancelBind()

    /**
     * Takes a file path as a String and returns nothing, so no progress or outcome comes back
     * through this call.
     */
    fun otaUpgrade(upgradeFilePath:String)

    /**
     * 获取蓝牙状态
     * */
    fun getBtStatus()
    /**
     * 获取蓝牙MAC
     * */
    fun getBtMacAddress()

    /**
     * 手机与设备进行配对
     * */
    fun pair(mac: String)
    /**
     * 取消设备配对
     * */
    fun unpair(mac: String)

    /**
     * @param iCommandCallBack 发送指令和接收设备发来的指令回调
     * */
    fun setCommandCallback(iCommandCallBack: ICommandCallBack?)
    /**
     * @param interval 休眠间隔
     * 循环间隔
     * */
    fun setCommonLoopTaskInterval(interval:Long)

    /**
     * 停止循环任务
     * */
    fun stopLoopTask()
    /**
     * 开启循环任务
     * */
    fun startLoopTask()

    /***
     *@param cmdCode 命令码
     *@param data 数据
     *@param timeout 超时时间 单位毫秒
     *蓝牙命令下发方法
     */
    fun sendCommandAndData(ss:Array<String>?=null,cmdCode: String, data: String,timeout: Long? = null)

    /**
     *@param cmdCode 命令码
     *@param data 数据
     *@param timeout 超时时间 单位毫秒
     *@param isCache 是否验证超时 默认false
     *蓝牙命令下发方法(有超时回调)
     */
    fun sendCacheCommandAndData(ss:Array<String>?=null,cmdCode: String, data: String,timeout: Long? = null, isCache: Boolean = false) {
    }


    /**
     * 连接成功调用 (wifi 和 蓝牙)
     * */
    fun onAfterConnected()
    /**
     * 设置连接成功的回调
     * */
    fun setCommonConnStateCallBack(iConnStateCallBack: IConnStateCallBack?)
    /**
     * @param onOrOff 蓝牙模块的连接状态
     * 设置蓝牙模块的状态
     * */
    fun setModuleConnState(onOrOff: Int)
    /**
     * @param size 重连次数
     * 重连次数
     * */
    fun setReConnectCount(size: Int)


    /**
     *@param mtu 蓝牙缓冲区设置
     * */
    fun setDeviceMtu(mtu: Int, iConnStateCallBack: IConnStateCallBack?)




    /**
     * 断开连接处理
     * */
    fun onAfterDisConnected()
    //连接蓝牙
    fun openA2dpProfileProxy()
    /**
     * Declared between openA2dpProfileProxy and closeA2dpProfileProxy, but the interface enforces
     * no call order among these four methods.
     */
    fun connectA2dp(address: String)
    fun disconnectA2dp(address: String)
    //断开蓝牙
    fun closeA2dpProfileProxy()
    /**
     * isHost is a String rather than a Boolean, so implementations decide which values it accepts.
     */
    fun getBluetoothName(isHost: String)
    /**
     * Has the same signature as getBluetoothName, and both must be implemented.
     */
    fun getBluetoothNameV2(isHost: String)

    /**
     * Nullable, while setDeviceInfo accepts only a non-null bean, so callers must handle null.
     */
    fun getDeviceInfo(): UserPolymorphicDeviceBean?

    fun setDeviceInfo(deviceInfo: UserPolymorphicDeviceBean)

    /**
     * 获取APP发送给设备数据的 转换器
     * */
    fun <T>getSendDataTransform():T?

    /**
     * 获取设备回馈给APP数据的 转换器
     * */
    fun <T>getReceiveDataTransform():T?

    //获取设备SN
    fun getDeviceSn()

    //设置获取电池相关信息的时间间隔
    fun getBatteryInfo(broadcastInterval: Long? = null)

    //获取设备MAC地址
    fun getDeviceMac()

    //读取Rssi
    fun readRssi(iReadModuleRssiCallBack: IReadModuleRssiCallBack)

    //获取版本号
    fun getVersionInfo()

    //获取静态信息
    fun getDeviceStaticInfo()

    //获取参数信息
    fun getDeviceParamsInfo()

    /**
     *  获取设备SN(非固定订阅频率)
     * */
    fun getDeviceSnEx(callBack: IDeviceInfoGatherCallback)
    /*
    *  获取设备MAC（非固定订阅频率）
    * */
    fun getDeviceMacEx(callBack: IDeviceInfoGatherCallback)

    //获取版本号
    fun getVersionInfoEx(callBack: IDeviceInfoGatherCallback)

    /*
    *  获取设备信息采集回调
    * */
    fun getDeviceInfoGatherCallback(): IDeviceInfoGatherCallback?

    /**
     * 获取设备数据采集管理对象
     */
    fun getDeviceBurialPointCollectManage(): DeviceBurialPointCollectManage?

    fun getModuleIds(): MutableList<String>

    /**
     * Returns a Boolean chosen by a type string, so it answers directly, unlike the Unit-returning
     * queries.
     */
    fun getPairStart(type: String):Boolean




    /**
     * path is nullable while the URL and file name are not. The outcome is delivered to the
     * DownloadCallback, not returned.
     */
    fun downLoadFile(downLoadUrl:String,path:String?,fileName:String,callback: DownloadCallback)








}
