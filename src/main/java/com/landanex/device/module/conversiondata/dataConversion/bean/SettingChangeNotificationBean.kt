/*
 * Carries the setting-change notification types sent by the device, so the app knows which
 * settings to fetch again.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.SettingChangeNotificationType

import java.util.ArrayList

/**
 * changeList defaults to an empty mutable ArrayList, so types can be added without a null check,
 * and duplicates are kept.
 */
data class SettingChangeNotificationBean(
    // 0x02-设备通知APP走步目标变化，APP端获取一次走步目标设置
    // 0x03-设备通知APP久坐提醒设置变化，APP端获取一次久坐提醒设置
    // 0x04-设备通知APP紧急联系人对抗设置变化，APP端获取一次对抗信息
    // 0x05-设备通知APP闹钟数量或具体闹钟参数变化，APP端获取一次闹钟信息
    // 0x06-设备通知APP所有手环设置信息变化，APP端获取一次设置信息
    // 0x07-设备通知APP用户信息变化，APP端获取一次用户信息
    // 0x08-设备通知APP手环即将关机
    var changeList: ArrayList<SettingChangeNotificationType> = ArrayList()
)
