/*
 * Collects a cuff-measured systolic and diastolic reading on two rulers and writes it into the
 * sbp2 and dbp2 fields of a calibration bean passed in through the "entity" extra. The bean is
 * read in initIntentData, used to seed the rulers in initView, and updated whenever a ruler
 * changes. On confirm, the bean is timestamped, stored under the device MAC through
 * BloodPressureCalibrationUtil, and sent on to StartBloodPressureCalibrationActivity. When that
 * screen returns, this one closes.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.DateUtils
import com.landanex.device.R
import com.landanex.device.databinding.ActivityEnterBloodPressureStandardBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.R6BpCalibrationParamsBean
import com.landanex.device.watch.r6.util.BloodPressureCalibrationUtil
import kotlinx.android.synthetic.main.activity_enter_blood_pressure_standard.*
import kotlin.math.roundToInt

/**
 * desc   :  输入袖带测得血压值Activity
 */
class EnterBloodPressureStandard2Activity : BaseControllerR6Activity<BaseR6ControlViewModel, ActivityEnterBloodPressureStandardBinding>() {

    /**
     * Null when the "entity" extra is absent; the rulers are then not seeded, ruler moves only
     * update the labels, and confirming does nothing.
     */
    private var mR6BpCalibrationParamsBean: R6BpCalibrationParamsBean? = null

    override fun layoutId() = R.layout.activity_enter_blood_pressure_standard

    override fun initIntentData() {
        super.initIntentData()
        //获取跳转携带的实体数据
        mR6BpCalibrationParamsBean = intent.getParcelableExtra("entity")
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(isNeedBackImg = true, titleResource = getString(R.string.hm_r6_28)))
        tvDesc.text = getString(R.string.hm_r6_17)
        btConfirm.text = getString(R.string.hm_r6_30)
        initRulerView()
    }

    private fun initRulerView() {
        mR6BpCalibrationParamsBean?.let {
            // Zero or negative stored values fall back to 128 and 88, so a bean with sbp2 = 0
            // shows 128.
            val sbp = if (it.sbp2 > 0) it.sbp2 else 128
            val dbp = if (it.dbp2 > 0) it.dbp2 else 88
            tvSbp1.text = sbp.toString()
            tvDbp1.text = dbp.toString()
            // Writing the defaults back means confirming without touching the rulers saves 128/88
            // rather than 0.
            it.sbp2 = sbp
            it.dbp2 = dbp
            // The systolic ruler spans 60–250 and the diastolic ruler 30–180, both in steps of 1.
            ruler_systolic_blood_pressure.setValue(sbp.toFloat(), 60F, 250F, 1F)
            ruler_diastolic_blood_pressure.setValue(dbp.toFloat(), 30F, 180F, 1F)
        }
    }

    override fun createObserver() {

    }

    override fun initListener() {
        setOnclickNoRepeat(btConfirm) {
            when (it.id) {
                R.id.btConfirm -> {
                    saveBpCalibrationData()
                }
            }
        }
        //收缩压区域尺子
        ruler_systolic_blood_pressure.setOnValueChangeListener {
            // The ruler reports a float; rounding gives the label and the bean the same integer,
            // so 119.6 becomes 120.
            tvSbp1.text = it.roundToInt().toString()
            mR6BpCalibrationParamsBean?.sbp2 = it.roundToInt()
        }
        //舒张压区域尺子
        ruler_diastolic_blood_pressure.setOnValueChangeListener {
            tvDbp1.text = it.roundToInt().toString()
            mR6BpCalibrationParamsBean?.dbp2 = it.roundToInt()
        }
    }

    /**
     * 保存血压校准数据
     */
    private fun saveBpCalibrationData() {
        // Nothing happens if the view model has no bound device or the bean is missing.
        mViewModel.userDeviceBean?.let { device ->
            mR6BpCalibrationParamsBean?.let { bp ->
                bp.recordingTime = System.currentTimeMillis()
                bp.recordingTimeFormat = DateUtils.formatTime(bp.recordingTime, "yyyy年MM月dd日")
                // The bean is stored under the device MAC before the next screen starts, and that
                // same bean object is also passed to it.
                BloodPressureCalibrationUtil.setBpCalibrationData(device.deviceMac, bp)
                val intent = Intent(this, StartBloodPressureCalibrationActivity::class.java)
                intent.putExtra("entity", mR6BpCalibrationParamsBean)
                startActivityForResult(intent, 102)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code for request 102 closes this screen, so returning from the calibration
        // screen never lands back here.
        if (requestCode == 102) {
            finish()
        }
    }
}
