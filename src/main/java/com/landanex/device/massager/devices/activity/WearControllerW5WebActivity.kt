/*
 * Hosts a web page whose address arrives as the "h5Url" extra, and links local audio playback to
 * that page through the view model. Setup in initView injects the URL, turns off pull-to-refresh,
 * initialises the audio manager with an empty playlist and registers a playback callback. That
 * callback sends the play state and a JSON progress record to the page, and starts the music
 * service when a track begins. Heartbeat updates go to the page as JSON, and onDestroy stops the
 * service and tears down the audio manager.
 */
package com.landanex.device.massager.devices.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.audio.data.AudioInfoBean
import com.landanex.audio.data.PlayProgressBean
import com.landanex.audio.intface.BaseAudioStateCallBack
import com.landanex.audio.service.MusicService
import com.landanex.common.utils.GsonUtils
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.devices.viewmodel.webcontroll.WearControllerW5ViewModel

/**
 *    desc   : W5 产品 网页播放装置
 */
@Route(path = "/exdevice/WearControllerW5Web")
class WearControllerW5WebActivity :
    BaseWebControllerActivity<WearControllerW5ViewModel>() {

    /**
     * Also serves as the key under which the playback callback is registered with
     * AudioPlayerManager.
     */
    private val TAG = WearControllerW5WebActivity::class.java.simpleName

    @JvmField
    @Autowired(name = "h5Url")
    var h5Url: String = ""


    private fun buildTestList(): ArrayList<AudioInfoBean> {
        return ArrayList()
    }



    override fun getUrl(): String {
        return h5Url
    }

    override fun initIntentData() {
        super.initIntentData()
        h5Url = intent.getStringExtra("h5Url").toString()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection runs before super.initView, so h5Url is already set when the base setup runs.
        ARouter.getInstance().inject(this)
        super.initView(savedInstanceState)
        smartRefreshLayout.setEnableRefresh(false)
        AudioPlayerManager.init(application)
        mViewModel.webControllerSetPlayList(buildTestList())
        AudioPlayerManager.addCallBack(TAG, object : BaseAudioStateCallBack() {
            override fun onPlaying(
                currentPlayStatus: CustomMediaPlayer.Status,
                audioInfo: AudioInfoBean,
                sumTime: Int,
                currentTimeMillis: Int
            ) {
                super.onPlaying(currentPlayStatus, audioInfo, sumTime, currentTimeMillis)
                // Playback callbacks are passed on to the view model on the UI thread.
                runOnUiThread {
                    mViewModel.webControllerGetCurrentPlayState(currentPlayStatus.type.toString())
                    // The progress percent is current time over total time times 100, truncated:
                    // 30000 of 120000 gives 25.
                    mViewModel.webControllerGetCurrentPlayInfo(
                        GsonUtils.toJson(
                            PlayProgressBean(
                                audioInfo.audioId,
                                currentTimeMillis.toString(),
                                sumTime.toString(),
                                (currentTimeMillis * 1.0f / sumTime * 1.0f * 100).toInt().toString()
                            )
                        )
                    )
                }
            }

            override fun onStartPlayer(audioInfo: AudioInfoBean) {
                MusicService.startMusicService(application)
            }
        })
    }


    /**
     * Stops the service that onStartPlayer started and releases the audio manager after the base
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        MusicService.stopService(application)
        AudioPlayerManager.destroy()
    }


    override fun updateHeartBeatForView(rspInfo: RspHeartBeatInfo) {
        super.updateHeartBeatForView(rspInfo)
        mViewModel.webControllerNoticeUpdatePageData(GsonUtils.toJson(rspInfo))
    }
}
