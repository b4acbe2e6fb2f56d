/*
 * ARouter service contract through which other modules ask for the community screen's Fragment,
 * which may be null.
 */
package com.landanex.common.aroute.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 社区模块的服务（/teaching/Community）
 */
interface ICommunityProvide : IProvider {

    fun getCommunityFragment(): Fragment?
}
