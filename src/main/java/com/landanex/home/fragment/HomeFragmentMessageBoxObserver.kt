/*
 * Applies the unread count and show-number flag to both notice badges, the normal one and its
 * sticky copy, so the two stay in sync. A null bean leaves both badges as they are.
 */
package com.landanex.home.fragment

import android.widget.TextView

import com.landanex.home.bean.MessageBoxHomePageBean

internal class HomeFragmentMessageBoxObserver(
    private val homeFragment: HomeFragment
) : (MessageBoxHomePageBean?) -> Unit {
    override fun invoke(bean: MessageBoxHomePageBean?) {
        bean?.let {
            homeFragment.setMsgRedDot(
                homeFragment.view!!.findViewById<TextView>(com.landanex.home.R.id.tvNoticeNumber),
                it.unreadNum,
                it.isShowNum
            )
            homeFragment.setMsgRedDot(
                homeFragment.view!!.findViewById<TextView>(com.landanex.home.R.id.tvNoticeNumberSticky),
                it.unreadNum,
                it.isShowNum
            )
        }
    }
}
