/*
 * Shows the second function-guide page. Tapping OK switches the main tab to mine and posts step 2
 * on "HealthyUseGuide", continuing after the first page, which posted 1.
 */
package com.landanex.main.fragment

import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.enums.TabMenuType
import com.landanex.common.base.fragment.BaseFragment
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.widget.button.ButtonView
import com.landanex.main.R
import com.landanex.main.databinding.FragmentFunctionUseGuide2Binding

/**
 *Describe:功能使用引导 page
 */
class FunctionGuide2Fragment : BaseFragment<BaseViewModel, FragmentFunctionUseGuide2Binding>() {

    companion object {
        fun getInstance(): FunctionGuide2Fragment {
            return FunctionGuide2Fragment()
        }
    }

    private fun setClickOk(){
        // The tab change is posted before the step number, so listeners get the two events in that
        // order.
        LiveEventBus.get<String>("selectTabMenu").post(TabMenuType.TAB_MENU_TYPE_MINE.key)
        LiveEventBus.get<Int>("HealthyUseGuide").post(2)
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
        return R.layout.fragment_function_use_guide2
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
