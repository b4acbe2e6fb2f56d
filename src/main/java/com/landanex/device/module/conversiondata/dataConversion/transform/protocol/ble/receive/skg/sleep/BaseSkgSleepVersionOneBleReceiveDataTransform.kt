/*
 * Turns JSON request strings for the sleep device into BLE command frames. Each method either
 * builds a query message that takes no arguments, or parses its data argument with GsonUtils into
 * a bean and copies that bean's fields into a message object. Every method returns the bytes from
 * that message's build(). The class keeps no fields of its own, so the methods share no state and
 * can be called in any order. The three offline-data methods share one extra step: they map the
 * parameter's numeric dataType to an OfflineDataType before building.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg.sleep

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.QueryOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.SyncOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTypeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileIdListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayIndexBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.SleepAlarmClockInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.SyncOfflineResultData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.MusicPlayLimitStateBeanMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryBluetoothNameMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryBluetoothNameMessageV2
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryDeviceRunLogMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryOfflineData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.SyncOfflineData
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.DeviceRunLogType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.OfflineDataType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.DeviceFileMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryBTMacAddressMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryBTStatusMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryDeviceAllFileMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.QueryDeviceAvailableFileSizeMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SetMusicPlayIndexMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SetMusicPlayStateMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SetSleepAlarmClockInfoMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.bean.SleepAlarmClockInfoMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg.base.BaseSkgBleReceiveDataTransform

/**
 * Inherits from BaseSkgBleReceiveDataTransform and adds only the sleep-device commands below.
 */
class BaseSkgSleepVersionOneBleReceiveDataTransform : BaseSkgBleReceiveDataTransform() {

    /**
     * 查询设备运行日志
     */
    fun queryDeviceRunLog(data: String): ByteArray {
        // The JSON is decoded straight into the DeviceRunLogType enum rather than into a wrapper
        // bean, so data must be in a form Gson can map onto one of that enum's constants.
        val deviceRunLogType = GsonUtils.fromJson(
            data,
            DeviceRunLogType::class.java
        )
        return QueryDeviceRunLogMessage(deviceRunLogType).build()
    }

    /**
     * 查询断连信息
     */
    fun getBtStatus(data: String): ByteArray {
        return QueryBTStatusMessage().build()
    }

    /**
     * 查询蓝牙名称
     */
    fun getBluetoothName(data: String): ByteArray {
        // Only the type field of SetTypeCommonBean is read; any other fields in the JSON have no
        // effect on the frame.
        return QueryBluetoothNameMessage(
            GsonUtils.fromJson(
                data,
                SetTypeCommonBean::class.java
            ).type
        ).build()
    }

    /**
     * Takes the same input shape as getBluetoothName and passes the same type field, differing
     * only in that QueryBluetoothNameMessageV2 builds the frame.
     */
    fun getBluetoothNameV2(data: String): ByteArray {
        return QueryBluetoothNameMessageV2(GsonUtils.fromJson(
            data,
            SetTypeCommonBean::class.java
        ).type).build()
    }

    /**
     * 获取蓝牙地址
     */
    fun getBtMacAddress(data: String): ByteArray {
        return QueryBTMacAddressMessage().build()
    }

    /**
     * 查询设备文件列表
     */
    fun getDeviceFileList(data: String): ByteArray {
        return QueryDeviceAllFileMessage().build()
    }

    /**
     * 删除设备文件
     */
    fun deleteDeviceFile(data: String): ByteArray {
        // The whole idList from the bean is handed to DeviceFileMessage, so one call carries every
        // listed file id in a single frame.
        return DeviceFileMessage(
            GsonUtils.fromJson(
                data,
                DeviceFileIdListBean::class.java
            ).idList
        ).build()
    }

    /**
     * 获取设备存储大小 / 可用存储空间
     */
    fun getDeviceAvailableFileSize(data: String): ByteArray {
        return QueryDeviceAvailableFileSizeMessage().build()
    }

    /**
     * 设置铃声音乐播放限制信息
     */
    fun setMusicPlayLimitState(data: String): ByteArray {
        // Both fields are read from one bean and passed positionally, type first and limitState
        // second, so swapping them would mislabel the frame without a compile error if they share
        // a type.
        val bean =
            GsonUtils.fromJson(data, MusicPlayLimitStateBean::class.java)
        return MusicPlayLimitStateBeanMessage(
            bean.type,
            bean.limitState
        ).build()
    }

    /**
     * 设置控制播放模式
     */

    fun setMusicPlayState(data: String): ByteArray {
        val bean =
            GsonUtils.fromJson(data, MusicPlayStateBean::class.java)
        // playMode and playControl go to the message in this order; the constructor takes them
        // positionally, so the bean field names do not protect against a swap.
        return SetMusicPlayStateMessage(
            bean.playMode,
            bean.playControl
        ).build()
    }

    /**
     * 获取设备闹钟数据
     */

    fun getDeviceAlarmClockData(data: String): ByteArray {

        return SleepAlarmClockInfoMessage().build()
    }

    /**
     * 设置设备闹钟数据
     */

    fun setDeviceAlarmClock(data: String): ByteArray {
        // The parsed SleepAlarmClockInfo is handed over whole, so every alarm field the message
        // encodes comes from this one JSON object.
        val alarmClockInfo =
            GsonUtils.fromJson(data, SleepAlarmClockInfo::class.java)
        return SetSleepAlarmClockInfoMessage(alarmClockInfo).build()
    }

    /**
     * 设置播放序号
     */

    fun setMusicPlayIndex(data: String): ByteArray {
        val bean = GsonUtils.fromJson(data, MusicPlayIndexBean::class.java)
        // Only playIndex from the bean reaches the frame.
        return SetMusicPlayIndexMessage(bean.playIndex).build()
    }

    /**
     * 请求数据同步
     */
    fun queryOffLineRecords(data: String): ByteArray {
        // dataType is narrowed with toByte before the enum lookup, so an out-of-range integer
        // wraps. For example, 258 reaches getEnum as 2. frameLength is passed through unchanged.
        val parameter = GsonUtils.fromJson(data, QueryOfflineDataParameter::class.java)
        return QueryOfflineData(
            OfflineDataType.getEnum(parameter.dataType.toByte()),
            parameter.frameLength
        ).build()
    }

    /**
     * 同步数据
     */
    fun getOffLineRecords(data: String): ByteArray {
        val parameter = GsonUtils.fromJson(data, SyncOfflineDataParameter::class.java)
        // Uses the same byte-narrowed dataType lookup as queryOffLineRecords, paired here with
        // packageIndex instead of frameLength. Each call therefore encodes one package index for
        // one data type.
        return SyncOfflineData(
            OfflineDataType.getEnum(parameter.dataType.toByte()),
            parameter.packageIndex
        ).build()
    }

    /**
     * 离线数据同步结果
     */
    fun syncOffLineResult(data: String): ByteArray {
        val parameter = GsonUtils.fromJson(data, ResultOfflineDataParameter::class.java)
        // Completes the offline-data trio. The same dataType mapping is applied, and the
        // parameter's state is sent alongside it in the result frame.
        return SyncOfflineResultData(
            OfflineDataType.getEnum(parameter.dataType.toByte()),
            parameter.state
        ).build()
    }


}
