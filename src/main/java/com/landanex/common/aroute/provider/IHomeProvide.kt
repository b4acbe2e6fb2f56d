/*
 * ARouter service contract exposing the home tab's Fragment as a nullable property.
 */
package com.landanex.common.aroute.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 提供首页（健康）Tab 的 Fragment
 */
interface IHomeProvide : IProvider {

    val mainHomeFragment: Fragment?
}
