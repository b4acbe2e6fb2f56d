/*
 * Sends a care message to one or several friends. initIntentData picks the targets from the
 * parcelled "entity" list or, when that list is empty, from the "id", "name" and "type" extras;
 * initView and the send handler read the fields it fills. The send button checks the text and
 * calls a single or multi send on the view model, and createObserver reacts to sendCareResult by
 * closing on success or showing the error message.
 */
package com.landanex.user.activity.friends

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.MyFriends
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.UserInfoUtils
import com.landanex.user.R
import com.landanex.user.bean.friend.CareFriendBean
import com.landanex.user.bean.friend.CareMultiFriendBean
import com.landanex.user.databinding.ActivityLoveFriendBinding
import com.landanex.user.viewmodel.request.FriendsViewModel

/**
 * 给家人发送关怀：好友来自选择页的 "entity" 列表，或路由参数 id（好友）、name（我给好友的备注）、
 * type（好友给我的备注）、param（健康提醒，作为默认的关怀内容）
 */
@Route(path = "/user/LoveFriend")
class LoveFriendActivity : TopBarBaseActivity<FriendsViewModel, ActivityLoveFriendBinding>() {

    private var friends: List<MyFriends> = emptyList()
    private var friendUserId = ""
    private var nickNameForFriend = ""
    private var nickNameFroMe = ""

    override fun layoutId(): Int = R.layout.activity_love_friend

    override fun initIntentData() {
        friends = intent.getParcelableArrayListExtra<MyFriends>("entity") ?: emptyList()
        // With exactly one entity its id and nickname are copied; with two or more nothing is
        // copied and the list itself is used when sending, so these fields stay empty.
        if (friends.size == 1) {
            friendUserId = friends[0].rfUserId.orEmpty()
            nickNameForFriend = friends[0].nickName.orEmpty()
        } else if (friends.isEmpty()) {
            // Missing extras become empty strings rather than null.
            friendUserId = intent.getStringExtra("id").orEmpty()
            nickNameForFriend = intent.getStringExtra("name").orEmpty()
            nickNameFroMe = intent.getStringExtra("type").orEmpty()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_friends_18)))
        // Two friends named A and B show as "A、B"; otherwise the single nickname field is shown.
        findViewById<TextView>(R.id.tvFriends).text =
            if (friends.size > 1) friends.joinToString("、") { it.nickName.orEmpty() } else nickNameForFriend
        findViewById<EditText>(R.id.etCare).setText(intent.getStringExtra("param").orEmpty())
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<Button>(R.id.btnSend)) {
            // Trimmed first, so text of only spaces counts as empty and is rejected.
            val care = findViewById<EditText>(R.id.etCare).text.toString().trim()
            if (care.isEmpty()) {
                showToast(getString(R.string.m_friends_25))
                return@setOnclickNoRepeat
            }
            val userId = UserInfoUtils.get().userId
            // Multi send passes only ids, with null ids as empty strings; the single path also
            // covers the case where the targets came from extras.
            if (friends.size > 1) {
                mViewModel.sendMultiCareFriendMessage(
                    CareMultiFriendBean(care, friends.map { it.rfUserId.orEmpty() }, userId)
                )
            } else {
                mViewModel.sendCareFriendMessage(
                    CareFriendBean(care, friendUserId, nickNameForFriend, nickNameFroMe, userId)
                )
            }
        }
    }

    override fun createObserver() {
        mViewModel.sendCareResult.observe(this) {
            parseState(it, {
                showToast(getString(R.string.m_friends_26))
                finish()
            }, { error ->
                showToast(error.errorMsg)
            })
        }
    }
}
