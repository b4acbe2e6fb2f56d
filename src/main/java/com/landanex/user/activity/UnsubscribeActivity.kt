/*
 * Shows the account-deletion notice. Its only action, the next button, opens
 * ConfirmLogoutActivity, and nothing here finishes this page, so it stays beneath.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.view.View
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.user.R
import com.landanex.user.databinding.ActivityUnsubscribeBinding

/**
 * 注销账号须知，下一步到注销确认
 */
class UnsubscribeActivity : TopBarBaseActivity<BaseViewModel, ActivityUnsubscribeBinding>() {

    override fun layoutId(): Int = R.layout.activity_unsubscribe

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_unsubscribe_1)))
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<View>(R.id.btnNext)) {
            showActivity(ConfirmLogoutActivity::class.java)
        }
    }

    override fun createObserver() {
    }
}
