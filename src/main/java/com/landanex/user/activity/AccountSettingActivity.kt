/*
 * Shows the account settings screen. Its only action is one row that opens UnsubscribeActivity:
 * the click goes through setOnclickNoRepeat and is matched by view id. The screen sends no
 * requests and observes no LiveData.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.widget.RelativeLayout
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.user.R
import com.landanex.user.databinding.ActivitySettingBinding
import com.landanex.user.viewmodel.request.AboutFutureWearModel

class AccountSettingActivity : TopBarBaseActivity<AboutFutureWearModel, ActivitySettingBinding>() {

    override fun layoutId(): Int = R.layout.activity_account_setting

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_setting_1)))
    }

    override fun initListener() {
        setOnclickNoRepeat(
            findViewById<RelativeLayout>(R.id.rlLogOutUser)
        ) {
            // Only rlLogOutUser is registered, so the when has a single branch.
            when (it.id) {
                R.id.rlLogOutUser -> { //注销用户
                    onClickUnsubscribe()
                }
            }
        }
    }

    /**
     * Left empty, since this screen sends no requests to its view model.
     */
    override fun createObserver() {
    }

    private fun onClickUnsubscribe() {
       showActivity(UnsubscribeActivity::class.java)
    }


}
