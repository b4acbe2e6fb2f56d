/*
 * Hosts the health plan web page inside the shared business web activity, taking its start address
 * from the route extra or, failing that, from a push message extra before base initialization
 * runs. Messages from the page's JavaScript arrive in jsImp, which opens dialogs or native pages,
 * closes the screen, or starts a background download whose outcome goes back to the page through
 * its downloadDataCallback function. A saved pain score goes to the view model, and a successful
 * submit reloads the page. A "refreshH5Page" event swaps the page to its charts address or reloads
 * it. getUrl returns the mutable h5Url field, so the rewrites below change what later loads use.
 */
package com.landanex.home.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.business.jpush.JpushMessageExtrasUtils
import com.landanex.business.utils.BusinessCustomDialogUtils
import com.landanex.business.utils.H5TransformUtil
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.business.viewHolder.PainScoreViewHolder
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.H5DownloadBean
import com.landanex.common.bean.H5DownloadBeanCallback
import com.landanex.common.ext.parseState
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.home.bean.ChronicDiseaseRecordBean
import com.landanex.home.viewmodel.HealthPlanViewModel

/**
 * desc   : 健康计划 H5 页面
 */
@Route(path = "/home/HealthPlanWebInner")
open class HealthPlanWebInnerActivity : WebCommonBusinessActivity<HealthPlanViewModel>() {

    //跳转url
    @JvmField
    @Autowired(name = "h5Url")
    var h5Url: String = ""
    /**
     * Both subscriptions take the activity as lifecycle owner, so they are tied to its lifecycle
     * rather than removed by hand.
     */
    override fun createObserver() {
        // Only the success branch acts, reloading so the page shows the new score; the empty error
        // branch leaves the page as it is.
        mViewModel.submitPainScoreResult.observe(this,{ resultState->
            parseState(resultState, {
                reload()
            }, {})
        })

        // The Boolean payload is never read; any post to this key triggers the check below.
        LiveEventBus.get("refreshH5Page", Boolean::class.java).observe(
            this, {
                if(StringUtils.isNotEmpty(getUrl())){
                    //同一个登陆url地址 两个地址都在调用 一个加载的是 introduce 页面 一个加载的是 charts 页面 所以这里需要特殊处理
                    if(getUrl()!!.contains("introduce")){
                        // For example ".../introduce?id=1" becomes ".../charts?id=1". replace
                        // changes every occurrence, and because h5Url is overwritten, later getUrl
                        // calls return the charts address, so the next refresh takes the reload
                        // branch.
                        h5Url = getUrl()!!.replace("introduce","charts")
                        if (getWebView() != null) {
                            getWebView()?.loadUrl(h5Url)
                        }
                    }else{
                        reload()
                    }
                }

            })
    }

    //自定义url， 可能做一转化 一般用来获取传递过来的url，再页面刷新 重新加载该页面时候方便
    override fun getUrl(): String? {
        // Logs on every call, including each check made by the refresh handler.
        CommonLogUtil.d("HealthPlanWebInnerActivity --> h5Url=$h5Url")
        return h5Url
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run first so h5Url holds the route extra before the empty check below.
        ARouter.getInstance().inject(this)
        if(TextUtils.isEmpty(h5Url)){
            // Fallback for launches where the address comes in the push message extras instead of
            // the route parameter; it is converted before use.
            val urlValue = JpushMessageExtrasUtils.getExtrasByKey(intent, "h5Url")
            if(!TextUtils.isEmpty(urlValue)){
                h5Url = H5TransformUtil.getConvertNewUrl(urlValue!!)
            }
        }

        // Stays last so that h5Url is resolved before the base initialization runs.
        super.initView(savedInstanceState)
    }


    /**
     * Base handling runs first; content that is not a ComWebViewBean, and unknown types, are
     * ignored here.
     */
    override fun jsImp(content: Any) {
        super.jsImp(content)
        if (content is ComWebViewBean) {
            val bean = content
            when (bean.type) {
                "gotoPainScore" ->goToRecordCard()
                "gotoChronicDiseaseRecord" ->goToChronicDiseaseRecord(bean)
                "r6Electrocardiogram" ->goToEcgPage()
                "downloadData" -> {//  下载 数据
                    val           data = bean.data
                    // The data is a JSON string describing the file, parsed into H5DownloadBean.
                    getJsDataByUrl(data)
                }
                "gotoControlPage" -> goToControlPage()
                else -> {
                }
            }
        }
    }

    //根据url获取 js数据
    private fun getJsDataByUrl(strUrl: String?) {
        // If parsing gives null, nothing starts and the page receives no callback.
        val h5DownloadBean: H5DownloadBean? = GsonUtils.fromJson(strUrl, H5DownloadBean::class.java)
        if (h5DownloadBean != null) {
            //  下载 数据
            val url = h5DownloadBean.url
            // The download runs on an IO thread, and its outcome is delivered to onSuccess,
            // onCancel or onFail below.
            ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String?>() {
                override fun doInBackground(): String? {
                    //  下载 文件
                    var obsUrl = url
                    if (obsUrl.contains("ecg")) {//存在ecg
                        obsUrl = obsUrl.substring(obsUrl.indexOf("ecg"))
                    } else if (obsUrl.contains("sleep")) {//存在sleep
                        obsUrl = obsUrl.substring(obsUrl.indexOf("sleep"))
                    }
                    return HuaweiObsUtils.downloadEcgFileString(obsUrl)
                }

                override fun onSuccess(contentStr: String?) {
                    // Empty content is reported as error 10046, and the page gets a failure
                    // callback for it.
                    if (TextUtils.isEmpty(contentStr)) {
                        val buriedErrorMsgType = BuriedErrorMsgType.TYPE_ERROR_10046
                        BuriedErrorMsgUtils.uploadNewEcgDataErrorMsg(
                            buriedErrorMsgType.type,
                            buriedErrorMsgType.desc.toString(),
                            BuriedErrorMsgUtils.printMethodPath() + "：" + buriedErrorMsgType.desc)
                        // errCode  -2:失败
                        val h5DownloadBeanCallback = H5DownloadBeanCallback()
                        // Same code as onFail, but with empty content instead of "down fail", so
                        // the page can tell an empty file from a thrown error.
                        h5DownloadBeanCallback.errCode = -2
                        h5DownloadBeanCallback.url = url
                        h5DownloadBeanCallback.content = ""
                        // Without a parent view the callback is dropped and the page is not told.
                        if(getParentView()!=null){
                            getParentView()!!.quickCallJs("downloadDataCallback",
                                GsonUtils.toJson(h5DownloadBeanCallback)
                            )
                        }
                    } else {
                        val h5DownloadBeanCallback = H5DownloadBeanCallback()
                        // errCode 0 marks success. The untrimmed address is echoed back so the
                        // page can match the reply to its request.
                        h5DownloadBeanCallback.errCode = 0
                        h5DownloadBeanCallback.url = url
                        h5DownloadBeanCallback.content = contentStr
                        if(getParentView()!=null){
                            getParentView()!!.quickCallJs("downloadDataCallback",
                                GsonUtils.toJson(h5DownloadBeanCallback)
                            )
                        }

                    }
                }

                override fun onCancel() {
                    // errCode  -1:取消
                    val h5DownloadBeanCallback = H5DownloadBeanCallback()
                    // Unlike the two failure paths, cancellation uploads no error report.
                    h5DownloadBeanCallback.errCode = -1
                    h5DownloadBeanCallback.url = url
                    h5DownloadBeanCallback.content = ""
                    if(getParentView()!=null){
                        getParentView()!!.quickCallJs("downloadDataCallback",
                            GsonUtils.toJson(h5DownloadBeanCallback)
                        )
                    }

                }

                override fun onFail(t: Throwable?) {
                    // errCode  -2:失败
                    val h5DownloadBeanCallback = H5DownloadBeanCallback()
                    h5DownloadBeanCallback.errCode = -2
                    h5DownloadBeanCallback.url = url
                    h5DownloadBeanCallback.content = "down fail"
                    if(getParentView()!=null){
                        getParentView()!!.quickCallJs("downloadDataCallback",
                            GsonUtils.toJson(h5DownloadBeanCallback)
                        )
                    }
                    // The page is notified first, then failure is reported as 10045 with the
                    // throwable's text appended.
                    val buriedErrorMsgType = BuriedErrorMsgType.TYPE_ERROR_10045
                    BuriedErrorMsgUtils.uploadNewEcgDataErrorMsg(
                        buriedErrorMsgType.type,
                        "" + buriedErrorMsgType.desc + "(errorString=" + t + ")",
                        BuriedErrorMsgUtils.printMethodPath() + "：" + buriedErrorMsgType.desc)
                }
            })
        }
    }


    /**
     * 跳转去输入慢病信息
     * @param bean
     */
    private fun goToChronicDiseaseRecord(bean:ComWebViewBean) {
        // The route opens only when isFastClick() returns true; goToEcgPage and goToRecordCard use
        // the same gate.
        if (AntiShakeUtils.isFastClick()) {
            var type: Int
            var deviceType = ""

            // The data is either JSON carrying type and deviceType or a bare number.
            // '{"type":1,"deviceType":"x"}' opens blood pressure with "x", while "2" opens blood
            // sugar and leaves deviceType empty.
            if(StringUtils.isJson(bean.data)){
                val chronicDiseaseRecordBean = GsonUtils.fromJson(
                    bean.data,
                    ChronicDiseaseRecordBean::class.java
                )
                type  = chronicDiseaseRecordBean.type
                deviceType = chronicDiseaseRecordBean.deviceType
            }else{
                type =  bean.data!!.toInt()
            }
            // Types other than 1 and 2 do nothing.
            when (type) {
                1 -> RouteUtil.toRecordBloodPressurePage(
                    deviceType
                )
                2 ->  RouteUtil.toRecordBloodSugarPage()
            }
        }
    }

    //返回上一级页面
    private fun goToControlPage() {
        // Tells the caller the page was left without a result before closing.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    //跳转到心电页面
    private fun goToEcgPage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toR6EcgPage()
        }
    }

    /**
     * 记录疼痛评分
     */
    private fun goToRecordCard() {
        if (AntiShakeUtils.isFastClick()) {
            // The score saved here returns through submitPainScoreResult in createObserver, which
            // reloads the page on success.
            BusinessCustomDialogUtils.showPainScoreDialogView(this, object :
                PainScoreViewHolder.IDialogClickListener {
                override fun onSaveClick(score: Int) {
                    mViewModel.submitPainScore(score)
                }

            })
        }
    }
}
