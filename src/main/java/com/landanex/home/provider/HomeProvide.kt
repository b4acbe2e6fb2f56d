/*
 * Hands the home tab's fragment to other modules through an ARouter route implementing
 * IHomeProvide.
 */
package com.landanex.home.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.aroute.provider.IHomeProvide
import com.landanex.home.fragment.HomeFragment

/**
 * 首页（健康）Tab 的 Fragment，主页面通过 /home/HealthScience 取得
 */
@Route(path = "/home/HealthScience")
class HomeProvide : IHomeProvide {

    /**
     * Holds no field, so every read calls HomeFragment.getInstance().
     */
    override val mainHomeFragment: Fragment
        get() = HomeFragment.getInstance()

    override fun init(context: Context?) {
    }
}
