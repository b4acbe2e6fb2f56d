/*
 * Shows a web page, routed at /warning/WebDetail, whose address comes in the "h5Url" extra; getUrl
 * hands that address back to the base class.
 */
package com.landanex.warning.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.common.base.viewmodel.BaseViewModel

/**
 * 预警 H5 详情页
 */
@Route(path = "/warning/WebDetail")
class WarningWebDetailActivity : WebCommonBusinessActivity<BaseViewModel>() {

    @JvmField
    @Autowired(name = "h5Url")
    var activityH5Url: String? = null

    override fun getUrl(): String? {
        return activityH5Url
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Fills activityH5Url before super.initView runs, so any getUrl call made during that call
        // already sees the extra.
        ARouter.getInstance().inject(this)
        super.initView(savedInstanceState)
    }
}
