/*
 * Shows a sleep-plan web page and ties it to audio playback, taking the page address from the
 * routed "h5Url" extra or, when that is empty, from a cached value in MMKV. Messages from the
 * page's JavaScript go to MusicViewModel, and most JavaScript requests for data are answered by it
 * too. initView must inject the route arguments before it reads getUrl(), and it then seeds the
 * view model with the current network state. Later connectivity changes are forwarded as they
 * arrive. Hardware media keys drive AudioPlayerManager directly, and sharing an improve-sleep plan
 * opens HealthSleepPlanShareActivity.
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
import com.landanex.business.enums.HealthManagerPlanType
import com.landanex.business.viewmodel.MusicViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.ThirdPlatformShareBean
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.teaching.R
import kotlin.jvm.JvmField

@Route(path = "/teaching/SleepPlanWeb")
class SleepPlanWebActivity : WebCommonBusinessActivity<MusicViewModel>() {
    /**
     * Combined with the instance's toString at initMusic, it gives each open instance its own key
     * string.
     */
    private val TAG = SleepPlanWebActivity::class.java.simpleName

    @Autowired(name = "h5Url")
    @JvmField
    var h5Url = ""

    /**
     * 返回webview要加载的h5地址，为空时取缓存的当前播放地址
     */
    override fun getUrl(): String? {
        // The empty check also means the cached address is read only once, because the fallback is
        // written back into h5Url and later calls return it unchanged.
        if (StringUtils.isEmpty(h5Url)) {
            // The current h5Url is passed as the default, so a missing cache entry leaves the
            // address empty rather than null, which keeps the getUrl()!! below from throwing.
            h5Url =
                MmkvUtil.getParam("key_current_play_h5_url", h5Url) as String
        }

        return h5Url
    }

    override fun createObserver() {

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).
        titleBar(R.id.toolbar).
        fitsSystemWindows(false).
        navigationBarColor(R.color.white).
        init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to come first, otherwise h5Url would still be empty when getUrl() is read
        // for initMusic and the cached address would be used instead of the routed one.
        ARouter.getInstance().inject(this)
        super.initView(savedInstanceState)
        mViewModel.initMusic(
            this,
            TAG + this,
            getUrl()!!,
            getParentView()
        )

        // Pushes the starting connectivity once, as true unless the network type is NETWORK_NO, so
        // the view model has a state before any change callback fires.
        mViewModel.onNetworkStateChanged(NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_NO)
    }

    /**
     * 接收js传过来的参数，交给ViewModel处理
     */
    override fun jsImp(content: Any) {
        super.jsImp(content)

        mViewModel.receiveJsData(content)
    }

    /**
     * The string returned here is the reply sent back to the page's JavaScript call, and the
     * ComWebViewBean type decides who produces it.
     */
    override fun jsReturnImp(content: Any): String {
        //区分是否是将数据传给h5的
        if (content is ComWebViewBean) {
            val type = content.type;
            if (type == "getUserBasicData") { //如果是获取用户信息的，应该放行，执行父类代码，将用户信息回传给h5
                return super.jsReturnImp(content)
            } else { //正常传数据给H5的方法
                return mViewModel.sendJsData(content)
            }
        } else { //其他数据交给父类处理
            return super.jsReturnImp(content)
        }
    }

    override fun onNetworkStateChanged(result: Boolean) {
        super.onNetworkStateChanged(result)
        // The parent's handling runs first, and then the same flag is forwarded so the view model
        // stays in step with the page.
        mViewModel.onNetworkStateChanged(result)
    }

    /**
     * Route extras are not injected again here, so a reused instance keeps its earlier h5Url.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * Any key not listed below falls through to super, so the usual back and volume handling still
     * applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The dedicated play key only resumes and the pause key only pauses. Returning true
            // consumes the key, so super never receives it.
            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                // States are compared by their type value, so any status other than STARTED counts
                // as not playing and triggers a resume.
                if (AudioPlayerManager.currentState.type != CustomMediaPlayer.Status.STARTED.type) {
                    AudioPlayerManager.resume();
                }
                return true;
            }
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (AudioPlayerManager.currentState.type == CustomMediaPlayer.Status.STARTED.type) {
                    AudioPlayerManager.pause();
                }
                return true;
            }
            // The headset button and the combined play/pause key toggle: pause when STARTED,
            // otherwise resume.
            KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (AudioPlayerManager.currentState.type == CustomMediaPlayer.Status.STARTED.type) {
                    AudioPlayerManager.pause();
                } else {
                    AudioPlayerManager.resume();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only the improve-sleep plan type is handled, and any other planType is silently ignored. The
     * bean, possibly null, is passed on as the "entity" extra.
     */
    override fun shareHealthManagePlan(planType: Int, bean: ThirdPlatformShareBean?) {
        when (planType) {
            HealthManagerPlanType.TYPE_IMPROVE_SLEEP_PLAN.key -> {
                startActivity<HealthSleepPlanShareActivity>("entity" to bean)
            }
        }
    }
}
