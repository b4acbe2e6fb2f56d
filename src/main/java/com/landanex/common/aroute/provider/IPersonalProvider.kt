/*
 * ARouter service contract exposing the personal tab's Fragment as a nullable property.
 */
package com.landanex.common.aroute.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 提供我的 Tab 的 Fragment
 */
interface IPersonalProvider : IProvider {

    val personalFragment: Fragment?
}
