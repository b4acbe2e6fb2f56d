/*
 * Starts a blood-pressure calibration: it takes a calibration parameter bean from the launching
 * intent, sends the user's profile to the view model when the view is built, and on confirm hands
 * the same bean to the guide screen. Confirm is refused with a toast while historical health data
 * is still syncing, and when the guide screen returns with request code 102 this screen closes.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.button.ButtonView
import com.landanex.device.R
import com.landanex.device.databinding.ActivityStartBloodPressureCalibrationBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.R6BpCalibrationParamsBean
import com.landanex.device.watch.r6.util.HealthySynchronizeUtil
import java.math.BigDecimal

/**
 * 类描述 :开始校准页面
 */
class StartBloodPressureCalibrationActivity : BaseControllerR6Activity<BaseR6ControlViewModel, ActivityStartBloodPressureCalibrationBinding>() {

    /**
     * 页面传参
     */
    private var mR6BpCalibrationParamsBean: R6BpCalibrationParamsBean? = null

    override fun initIntentData() {
        super.initIntentData()
        // The "entity" key matches the key used when forwarding at the confirm step; if the caller
        // put no bean, null is stored and later forwarded unchanged.
        mR6BpCalibrationParamsBean = intent.getParcelableExtra("entity")
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btConfirm)) {
            when (it.id) {
                R.id.btConfirm -> {
                    // Calibration cannot start while historical data sync is running; the user
                    // only gets a toast and stays on this screen.
                    if (HealthySynchronizeUtil.get().getIsSynHistoricalData()) {
                        showToast(getString(R.string.ecg_60))
                    } else {
                        //进入引导页
                        val intent = Intent(this, BpGuideMeasureActivity::class.java)
                        intent.putExtra("entity", mR6BpCalibrationParamsBean)
                        // Request code 102 is matched in onActivityResult, which finishes on any
                        // result code, including cancel.
                        startActivityForResult(intent, 102)
                    }
                }
            }
        }
    }

    override fun createObserver() {

    }

    /**
     * Height and weight are rounded half-up to whole numbers through their string form, so 172.5
     * becomes 173 and 64.4 becomes 64; sex is passed as true only when the stored value equals 1.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(isNeedBackImg = true, titleResource = getString(R.string.hm_r6_2)))
        //设置用户信息
        mViewModel.setUserConf(
            height = BigDecimal(UserInfoUtils.get().height.toString()).setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            ).toInt(),
            weight = BigDecimal(UserInfoUtils.get().weight.toString()).setScale(
                0,
                BigDecimal.ROUND_HALF_UP
            ).toInt(),
            sex = UserInfoUtils.get().sex == 1,
            age = UserInfoUtils.get().age
        )

    }

    override fun layoutId(): Int {
        return R.layout.activity_start_blood_pressure_calibration
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 102 is checked; resultCode and data are ignored.
        if (requestCode == 102) {
            finish()
        }
    }
}
