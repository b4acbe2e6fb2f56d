/*
 * Turns a scanned QR code into a friend request. The code's text is parsed as JSON into
 * CreateQrCodeBean. Any of these ends the screen with a toast: an expired code, no local user id,
 * the user's own code, or bad data. Otherwise it builds an AddFriend and opens
 * SelectFriendTagActivity with it under the key "mAddFriend".
 */
package com.landanex.user.activity.friends

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.huawei.hms.ml.scan.HmsScanBase
import com.landanex.business.activity.BaseScanActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.user.R
import com.landanex.user.bean.friend.AddFriend
import com.landanex.user.bean.friend.CreateQrCodeBean

/**
 * 扫描二维码添加好友.
 */
class AddFriendsScanActivity : BaseScanActivity<BaseViewModel>() {
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        val string = getString(R.string.m_friends_10)
        setScanTip(string)
    }

    override fun onScanResult(result: HmsScanBase?) {
        // A null result shows a toast but does not finish, so the user stays on the scan screen.
        if (result == null) {
            showToast(getString(R.string.m_friends_21))
        } else {
            try {
                val addFriendInfo =
                    Gson().fromJson(result.originalValue, CreateQrCodeBean::class.java)
                // deadLine is compared with epoch milliseconds: with deadLine 1000 and a current
                // time of 1500, the code counts as expired.
                if (System.currentTimeMillis() > addFriendInfo.deadLine) {
                    showToast(getString(R.string.m_friends_20))
                    finish()
                } else {
                    // This check runs before the self check; otherwise an empty local id matching
                    // an empty rfUserId would show the wrong message.
                    if (UserInfoUtils.get().userId.isEmpty()) {
                        showToast(getString(R.string.m_friends_46))
                        finish()
                        return
                    }
                    if (UserInfoUtils.get().userId == addFriendInfo.rfUserId) {
                        showToast(getString(R.string.m_friends_45))
                        finish()
                        return
                    }
                    val addFriend = AddFriend(
                        addFriendInfo.deadLine,
                        addFriendInfo.nickName,
                        "",
                        addFriendInfo.rfUserId,
                        UserInfoUtils.get().userId,
                        addFriendInfo.avatarUrl
                    )
                    // The success path does not call finish, so this screen stays on the back
                    // stack.
                    startActivity(
                        Intent(
                            this,
                            SelectFriendTagActivity::class.java
                        ).putExtras(
                            "mAddFriend" to addFriend
                        )
                    )
                }
            } catch (e: JsonSyntaxException) {
                showToast(getString(R.string.m_friends_42))
                finish()
            } catch (e: NullPointerException) {
                showToast(getString(R.string.m_friends_43))
                finish()
            }
        }
    }


}
