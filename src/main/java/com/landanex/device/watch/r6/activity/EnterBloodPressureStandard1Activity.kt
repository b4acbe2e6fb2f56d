/*
 * First step of entering blood-pressure calibration values. The R6BpCalibrationParamsBean passed
 * as "entity" is shown on two rulers, one for systolic and one for diastolic pressure. Every ruler
 * move is written into the bean's sbp1 or dbp1. Confirm sends that same bean to
 * EnterBloodPressureStandard2Activity with request code 102. When that screen finishes for any
 * reason, this one closes as well.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.widget.RecordRulerView
import com.landanex.common.widget.button.ButtonView
import com.landanex.device.R
import com.landanex.device.databinding.ActivityEnterBloodPressureStandardBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.R6BpCalibrationParamsBean
import kotlin.math.roundToInt

/**
 * 录入血压标准值  第一次
 */
class EnterBloodPressureStandard1Activity :
    BaseControllerR6Activity<BaseR6ControlViewModel, ActivityEnterBloodPressureStandardBinding>() {
    /**
     * Read from the intent. If it is null, the rulers are never set up and null is passed on to
     * the next step.
     */
    private var mR6BpCalibrationParamsBean: R6BpCalibrationParamsBean? = null


    override fun initIntentData() {
        super.initIntentData()
        mR6BpCalibrationParamsBean =
            intent.getParcelableExtra("entity")
    }


    override fun layoutId() = R.layout.activity_enter_blood_pressure_standard


    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = getString(R.string.hm_r6_28)
            )
        )
        findViewById<TextView>(R.id.tvDesc).text = getString(R.string.hm_r6_16)
        findViewById<ButtonView>(R.id.btConfirm).setText(getString(R.string.hm_r6_29))
        //设置收缩和舒张压ruler
        initRulerView()

    }

    override fun createObserver() {


    }




    /** 设置收缩和舒张压ruler*/
    private fun initRulerView() {
        // Stored values above 0 are kept. Zero or missing values fall back to 128 systolic and 88
        // diastolic. These values are written back so the bean holds what is shown even if neither
        // ruler is moved.
        if (mR6BpCalibrationParamsBean != null) {
            val systolicBloodPressure =
                if ((mR6BpCalibrationParamsBean?.sbp1 ?: 0) > 0) mR6BpCalibrationParamsBean?.sbp1!! else 128
            val diastolicBloodPressure =
                if ((mR6BpCalibrationParamsBean?.dbp1 ?: 0) > 0) mR6BpCalibrationParamsBean?.dbp1!! else 88
            findViewById<TextView>(R.id.tvSbp1).text = "${systolicBloodPressure}"
            findViewById<TextView>(R.id.tvDbp1).text = "${diastolicBloodPressure}"
            mR6BpCalibrationParamsBean?.sbp1 = systolicBloodPressure
            mR6BpCalibrationParamsBean?.dbp1 = diastolicBloodPressure

            // The systolic ruler covers 60 to 250 in steps of 1, and the diastolic ruler covers 30
            // to 180.
            findViewById<RecordRulerView>(R.id.ruler_systolic_blood_pressure).setValue(
                systolicBloodPressure.toFloat()
                , 60f, 250f
                , 1f
            )
            findViewById<RecordRulerView>(R.id.ruler_diastolic_blood_pressure).setValue(
                diastolicBloodPressure.toFloat()
                , 30f, 180f
                , 1f
            )
        }

    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btConfirm)) {
            when (it.id) {
                R.id.btConfirm -> {

                    val intent =
                        Intent(this, EnterBloodPressureStandard2Activity::class.java)
                    intent.putExtra("entity", mR6BpCalibrationParamsBean)
                    // Request code 102 is the one onActivityResult checks before closing this
                    // screen.
                    startActivityForResult(intent, 102)
                }
            }
        }

        // 监听收缩压的值变化
        findViewById<RecordRulerView>(R.id.ruler_systolic_blood_pressure).setOnValueChangeListener {
            // The ruler reports a float, which is rounded before it is shown and stored, for
            // example 127.6 becomes 128.
            findViewById<TextView>(R.id.tvSbp1).text = "${it.roundToInt()}"
            mR6BpCalibrationParamsBean?.sbp1 = it.roundToInt()
        }

        // 监听舒张压的值变化
        findViewById<RecordRulerView>(R.id.ruler_diastolic_blood_pressure).setOnValueChangeListener {
            findViewById<TextView>(R.id.tvDbp1).text = "${it.roundToInt()}"
            mR6BpCalibrationParamsBean?.dbp1 = it.roundToInt()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode and data are not checked, so finishing step 2 by any route also closes this
        // step.
        if (requestCode == 102) {
            finish()
        }
    }

}
