/*
 * Caches the bound friends from a nullable list through CacheUtils.setMyFriends; null writes
 * nothing, but zero matches writes an empty list.
 */
package com.landanex.main.activity

import com.landanex.common.bean.MyFriends
import com.landanex.common.utils.CacheUtils

object BoundFriendsSaver : Function1<List<MyFriends>?, Unit> {
    override fun invoke(it: List<MyFriends>?) {
        // cache only friends with bind status 1
        it?.filter { it.bindStatus == 1 }?.toMutableList()?.let {
            CacheUtils.setMyFriends(it)
        }
    }
}
