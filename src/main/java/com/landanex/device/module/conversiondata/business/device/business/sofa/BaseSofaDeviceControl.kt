/*
 * Turns each sofa interface call into a device command. Every override logs its data string and
 * passes it unchanged to sendCommandAndData under a fixed operation-code string. The code strings
 * are plain literals, so a typo in one is not caught at compile time. Incoming data is decoded by
 * the SofaDataParse that the crateDataParse factory supplies. Nothing here checks or changes the
 * data, and the class keeps no state of its own.
 */
package com.landanex.device.module.conversiondata.business.device.business.sofa

import com.landanex.common.utils.CommonLogUtil
import com.landanex.device.module.conversiondata.business.device.business.base.BaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSofaControl
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.parser.rongyao.SofaDataParse

open class BaseSofaDeviceControl : BaseDeviceControl(), IBaseSofaControl {

    /**
     * Returns a new SofaDataParse on each call, so every caller gets its own parser instance.
     */
    override fun crateDataParse(): BaseBasicDataParse? {
        return SofaDataParse()
    }

    /**
     * The data string also goes to the debug log, so whatever is passed here is written there; the
     * same holds for every method below.
     */
    override fun getConnectedBTDeviceName(data: String) {
        CommonLogUtil.d("getConnectedBTDeviceName data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_GetConnectedBTDeviceName", data = data)
    }

    override fun getSofaBTDeviceName(data: String) {
        CommonLogUtil.d("getSofaBTDeviceName data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_GetSofaBTDeviceName", data = data)
    }

    override fun phoneMusicSwitch(data: String) {
        CommonLogUtil.d("phoneMusicSwitch data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_PhoneMusicSwitch", data = data)
    }

    /**
     * Sends exactly one heartbeat per call; this class starts no repeating heartbeat of its own.
     */
    override fun sendSingleHeartBeat(data: String) {
        CommonLogUtil.d("sendSingleHeartBeat data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_SendSingleHeartBeat", data = data)
    }

    override fun setChiropracticTime(data: String) {
        CommonLogUtil.d("setChiropracticTime data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_SetChiropracticTime", data = data)
    }

    /**
     * Play state and volume level use separate codes, so setting one sends nothing for the other.
     */
    override fun setMediaPlayState(data: String) {
        CommonLogUtil.d("setMediaPlayState data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_SetMediaPlayState", data = data)
    }

    override fun setMediaVolumeLevel(data: String) {
        CommonLogUtil.d("setMediaVolumeLevel data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_SetMediaVolumeLevel", data = data)
    }

    override fun setPulseLevel(data: String) {
        CommonLogUtil.d("setPulseLevel data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_SetPulseLevel", data = data)
    }

    override fun setVibrateRunState(data: String) {
        CommonLogUtil.d("setVibrateRunState data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_SetVibrateRunState", data = data)
    }

    override fun shoulderCheck(data: String) {
        CommonLogUtil.d("shoulderCheck data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_ShoulderCheck", data = data)
    }

    /**
     * Only sends the shutdown command; it does not call destroy or release anything held by this
     * object.
     */
    override fun shutdown(data: String) {
        CommonLogUtil.d("shutdown data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Shutdown", data = data)
    }

    /**
     * Methods with the sofa_ prefix send codes that begin with OperationCode_Sofa_, while the
     * methods above send codes without that segment.
     */
    override fun sofa_DemoModeSwitch(data: String) {
        CommonLogUtil.d("sofa_DemoModeSwitch data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_DemoModeSwitch", data = data)
    }

    /**
     * The level and the mode of the lying angle go out under separate operation codes, and each
     * call sends only the one it names.
     */
    override fun sofa_SetAdjustLyingAngleLevel(data: String) {
        CommonLogUtil.d("sofa_SetAdjustLyingAngleLevel data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetAdjustLyingAngleLevel", data = data)
    }

    override fun sofa_SetAdjustLyingAngleMode(data: String) {
        CommonLogUtil.d("sofa_SetAdjustLyingAngleMode data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetAdjustLyingAngleMode", data = data)
    }

    override fun sofa_SetCalfAirbagMassage(data: String) {
        CommonLogUtil.d("sofa_SetCalfAirbagMassage data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetCalfAirbagMassage", data = data)
    }

    /**
     * The hot-compress area and level are two codes, so changing the area leaves the level to a
     * separate call.
     */
    override fun sofa_SetHotCompressArea(data: String) {
        CommonLogUtil.d("sofa_SetHotCompressArea data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetHotCompressArea", data = data)
    }

    override fun sofa_SetHotCompressLevel(data: String) {
        CommonLogUtil.d("sofa_SetHotCompressLevel data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetHotCompressLevel", data = data)
    }

    /**
     * The location follows the same split as the lying angle, with level and mode sent under
     * different codes.
     */
    override fun sofa_SetMassageMechanismLocationLevel(data: String) {
        CommonLogUtil.d("sofa_SetMassageMechanismLocationLevel data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetMassageMechanismLocationLevel", data = data)
    }

    override fun sofa_SetMassageMechanismLocationMode(data: String) {
        CommonLogUtil.d("sofa_SetMassageMechanismLocationMode data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetMassageMechanismLocationMode", data = data)
    }

    /**
     * Mode, speed and width each have their own code, so any combination needs one call per
     * setting.
     */
    override fun sofa_SetMassageMode(data: String) {
        CommonLogUtil.d("sofa_SetMassageMode data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetMassageMode", data = data)
    }

    override fun sofa_SetMassageSpeed(data: String) {
        CommonLogUtil.d("sofa_SetMassageSpeed data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetMassageSpeed", data = data)
    }

    override fun sofa_SetMassageWidth(data: String) {
        CommonLogUtil.d("sofa_SetMassageWidth data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetMassageWidth", data = data)
    }

    override fun sofa_SetPromptToneStatus(data: String) {
        CommonLogUtil.d("sofa_SetPromptToneStatus data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetPromptToneStatus", data = data)
    }

    /**
     * This sends a code distinct from sofa_SetAdjustLyingAngleLevel, so the two are not
     * interchangeable even with the same data.
     */
    override fun sofa_SetShortPressAdjustLyingAngleLevel(data: String) {
        CommonLogUtil.d("sofa_SetShortPressAdjustLyingAngleLevel data:" + data)
        sendCommandAndData(cmdCode = "OperationCode_Sofa_SetShortPressAdjustLyingAngleLevel", data = data)
    }
}
