/*
 * Records one blood-sugar reading in two requests. The user picks one of eight periods through a
 * dialog. Save first asks bloodSugarhasSugar whether that period already has a record, and only
 * the observer of that answer calls saveBloodSugarRecord. The save result then shows a toast and
 * closes the page, or shows the error. periodIndex and measureTime carry the choice and time from
 * the tap to the observers.
 */
package com.landanex.home.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.home.R
import com.landanex.home.bean.BloodSugarPeriodBean
import com.landanex.home.bean.RecordBloodSugarParamsBean
import com.landanex.home.databinding.ActivityRecordBloodSugarBinding
import com.landanex.home.util.CustomDialogUtils
import com.landanex.home.viewholder.BloodSugarPeriodViewHolder
import com.landanex.home.viewmodel.RecordMeasurementValueViewModel

/**
 * 记录血糖：先选测量时段，同一时段已有记录时不再保存
 */
@Route(path = "/home/RecordBloodSugar")
class RecordBloodSugarActivity :
    TopBarBaseActivity<RecordMeasurementValueViewModel, ActivityRecordBloodSugarBinding>() {

    /**
     * The types 1 to 8 are sent as measureInterval. periodIndex indexes this list and is passed to
     * the dialog as the selected position, so order matters.
     */
    private val periods = mutableListOf(
        BloodSugarPeriodBean(1, "空腹"), BloodSugarPeriodBean(2, "早餐后"), BloodSugarPeriodBean(3, "午餐前"),
        BloodSugarPeriodBean(4, "午餐后"), BloodSugarPeriodBean(5, "晚餐前"), BloodSugarPeriodBean(6, "晚餐后"),
        BloodSugarPeriodBean(7, "睡前"), BloodSugarPeriodBean(8, "随机")
    )
    /**
     * Starts at 0, the first period (type 1), which initView shows before any choice is made.
     */
    private var periodIndex = 0
    /**
     * Set on each save tap so that the check and the later save send the same time.
     */
    private var measureTime = ""

    override fun layoutId(): Int = R.layout.activity_record_blood_sugar

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.home_record_blood_sugar)))
        findViewById<TextView>(R.id.tvPeriod).text = periods[periodIndex].name
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<View>(R.id.tvPeriod), findViewById<View>(R.id.btnSave)) {
            if (it.id == R.id.tvPeriod) {
                CustomDialogUtils.showBloodSugarPeriodDialogView(
                    context = this, position = periodIndex, dataList = periods,
                    listener = object : BloodSugarPeriodViewHolder.IDialogClickListener {
                        override fun onClick(bloodSugarPeriod: BloodSugarPeriodBean, dialog: IDialog) {
                            // The dialog must hand back one of the beans in periods (data-class
                            // equality on type and name); for any other bean indexOf gives -1.
                            periodIndex = periods.indexOf(bloodSugarPeriod)
                            findViewById<TextView>(R.id.tvPeriod).text = bloodSugarPeriod.name
                        }
                    })
            } else {
                // Only emptiness is checked; the text is sent as entered.
                if (StringUtils.isEmpty(sugarValue())) {
                    showToast(getString(R.string.home_input_blood_sugar))
                    return@setOnclickNoRepeat
                }
                // Fixed at the tap, before the check request, and reused by the save.
                measureTime = System.currentTimeMillis().toString()
                mViewModel.bloodSugarhasSugar(periods[periodIndex].type, measureTime)
            }
        }
    }

    private fun sugarValue() = findViewById<EditText>(R.id.etSugar).text.toString().trim()

    override fun createObserver() {
        mViewModel.bloodSugarhasSugarResult.observe(this) {
            // has is nullable. Only true blocks the save; false or null both go on to save.
            parseState(it, { has ->
                if (has == true) {
                    showToast(getString(R.string.home_period_recorded))
                } else {
                    // The sugar text and periodIndex are read when the answer arrives, not at the
                    // tap; only measureTime keeps the tap's value.
                    mViewModel.saveBloodSugarRecord(
                        RecordBloodSugarParamsBean(
                            measureInterval = periods[periodIndex].type,
                            sugarMmol = sugarValue(), measureTime = measureTime
                        )
                    )
                }
            }, { e -> showToast(e.errorMsg) })
        }
        // On failure the page stays open, so the user can retry with the same inputs.
        mViewModel.saveBloodSugarRecordResult.observe(this) {
            // A save answers with no data.
            parseState<Any?>(it, {
                showToast(getString(R.string.home_saved))
                finish()
            }, { e -> showToast(e.errorMsg) })
        }
    }
}
