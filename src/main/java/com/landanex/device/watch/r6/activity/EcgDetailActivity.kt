/*
 * Shows one ECG measurement record and its waveform. initIntentData reads the title and the
 * EcgBean from the intent, and initView builds the toolbar and calls setEcgView. setEcgView fills
 * in the result texts, colours and icons for the record's measureResult, then loads the waveform
 * on an IO thread and passes a centred window of samples to EcgView. A reinterpretation result
 * from R6EcgViewModel comes back through createObserver, which replaces ecgBean and draws the page
 * again. The label on the single action button decides what a tap does, and onResume can change
 * that label.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.business.view.EcgView
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.button.ButtonView
import com.landanex.device.R
import com.landanex.device.databinding.ActivityEcgDetailBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.enums.R6EcgInterpretType
import com.landanex.device.watch.r6.viewmodel.R6EcgViewModel

/**
 * 功能：心电检测详情
 * */

class EcgDetailActivity : BaseControllerR6Activity<R6EcgViewModel, ActivityEcgDetailBinding>() {

    /**
     * Read from the "title" extra in initIntentData and used as the toolbar title in initView, so
     * it only appears if initIntentData runs first.
     */
    private var titleStr: String? = null
    /**
     * Record on screen. It first comes from the "entity" extra and is replaced by each successful
     * reinterpretation. While it is null, setEcgView does nothing and chart taps are ignored.
     */
    private var ecgBean: EcgBean? = null
    /**
     * Time of the last chart tap that was acted on. Further taps within 800 ms of it are dropped.
     */
    var lastClickTime: Long = 0
    /**
     * Largest number of samples handed to EcgView. Longer lists are cut to a centred window of
     * this size.
     */
    val SHOW_POINT_NUM = 700
    /**
     * On success, stores the new record and renders it. On failure, shows the error message as a
     * toast. setMeasureResultView only changes the views its branch touches, so some view state
     * from the earlier render can remain.
     */
    override fun createObserver() {
        mViewModel.ecgReinterpretResult.observe(this) { resultState ->
            parseState(resultState, {
                ecgBean = it
                setEcgView(it)
            }, {
                showToast(it.errorMsg)
            })
        }
    }

    /**
     * A null record changes nothing. bodyStatus and remark are only written when non-empty, so
     * blank values leave the layout's defaults, including tvRemark's visibility.
     */
    fun setEcgView(ecg: EcgBean?) {
        ecg?.let { ecgBean ->
            setMeasureResultView(ecgBean)
            if (!StringUtils.isEmpty(ecgBean.bodyStatus)) {
                findViewById<TextView>(R.id.tvMeasureStatu).text = ecgBean.bodyStatus
            }

            if (!StringUtils.isEmpty(ecgBean.remark)) {
                findViewById<TextView>(R.id.tvRemark).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvRemark).text = ecgBean.remark
            }
            if (StringUtils.isNotEmpty(ecgBean.heartEcgUrl)) { //获取心电图表
                // measureType is passed on because it decides how the downloaded text is parsed
                // and how EcgView draws it.
                getEcgDataAndShow(ecgBean.heartEcgUrl!!, ecgBean.measureType)
            }
        }
    }

    /**
     * 根据测量结果显示
     * */
    private fun setMeasureResultView(ecg: EcgBean) {
        // The hint is hidden first. Only the branches for types 0, 1, 3 and 4 show it again.
        findViewById<TextView>(R.id.tvResultHint).visibility = View.GONE
        findViewById<TextView>(R.id.tvMeasureResult).text = ecg.resultRemark
        // Each branch matches one measureResult key. A value that matches none changes only the
        // hint visibility and the type label.
        if (ecg.measureResult == R6EcgInterpretType.ECG_TYPE_0.key) {
            findViewById<TextView>(R.id.tvMeasureResult).setTextColor(ResourceUtils.getColor(R.color.black_1B2126))
            findViewById<TextView>(R.id.tvResultHint).visibility = View.VISIBLE
            val drawableLeft = ResourceUtils.getDrawable(R.drawable.icon_heart_gray3_32)!!
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            findViewById<TextView>(R.id.tvHeartRate).setCompoundDrawables(drawableLeft, null, null, null)
            findViewById<TextView>(R.id.tvResultSuggest).text = ResourceUtils.getString(R.string.ecg_35)
            // A heart rate of 0 is shown as "--". For example, 72 fills ecg_5 with "72".
            if (ecg.heartRate != 0) {
                findViewById<TextView>(R.id.tvHeartRate).text = getString(R.string.ecg_5, ecg.heartRate.toString())
            } else {
                findViewById<TextView>(R.id.tvHeartRate).text = getString(R.string.ecg_5, "--")
            }
            findViewById<ButtonView>(R.id.btnMeasureAgain).visibility = View.GONE
        } else if (ecg.measureResult == R6EcgInterpretType.ECG_TYPE_1.key) {
            findViewById<TextView>(R.id.tvMeasureResult).setTextColor(ResourceUtils.getColor(R.color.black_1B2126))
            findViewById<TextView>(R.id.tvResultHint).visibility = View.VISIBLE
            val drawableLeft = ResourceUtils.getDrawable(R.drawable.icon_heart_gray3_32)!!
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            findViewById<TextView>(R.id.tvHeartRate).setCompoundDrawables(drawableLeft, null, null, null)
            if (ecg.heartRate != 0) {
                findViewById<TextView>(R.id.tvHeartRate).text = getString(R.string.ecg_5, ecg.heartRate.toString())
            } else {
                findViewById<TextView>(R.id.tvHeartRate).text = getString(R.string.ecg_5, "--")
            }
            // The retry button only appears for measureType 1. Its ecg_9 label sends the tap to
            // the new-measurement path in initListener.
            if (ecg.measureType == 1) {
                findViewById<ButtonView>(R.id.btnMeasureAgain).visibility = View.VISIBLE
                findViewById<ButtonView>(R.id.btnMeasureAgain).text = ResourceUtils.getString(R.string.ecg_9)
            }
            findViewById<TextView>(R.id.tvResultSuggest).text = ResourceUtils.getString(R.string.ecg_36)
            // The single-lead tip is shown only for measureType 0 and hidden otherwise.
            findViewById<TextView>(R.id.tvSingleLeadTip).visibility = if (ecg.measureType == 0) View.VISIBLE else View.GONE
        } else if (ecg.measureResult == R6EcgInterpretType.ECG_TYPE_2.key) {
            // With the ecg_17 label, a tap on the button asks the view model to reinterpret this
            // record.
            findViewById<LinearLayout>(R.id.llState).visibility = View.GONE
            if (ecg.measureType == 1) {
                findViewById<ButtonView>(R.id.btnMeasureAgain).visibility = View.VISIBLE
                findViewById<ButtonView>(R.id.btnMeasureAgain).text = ResourceUtils.getString(R.string.ecg_17)
            }
            findViewById<TextView>(R.id.tvHeartRate).text = ResourceUtils.getString(R.string.ecg_37)
            val drawableLeft = ResourceUtils.getDrawable(R.drawable.icon_notice_gray_48)!!
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            findViewById<TextView>(R.id.tvMeasureResult).setCompoundDrawables(drawableLeft, null, null, null)
        } else if (ecg.measureResult == R6EcgInterpretType.ECG_TYPE_3.key) {
            findViewById<TextView>(R.id.tvMeasureResult).setTextColor(ResourceUtils.getColor(R.color.green_12B362))
            findViewById<TextView>(R.id.tvResultHint).visibility = View.VISIBLE
            val drawableLeft = ResourceUtils.getDrawable(R.drawable.icon_heart_gray3_32)!!
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            findViewById<TextView>(R.id.tvHeartRate).setCompoundDrawables(drawableLeft, null, null, null)
            // This suggestion text is replaced only in the type 4 branch. Here it stays.
            findViewById<TextView>(R.id.tvResultSuggest).text = ResourceUtils.getString(R.string.ecg_38, ecg.resultRemark)
            if (ecg.heartRate != 0) {
                findViewById<TextView>(R.id.tvHeartRate).text = getString(R.string.ecg_5, ecg.heartRate.toString())
            } else {
                findViewById<TextView>(R.id.tvHeartRate).text = getString(R.string.ecg_5, "--")
            }
        } else if (ecg.measureResult == R6EcgInterpretType.ECG_TYPE_4.key) {
            findViewById<TextView>(R.id.tvMeasureResult).setTextColor(ResourceUtils.getColor(R.color.red_F54A4A))
            findViewById<TextView>(R.id.tvResultHint).visibility = View.VISIBLE
            val drawableLeft = ResourceUtils.getDrawable(R.drawable.icon_heart_gray3_32)!!
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            findViewById<TextView>(R.id.tvHeartRate).setCompoundDrawables(drawableLeft, null, null, null)
            findViewById<TextView>(R.id.tvResultSuggest).text = ResourceUtils.getString(R.string.ecg_38, ecg.resultRemark)
            if (ecg.heartRate != 0) {
                findViewById<TextView>(R.id.tvHeartRate).text = getString(R.string.ecg_5, ecg.heartRate.toString())
            } else {
                findViewById<TextView>(R.id.tvHeartRate).text = getString(R.string.ecg_5, "--")
            }
            // Overwrites the ecg_38 suggestion set a few lines above, so type 4 shows ecg_39.
            findViewById<TextView>(R.id.tvResultSuggest).text = ResourceUtils.getString(R.string.ecg_39, ecg.resultRemark)
        } else if (ecg.measureResult == R6EcgInterpretType.ECG_TYPE_6.key) {
            // Types 6 and 8 put the notice icon on the result text instead of the heart icon on
            // the heart rate.
            val drawableLeft = ResourceUtils.getDrawable(R.drawable.icon_notice_gray_48)!!
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            findViewById<TextView>(R.id.tvMeasureResult).setCompoundDrawables(drawableLeft, null, null, null)
            findViewById<TextView>(R.id.tvHeartRate).text = ResourceUtils.getString(R.string.ecg_46)
            if (ecg.measureType == 1) {
                findViewById<ButtonView>(R.id.btnMeasureAgain).visibility = View.VISIBLE
                findViewById<ButtonView>(R.id.btnMeasureAgain).text = ResourceUtils.getString(R.string.ecg_9)
            }
        } else if (ecg.measureResult == R6EcgInterpretType.ECG_TYPE_8.key) {
            val drawableLeft = ResourceUtils.getDrawable(R.drawable.icon_notice_gray_48)!!
            drawableLeft.setBounds(0, 0, drawableLeft.minimumWidth, drawableLeft.minimumHeight)
            findViewById<TextView>(R.id.tvMeasureResult).setCompoundDrawables(drawableLeft, null, null, null)
            findViewById<TextView>(R.id.tvHeartRate).text = ResourceUtils.getString(R.string.ecg_33)
            // Unlike the other branches, this one shows the button for every measureType. The
            // ecg_58 label sends the tap to the health-info page.
            findViewById<ButtonView>(R.id.btnMeasureAgain).visibility = View.VISIBLE
            findViewById<ButtonView>(R.id.btnMeasureAgain).text = ResourceUtils.getString(R.string.ecg_58) //完善信息
            findViewById<TextView>(R.id.tvSingleLeadTip).visibility = if (ecg.measureType == 0) View.VISIBLE else View.GONE
        }

        // Only 0 gives the single-lead label. Any other value gives the six-lead label.
        if (ecg.measureType == 0) {
            findViewById<TextView>(R.id.tvTypeName).text = "单导联"
        } else {
            findViewById<TextView>(R.id.tvTypeName).text = "六导联"
        }

    }


    /**
     * Downloads the waveform off the main thread, parses it into a list of ints and draws at most
     * SHOW_POINT_NUM of them in the ecgView.
     */
    fun getEcgDataAndShow(url: String, measureEcgType: Int) {

        //耗时操作，放到子线程执行
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<Int?>>() {
            // Failures are only logged, so the chart stays empty.
            override fun onFail(t: Throwable?) {
                LogUtils.e("onFail: " + t?.message)
            }

            override fun doInBackground(): List<Int?>? {
                // Keeps the text from the first "ecg" onward as the key to download, for example
                // "a/b/ecg/x.json" becomes "ecg/x.json". If the URL has no "ecg", indexOf returns
                // -1 and substring throws.
                val endUrl = url.substring(url.indexOf("ecg"))
                val json = HuaweiObsUtils.downloadEcgFileString(endUrl)
                var list: MutableList<Int?>? = null
                // For measureType 0, the whole body is parsed as one JSON int array.
                if (measureEcgType == 0) {
                    list = Gson().fromJson<MutableList<Int?>>(json, object : TypeToken<MutableList<Int?>>() {}.type)
                } else {
                    //只取第一个数组
                    val jsonParts = json?.split("]")
                    // jsonParts is null only when the download returned null.
                    list = if (jsonParts == null) null else Gson().fromJson<MutableList<Int?>>(jsonParts[0] + "]", object : TypeToken<MutableList<Int?>>() {}.type)
                }
                return list?.let {
                    // Centred window. For 1000 samples this is subList(150, 850), which gives 700
                    // items. Exactly 700 gives (0, 700), and fewer samples are drawn whole.
                    if (list.size >= SHOW_POINT_NUM) {
                        list.subList((it.size - SHOW_POINT_NUM) / 2, (it.size + SHOW_POINT_NUM) / 2)
                    } else {
                        list
                    }

                }

            }

            // A null result, from a null download or failed parsing, leaves the chart unchanged.
            // The flag passed to EcgView is true only for single-lead records.
            override fun onSuccess(result: List<Int?>?) {
                "onSuccess: " + result
                result?.let {
                    //将心电图显示在页面上
                    findViewById<EcgView>(R.id.ecgView).setData(result, measureEcgType == 0)
                }
            }

            // Cancellation needs no handling because nothing has been drawn yet.
            override fun onCancel() {
            }
        })
    }

    /**
     * Both extras may be absent. In that case titleStr and ecgBean stay null.
     */
    override fun initIntentData() {
        super.initIntentData()
        titleStr = intent.getStringExtra("title")
        ecgBean = intent.getParcelableExtra("entity")
    }

    override fun initListener() {
        // setOnclickNoRepeat already limits repeated clicks. The chart branch adds its own 800 ms
        // check against lastClickTime.
        setOnclickNoRepeat(findViewById<FrameLayout>(R.id.flEcgView), findViewById<ButtonView>(R.id.btnMeasureAgain)) {
            when (it.id) {
                R.id.flEcgView -> {
                    if (ObjectUtils.isNotEmpty(ecgBean)) {
                        val currentClickTime = System.currentTimeMillis()
                        if (currentClickTime - lastClickTime > 800) {
                            lastClickTime = currentClickTime
                            // Opens the full chart screen with the same record under "entity".
                            val pairs = arrayOf("entity" to ecgBean!!)
                            startActivity(Intent(this, EcgViewDetailActivity::class.java).putExtras(*pairs))
                        }
                    }
                }
                R.id.btnMeasureAgain -> {
                    // The button's current label is its state. ecg_58 opens the health-info page,
                    // ecg_17 starts a reinterpretation, and any other label starts a new
                    // measurement.
                    if (findViewById<ButtonView>(R.id.btnMeasureAgain).text.toString() == getString(R.string.ecg_58)) {
                        RouteUtil.toCompletePersonalHealthInfoPage()
                    } else if (findViewById<ButtonView>(R.id.btnMeasureAgain).text.toString() == getString(R.string.ecg_17)) {
                        showToast(getString(R.string.ecg_59))
                        if (ObjectUtils.isNotEmpty(ecgBean)) {
                            // Reinterpretation is requested by pkId, which must be non-null here.
                            // The result arrives through createObserver.
                            mViewModel.ecgReinterpret(ecgBean!!.pkId!!)
                        }
                    } else {
                        // A new measurement needs a connected device. Otherwise the ecg_25 toast
                        // is shown and Ecg6LeadMeasureActivity is started with no extras.
                        if (!mViewModel.isConnected()) {
                            showToast(getString(R.string.ecg_25))
                        } else {
                            val pairs = arrayOf<Pair<String, Any>>()
                            startActivity(Intent(this, Ecg6LeadMeasureActivity::class.java).putExtras(*pairs))
                        }
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The right toolbar action opens the PDF preview and passes ecgBean under "entity", even
        // when it is null.
        setToolbar(CustomToolBarBean(isNeedBackImg = true, titleResource = titleStr, rightResource = getString(R.string.ecg_share), rightClick = object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    //跳转到心电图PDF预览
                    val pairs = arrayOf("entity" to ecgBean)
                    startActivity(Intent(this@EcgDetailActivity, EcgPDFPreviewActivity::class.java).putExtras(*pairs))

                }
            }))
        // First render, using the record from the intent.
        setEcgView(ecgBean)
    }

    override fun layoutId(): Int {
        return R.layout.activity_ecg_detail
    }

    /**
     * When the user returns from the health-info page and isEmptyUserInfo() is false, the ecg_58
     * label changes to ecg_17. The next tap then requests a reinterpretation instead of reopening
     * that page.
     */
    override fun onResume() {
        super.onResume()
        if (findViewById<ButtonView>(R.id.btnMeasureAgain).text.toString() == getString(R.string.ecg_58)) {
            if (!isEmptyUserInfo()) {
                findViewById<ButtonView>(R.id.btnMeasureAgain).text = getString(R.string.ecg_17)
            }
        }
    }
}
