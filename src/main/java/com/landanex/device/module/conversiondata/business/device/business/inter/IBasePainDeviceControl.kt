/*
 * Extends the base device contract with physiotherapy commands, including vibration, pulse,
 * heartbeat loop, audio, lamp, airbag, hot and cold compress, and technique management. Every
 * command takes one String value, so encoding is left to implementations. Several members, such as
 * the heartbeat trio, setVoiceState, setLampLevel and setChiropracticTime, repeat signatures in
 * IBaseSleepDeviceControl.
 */
package com.landanex.device.module.conversiondata.business.device.business.inter

/*******************************************************************************************
 *                                                                                         *
 * description 理疗设备控制基类                                                                  *
 *                                                                                         *
 *******************************************************************************************/

interface IBasePainDeviceControl : IBaseDeviceControl {




    fun setFunctionTime(strTimeOut: String)


    //震动模式
    fun setVibrateMode(modeStr:String)
    fun setVibrateState(value: String)
    fun setVibrateLevel(value: String)
    fun setVibrateRunState(value: String)
    fun sendSingleHeartBeat()
    /**
     * Paired with stopLoopHeartBeat, while sendSingleHeartBeat sends a one-off beat.
     */
    fun startLoopHeartBeat(value: String)
    fun stopLoopHeartBeat()


    fun setUIStyleMode(value: String)
    //设置脉冲模式
    fun setPulseMode(value: String)
    //设置脉冲等级
    fun setPulseLevel(value: String)
    fun setMaintainPulseLevel(value: String)
    fun setChiropracticTime(value: String)


    //设置音频播放状态
    fun setMediaPlayState(value: String)
    fun setMediaVolumeLevel(value: String)

    fun setVoiceState(value: String)
    fun setLampLevel(value: String)
    fun setMusicLimitStatus(value: String)
    fun setShutdownVoiceMode(value: String)
    fun setImpedanceDetectionVoiceSwitch(value: String)

    //气压
    fun setAirbagMode(value: String)     //空气压力开关
    fun setAirBagLevel(value: String)     //空气压力强度


    fun setHotCompressLevels(value: String)                  // 热敷
    /**
     * Both setColdCompressLevel and setColdCompressLevels are abstract, so implementers must
     * provide both.
     */
    fun setColdCompressLevel(value:String)                   //凉感
    fun setColdCompressLevels(value: String)                   //凉感

    /**
     * 删除技师
     */
    fun deleteTechnique(value: String)

    /**
     * 安装技师
     */
    fun installTechnique(value: String)
    /**
     * Like deleteTechnique and installTechnique, it takes a String value and returns Unit.
     */
    fun getTechniqueInfo(value: String)

}
