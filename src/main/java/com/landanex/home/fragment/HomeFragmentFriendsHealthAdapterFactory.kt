/*
 * Each call returns a new FriendsHealthAdapter over its own empty ArrayList, so nothing is shared.
 */
package com.landanex.home.fragment

import com.landanex.home.adapter.FriendsHealthAdapter

internal object HomeFragmentFriendsHealthAdapterFactory : () -> FriendsHealthAdapter {
    override fun invoke(): FriendsHealthAdapter {
        return FriendsHealthAdapter(arrayListOf())
    }
}
