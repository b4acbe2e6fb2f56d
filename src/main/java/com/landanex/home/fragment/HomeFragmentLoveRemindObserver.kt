/*
 * Shows the care reminder dialog only for a non-null message. A null message is ignored without
 * any feedback.
 */
package com.landanex.home.fragment

import com.landanex.business.bean.FriendCareMessage

internal class HomeFragmentLoveRemindObserver(
    private val homeFragment: HomeFragment
) : (FriendCareMessage?) -> Unit {
    override fun invoke(message: FriendCareMessage?) {
        message?.let {
            homeFragment.showLoveRemindDialog(it)
        }
    }
}
