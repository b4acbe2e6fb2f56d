/*
 * Shows the blood-pressure calibration values saved locally for the bound device and starts a new
 * calibration. onResume reads the saved parameters through BloodPressureCalibrationUtil and fills
 * the two systolic/diastolic pairs and the recording time. The confirm button passes those
 * parameters, which may be null, to EnterBloodPressureStandard1Activity. Both opening the screen
 * and pressing confirm first check the user's profile and show the completion dialog when it is
 * incomplete.
 */
package com.landanex.device.watch.r6.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.button.ButtonView
import com.landanex.device.R
import com.landanex.device.databinding.ActivityBloodPressureCalibrationBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.R6BpCalibrationParamsBean
import com.landanex.device.watch.r6.util.BloodPressureCalibrationUtil

/**
 * description :血压校准页面
 */
class BloodPressureCalibrationActivity :
    BaseControllerR6Activity<BaseR6ControlViewModel, ActivityBloodPressureCalibrationBinding>() {

    /**
     * Holds the last parameters read in onResume. Stays null when no device is bound or nothing is
     * saved, and is then passed on as null.
     */
    private var mR6BpCalibrationParamsBean: R6BpCalibrationParamsBean? = null

    override fun layoutId(): Int {
        return R.layout.activity_blood_pressure_calibration
    }


    override fun createObserver() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        //标题栏
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.hm_r6_2)))
        // Prompting on entry does not block the screen; the same check is repeated when confirm is
        // pressed.
        if (isEmptyUserInfo()) {
            showCompleteInfoDialog()
        }
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btConfirm)) {
            when (it.id) {
                R.id.btConfirm -> {
                    gotoStartBloodPressureCalibration()
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        //获取本地校准参数
        getBpCalibrationData()
    }


    /**
     * 获取本地校准参数
     */
    private fun getBpCalibrationData() {
        // Without a bound device the fields keep their layout defaults.
        mViewModel.userDeviceBean?.let {
            val mBluetoothDeviceMac = it.deviceMac
            mR6BpCalibrationParamsBean =
                BloodPressureCalibrationUtil.getBpCalibrationData(mBluetoothDeviceMac)
            mR6BpCalibrationParamsBean?.let {
                // Zero or negative readings show as blank. For example, sbp1 = 0 leaves tvSbp1
                // empty, while sbp1 = 120 shows "120".
                findViewById<TextView>(R.id.tvSbp1).text =
                    if (it.sbp1 > 0) it.sbp1.toString() else ""
                findViewById<TextView>(R.id.tvDbp1).text =
                    if (it.dbp1 > 0) it.dbp1.toString() else ""
                findViewById<TextView>(R.id.tvSbp2).text =
                    if (it.sbp2 > 0) it.sbp2.toString() else ""
                findViewById<TextView>(R.id.tvDbp2).text =
                    if (it.dbp2 > 0) it.dbp2.toString() else ""
                findViewById<TextView>(R.id.tvTime).text =
                    getString(R.string.hm_r6_13, it.recordingTimeFormat)
                // The time label is hidden when no recording time was formatted, even though its
                // text was already set above.
                findViewById<TextView>(R.id.tvTime).visibility =
                    if (StringUtils.isNotEmpty(it.recordingTimeFormat)) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * 跳转血压校准页面
     */
    private fun gotoStartBloodPressureCalibration() {
        // Navigation only happens once the profile check passes, so calibration cannot start with
        // missing user info.
        if (isEmptyUserInfo()) {
            showCompleteInfoDialog()
        } else {
            //跳转开始血压校准页面
            startActivity<EnterBloodPressureStandard1Activity>("entity" to mR6BpCalibrationParamsBean)
        }
    }


}
