/*
 * ARouter service contract exposing the teaching home Fragment as a nullable property.
 */
package com.landanex.common.aroute.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 提供教学首页的 Fragment（/teaching/Main）
 */
interface ITeachingProvide : IProvider {

    val mainTeachingFragment: Fragment?
}
