/*
 * Registered with ARouter at /teaching/Main. Each read of mainTeachingFragment calls
 * TeachingFragment.newInstance and gives a new fragment, and init does nothing.
 */
package com.landanex.teaching.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.aroute.provider.ITeachingProvide
import com.landanex.teaching.fragment.TeachingFragment

/**
 * 教学首页（/teaching/Main）
 */
@Route(path = "/teaching/Main")
class TeachingProvide : ITeachingProvide {

    override val mainTeachingFragment: Fragment?
        get() = TeachingFragment.newInstance()

    override fun init(context: Context?) {}
}
