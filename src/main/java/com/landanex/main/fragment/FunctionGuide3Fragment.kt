/*
 * Shows the last function-guide page. Tapping OK switches the main tab to healthy and posts -1 on
 * "HealthyUseGuide" instead of a step number. It then posts true on "HealthyUseGuideCompletion",
 * so listeners can tell that the guide has ended.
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
import com.landanex.main.databinding.FragmentFunctionUseGuide3Binding

/**
 *Describe:功能使用引导 page
 */
class FunctionGuide3Fragment : BaseFragment<BaseViewModel, FragmentFunctionUseGuide3Binding>() {
    companion object {
        fun getInstance():FunctionGuide3Fragment {
            return FunctionGuide3Fragment()
        }
    }

    private fun setClickOk(){
        LiveEventBus.get<String>("selectTabMenu").post(TabMenuType.TAB_MENU_TYPE_HEALTHY.key)
        // -1 follows the earlier pages' 1 and 2 but carries no step index; the completion event on
        // the next line posts after it.
        LiveEventBus.get<Int>("HealthyUseGuide").post(-1)
        LiveEventBus.get<Boolean>("HealthyUseGuideCompletion").post(true)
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
        return R.layout.fragment_function_use_guide3
    }

    override fun initView(savedInstanceState: Bundle?) {

    }
}
