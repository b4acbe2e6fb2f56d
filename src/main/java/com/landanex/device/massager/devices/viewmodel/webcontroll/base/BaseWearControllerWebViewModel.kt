/*
 * Bridges a web page and the controls of a wearable device. Commands from the page arrive as a
 * ComWebViewBean holding a type string and string data. handlerWebControllerCommand parses that
 * data and passes the value to the matching change or switch call. Updates going the other way
 * (page data, audio progress and play state) are wrapped in a WebControllerCommand and set on
 * liveDataWebControllerCommand for observers of that LiveData.
 */
package com.landanex.device.massager.devices.viewmodel.webcontroll.base

import androidx.lifecycle.MutableLiveData
import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.data.AudioInfoBean
import com.landanex.common.bean.ComWebViewBean
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.WebControllerCommand
import com.landanex.device.massager.devices.webcontroll.IBaseWebPageController
import com.landanex.device.massager.util.H5ParameterEncodedUtil

// 通过webview 控制穿戴类设备基类
open class BaseWearControllerWebViewModel : BaseControllerViewModel(), IBaseWebPageController {

    /**
     * Created on first access. Each webController update sets its value, and LiveData requires
     * that to happen on the main thread.
     */
    val liveDataWebControllerCommand: MutableLiveData<WebControllerCommand> by lazy { MutableLiveData<WebControllerCommand>() }

    // web 同步执行 Native Function, 返回结果给web
    override fun handlerWebControllerCommandWithResult(content: ComWebViewBean): String {
        content.type
        return ""
    }

    /**
     * A null type, or a type not listed here, is ignored. Null data is parsed as an empty string,
     * and if the parser returns null the call ends without any change.
     */
    open fun handlerWebControllerCommand(content: ComWebViewBean) {
        val commandType = content.type ?: return
        when (commandType) {
            "h5ToApp_change_pulse_gears" -> {
                val pulseValue =
                    H5ParameterEncodedUtil.stringToInt(content.data ?: "") ?: return
                changePulseGears(pulseValue)
            }
            "h5ToApp_change_pulse_model" -> {
                val pulseValue =
                    H5ParameterEncodedUtil.stringToInt(content.data ?: "") ?: return
                changePulseModel(pulseValue.toInt())
            }
            "h5ToApp_change_VibrationModel" -> {
                val vibrationValue =
                    H5ParameterEncodedUtil.stringToInt(content.data ?: "") ?: return
                changeVibrationModel(vibrationValue)
            }
            "h5ToApp_switch_voice_vibrate" -> {
                val beanVoiceVibrate =
                    H5ParameterEncodedUtil.encodeVoiceVibrate(content.data ?: "") ?: return
                switchVoiceVibrate(beanVoiceVibrate)
            }
            "h5ToApp_change_Infrared" -> {
                val red =  H5ParameterEncodedUtil.stringToInt(content.data ?: "") ?: return
                changeInfrared(red)
            }
            "h5ToApp_change_Temperature" -> {
                val temperature =  H5ParameterEncodedUtil.stringToInt(content.data ?: "") ?: return
                changeTemperature(temperature)
            }

        }
    }

    // 页面进行刷新
    override fun webControllerNoticeUpdatePageData(pageData: String?) {
        pageData?.let {  liveDataWebControllerCommand.value = WebControllerCommand("appToH5_notice_page_refresh", it) }
    }

    override fun webControllerGetCurrentPlayInfo(info: String?) {
        info?.let { liveDataWebControllerCommand.value = WebControllerCommand("appToH5_audio_progress", it) }
    }

    override fun webControllerGetCurrentPlayState(state: String?) {
        // Uses the same command type as page refresh, so the page receives play state under that
        // type.
        state?.let { liveDataWebControllerCommand.value = WebControllerCommand("appToH5_notice_page_refresh", it) }
    }

    override fun webControllerSetPlayList(playList: java.util.ArrayList<AudioInfoBean>) {
        // Passed straight to AudioPlayerManager; nothing is posted to the page.
        AudioPlayerManager.setPlayList(playList)
    }


}
