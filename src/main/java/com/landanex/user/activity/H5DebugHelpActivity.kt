/*
 * Opens whatever address is typed into etH5Url in WebActivity, passing it as the h5Url extra.
 * Input that is blank or only whitespace trims to empty and is ignored, so nothing opens. No view
 * model work or observers are involved.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.landanex.business.activity.WebActivity
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.user.R
import com.landanex.user.databinding.ActivityH5DebugHelpBinding

/**
 * H5调试：输入地址在应用内网页打开
 */
class H5DebugHelpActivity : TopBarBaseActivity<BaseViewModel, ActivityH5DebugHelpBinding>() {

    override fun layoutId(): Int = R.layout.activity_h5_debug_help

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_setting_9)))
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<View>(R.id.btnOpenH5)) {
            val url = findViewById<EditText>(R.id.etH5Url).text.toString().trim()
            if (url.isNotEmpty()) {
                startActivity(Intent(this, WebActivity::class.java).putExtras("h5Url" to url))
            }
        }
    }

    override fun createObserver() {
    }
}
