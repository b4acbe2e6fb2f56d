/*
 * Routes a tap in the love-friend dialog. Position 4 opens the friend selection page, and any
 * other position opens that friend's page.
 */
package com.landanex.main.activity

import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.MyFriends
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.listener.DialogNormalListener

private class LoveFriendItemClickListener(private val myFriendList: List<MyFriends?>) : DialogNormalListener {
    override fun onItemClick(position: Int) {
        if (position == 4) {
            RouteUtil.toSelectLoveFriendPage()
        } else {
            // Any position other than 4 indexes straight into myFriendList, so the list needs an
            // entry at that index.
            val mFriends = myFriendList[position]
            // A null entry or a friend with an empty nickname is skipped, and the tap then does
            // nothing.
            if (mFriends != null && StringUtils.isNotEmpty(mFriends.nickName)) {
                RouteUtil.toLoveFriendPage(mFriends.rfUserId.toString(), mFriends.nickName!!)
            }
        }
    }
}
