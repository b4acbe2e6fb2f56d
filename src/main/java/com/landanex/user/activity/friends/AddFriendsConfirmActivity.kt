/*
 * Routed screen for adding a friend by QR code: it shows a toolbar titled from a string resource
 * and a single button that opens AddFriendsScanActivity. initView sets the toolbar, initListener
 * wires the button through setOnclickNoRepeat, and the layout comes from layoutId.
 */
package com.landanex.user.activity.friends

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.user.R
import com.landanex.user.databinding.ActivityAddFriendsConfirmBinding

/**
 * 添加好友. 二维码确认.
 */
@Route(path = "/user/AddFriendConfirm")
class AddFriendsConfirmActivity :
    TopBarBaseActivity<BaseViewModel, ActivityAddFriendsConfirmBinding>() {


    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                titleResource = getString(R.string.m_friends_19)
            )
        )
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<Button>(R.id.btnScanAddFriends)) {
            // Only btnScanAddFriends is registered, so the else branch never runs.
            when (it.id) {
                R.id.btnScanAddFriends -> {
                    // 扫描二维码
                    startActivity(Intent(this, AddFriendsScanActivity::class.java))
                }
                else -> {

                }
            }
        }
    }

    /**
     * This screen loads no data, so it has nothing to observe.
     */
    override fun createObserver() {

    }

    override fun layoutId(): Int = R.layout.activity_add_friends_confirm
}
