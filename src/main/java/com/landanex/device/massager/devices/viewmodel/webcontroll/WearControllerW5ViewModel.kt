/*
 * Lets the W5 web page control audio playback in addition to the base device commands. Each
 * command type with an "h5ToApp_audio_" prefix maps to one AudioPlayerManager call. The query
 * "appToH5_audio_state" returns the current player state. Any other type goes to the base class.
 */
package com.landanex.device.massager.devices.viewmodel.webcontroll

import com.landanex.audio.AudioPlayerManager
import com.landanex.common.bean.ComWebViewBean
import com.landanex.device.massager.devices.viewmodel.webcontroll.base.BaseWearControllerWebViewModel
import com.landanex.device.massager.util.H5ParameterEncodedUtil

/**
 * W5 H5控制viewmodel（含音频播放指令）
 */
class WearControllerW5ViewModel : BaseWearControllerWebViewModel() {
    override fun onStart() {
        // Device info is read once, after the base start logic has run.
        super.onStart()
        //启动时主动读取一次设备信息
        readDeviceInfoToBt()
    }

    override fun handlerWebControllerCommand(content: ComWebViewBean) {
        when (content.type) {
            "h5ToApp_audio_play" -> {
                AudioPlayerManager.prepareAndStart()
            }
            "h5ToApp_audio_stop" -> {
                AudioPlayerManager.stop()
            }
            "h5ToApp_audio_pause" -> {
                AudioPlayerManager.pause()
            }
            "h5ToApp_audio_next" -> {
                AudioPlayerManager.playNext()
            }
            "h5ToApp_audio_seek" -> {
                // A null data field is sent as an empty string. If stringToInt returns null, no
                // seek happens.
                H5ParameterEncodedUtil.stringToInt(content.data ?: "")?.apply {
                    AudioPlayerManager.seekTo(this)
                }
            }
            "h5ToApp_audio_repeatMode" -> {
                // Same parsing as seek: a value that does not parse leaves the play mode
                // unchanged.
                H5ParameterEncodedUtil.stringToInt(content.data ?: "")?.apply {
                    AudioPlayerManager.setPlayMode(this)
                }
            }
            else ->
                super.handlerWebControllerCommand(content)
        }
    }

    override fun handlerWebControllerCommandWithResult(content: ComWebViewBean): String {
        return when (content.type) {
            "appToH5_audio_state" -> AudioPlayerManager.currentState.type.toString()
            else -> super.handlerWebControllerCommandWithResult(content)
        }
    }


}
