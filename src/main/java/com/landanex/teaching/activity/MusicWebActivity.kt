/*
 * Hosts an H5 music page in the shared web container and passes playback and JavaScript bridge
 * traffic to MusicViewModel. initView injects h5Url from the route extras, runs the base setup,
 * starts the view model's music session with the URL and an instance tag, and then reports the
 * starting connectivity. If no URL was routed, getUrl falls back to the value stored under
 * key_current_play_h5_url. Media and headset keys each have their own branch driving
 * AudioPlayerManager. No view model results are observed here.
 */
package com.landanex.teaching.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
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
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.StringUtils
import com.landanex.teaching.R

@Route(path = "/teaching/MusicWeb")
class MusicWebActivity:WebCommonBusinessActivity<MusicViewModel>() {
    /**
     * Joined with this instance's toString in initView to make a per-instance session tag.
     */
    private val TAG = MusicWebActivity::class.java.simpleName

    /**
     * h5地址
     */
    @Autowired(name = "h5Url")
    @JvmField
    var h5Url: String = ""

    /**
     * Nothing is observed, so no view model LiveData changes this page.
     */
    override fun createObserver() {

    }

    override fun getUrl(): String? {

        // An empty h5Url is replaced by the stored URL, defaulting to the current value. The cast
        // throws if the stored value is not a String.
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
        // Must run before getUrl below so a routed h5Url is used instead of the stored one.
        ARouter.getInstance().inject(this)
        super.initView(savedInstanceState)
        // getUrl here always returns the non-null h5Url, so the !! never throws.
        mViewModel.initMusic(this,TAG+this,getUrl()!!,getParentView())
        // Gives the view model the connectivity at start; onNetworkStateChanged carries later
        // changes.
        if(NetworkUtils.getNetworkType()== NetworkUtils.NetworkType.NETWORK_NO){
            mViewModel.onNetworkStateChanged(false)
        }else{
            mViewModel.onNetworkStateChanged(true)
        }

    }

    override fun jsImp(content: Any) {
        super.jsImp(content)
        mViewModel.receiveJsData(content)
    }

    override fun jsReturnImp(content: Any): String {
        // Bridge calls of any type except getUserBasicData are answered by the view model;
        // getUserBasicData and non-bean content fall back to the base.
        if(content is ComWebViewBean){
            return if(content.type!="getUserBasicData"){
                mViewModel.sendJsData(content)
            }else{
                super.jsReturnImp(content)
            }
        }
        return super.jsReturnImp(content)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The play key only resumes and the pause key only pauses; the headset button acts as a
        // toggle, decided by whether playback is STARTED. Returning true keeps the base class from handling them.
        return when(keyCode){
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                // Example: pressing play while already STARTED is consumed without calling resume
                // again.
                if (AudioPlayerManager.currentState.type != CustomMediaPlayer.Status.STARTED.type) {
                    AudioPlayerManager.resume()
                }
                true
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (AudioPlayerManager.currentState.type == CustomMediaPlayer.Status.STARTED.type) {
                    AudioPlayerManager.pause()
                }
                true
            }
            KeyEvent.KEYCODE_HEADSETHOOK -> {
                // Each press flips the state: STARTED pauses, and any other state resumes the
                // current page's audio.
                if (AudioPlayerManager.currentState.type == CustomMediaPlayer.Status.STARTED.type) {
                    AudioPlayerManager.pause()
                } else {//无在播音频ID,继续当前页播放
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
        // Base handling first, then the view model receives the new state.
        super.onNetworkStateChanged(netWorkState)
        mViewModel.onNetworkStateChanged(netWorkState)
    }

    override fun onNewIntent(intent: Intent?) {
        // h5Url is not re-injected here, so a new intent with another URL leaves the loaded page
        // unchanged.
        super.onNewIntent(intent)
    }

}
