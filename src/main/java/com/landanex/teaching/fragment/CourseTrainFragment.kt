package com.landanex.teaching.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.NetworkUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.audio.AudioPlayerManager
import com.landanex.business.activity.WebCommonBusinessFragment
import com.landanex.business.utils.H5TransformUtil
import com.landanex.business.viewmodel.MusicViewModel
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.ParamsUtils

class CourseTrainFragment : WebCommonBusinessFragment<MusicViewModel>() {

    private val TAG = CourseTrainFragment::class.java.simpleName

    companion object {
        fun newInstance(): CourseTrainFragment {
            return CourseTrainFragment()
        }
    }

    /**
     * Resolved once on first access, then converted by H5TransformUtil; later reads reuse the same
     * string.
     */
    private val h5Url: String by lazy {
        var url = ParamsUtils.get().appDiscoverHomeUrl
        url = H5TransformUtil.getConvertNewUrl(url)
        url
    }

    override fun createObserver() {
        //退出后台播放
        LiveEventBus.get("audio_destroy", Boolean::class.java)
            .observe(
                this
            ) { AudioPlayerManager.destroy() }
    }

    override fun getUrl(): String? {
        return h5Url
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        // Posted to the main looper so showSuccess runs after initView returns, not inline;
        // skipped if loadsir is null.
        Handler(Looper.getMainLooper()).post { loadsir?.showSuccess() }
        CommonLogUtil.d("load web url = $url")
        webView?.loadUrl(url, comParam)
        // Throws if getUrl returned null. TAG + this gives each fragment instance its own key.
        mViewModel.initMusic(mActivity, TAG + this, url!!, parentView)
        // Seeds the current network state once; later changes arrive through
        // onNetworkStateChanged.
        mViewModel.onNetworkStateChanged(NetworkUtils.t() != NetworkUtils.NetworkType.NETWORK_NO)
    }

    private fun gotoCourseLoadPage(bean: ComWebViewBean) {
        RouteUtil.toCourseLoadPage(bean.data!!)
    }

    /**
     * The base handler always runs first; only ComWebViewBean payloads are routed further.
     */
    override fun jsImp(content: Any) {
        super.jsImp(content)
        if (content is ComWebViewBean) {
            if (content.type == "gotoCourseActionPage") {
                gotoCourseLoadPage(content)
            } else {
                mViewModel.receiveJsData(content)
            }
        }
    }

    override fun jsReturnImp(content: Any): String {
        return if (content is ComWebViewBean) {
            // Only this type is answered by the base class; other bean types are answered by the
            // view model.
            if (content.type == "getUserBasicData") {
                super.jsReturnImp(content)
            } else mViewModel.sendJsData(content)
        } else super.jsReturnImp(content)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is also destroyed when "audio_destroy" is posted, so it may be destroyed
        // twice.
        AudioPlayerManager.destroy()
    }

    override fun onNetworkStateChanged(isConnected: Boolean) {
        super.onNetworkStateChanged(isConnected)
        mViewModel.onNetworkStateChanged(isConnected)
    }

    /**
     * Intentionally empty: the page is loaded in initView.
     */
    override fun lazyLoadData() {

    }
}
