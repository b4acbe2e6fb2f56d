/*
 * Hosts the help and feedback web page in a shared web fragment and keeps that page told which
 * device model to load data for. The page URL comes lazily from ParamsUtils. On every resume, and
 * whenever a "refreshHelpFeedbackPage" event arrives, the current model from DeviceHelper is
 * pushed to the page through a JavaScript call. When the page sends a "gotoMoreDevicePage"
 * message, the device picker opens for a result, and a returned model id is pushed the same way. A
 * "refreshHelpPage" event reloads the whole page instead.
 */
package com.landanex.main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.activity.WebCommonBusinessFragment
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.activity.MoreDeviceActivity

class HelpFeedbackFragment : WebCommonBusinessFragment<BaseViewModel>() {

    companion object {
        fun newInstance(): HelpFeedbackFragment = HelpFeedbackFragment()

        /**
         * Request code checked in onActivityResult, so that only the device picker's result is
         * pushed to the page.
         */
        const val REQ_CODE_DEVICE = 1001
    }

    // H5页面地址
    private val h5Url: String by lazy {
        ParamsUtils.get().appFeedbackHomeUrl
    }

    // 工具栏渐变高度
    private var toolGradualHeight: Int = -1

    override fun createObserver() {
        super.createObserver()
        // Both subscriptions use this fragment as lifecycle owner. The boolean payload is ignored;
        // only the arrival of the event matters.
        LiveEventBus.get("refreshHelpFeedbackPage", Boolean::class.java)
            .observe(this) {
                loadData()
            }
        LiveEventBus.get("refreshHelpPage", Boolean::class.java).observe(this) {
            reload()
        }
    }

    /**
     * 获取初始化url
     */
    override fun getUrl(): String = h5Url

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //获取工具栏渐变高度
        toolGradualHeight = DensityUtils.dip2px(context, 30f) - BarUtils.getStatusBarHeight()

        //关闭滑动回退
        getParentView()?.webView?.setSlide(false)
        //隐藏进度条
        getParentView()?.setHideProgressBar(true)
    }

    override fun jsImp(content: Any) {
        super.jsImp(content)
        // Only ComWebViewBean messages with exactly this type are handled here; every other
        // message is left to super.jsImp.
        if (content is ComWebViewBean && content.type == "gotoMoreDevicePage") {
            gotoMoreDevicePage()
        }
    }

    /**
     * H5调用Android方法，跳转设备选择页面
     */
    private fun gotoMoreDevicePage() {
        val intent = Intent(activity, MoreDeviceActivity::class.java)
        startActivityForResult(intent, REQ_CODE_DEVICE)
    }

    private fun refreshH5(deviceModelId: String?) {
        // A null model id is sent as an empty string, so with no current device the page still
        // receives "needRequestWithModelId" with "".
        getParentView()?.quickCallJs("needRequestWithModelId", deviceModelId.orEmpty())
    }

    fun loadData() {
        refreshH5(DeviceHelper.nowDeviceModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold. A cancelled picker, another request code or a null
        // intent leaves the page unchanged, and a missing "deviceModelId" extra is skipped by the
        // let below.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_DEVICE && data != null) {
            val selectDeviceModel = data.getStringExtra("deviceModelId")
            selectDeviceModel?.let {
                refreshH5(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Android calls onActivityResult before onResume, so a model picked in the device page is
        // sent first and is then followed by DeviceHelper.nowDeviceModel.
        loadData()
    }

}
