package com.landanex.user.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.user.viewmodel.request.HealthGoldCoinViewModel

/**
 * 健康金币页（h5）
 */
@Route(path = "/user/healthGoldCoin")
class HealthGoldCoinActivity : WebCommonBusinessActivity<HealthGoldCoinViewModel>() {

    /** 网页url */
    private var h5Url: String? by extraAct("h5Url")

    override fun getUrl(): String? = h5Url
}
