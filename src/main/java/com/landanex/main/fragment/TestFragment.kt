/*
 * Placeholder screen: a top-bar fragment that inflates fragment_test and sets up no views or
 * listeners, with getInstance returning a new instance on each call.
 */
package com.landanex.main.fragment

import android.os.Bundle
import com.landanex.common.base.fragment.TopBarBaseFragment
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.main.R
import com.landanex.main.databinding.FragmentTestBinding

class TestFragment : TopBarBaseFragment<BaseViewModel, FragmentTestBinding>() {

    override fun layoutId() = R.layout.fragment_test

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initListener() {

    }

    companion object{
        fun getInstance(): TestFragment {
            return TestFragment()
        }
    }
}
