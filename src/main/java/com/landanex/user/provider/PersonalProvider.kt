/*
 * ARouter route /personal/Main supplies the personal-centre fragment. Each read of
 * personalFragment calls PersonalFragment.newInstance() again rather than caching, and init does
 * nothing.
 */
package com.landanex.user.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.aroute.provider.IPersonalProvider
import com.landanex.user.fragment.PersonalFragment

/**
 * 提供我的 Tab（个人中心）
 */
@Route(path = "/personal/Main")
class PersonalProvider : IPersonalProvider {

    override val personalFragment: Fragment
        get() = PersonalFragment.newInstance()

    override fun init(context: Context?) {
    }
}
