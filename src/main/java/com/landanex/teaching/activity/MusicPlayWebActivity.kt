/*
 * Hosts an H5 music page in the shared web container and passes playback, JavaScript bridge
 * traffic, network state and bus events to MusicViewModel. initView first injects h5Url from the
 * route extras, then runs the base setup. It then starts the view model's music session with the
 * URL, an instance tag and the parent view, and finally reports the starting connectivity. If no
 * URL arrived, getUrl falls back to the one stored under key_current_play_h5_url. Media and
 * headset keys drive AudioPlayerManager directly, and the view model's brightness result switches
 * keep-screen-on for the window.
 */
package com.landanex.teaching.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.gyf.immersionbar.ImmersionBar
import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.business.viewmodel.MusicViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.StringUtils
import com.landanex.teaching.R

@Route(path = "/teaching/MusicPlayWeb")
class MusicPlayWebActivity:WebCommonBusinessActivity<MusicViewModel>() {
    /**
     * Joined with this instance's toString in initView, so each open page gets its own session
     * tag.
     */
    private val TAG = MusicPlayWebActivity::class.java.simpleName

    /**
     * h5地址
     */
    @Autowired(name = "h5Url")
    @JvmField
    var h5Url: String = ""

    override fun createObserver() {
        // true keeps the screen awake while this window is shown; false lets it time out again.
        mViewModel.setScreenBrightnessResult.observe(this){
            if(it){
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }else{
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

    override fun getUrl(): String? {

        // Only an empty h5Url triggers the stored lookup, with the current value as the default.
        // The cast throws if the stored value is not a String, and a non-empty result is kept so
        // later calls skip the lookup.
        if(StringUtils.isEmpty(h5Url)){
            h5Url = MmkvUtil.getParam("key_current_play_h5_url", h5Url) as String
        }
        return h5Url
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .fitsSystemWindows(false)
            .navigationBarColor(R.color.white)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection runs before getUrl below, so the routed h5Url wins over the stored fallback.
        ARouter.getInstance().inject(this)
        super.initView(savedInstanceState)
        // The !! cannot fail because this getUrl always returns the non-null h5Url.
        mViewModel.initMusic(this,TAG+this,getUrl()!!,getParentView())
        // Seeds the view model with the connectivity at start; later changes reach it through
        // onNetworkStateChanged.
        if(NetworkUtils.getNetworkType()== NetworkUtils.NetworkType.NETWORK_NO){
            mViewModel.onNetworkStateChanged(false)
        }else{
            mViewModel.onNetworkStateChanged(true)
        }

    }

    override fun jsImp(content: Any) {
        // The base bridge handling runs first, then the view model receives the same content.
        super.jsImp(content)
        mViewModel.receiveJsData(content)
    }

    override fun jsReturnImp(content: Any): String {
        // A ComWebViewBean of any type except getUserBasicData is answered by the view model; that
        // type and all non-bean content get the base class's answer.
        if(content is ComWebViewBean){
            return if(content.type!="getUserBasicData"){
                mViewModel.sendJsData(content)
            }else{
                super.jsReturnImp(content)
            }
        }
        return super.jsReturnImp(content)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun isInvisibleUnEventBus(): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The headset button toggles by whether playback is STARTED; the play key only resumes and
        // the pause key only pauses. Returning true stops the base class from handling them too.
        return when(keyCode){
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                // Example: STARTED plus MEDIA_PLAY does nothing, and a paused state plus
                // MEDIA_PAUSE does nothing.
                if (AudioPlayerManager.currentState.type == CustomMediaPlayer.Status.STARTED.type) {
                    if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY) AudioPlayerManager.pause()
                } else if (keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {//无在播音频ID,继续当前页播放
                    AudioPlayerManager.resume()
                }
                true
            }
            else-> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onNetworkStateChanged(netWorkState: Boolean) {
        // The base reacts first; the view model then gets the same state that initView gave it at
        // start.
        super.onNetworkStateChanged(netWorkState)
        mViewModel.onNetworkStateChanged(netWorkState)
    }

    override fun receiveEvent(event: MessageEvent) {
        // Every bus event reaches the base class first and then the view model's dispatcher.
        super.receiveEvent(event)
        mViewModel.handleAndDispatchEvent(event)
    }

}
