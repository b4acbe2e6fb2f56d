/*
 * Hosts the health-coin web page and keeps its check-in reminder switch in step with the server's
 * notification state. After the first page load the state is fetched. When the page reports a
 * checkInReminder change through jsImp, the new value is sent to the server. Both the fetched
 * state and the update's reply are pushed into the page through appToH5 with the checkInReminder
 * code, and errors are shown as toasts.
 */
package com.landanex.user.activity

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.ext.parseState
import com.landanex.common.state.ResultState
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.user.bean.HealthCoinNotifyStateBean
import com.landanex.user.viewmodel.request.HealthGoldCoinViewModel

/**
 * 健康金币页（h5）；页面的签到提醒开关（checkInReminder）即健康币通知开关：加载完成后把服务端的
 * 状态交给页面（appToH5，functionCode "checkInReminder"），页面改动后发给服务端
 */
@Route(path = "/user/healthGoldCoin")
class HealthGoldCoinActivity : WebCommonBusinessActivity<HealthGoldCoinViewModel>() {

    /** 网页url */
    private var h5Url: String? by extraAct("h5Url")

    override fun getUrl(): String? = h5Url

    override fun firstLoadComplete() {
        mViewModel.getHealthCoinNotifyState()
    }

    override fun jsImp(content: Any) {
        // The base handler runs first for every message; only checkInReminder messages are acted
        // on here.
        super.jsImp(content)
        if (content is ComWebViewBean && content.type == "checkInReminder") {
            // The flag arrives as text: only exactly "true" turns it on, and anything else,
            // including "TRUE" or null, turns it off.
            mViewModel.updateHealthCoinNotifyState(content.data == "true")
        }
    }

    override fun createObserver() {
        super.createObserver()
        // The fetched state and the update's answer both reach the page's switch
        val toPage = Observer<ResultState<HealthCoinNotifyStateBean>> {
            parseState(it, { bean ->
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(CommBusinessDataParse("checkInReminder", bean)))
            }, { error -> showToast(error.errorMsg) })
        }
        mViewModel.healthCoinNotifyRelease.observe(this, toPage)
        mViewModel.updateHealthCoinNotifyRelease.observe(this, toPage)
    }
}
