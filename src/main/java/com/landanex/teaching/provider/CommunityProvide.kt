/*
 * Registered with ARouter at /teaching/Community. getCommunityFragment returns a new
 * CommunityFragment on every call, and init does nothing with its context.
 */
package com.landanex.teaching.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.aroute.provider.ICommunityProvide
import com.landanex.teaching.fragment.CommunityFragment

/**
 * 社区问答页（/teaching/Community）
 */
@Route(path = "/teaching/Community")
class CommunityProvide : ICommunityProvide {

    override fun getCommunityFragment(): Fragment? = CommunityFragment.newInstance()

    override fun init(context: Context?) {}
}
