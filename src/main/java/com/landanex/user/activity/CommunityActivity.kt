/*
 * Hosts a community fragment supplied by another module. initView has ARouter inject the provider,
 * then adds the provider's fragment to fl_container in a single transaction. If there is no
 * provider or no fragment, the transaction commits empty.
 */
package com.landanex.user.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.landanex.common.aroute.provider.ICommunityProvide
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.user.R
import com.landanex.user.databinding.ActivityAboutUsBinding

/**
 *Description 社区
 */
class CommunityActivity :
    TopBarBaseActivity<BaseViewModel, ActivityAboutUsBinding>() {

    /**
     * 由 ARouter 注入的社区模块提供者
     */
    @JvmField
    @Autowired(name = "/teaching/Community")
    var mCommunityProvide: ICommunityProvide? = null

    override fun layoutId(): Int {
        return R.layout.activity_community
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before the provider is read below; otherwise mCommunityProvide is still null
        // and no fragment is added.
        ARouter.getInstance().inject(this)
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_cn_main_24)))
        val transaction = supportFragmentManager.beginTransaction()
        mCommunityProvide?.getCommunityFragment()
            ?.let { transaction.add(R.id.fl_container, it) }
        // Commits even after state is saved, so the add may be lost on restore.
        transaction.commitAllowingStateLoss()


    }

    override fun createObserver() {
    }

    override fun initListener() {
    }


}
