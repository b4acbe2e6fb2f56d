package com.landanex.device.module.conversiondata.business.device.bean

import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ColdCompressLevelsItemBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsItemBean

/** Last run state a device reported (heartbeat, battery). */
data class PolymorphicDeviceRunParamsBean(
    var deviceId: String? = null,
    var deviceMac: String? = null,
    var deviceSn: String? = null,
    var deviceModel: String? = null,
    var deviceType: String? = null,
    var deviceRunStatus: Byte? = null,
    var runTimeSecond: Short? = null,
    var countdownWorkTimeMin: Byte? = null,
    var electricity: Byte = 0,
    var pulseMode: Int? = null,
    var pulseGear: Int? = null,
    var vibrationMode: Int? = null,
    var vibrationGear: Int? = null,
    var airbagMode: Int? = null,
    var airbagGear: Int? = null,
    var ambientLightGear: Int? = null,
    var uiMode: Int? = null,
    var voiceMode: Int? = null,
    var volumeLevel: Byte? = null,
    var wearState: Int? = null,
    var hotCompressLevels: List<HotCompressLevelsItemBean>? = null,
    var coldCompressLevels: List<ColdCompressLevelsItemBean>? = null,
)
