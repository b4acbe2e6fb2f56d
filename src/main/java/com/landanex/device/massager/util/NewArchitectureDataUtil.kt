/*
 * Merges a legacy device record into a new-architecture device bean. It looks up the live device
 * object by id and starts from that device's info bean. If there is none, it starts from an empty
 * bean. It then overwrites the listed fields with the legacy values and returns the bean. Fields
 * that are not copied keep whatever the looked-up bean already held.
 */
package com.landanex.device.massager.util

import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager

object NewArchitectureDataUtil {
    /**
     * 复制userDeviceBean数据到新架构的userDeviceBean
     */
    fun copyUserDeviceToArchitecture(userDevice : UserDeviceBean):UserPolymorphicDeviceBean{
        // The lookup key is the legacy deviceId as a string, the same form that is written into
        // the bean's deviceId below.
        val deviceById=DeviceBusinessManager.getDeviceById(userDevice.deviceId.toString())
        //获取新架构设备信息数据
        val userPolymorphicDeviceBean=if(deviceById==null){
            // No device is registered under this id, so the copy starts from an empty bean.
            UserPolymorphicDeviceBean()
        }else{
            // The device exists but has no info bean yet. Falling back to a new bean means the
            // function never returns null.
            deviceById.getDeviceInfo()?:UserPolymorphicDeviceBean()
        }
        //拷贝数据
        userPolymorphicDeviceBean.pkId=userDevice.pkId.toString()
        // The new bean keeps pkId and deviceId as strings, so both are converted from the legacy
        // record.
        userPolymorphicDeviceBean.deviceId=userDevice.deviceId.toString()
        userPolymorphicDeviceBean.deviceMac=userDevice.deviceMac
        userPolymorphicDeviceBean.deviceName=userDevice.deviceName
        userPolymorphicDeviceBean.deviceType=userDevice.deviceType
        userPolymorphicDeviceBean.productCode=userDevice.productCode
        userPolymorphicDeviceBean.mainPic=userDevice.mainPic
        userPolymorphicDeviceBean.jumpPage=userDevice.jumpPage
        userPolymorphicDeviceBean.controlModeList=userDevice.controlModeList
        userPolymorphicDeviceBean.supportAddMode=userDevice.supportAddMode
        userPolymorphicDeviceBean.functionList=userDevice.functionList
        userPolymorphicDeviceBean.deviceModel=userDevice.deviceModel
        userPolymorphicDeviceBean.deviceClass=userDevice.deviceClass
        userPolymorphicDeviceBean.brandCategoryName=userDevice.brandCategoryName
        userPolymorphicDeviceBean.productGeneraVersionName=userDevice.productGeneraVersionName
        // The names differ only in case: legacy iccid is stored as ICCID.
        userPolymorphicDeviceBean.ICCID=userDevice.iccid
        userPolymorphicDeviceBean.batteryConfigList=userDevice.batteryConfigList
        userPolymorphicDeviceBean.factoryProtocolManagerList=userDevice.factoryProtocolManagerList
        userPolymorphicDeviceBean.serviceFlag=userDevice.serviceFlag
        userPolymorphicDeviceBean.bluetoothName=userDevice.bluetoothName
        userPolymorphicDeviceBean.deviceTechniqueModeType=userDevice.deviceTechniqueModeType
        userPolymorphicDeviceBean.rssi=userDevice.rssi
        userPolymorphicDeviceBean.rssiList=userDevice.rssiList

        // The caller gets the device's existing info bean when one was found, otherwise the new
        // one.
        return userPolymorphicDeviceBean
    }

}
