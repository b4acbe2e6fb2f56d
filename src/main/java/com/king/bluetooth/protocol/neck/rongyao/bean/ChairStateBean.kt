/*
 * Holds one snapshot of a massage chair's reported state as mutable fields, almost all raw Int
 * codes plus one Boolean, every one defaulting to 0 or false. Per the inline notes, on/off flags
 * use 0x01 for enabled and 0x00 for disabled, while levels, angles and process steps keep the
 * device's numbers as they are. Because every field is a var, an instance can be built empty and
 * then filled in one field at a time.
 */
package com.king.bluetooth.protocol.neck.rongyao.bean

/**
 * Being a data class, equals, hashCode and copy cover every constructor property, including those
 * the custom toString leaves out, so two beans that log the same text can still be unequal. Since
 * the fields are mutable, changing one after the bean is put in a hash-based set or map changes
 * its hashCode.
 */
data class ChairStateBean(
    var isPowerOn: Int = 0,
    var isPaused: Int = 0,//0x01 启用 0x00停用
    var timerEnded: Int = 0,
    var backAngle: Int = 0,
    var promptToneStatus: Int = 0,
    var massageModeRuning: Int = 0,
    var isPhoneMusicEnabled: Int = 0,//0x01 启用 0x00停用
    var autoMassageMode: Int = 0,
    var lyingAngleId: Int = 0,
    var isFixedPointEnabled: Int = 0,//0x01 启用 0x00停用
    var isPartEnabled: Int = 0,//0x01 启用 0x00停用
    var isAllBodyEnabled: Int = 0,//0x01 启用 0x00停用
    var isBackPushRodUping: Int = 0,
    var isBackPushRodDowning: Int = 0,
    var calfAirbagLevel: Int = 0,
    var volumeLevel: Int = 0,
    var phoneMusicVolume: Int = 0,
    var chairMusicEnabled: Int = 0,//0x01 启用 0x00停用
    var rollerIntensity: Int = 0,
    var bloodOxygenHigh: Int = 0,
    var sofaPulseLevel: Int = 0,//0x00关 0x01-0x08
    var speedLevel: Int = 0,
    var coreUpLimit: Int = 0,
    var coreDownLimit: Int = 0,
    var isKneading1: Int = 0,//0x01 启用 0x00停用
    var isPercussion1: Int = 0,
    var isPat1: Int = 0,
    var isPress1: Int = 0,
    var isPushingRolling: Int = 0,
    var isHammering1: Int = 0,
    var massageWidth: Int = 0,
    var min: Int = 0,//Minute 分钟
    var second: Int = 0,
    var allHeat: Int = 0,//0x01 启用 0x00停用
    var waistHeat: Int = 0,//0x01 启用 0x00停用
    var haunchHeat: Int = 0,
    var legHeat: Int = 0,
    var sofaHotCompressAreaLevel: Int = 0,//0x00关 0x01-0x05
    var hasProgramRunning: Boolean = false,
    var coreAdjustLimit: Int = 0,//0X00手法停止 0X01上，0X02下
    var reseting: Int = 0,//导轨复位0x00复位完成 1：复位中
    var shouldercheckprocess: Int = 0,//肩部检测流程0x00停止，0x01开始，0x02成功，0x03失败
    var btConnected: Int = 0,//0x00未连接 0x01：已连接
    var demoMode: Int = 0,
    var mechanismLocationLevel: Int = 0,//机构位置判定标准
) {
    // Lists only part of the fields, in its own layout
    override fun toString(): String {
        // The text leaves out coreUpLimit, coreDownLimit, coreAdjustLimit, reseting, demoMode and
        // mechanismLocationLevel. It prints massageModeRuning under the label massageModeRunning,
        // so searching logs for the property name will not match.
        return "ChairStateBean(isPowerOn=$isPowerOn, isPaused=$isPaused, timerEnded=$timerEnded" +
                ", backAngle=$backAngle, promptToneStatus=$promptToneStatus, massageModeRunning=$massageModeRuning" +
                ", isPhoneMusicEnabled=$isPhoneMusicEnabled, autoMassageMode=$autoMassageMode" +
                ", lyingAngleId=$lyingAngleId, isFixedPointEnabled=$isFixedPointEnabled" +
                ", isPartEnabled=$isPartEnabled, isAllBodyEnabled=$isAllBodyEnabled" +
                ", isBackPushRodUping=$isBackPushRodUping, isBackPushRodDowning=$isBackPushRodDowning" +
                ", calfAirbagLevel=$calfAirbagLevel, volumeLevel=$volumeLevel, phoneMusicVolume=$phoneMusicVolume" +
                ", chairMusicEnabled=$chairMusicEnabled, rollerIntensity=$rollerIntensity" +
                ", bloodOxygenHigh=$bloodOxygenHigh, sofaPulseLevel=$sofaPulseLevel, speedLevel=$speedLevel" +
                ", isKneading1=$isKneading1, isPercussion1=$isPercussion1, isPat1=$isPat1, isPress1=$isPress1" +
                ", isPushingRolling=$isPushingRolling, isHammering1=$isHammering1, massageWidth=$massageWidth" +
                ", min=$min, second=$second, allHeat=$allHeat, waistHeat=$waistHeat, haunchHeat=$haunchHeat" +
                ", legHeat=$legHeat, sofaHotCompressAreaLevel=$sofaHotCompressAreaLevel" +
                ", hasProgramRunning=$hasProgramRunning), shouldercheckprocess=$shouldercheckprocess" +
                ", btConnected=$btConnected)"
    }
}
