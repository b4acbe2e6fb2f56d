/*
 * Shows the six-lead ECG failure screen, which offers a retry or a guide to the standard measuring
 * method.
 */
package com.landanex.device.watch.r6.activity

import android.os.Bundle
import android.widget.TextView

import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.button.ButtonView
import com.landanex.device.R
import com.landanex.device.databinding.ActivityEcg6leadMeasureFailBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel

/*
* 6导联测量失败界面
* */
class Ecg6LeadMeasureFailActivity :
    BaseControllerR6Activity<BaseR6ControlViewModel, ActivityEcg6leadMeasureFailBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = getString(R.string.ecg_13)
            )
        )
    }

    override fun initListener() {
        // Both views share one click handler and are told apart by id.
        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btConfirm), findViewById<TextView>(R.id.tvDesc)) {
            when (it.id) {
                R.id.btConfirm -> {
                    //重新测量
                    startActivity<Ecg6LeadMeasureActivity>()
                    // Retry opens a fresh measuring screen and closes this one, so back does not
                    // return here.
                    finish()
                }
                // This branch keeps the failure screen open, so going back from the method page
                // returns here.
                R.id.tvDesc -> {
                    //标准测量方法
                    startActivity<StandardMeasureMethodActivity>()
                }
            }
        }
    }

    override fun createObserver() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_ecg_6lead_measure_fail
    }
}
