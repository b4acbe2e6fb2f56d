package com.landanex.common.utils

import com.landanex.common.bean.MyFriends

/**
 * 缓存: the user's bound friends (家人).
 */
object CacheUtils {

    private const val KEY_MY_FRIENDS = "key_my_friends"

    fun setMyFriends(list: MutableList<MyFriends>) {
        MmkvUtil.setParam(KEY_MY_FRIENDS, GsonUtils.toJson(list))
    }

    /** The cached friends; those whose account is closed are left out when isFilterLogout. */
    fun getMyFriends(isFilterLogout: Boolean = true): List<MyFriends> {
        val json = MmkvUtil.getParam(KEY_MY_FRIENDS, "") as String
        if (StringUtils.isEmpty(json)) return emptyList()
        val list: List<MyFriends> = GsonUtils.fromJson(json, GsonUtils.getListType(MyFriends::class.java))
        return if (isFilterLogout) list.filter { it.logout != 1 } else list
    }
}
