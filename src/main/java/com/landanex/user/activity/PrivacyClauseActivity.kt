/*
 * Agreement screen that must be accepted before the main screen is routed to. The agreement
 * checkbox drives the confirm button: checkLoginState enables and colors it when the box is
 * checked, and disables and grays it when it is not. It also hides the reading-tips bubble while
 * the box is checked. Tapping the description text flips the checkbox, which goes through the same
 * change listener. The two link texts open WebActivity with a URL from ParamsUtils and a title.
 * Confirm clears CacheUtil.isStartAgreement, routes to main and finishes the activities tracked by
 * ActivityUtils.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.view.isGone

import com.landanex.business.activity.WebActivity
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.ext.setOnclick
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.BubbleLayout
import com.landanex.common.widget.button.ButtonView
import com.landanex.user.R
import com.landanex.user.databinding.ActivityPrivacyClauseBinding

class PrivacyClauseActivity : BaseActivity<BaseViewModel, ActivityPrivacyClauseBinding>() {

    override fun layoutId(): Int {
        return R.layout.activity_privacy_clause
    }

    override fun initListener() {
        // Every checked change goes through checkLoginState, whether it comes from a direct tap or
        // from the description text below.
        findViewById<CheckBox>(R.id.cbAgreement).setOnCheckedChangeListener { _, _ ->
            checkLoginState()
        }
        setOnclick(arrayOf(findViewById<TextView>(R.id.tv_description))) {
            when (it.id) {
                // Setting isChecked in code fires the OnCheckedChangeListener when the value
                // changes, so the button and the tips bubble update as well.
                R.id.tv_description ->findViewById<CheckBox>(R.id.cbAgreement).isChecked =!findViewById<CheckBox>(R.id.cbAgreement).isChecked
            }
        }
        // setOnclickNoRepeat wraps the two document links and the confirm button, while the
        // description text uses plain setOnclick.
        setOnclickNoRepeat(
            arrayOf(
                findViewById<TextView>(R.id.tvUserAgreement),
                findViewById<TextView>(R.id.tvPrivacyPolicy),
                findViewById<ButtonView>(R.id.bt_confirm) )
        ) {
            when (it.id) {
                R.id.tvUserAgreement -> {
                    //点击用户协议
                    clickTermsUse()
                }
                R.id.tvPrivacyPolicy -> {
                    //点击隐私政策
                    clickUserPrivacyPolicy()
                }
                R.id.bt_confirm->{
                    // Clears the flag before routing, then finishes all tracked activities once
                    // the main route has been started.
                    CacheUtil.isStartAgreement = false
                    RouteUtil.toMain()
                    ActivityUtils.getInstance().finishAllActivity()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
    override fun createObserver() {
    }

    /**
     * Tips bubble isGone equals isChecked, so it shows only while the agreement is unchecked.
     * Checked gives an enabled button with the color_42C8C8 fill, unchecked gives a disabled
     * button with the color_b4b4b4 fill.
     */
    private fun checkLoginState() {
        findViewById<BubbleLayout>(R.id.flReadingTips).isGone = findViewById<CheckBox>(R.id.cbAgreement).isChecked
        if (findViewById<CheckBox>(R.id.cbAgreement).isChecked){
            findViewById<ButtonView>(R.id.bt_confirm).isEnabled = true
            findViewById<ButtonView>(R.id.bt_confirm).setSolidColor(ResourceUtils.getColor(R.color.color_42C8C8))
        }else{
            findViewById<ButtonView>(R.id.bt_confirm).isEnabled = false
            findViewById<ButtonView>(R.id.bt_confirm).setSolidColor(ResourceUtils.getColor(R.color.color_b4b4b4))
        }
    }
    /**
     * 用户协议
     */
    private fun clickTermsUse() {
        // Passes ParamsUtils' terms-of-use URL under the h5Url key and the m_privacy_4 string
        // under the title key.
        startActivity(
            Intent(this, WebActivity::class.java).putExtras(
                "h5Url" to ParamsUtils.get().appTermsOfUseUrl,
                "title" to getString(R.string.m_privacy_4)
            )
        )
    }

    /**
     * 隐私政策
     */
    private fun clickUserPrivacyPolicy() {
        // Same extras as clickTermsUse, but with the privacy-policy URL and the m_privacy_6 title.
        startActivity(
            Intent(this, WebActivity::class.java).putExtras(
                "h5Url" to ParamsUtils.get().appPrivacyPolicyUrl,
                "title" to getString(R.string.m_privacy_6)
            )
        )
    }

}
