/*
 * Form for one blood-pressure reading. Tapping save reads three fields and requires both
 * pressures. It then passes them, with the current time and the "deviceType" extra, to
 * saveBloodPressureRecord. The observer of saveBloodPressureRecordResult ends the flow: on success
 * it shows a toast and closes the page; otherwise it shows the error message.
 */
package com.landanex.home.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.StringUtils
import com.landanex.home.R
import com.landanex.home.bean.RecordBloodPressureParamsBean
import com.landanex.home.databinding.ActivityRecordBloodPressureBinding
import com.landanex.home.viewmodel.RecordMeasurementValueViewModel

/**
 * 记录血压：收缩压、舒张压、心率，测量时间为保存时；H5 的慢病记录（gotoChronicDiseaseRecord）打开
 */
@Route(path = "/home/RecordBloodPressure")
class RecordBloodPressureActivity :
    TopBarBaseActivity<RecordMeasurementValueViewModel, ActivityRecordBloodPressureBinding>() {

    override fun layoutId(): Int = R.layout.activity_record_blood_pressure

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.home_record_blood_pressure)))
    }

    override fun initListener() {
        // Values are taken as trimmed text when the tap happens, with no conversion to numbers
        // here.
        setOnclickNoRepeat(findViewById<View>(R.id.btnSave)) {
            val sbp = findViewById<EditText>(R.id.etSbp).text.toString().trim()
            val dbp = findViewById<EditText>(R.id.etDbp).text.toString().trim()
            val heartRate = findViewById<EditText>(R.id.etHeartRate).text.toString().trim()
            // Only the two pressures are required. An empty heart rate is sent as an empty string.
            if (StringUtils.isEmpty(sbp) || StringUtils.isEmpty(dbp)) {
                showToast(getString(R.string.home_input_blood_pressure))
                return@setOnclickNoRepeat
            }
            // measureTime is epoch milliseconds as text, e.g. 1700000000000 becomes
            // "1700000000000". A missing deviceType extra becomes an empty string.
            mViewModel.saveBloodPressureRecord(
                RecordBloodPressureParamsBean(
                    sbp = sbp, dbp = dbp, heartRate = heartRate,
                    measureTime = System.currentTimeMillis().toString(),
                    deviceType = intent.getStringExtra("deviceType") ?: ""
                )
            )
        }
    }

    override fun createObserver() {
        // On failure the page stays open with the entered values, so the user can tap save again.
        mViewModel.saveBloodPressureRecordResult.observe(this) {
            // A save answers with no data.
            parseState<Any?>(it, {
                showToast(getString(R.string.home_saved))
                finish()
            }, { e -> showToast(e.errorMsg) })
        }
    }
}
