/*
 * Hosts the sofa device's control web page and bridges it to the device layer. Codes sent from the
 * H5 page arrive in handleH5ToAppControl and are forwarded, mostly with their raw JSON, to the
 * view model's device control. Other JS messages go through jsImp and jsReturnImp: a few are
 * handled here and the rest pass to the view model or the base class. Heartbeat and
 * common-response LiveData flow the other way, pushed to the page through quickCallJs("appToH5").
 * The heartbeat observer is registered in createObserver and must be removed in onDestroy.
 */
package com.landanex.device.newStructure.activity.sofa

import android.content.Intent
import android.os.Bundle
import android.provider.Settings

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.king.bluetooth.protocol.neck.rongyao.bean.HeartBean
import com.landanex.business.enums.TabMenuType
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ToastHelper
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.business.sofa.BaseSofaDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.newStructure.activity.base.BaseDeviceNativeControlWebActivity
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import com.landanex.device.newStructure.viewmodel.sofa.BaseSofaDeviceControlViewModel

/**
 *
 * Describe: 沙发设备控制页的web,js,业务处理
 *
 */
open class BaseSofaDeviceControlWebActivity<T : BaseSofaDeviceControl> :
    BaseDeviceNativeControlWebActivity<T, BaseSofaDeviceControlViewModel<T>>() {

    // 跟踪心跳包次数
    var heartBeatCounts = 0

    /**
     * The base class uses this form name to identify the device category this page drives.
     */
    override fun deviceFormClass(): String {
        return "sofa"
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // 禁用WebView页面的下拉刷新和上拉加载
        smartRefreshLayout.setEnableRefresh(false)  // 禁止下拉刷新
        smartRefreshLayout.setEnableLoadMore(false)   // 禁止上拉加载
    }

    override fun createViewModel(): BaseSofaDeviceControlViewModel<T> {
        // The get result is cast because a class literal carries no generic argument, so the
        // T-typed view model is recovered through an unchecked cast. ViewModelProvider hands back
        // the same instance while this activity's ViewModelStore lives.
        return ViewModelProvider(
            this,
            DeviceViewModelFactory<T>()

        ).get(
            BaseSofaDeviceControlViewModel::class.java
        ) as BaseSofaDeviceControlViewModel<T>
    }


    /**
     * 跳转发现页
     */
    fun goToDiscoverPage() {
        CommonLogUtil.d("goToDiscoverPage")
        // Navigation runs only when isFastClick() returns true; a false result drops the request.
        if (AntiShakeUtils.isFastClick()) {//防抖
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_DISCOVER.key)
        }
    }

    override fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        // There is no else branch, so an unknown function code is silently ignored. Every branch
        // except unbind uses ?. on mDeviceControl, so nothing is sent while it is null.
        when (functionCode) {
            "OperationCode_IntentBluetoothSettings" -> {
                startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            }

            "OperationCode_connDevice" -> {
                // Connect and Reconnect both call connDevice(null), so the two codes behave the
                // same here.
                mViewModel.mDeviceControl?.connDevice(null)

            }

            "OperationCode_disConnDevice" -> {
                mViewModel.mDeviceControl?.disConnDevice(null)
            }

            "OperationCode_Reconnect" -> {
                mViewModel.mDeviceControl?.connDevice(null)
            }

            "OperationCode_SetUnBind" -> {
                //解绑设备
                val deviceMac = mViewModel.mDeviceControl?.getDeviceInfo()!!.deviceMac
                // Unbinding requires both a device control and a bound device for its MAC; the !!
                // operators make either one missing throw instead of being skipped.
                val deviceBean = DeviceHelper.getBoundDevice(deviceMac)
                mViewModel.unBindDevice(deviceBean!!, true)
            }


            "OperationCode_GetVersionInfo" -> {
                mViewModel.mDeviceControl?.getVersionInfo()
            }

            "OperationCode_GetBtStatus" -> {
                mViewModel.mDeviceControl?.getBtStatus()
            }

            "OperationCode_Sofa_SetMassageMechanismLocationLevel" -> {
                // The sofa codes pass dataJson through unparsed; reading its fields is left to the
                // device control method.
                mViewModel.mDeviceControl?.sofa_SetMassageMechanismLocationLevel(dataJson)
            }

            "OperationCode_Sofa_SetMassageMechanismLocationMode" -> {
                mViewModel.mDeviceControl?.sofa_SetMassageMechanismLocationMode(dataJson)
            }

            "OperationCode_Sofa_SetAdjustLyingAngleLevel" -> {
                mViewModel.mDeviceControl?.sofa_SetAdjustLyingAngleLevel(dataJson)
            }

            "OperationCode_Sofa_SetShortPressAdjustLyingAngleLevel" -> {
                mViewModel.mDeviceControl?.sofa_SetShortPressAdjustLyingAngleLevel(dataJson)
            }

            "OperationCode_Sofa_SetHotCompressArea" -> {
                mViewModel.mDeviceControl?.sofa_SetHotCompressArea(dataJson)
            }

            "OperationCode_Sofa_SetHotCompressLevel" -> {
                mViewModel.mDeviceControl?.sofa_SetHotCompressLevel(dataJson)
            }

            "OperationCode_Sofa_SetCalfAirbagMassage" -> {
                mViewModel.mDeviceControl?.sofa_SetCalfAirbagMassage(dataJson)
            }

            "OperationCode_Sofa_DemoModeSwitch" -> {
                mViewModel.mDeviceControl?.sofa_DemoModeSwitch(dataJson)
            }

            "OperationCode_Sofa_SetMassageMode" -> {
                mViewModel.mDeviceControl?.sofa_SetMassageMode(dataJson)
            }

            "OperationCode_Sofa_SetMassageSpeed" -> {
                mViewModel.mDeviceControl?.sofa_SetMassageSpeed(dataJson)
            }

            "OperationCode_Sofa_SetAdjustLyingAngleMode" -> {
                mViewModel.mDeviceControl?.sofa_SetAdjustLyingAngleMode(dataJson)
            }

            "OperationCode_Sofa_SetMassageWidth" -> {
                mViewModel.mDeviceControl?.sofa_SetMassageWidth(dataJson)
            }

            "OperationCode_Sofa_SetPromptToneStatus" -> {
                mViewModel.mDeviceControl?.sofa_SetPromptToneStatus(dataJson)
            }

            "OperationCode_SendSingleHeartBeat" -> {
                // The page can request a single heartbeat, and the heartbeat observer also sends
                // one with an empty payload.
                mViewModel.mDeviceControl?.sendSingleHeartBeat(dataJson)
            }

            "OperationCode_SetMediaVolumeLevel" -> {
                mViewModel.mDeviceControl?.setMediaVolumeLevel(dataJson)
            }

            // 音频播放控制
            "OperationCode_SetMediaPlayState" -> {
                mViewModel.mDeviceControl?.setMediaPlayState(dataJson)
            }

            "OperationCode_Shutdown" -> {
                mViewModel.mDeviceControl?.shutdown(dataJson)
            }

            "OperationCode_GetConnectedBTDeviceName" -> {
                mViewModel.mDeviceControl?.getConnectedBTDeviceName(dataJson)
            }

            "OperationCode_GetSofaBTDeviceName" -> {
                mViewModel.mDeviceControl?.getSofaBTDeviceName(dataJson)
            }

            "OperationCode_PhoneMusicSwitch" -> {
                mViewModel.mDeviceControl?.phoneMusicSwitch(dataJson)
            }

            "OperationCode_ShoulderCheck" -> {
                mViewModel.mDeviceControl?.shoulderCheck(dataJson)
            }
            // 震动运行控制
            "OperationCode_SetVibrateRunState" -> {
                mViewModel.mDeviceControl?.setVibrateRunState(dataJson)
            }
            // 脉冲控制
            "OperationCode_SetPulseLevel" -> {
                mViewModel.mDeviceControl?.setPulseLevel(dataJson)
            }
            // 矫正时间控制
            "OperationCode_SetChiropracticTime" -> {
                mViewModel.mDeviceControl?.setChiropracticTime(dataJson)
            }
        }
    }

    override fun jsImp(content: Any) {
        // gotoDiscoverPage is handled here, but the message still reaches super.jsImp, so the base
        // class sees every message, including this one.
        if (content is ComWebViewBean) {
            when (content.type) {
                "gotoDiscoverPage" -> {
                    goToDiscoverPage()
                }
            }
        }
        super.jsImp(content)
    }

    override fun jsReturnImp(content: Any): String {
        if (content is ComWebViewBean) {
            val comWebViewBean: ComWebViewBean = content
            when (comWebViewBean.type) {
                "handleNotPromptingAnymore" -> {
                    val map =
                        GsonUtils.fromJson<Map<String, Any>>(
                            comWebViewBean.data,
                            Map::class.java
                        )
                    val returnSt =
                        if (!comWebViewBean.data.isNullOrEmpty()) {
                            // The cast to Number accepts any numeric status, so 1.0 counts as 1. A
                            // string "1", a missing key or any other value falls back to the
                            // stored flag. For example, {"status":1} stores 1 and returns
                            // {"status":1}. After that, {"status":0} still returns 1, because this
                            // path never writes 0.
                            if ((map["status"] as? Number)?.toInt() == 1) {
                                MmkvUtil.setParam("setNotPromptingAnymore", 1)
                                1
                            } else {
                                // This assumes the stored value is an Int, which holds when it was
                                // written by the branch above or comes from the default 0.
                                MmkvUtil.getParam("setNotPromptingAnymore", 0) as Int
                            }
                        } else {
                            MmkvUtil.getParam("setNotPromptingAnymore", 0) as Int
                        }
                    CommonLogUtil.d("jsReturnImp returnSt:${returnSt}")
                    // The reply is always a one-key JSON object, so the page reads the current
                    // flag synchronously.
                    return GsonUtils.toJson(mapOf("status" to returnSt))
                }

            }

            // Every other ComWebViewBean type goes to the view model, so super.jsReturnImp only
            // receives content of other classes.
            return mViewModel.sendJsData(content)
        }
        return super.jsReturnImp(content)
    }

    /**
     * 心跳包数据回调，转发给H5
     */
    private val observerCallback: Observer<CommonDataEvent<HeartBean>> =
        Observer<CommonDataEvent<HeartBean>> { notifyResp ->

            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(notifyResp.data))

            // 处理接收到的心跳包数据，增加计数器
            heartBeatCounts++

            // 每收到10个心跳包，重置计数并主动发送一次心跳包
            if (heartBeatCounts == 10) {
                // heartBeatCounts goes 1 through 10 and then resets to 0, so one heartbeat is sent
                // per ten received. Every heartbeat is still forwarded to the page before it is
                // counted.
                heartBeatCounts = 0
                mViewModel.mDeviceControl?.sendSingleHeartBeat("")
            }
        }

    /**
     * 控制失败
     */
    private fun handleFailedLiveData() {
        // Shows a fixed message that carries no detail about which command failed.
        ToastHelper.showToast("控制失败")
    }

    /**
     * 设备控制的通用响应转发给H5
     */
    private fun handleVibrateRunsStateLiveData(notifyResp: CommonDataEvent<Map<String, Int>>?) {
        CommonLogUtil.d("handleVibrateRunsStateLiveData data:${notifyResp?.data}")
        // This uses the same appToH5 channel as heartbeats, so the page must tell the two apart by
        // the JSON content.
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(notifyResp?.data))
    }


    override fun createObserver() {
        super.createObserver()

        // observeForever is not tied to the activity lifecycle. Heartbeats keep reaching the page
        // and the counter even while the activity is stopped, until the observer is removed in
        // onDestroy.
        mViewModel.heartBeatLiveData.observeForever(observerCallback)

        // This observer is lifecycle-bound, so it needs no manual removal. The unchecked cast
        // assumes every event carries a Map<String, Int>.
        mViewModel.commonResponseLiveData.observe(this) {
            handleVibrateRunsStateLiveData(it as CommonDataEvent<Map<String, Int>>)
        }

    }

    /**
     * observeForever 注册的监听需在销毁时用 removeObserver 移除
     */
    override fun onDestroy() {
        super.onDestroy()
        // Without this removal, the LiveData would keep holding observerCallback and, through it,
        // this destroyed activity.
        mViewModel.heartBeatLiveData.removeObserver(observerCallback)
    }
}
