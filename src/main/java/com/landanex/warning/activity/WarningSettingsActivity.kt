/*
 * A web page screen for warning settings, reached by route, whose URL comes from the injected
 * h5Url extra. Messages from the page arrive in jsImp. A refresh request is re-sent as an app
 * event, and a function-code request for device info asks each wearable device for its static
 * info. Static-info events received in receiveEvent are serialized to JSON and passed to the page
 * through the appToH5 JS function.
 */
package com.landanex.warning.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.landanex.business.R
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.EventBusUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDeviceStaticInfoDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.warning.viewmodel.WarningSettingsViewModel
import kotlin.jvm.JvmField

@Route(path = "/warning/Settings")
class WarningSettingsActivity : WebCommonBusinessActivity<WarningSettingsViewModel>() {

    @JvmField
    @Autowired(name = "h5Url")
    var activityH5Url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun receiveEvent(message: MessageEvent) {
        super.receiveEvent(message)
        // This assumes every event with this code carries a CommonDeviceStaticInfoDataEvent.
        if (message?.code == MessageEventCode.EVENT_CODE_GET_DEVICE_STATIC_INFO.code){
            val staticInfo = (message.data as CommonDeviceStaticInfoDataEvent<*>)
            mWebView?.quickCallJs("appToH5", GsonUtils.toJson(staticInfo.data))
            CommonLogUtil.d("DEVICE_STATIC_INFO==>"+GsonUtils.toJson(staticInfo.data))
        }
    }

    override fun getUrl(): String? {
        // Null until initView injects the extra.
        return activityH5Url
    }

    override fun initIntentData() {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .fitsSystemWindows(false)
            .navigationBarColor(R.color.white)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
    }

    override fun isTileBarEnabled(): Boolean {
         return false
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run before super.initView so that getUrl sees the injected URL rather
        // than null.
        ARouter.getInstance().inject(this)
        super.initView(savedInstanceState)
    }

    /**
     * 处理app给h5的同一回调，h5给App常规操作回调
     */
    private fun handleAppToH5ControlCommon(data: String?) {
        when (data) {
            "OperationCode_GetAboutWatch" -> { // 设备信息
                // Only devices implementing IBaseWearDeviceControl are asked. Other devices and
                // other codes are ignored.
                DeviceBusinessManager.getDeviceList().forEach { business ->
                    when (business) {
                        is IBaseWearDeviceControl -> {
                            // 可穿戴设备
                            business.getDeviceStaticInfo()
                        }
                        else -> {
                            //常规设备

                        }
                    }
                }
            }

        }
    }

    override fun jsImp(data: Any) {
        super.jsImp(data)
        // Only ComWebViewBean payloads with one of the two known types are acted on here. All
        // other data is left to the superclass handling above.
        when (data) {
            is ComWebViewBean -> {
                when (data.type) {
                    "warningIndexDataRefresh" -> {  // 通知刷新预警首页数据
                        // The page's refresh request is turned into an app-wide event with an
                        // empty payload.
                        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_H5_CALL_APP_REFRESH_WARNING_INDEX_DATA.code, ""))
                    }
                    "triggerEventWithFunctionCode" -> { // 按功能码触发事件
                        // app给h5的同一回调，h5给App常规操作回调
                        handleAppToH5ControlCommon(data.data)
                    }
                }
            }
        }
    }
}
