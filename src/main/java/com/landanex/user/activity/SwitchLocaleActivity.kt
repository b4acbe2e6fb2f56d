/*
 * Offers no language list of its own: the button opens the system locale settings through
 * Settings.ACTION_LOCALE_SETTINGS, and the page keeps no state and observes nothing.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.user.R
import com.landanex.user.databinding.ActivityLanguagerSwithBinding

/**
 * 语言：应用跟随系统语言（MultiLanguages），在系统语言设置中切换
 */
class SwitchLocaleActivity : TopBarBaseActivity<BaseViewModel, ActivityLanguagerSwithBinding>() {

    override fun layoutId(): Int = R.layout.activity_languager_swith

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_language_1)))
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<View>(R.id.btnSystemLanguage)) {
            startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
        }
    }

    override fun createObserver() {
    }
}
