/*
 * Shows a health plan web page whose URL comes from a router argument or, when that is empty, from
 * push notification extras, and hands the loading to the common web base class. Push extras are
 * routed by inform type: warnings go to the view model, daily report and unworn notices go to the
 * warning detail screen, and the wear type leaves the screen open. Page messages arriving in jsImp
 * open native record, ECG and pain score screens, close the screen, or start a background download
 * whose outcome is sent back to the page through downloadDataCallback. A pain score result or a
 * "refreshH5Page" event reloads or redirects the page.
 */
package com.landanex.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.business.enums.TabMenuType
import com.landanex.business.jpush.JpushMessageExtrasUtils
import com.landanex.business.utils.BusinessCustomDialogUtils
import com.landanex.business.utils.H5TransformUtil
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.business.viewHolder.PainScoreViewHolder
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.ComSchemeBean
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.H5DownloadBean
import com.landanex.common.bean.H5DownloadBeanCallback
import com.landanex.common.constants.Constants
import com.landanex.common.enums.GoToWebViewType
import com.landanex.common.ext.parseState
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.home.bean.ChronicDiseaseRecordBean
import com.landanex.home.viewmodel.HealthPlanViewModel
import java.io.IOException

@Route(path = "/home/HealthPlanWeb")
class HealthPlanWebActivity : WebCommonBusinessActivity<HealthPlanViewModel>() {

    /**
     * Filled by ARouter injection in initView; getUrl returns this field, so any assignment here
     * changes what the page loads.
     */
    @Autowired(name = "h5Url")
    @JvmField
    var h5Url: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        // Injection has to run first, or h5Url is still empty and push handling would run even for
        // routed launches.
        ARouter.getInstance().inject(this)
        if (TextUtils.isEmpty(h5Url)) {
            // Runs before super.initView, so h5Url is already set when the base class setup
            // starts.
            handlerPushMessage()
        }
        super.initView(savedInstanceState)
        // Pull gestures are turned off; the page is refreshed by the observers in createObserver
        // instead.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
    }
    private fun handlerPushMessage() {
        // This local shadows the field: the raw extra goes to the warning handler and
        // ComSchemeBean, while the field gets the converted URL.
        val h5Url = JpushMessageExtrasUtils.getExtrasByKey(intent, "h5Url")
        val informType = JpushMessageExtrasUtils.getExtrasAnyByKey(intent, "informType")
        if (!TextUtils.isEmpty(h5Url)) {
            // Converted only when the extra is non-empty; otherwise the field stays empty.
            this.h5Url = H5TransformUtil.getConvertNewUrl(h5Url.toString())
        }
        // A missing inform type is treated as a warning. Any type not listed closes the screen.
        when (informType) {
            //血压，血脂，血糖等预警
            null, Constants.ActivityExtra.InformTypeEnum.WARING.type -> {
                handlerWarningPushMessage(h5Url)
            }
            Constants.ActivityExtra.InformTypeEnum.WEAR.type -> {
            }
            //日报、未佩戴：跳转预警详情页
            Constants.ActivityExtra.InformTypeEnum.DAILYREPORT.type ,
            Constants.ActivityExtra.InformTypeEnum.UNWEAR.type -> {
                //封装跳转信息
                val comSchemeBean = ComSchemeBean(GoToWebViewType.HEALTH_WARNING_TYPE.key, h5Url, "",this.h5Url, null)
                // The bean carries both the raw and the converted URL. finish() follows so this
                // screen does not stay under the warning detail page.
                RouteUtil.toWarningDetailMain(TabMenuType.TAB_MENU_TYPE_WARNING.key, comSchemeBean)
                finish()
            }
            else -> finish()
        }
    }
    /**
     * 处理推送消息
     */
    private fun handlerWarningPushMessage(pushJsonStr: String?): Boolean {
        // The view model gets the intent, the converted field URL and the raw push string. The
        // lambda closes this screen when the view model invokes it.
        return mViewModel.handlerWarningPushMessage(
            intent,h5Url,pushJsonStr
        ){
            finish()
        }
    }

    override fun createObserver() {
        // A successful submission reloads the page; the error branch does nothing.
        mViewModel.submitPainScoreResult.observe(this) { state ->
            parseState(
                state,
                {
                    reload()
                },
                {
                }
            )
        }

        // With no URL nothing happens. A URL containing "introduce" has every occurrence replaced
        // by "charts" and is loaded, e.g. ".../introduce?id=1" becomes ".../charts?id=1". Any
        // other URL is reloaded.
        LiveEventBus.get("refreshH5Page", Boolean::class.java)
            .observe(this) { isRefresh ->
                if (StringUtils.isNotEmpty(getUrl())) {
                    //只有当前url含introduce才跳转到charts
                    if (getUrl()!!.contains("introduce")) {
                        h5Url = getUrl()!!.replace("introduce", "charts")
                        getWebView()?.loadUrl(h5Url)
                    } else {
                        reload()
                    }
                }
            }
    }

    override fun getUrl(): String? {
        // Logs on each call, including the calls made by the refresh observer.
        CommonLogUtil.d("HealthPlanWebActivity --> h5Url=$h5Url")
        return h5Url
    }

    override fun jsImp(content: Any) {
        // The base class handles the message first. Types not matched below get only that base
        // handling.
        super.jsImp(content)
        if (content is ComWebViewBean) {
            when (content.type) {
                "gotoPainScore" -> {
                    goToRecordCard()
                }
                "gotoChronicDiseaseRecord" -> {
                    goToChronicDiseaseRecord(content)
                }
                "r6Electrocardiogram" -> {
                    goToEcgPage()
                }

                "downloadData" -> {
                    getJsDataByUrl(content.data)
                }
                "gotoControlPage"->{
                    goToControlPage()
                }

            }
        }
    }
    private fun goToControlPage(){
        // The result is set before finish() so that a caller waiting for a result sees a cancel.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
    private fun goToRecordCard() {
        // The dialog opens only when isFastClick returns true.
        if (AntiShakeUtils.isFastClick()) {
            BusinessCustomDialogUtils.showPainScoreDialogView(
                this,
                object : PainScoreViewHolder.IDialogClickListener {
                    override fun onSaveClick(selectValue: Int) {
                        // The result of this submission comes back through the
                        // submitPainScoreResult observer.
                        mViewModel.submitPainScore(selectValue)
                    }
                })
        }

    }

    private fun goToChronicDiseaseRecord(data: ComWebViewBean) {
        if (AntiShakeUtils.isFastClick()) {
            val recordType: Int
            var deviceType = ""
            // data is either JSON with type and deviceType, or a plain number. "2" opens blood
            // sugar; {"type":"1","deviceType":"x"} opens blood pressure with "x". For a plain
            // number deviceType stays empty.
            if (StringUtils.isJson(data.data)) {
                val bean = GsonUtils.fromJson(data.data, ChronicDiseaseRecordBean::class.java)
                recordType = bean.type.toInt()
                deviceType = bean.deviceType
            } else {
                recordType = data.data!!.toInt()
            }
            // Any other record type opens nothing.
            when (recordType) {
                1 -> {
                    RouteUtil.toRecordBloodPressurePage(deviceType)
                }
                2 -> {
                    RouteUtil.toRecordBloodSugarPage()
                }
            }
        }

    }

    private fun goToEcgPage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toR6EcgPage()
        }
    }

    /**
     * 下载H5请求的文件内容并回调给H5
     */
    private fun getJsDataByUrl(dataJson: String?) {
        // If parsing yields null, nothing runs and the page gets no callback.
        val h5DownloadBean = GsonUtils.fromJson(dataJson, H5DownloadBean::class.java)
        h5DownloadBean?.let {
            val url = it.url
            // doInBackground runs on the IO pool, and the result methods report to the page.
            // errCode is 0 for success, -1 for a cancel, and -2 for a failure or an empty
            // download.
            val callback = object : ThreadUtils.SimpleTask<String>() {
                override fun onCancel() {
                    //下载取消
                    val callback = H5DownloadBeanCallback()
                    callback.errCode = -1
                    callback.url = url
                    callback.content = ""
                    getParentView()?.quickCallJs(
                        "downloadDataCallback",
                        GsonUtils.toJson(callback)
                    )
                }

                // Reached when doInBackground throws. The page gets content "down fail" and the
                // error is reported under 10045.
                override fun onFail(t: Throwable?) {
                    //下载失败
                    val callback = H5DownloadBeanCallback()
                    callback.errCode = -2
                    callback.url = url
                    callback.content = "down fail"
                    getParentView()?.quickCallJs(
                        "downloadDataCallback",
                        GsonUtils.toJson(callback)
                    )
                    //埋点上报
                    val buriedErrorMsgUtils = BuriedErrorMsgUtils
                    val type = BuriedErrorMsgType.TYPE_ERROR_10045
                    buriedErrorMsgUtils.uploadNewEcgDataErrorMsg(
                        type.type,
                        type.desc + "(errorString=$t)",
                        buriedErrorMsgUtils.printMethodPath() + "：" + type.desc
                    )
                }
                @Throws(IOException::class)
                override fun doInBackground(): String? {
                    val saveUrl: String
                    saveUrl = if (url.contains("ecg")) {
                        url.substring(url.indexOf("ecg"))
                    } else if (url.contains("sleep")) {
                        url.substring(url.indexOf("sleep"))
                    } else {
                        url
                    }
                    return HuaweiObsUtils.downloadEcgFileString(saveUrl)
                }
                override fun onSuccess(result: String?) {
                    // A null or empty result is reported under its own code, 10046, and gets empty
                    // content, not the "down fail" text used in onFail.
                    if (TextUtils.isEmpty(result)) {
                        //埋点上报
                        val buriedErrorMsgUtils = BuriedErrorMsgUtils
                        val type = BuriedErrorMsgType.TYPE_ERROR_10046
                        buriedErrorMsgUtils.uploadNewEcgDataErrorMsg(
                            type.type,
                            type.desc.toString(),
                            buriedErrorMsgUtils.printMethodPath() + "：" + type.desc
                        )
                        // An empty download is reported, and H5 receives a failure
                        // downloadDataCallback for it.
                        val failCallback = H5DownloadBeanCallback()
                        failCallback.errCode = -2
                        failCallback.url = url
                        failCallback.content = ""
                        getParentView()?.quickCallJs(
                            "downloadDataCallback",
                            GsonUtils.toJson(failCallback)
                        )
                        return
                    }
                    //下载成功
                    val callback = H5DownloadBeanCallback()
                    callback.errCode = 0
                    callback.url = url
                    callback.content = result
                    getParentView()?.quickCallJs(
                        "downloadDataCallback",
                        GsonUtils.toJson(callback)
                    )
                }
            }
            // Nothing reaches the page until the task finishes.
            ThreadUtils.executeByIo(callback)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // The new intent is only logged. getIntent() still returns the original because setIntent
        // is not called, and h5Url is not updated.
        super.onNewIntent(intent)
        CommonLogUtil.d("HealthPlanWebActivity --> intent=$intent")
        CommonLogUtil.d("HealthPlanWebActivity --> getIntent=${getIntent()}")
    }
}
