/*
 * Passes each calendar mark list, null included, unchanged to HomeFragment.setCalendarMark.
 */
package com.landanex.home.fragment

internal class HomeFragmentCalendarMarkObserver(
    private val homeFragment: HomeFragment
) : (List<String>?) -> Unit {
    override fun invoke(list: List<String>?) {
        homeFragment.setCalendarMark(list)
    }
}
