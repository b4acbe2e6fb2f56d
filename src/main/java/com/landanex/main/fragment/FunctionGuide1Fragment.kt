/*
 * Shows the first of three function-guide pages. Tapping OK records in CacheUtil that the guide
 * was seen, switches the main tab to discover and posts step 1 on "HealthyUseGuide". Of the three
 * guide pages, only this one sets the cache flag.
 */
package com.landanex.main.fragment

import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.enums.TabMenuType
import com.landanex.common.base.fragment.BaseFragment
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CacheUtil
import com.landanex.common.widget.button.ButtonView
import com.landanex.main.R
import com.landanex.main.databinding.FragmentFunctionUseGuide1Binding

/**
 *Describe:功能使用引导 page
 */
class FunctionGuide1Fragment :
    BaseFragment<BaseViewModel, FragmentFunctionUseGuide1Binding>() {

    companion object {
        fun getInstance():FunctionGuide1Fragment {
            return  FunctionGuide1Fragment()
        }
    }

    /**
     * The flag is set before the events are posted, so any listener that reads CacheUtil while
     * handling them already sees it as true.
     */
    private fun setClickOk(){
        CacheUtil.isNewFunctionUseGuide = true
        LiveEventBus.get<String>("selectTabMenu").post(TabMenuType.TAB_MENU_TYPE_DISCOVER.key)
        LiveEventBus.get<Int>("HealthyUseGuide").post(1)
    }

    override fun initListener() {
        // view!! requires the view to exist, so initListener must run only after the layout is
        // inflated.
        setOnclickNoRepeat(view!!.findViewById<ButtonView>(R.id.btnOk)) {
            when (it.id) {
                R.id.btnOk -> {
                    setClickOk()
                }
            }
        }
    }


    override fun layoutId(): Int {
        return R.layout.fragment_function_use_guide1
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

}
