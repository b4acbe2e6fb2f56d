/*
 * Shows whether a blood-pressure calibration succeeded, based on the calibrationResult extra.
 * After a success the button just closes the page. After a failure it opens BpGuideMeasureActivity
 * again with the same parameters, using request code 102. When that request returns, this page
 * finishes too.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.widget.button.ButtonView
import com.landanex.device.R
import com.landanex.device.databinding.ActivityStartBloodPressureCalibrationBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.R6BpCalibrationParamsBean

/**
 * description :测量血压校验结果
 */
class BpCalibrationResultActivity :
    BaseControllerR6Activity<BaseR6ControlViewModel, ActivityStartBloodPressureCalibrationBinding>() {

    /**
     * These values must match the integer the caller puts in the calibrationResult extra.
     */
    companion object {
        const val RESULT_FAIL = 0
        const val RESULT_SUCCESS = 1
    }

    /**
     * Defaults to failure, so an intent without the extra shows the failure screen.
     */
    private var calibrationResult = RESULT_FAIL
    /**
     * Carried only so that a retry can pass the same parameters to BpGuideMeasureActivity. It may
     * be null when the extra is absent.
     */
    private var mR6BpCalibrationParamsBean: R6BpCalibrationParamsBean? = null


    override fun layoutId(): Int {
        return R.layout.activity_bp_calibration_result
    }


    override fun initIntentData() {
        super.initIntentData()
        // Any value other than RESULT_SUCCESS, including a missing extra, takes the failure branch
        // in initView and initListener.
        calibrationResult = intent.getIntExtra("calibrationResult", RESULT_FAIL)
        mR6BpCalibrationParamsBean = intent.getParcelableExtra("entity")
    }

    override fun createObserver() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        //标题栏
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.hm_r6_2)))

        //设置图片和文本
        if (calibrationResult == RESULT_SUCCESS) {
            findViewById<ImageView>(R.id.iv_pic).setImageResource(R.drawable.ic_success_red_bp)
            findViewById<TextView>(R.id.tvTips1).text = getString(R.string.hm_r6_25)
            // On success the second tip is hidden. On failure it gets its text and is made
            // visible, so either branch fully sets its state.
            findViewById<TextView>(R.id.tvTips2).visibility = View.GONE
            findViewById<ButtonView>(R.id.btConfirm).setText(getString(R.string.hm_r6_32))
        } else {
            findViewById<ImageView>(R.id.iv_pic).setImageResource(R.drawable.ic_failed_red_bp)
            findViewById<TextView>(R.id.tvTips1).text = getString(R.string.hm_r6_26)
            findViewById<TextView>(R.id.tvTips2).text = getString(R.string.hm_r6_27)
            findViewById<TextView>(R.id.tvTips2).visibility = View.VISIBLE
            findViewById<ButtonView>(R.id.btConfirm).setText(getString(R.string.hm_r6_14))
        }
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btConfirm)) {
            when (it.id) {
                R.id.btConfirm -> {
                    // The same flag that chose the button's label decides what the button does.
                    if (calibrationResult == RESULT_FAIL) {
                        //重新开始
                        val intent =
                            Intent(this@BpCalibrationResultActivity, BpGuideMeasureActivity::class.java)
                        intent.putExtra("entity", mR6BpCalibrationParamsBean)
                        // Request code 102 is what onActivityResult matches to close this page
                        // after the retry flow returns.
                        startActivityForResult(intent, 102)
                    } else {
                        //直接关闭界面
                        finish()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 从重新测量页面返回后关闭本页
        if (requestCode == 102) {
            // The result code and data are ignored. Any return from request 102 finishes this
            // page, whether the retry succeeded or was cancelled.
            finish()
        }
    }
}
