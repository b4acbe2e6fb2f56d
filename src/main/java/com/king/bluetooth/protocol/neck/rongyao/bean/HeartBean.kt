package com.king.bluetooth.protocol.neck.rongyao.bean

/**
 * Every status field defaults to 1 except reseting, btConnected, isPhoneMusicEnabled, demoMode and
 * mechanismLocationLevel, which default to 0. copy() is shallow, so a copy shares the same
 * sofaHotCompressAreaId map, while each constructed instance gets its own empty map.
 */
data class HeartBean(
    //        开关机
    var powerStatusType: Int = 1,

    //       工作状态
    var runStatus: Int = 1,

    //       模拟躺姿id
    var lyingAngleId: Int = 1,

    //       模拟躺姿角度档位
    var lyingAngleLevel: Int = 1,

    //        捶背/敲打/开合宽度手动设置的位置
    var massageWidth: Int = 1,

    //        沙发模式id
    var sofaModeId: Int = 1,

    //       小腿气压
    var calfAirbagLevel: Int = 1,

    //        设置时间到
    var timerEnded: Int = 1,

    //       捶背/敲打/开合宽度的速度
    var speedLevel: Int = 1,

    //        分钟
    var min: Int = 1,

    //        秒
    var second: Int = 1,

    //       沙发按摩强度
    var sofaPulseLevel: Int = 1,

    //       椅子音乐开关
    var chairMusicEnabled: Int = 1,

    //        自动程序是否在运行
    var massageModeRuning: Int = 1,

    //       设置位置id
    var mechanismLocationId: Int = 1,

    //       操作提示音开关（按钮触发）
    var promptToneStatus: Int = 1,

    //        设备音量等级
    var volumeLevel: Int = 1,
    //设置热敷区域id
    var sofaHotCompressAreaId: HashMap<String, Int> = hashMapOf(),
    //设置热敷力度
    var sofaHotCompressAreaLevel: Int = 1,
    //腰椎调节模式
    var coreAdjustLimit: Int = 1,
    //是否在复位
    var reseting: Int = 0,
    //检查肩带
    var shouldercheckprocess: Int = 1,
    //是否连接
    var  btConnected:Int=0,
    //电话音乐
    var isPhoneMusicEnabled:Int=0,
    //演示模式
    var demoMode: Int = 0,
    //设置位置level
    var mechanismLocationLevel:Int=0

)
