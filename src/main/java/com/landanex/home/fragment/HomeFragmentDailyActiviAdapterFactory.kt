/*
 * Each call returns a new DailyActiviAdapter built with its no-argument constructor.
 */
package com.landanex.home.fragment

import com.landanex.home.adapter.DailyActiviAdapter

internal object HomeFragmentDailyActiviAdapterFactory : () -> DailyActiviAdapter {
    override fun invoke(): DailyActiviAdapter {
        return DailyActiviAdapter()
    }
}
