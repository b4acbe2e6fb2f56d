/*
 * Shows a single ECG record passed in the "entity" extra. initView fills in the heart rate and
 * time and chooses the single-lead or six-lead view from measureType. When the record has a
 * waveform URL, it also starts getEcgDataAndShow. That method downloads the file text on an IO
 * thread and parses it in the success callback. A single-lead record is one JSON array of samples.
 * A six-lead record is several bracketed arrays, and all six must be present before anything is
 * drawn. Each trace first loses its leading samples when it is long enough.
 */
package com.landanex.device.watch.r6.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.business.view.EcgView
import com.landanex.business.view.SixEcgViewStatic
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.databinding.ActivityEcgViewDetailBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.viewmodel.R6EcgViewModel

class EcgViewDetailActivity : BaseControllerR6Activity<R6EcgViewModel, ActivityEcgViewDetailBinding>() {

    /**
     * Number of samples (1250) cut from the start of each trace. A trace with this many samples or
     * fewer is shown whole.
     */
    val REMOVE_POINT_NUM = 250 * 5

    private var ecgBean: EcgBean? = null

    override fun layoutId(): Int {
        return R.layout.activity_ecg_view_detail
    }

    /**
     * measureType 0 expects one JSON array. Any other value is read as a series of bracketed
     * arrays, one per lead.
     */
    fun getEcgDataAndShow(downloadUrl: String, measureType: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<String>() {
            override fun doInBackground(): String? {
                // Only the part of the URL from the first "ecg" onward is used as the download
                // path.
                val url = downloadUrl.substring(downloadUrl.indexOf("ecg"))
                return HuaweiObsUtils.downloadEcgFileString(url)
            }

            override fun onSuccess(result: String?) {
                if (measureType == 0) {
                    // Gson parses JSON numbers as Double, so each one is turned into a Float. A
                    // null result gives null, and nothing is drawn.
                    val resultArray = (Gson().fromJson(result, List::class.java) as List<Number>?)?.map { it.toFloat() }
                    resultArray?.run {
                        findViewById<EcgView>(R.id.ecgView).setStatic(false)
                        // For example, 3000 samples leave 1750, from index 1250 to the end.
                        if (resultArray.size > REMOVE_POINT_NUM) {
                            findViewById<EcgView>(R.id.ecgView).setData(
                                resultArray.subList(
                                    REMOVE_POINT_NUM,
                                    resultArray.size
                                ), measureType == 0
                            )
                        } else {
                            findViewById<EcgView>(R.id.ecgView).setData(resultArray, measureType == 0)
                        }
                    }
                } else {
                    // Newlines are removed, then the text is split on "]". Each piece such as
                    // "[1,2,3" gets its "]" back before parsing. Pieces that don't start with "[",
                    // like the empty text after the last bracket, are skipped.
                    val resultArray = result?.replace("\n", "")?.split("]")

                    val arrayTemp: ArrayList<List<Float>> = ArrayList()
                    resultArray?.forEach {
                        if (it.startsWith("[")) {
                            (Gson().fromJson("$it]", List::class.java) as List<Number>?)?.map { n -> n.toFloat() }?.let {
                                if (it.size > REMOVE_POINT_NUM) {
                                    arrayTemp.add(it.subList(REMOVE_POINT_NUM, it.size))
                                } else {
                                    arrayTemp.add(it)
                                }
                            }
                        }
                    }

                    // Only exactly six parsed leads are drawn. Any other count shows a toast with
                    // that count.
                    if (arrayTemp.size == 6) {
                        findViewById<SixEcgViewStatic>(R.id.sixEcgView).setSixData(
                            arrayTemp
                        )
                    } else {
                        showToast("心电数据不足：${arrayTemp.size}")
                    }
                }
            }

            override fun onFail(t: Throwable?) {
            }

            override fun onCancel() {
            }
        })
    }

    override fun initIntentData() {
        super.initIntentData()
        // If the extra is missing, ecgBean stays null and initView sets only the toolbar.
        ecgBean = intent.getParcelableExtra("entity")
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(isNeedBackImg = true, titleResource = "心电详情"))
        ecgBean?.let {
            if (StringUtils.isNotEmpty(it.heartEcgUrl)) {
                getEcgDataAndShow(it.heartEcgUrl!!, it.measureType)
            }
            // A heart rate of 0 leaves the text view's layout text unchanged.
            if (it.heartRate!=0) {
                findViewById<TextView>(R.id.tvHeartRate).text = it.heartRate.toString() + "次/分钟"
            }
            findViewById<TextView>(R.id.tvTime).text = it.measureTime

            // measureType 0 shows the single-lead view. Every other value shows the six-lead view,
            // which matches the parsing split in getEcgDataAndShow.
            if (it.measureType == 0) {
                //单导
                findViewById<EcgView>(R.id.ecgView).visibility = View.VISIBLE
                findViewById<SixEcgViewStatic>(R.id.sixEcgView).visibility = View.GONE
            } else {
                findViewById<EcgView>(R.id.ecgView).visibility = View.GONE
                findViewById<SixEcgViewStatic>(R.id.sixEcgView).visibility = View.VISIBLE
            }
        }
    }

    override fun initListener() {
    }

    override fun createObserver() {
    }
}
