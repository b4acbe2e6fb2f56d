/*
 * Feeds ViewPager2 from a fixed fragment list: position n returns the n-th entry of fragmentList,
 * and the page count equals the list size.
 */
package com.landanex.common.base.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的 Fragment 适配器：按列表顺序给出页面
 */
class BaseFragmentStateAdapter(
    fragmentActivity: FragmentActivity,
    private val fragmentList: MutableList<Fragment>
) : FragmentStateAdapter(fragmentActivity) {

    override fun createFragment(position: Int): Fragment = fragmentList[position]

    override fun getItemCount(): Int = fragmentList.size
}
