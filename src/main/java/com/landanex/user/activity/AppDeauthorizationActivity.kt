/*
 * Shows the app's authorization and personal-data screen. initView sets the toolbar title, and
 * initListener binds one shared click handler to seven rows, branching on the clicked view's id.
 * Two rows open other screens. Four show a single-button tip whose button only dismisses it. The
 * about-delete row shows a two-button confirmation whose right button calls
 * LoginOutUtil.cancelAuthorization. createObserver is empty, so the screen observes no view model
 * state and loads no data.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.widget.TextView
import com.landanex.business.utils.LoginOutUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.user.R
import com.landanex.user.databinding.ActivityAppDeauthorizationBinding

/**
 *  描述：应用授权信息
 */
class AppDeauthorizationActivity : TopBarBaseActivity<BaseViewModel, ActivityAppDeauthorizationBinding>() {
    /**
     * The seven row ids looked up in initListener are expected in this layout.
     */
    override fun layoutId(): Int {
        return R.layout.activity_app_deauthorization
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Only the title is set here, so every other toolbar field keeps its CustomToolBarBean
        // default.
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_cn_main_7)))
    }

    override fun initListener() {
        // All seven rows share the lambda below, which receives the clicked view as it.
        setOnclickNoRepeat(
            findViewById<TextView>(R.id.tv_sys_permissions_open),
            findViewById<TextView>(R.id.tv_user_info_check),
            findViewById<TextView>(R.id.tv_user_info_delete),
            findViewById<TextView>(R.id.tv_health_info_check),
            findViewById<TextView>(R.id.tv_health_info_delete),
            findViewById<TextView>(R.id.tv_about_info_check),
            findViewById<TextView>(R.id.tv_about_info_delete)
        ) {
            // This when has no else branch, so a click from any unlisted id does nothing.
            when (it.id) {
                R.id.tv_sys_permissions_open -> {
                    // Opens the permissions management screen without passing any extras.
                    startActivity<PermissionManageActivity>()
                }

                R.id.tv_user_info_check -> {
                    // Shows the check_user_info_tip text with one button, and that button's
                    // listener only dismisses the dialog.
                    DialogUtils.showDialogTip(
                        this,
                        content = getString(R.string.check_user_info_tip),
                        btnText = getString(com.landanex.device.R.string.c_dialog_4),
                        listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                            override fun onClick(content: String, dialog: IDialog) {
                                dialog?.dismiss()
                            }

                        },
                    )
                }

                // Uses the same single-button pattern as the user-info check; only the text
                // resource differs.
                R.id.tv_user_info_delete -> {
                    DialogUtils.showDialogTip(
                        this,
                        content = getString(R.string.check_user_delete_tip),
                        btnText = getString(com.landanex.device.R.string.c_dialog_4),
                        listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                            override fun onClick(content: String, dialog: IDialog) {
                                dialog?.dismiss()
                            }

                        },
                    )
                }

                // Uses the same single-button pattern with the health-info text.
                R.id.tv_health_info_check -> {
                    DialogUtils.showDialogTip(
                        this,
                        content = getString(R.string.check_health_info_tip),
                        btnText = getString(com.landanex.device.R.string.c_dialog_4),
                        listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                            override fun onClick(content: String, dialog: IDialog) {
                                dialog?.dismiss()
                            }

                        },
                    )
                }

                // Uses the same single-button pattern with the health-delete text.
                R.id.tv_health_info_delete -> {
                    DialogUtils.showDialogTip(
                        this,
                        content = getString(R.string.check_health_delete_tip),
                        btnText = getString(com.landanex.device.R.string.c_dialog_4),
                        listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                            override fun onClick(content: String, dialog: IDialog) {
                                dialog?.dismiss()
                            }

                        },
                    )
                }

                R.id.tv_about_info_check -> {
                    // Passes a Class to showActivity rather than using the reified startActivity
                    // used above; it also sends no extras.
                    showActivity(AboutusActivity::class.java)
                }

                R.id.tv_about_info_delete -> {
                    // Builds a two-button confirmation: the left button only dismisses, and the
                    // right button, with red text, starts deauthorization. The colours are passed
                    // as resource ids, not resolved colour values.
                    DialogUtils.showDialogTip(
                        this,
                        content = getString(R.string.check_about_delete_tip),
                        leftText = getString(com.landanex.device.R.string.c_dialog_3),
                        titleColor = com.landanex.user.R.color.color_69696D,
                        leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                            override fun onClick(content: String, dialog: IDialog) {
                                dialog?.dismiss()
                            }

                        },
                        rightText = getString(com.landanex.device.R.string.c_dialog_2),
                        rightTextColor = com.landanex.user.R.color.red_FF4D4D,
                        rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                            // The right button hands off to LoginOutUtil.cancelAuthorization; this
                            // screen does nothing further after that call.
                            override fun onClick(content: String, dialog: IDialog) {
                                LoginOutUtil.cancelAuthorization()
                            }

                        },
                    )
                }
            }
        }
    }

    /**
     * Left empty because the screen uses the plain BaseViewModel and has nothing to observe.
     */
    override fun createObserver() {

    }
}
