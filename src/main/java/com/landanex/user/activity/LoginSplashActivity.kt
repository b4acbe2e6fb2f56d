/*
 * Chooses the login entry by channel: when ChannelUtil reports the overseas channel, only the
 * overseas block is shown, and otherwise only the domestic one. Each block's button opens its own
 * login page, phone for LoginActivity and email for EmailLoginActivity. One click handler serves
 * both and tells them apart by view id.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ChannelUtil
import com.landanex.user.R
import com.landanex.user.databinding.ActivityLoginSplashBinding

/**
 * 登录引导页：国内渠道手机号登录，海外渠道邮箱登录
 */
@Route(path = "/user/Splash")
class LoginSplashActivity : BaseActivity<BaseViewModel, ActivityLoginSplashBinding>() {

    override fun layoutId(): Int = R.layout.activity_login_splash

    override fun initView(savedInstanceState: Bundle?) {
        // Any channel number other than OVERSEAS counts as domestic.
        val overseas = ChannelUtil.getChannelIntNum(this) == ChannelType.OVERSEAS.key
        findViewById<View>(R.id.ll_zh_splash).visibility = if (overseas) View.GONE else View.VISIBLE
        findViewById<View>(R.id.ll_ovrseas_splash).visibility = if (overseas) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById(R.id.bt_phone_login), findViewById(R.id.bt_email_login)) {
            when (it.id) {
                R.id.bt_phone_login -> showActivity(LoginActivity::class.java)
                R.id.bt_email_login -> showActivity(EmailLoginActivity::class.java)
            }
        }
    }

    override fun createObserver() {
    }
}
