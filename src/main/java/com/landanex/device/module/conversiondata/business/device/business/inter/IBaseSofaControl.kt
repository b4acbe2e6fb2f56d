/*
 * Declares the massage sofa commands on top of IBaseDeviceControl. Each method takes the raw
 * message string and returns nothing, so parsing and any reply are left to the implementation.
 */
package com.landanex.device.module.conversiondata.business.device.business.inter

/** The commands of a massage sofa (chair); each takes the JSON of its sofa message. */
interface IBaseSofaControl : IBaseDeviceControl {
    /**
     * Despite the get prefix, these return Unit; a name read this way cannot come back as a return
     * value.
     */
    fun getConnectedBTDeviceName(data: String)
    fun getSofaBTDeviceName(data: String)
    fun phoneMusicSwitch(data: String)
    fun sendSingleHeartBeat(data: String)
    fun setChiropracticTime(data: String)
    fun setMediaPlayState(data: String)
    fun setMediaVolumeLevel(data: String)
    fun setPulseLevel(data: String)
    fun setVibrateRunState(data: String)
    fun shoulderCheck(data: String)
    fun shutdown(data: String)
    /**
     * The sofa_ prefixed names are part of the interface's signatures, so renaming one means
     * changing every implementation.
     */
    fun sofa_DemoModeSwitch(data: String)
    fun sofa_SetAdjustLyingAngleLevel(data: String)
    fun sofa_SetAdjustLyingAngleMode(data: String)
    fun sofa_SetCalfAirbagMassage(data: String)
    fun sofa_SetHotCompressArea(data: String)
    fun sofa_SetHotCompressLevel(data: String)
    fun sofa_SetMassageMechanismLocationLevel(data: String)
    fun sofa_SetMassageMechanismLocationMode(data: String)
    fun sofa_SetMassageMode(data: String)
    fun sofa_SetMassageSpeed(data: String)
    fun sofa_SetMassageWidth(data: String)
    fun sofa_SetPromptToneStatus(data: String)
    fun sofa_SetShortPressAdjustLyingAngleLevel(data: String)
}
