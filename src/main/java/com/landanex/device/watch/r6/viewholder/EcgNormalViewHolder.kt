/*
 * Binds one ECG record row: a time label, a heart-rate label hidden at zero, a status badge
 * colored by measureResult, and a waveform. setView runs at construction. It clears the EcgView,
 * tags it with the record's file URL and, when there is a URL, starts an IO task. That task
 * downloads the file, parses one JSON array of points and keeps at most the middle SHOW_POINT_NUM
 * of them. On success it hands them to the view only if the tag still names the same URL.
 */
package com.landanex.device.watch.r6.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.landanex.business.getDp
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.business.view.EcgView
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.enums.R6EcgInterpretType

class EcgNormalViewHolder(
    private val mContext: Context,
    private val holder: BaseViewHolder,
    itemBean: EcgBean,
) {

    private val item = itemBean
    /**
     * Most points the waveform gets; shorter series are shown whole.
     */
    private val SHOW_POINT_NUM = 700

    init {
        setView()
    }

    private fun getAndShowEcgView(ecgView: EcgView, url: String, measureType: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<Int>>() {
            override fun doInBackground(): List<Int>? {
                // The download key is the URL from the first occurrence of ecg onward.
                val lastIndex = url.indexOf("ecg")
                val substring = url.substring(lastIndex)
                val result = HuaweiObsUtils.downloadEcgFileString(substring)
                // measureType 0 payloads are parsed whole as one JSON array.
                val trendList = if (measureType == 0) {
                    Gson().fromJson(
                        result,
                        List::class.java
                    )
                } else {
                    // For a payload of [1,2][3,4], splitting on ] gives [1,2 first, and re-adding
                    // the bracket parses [1,2].
                    val strings = result?.split("]")
                    // only the first bracketed array is used
                    if (strings == null) null else Gson().fromJson(strings[0] + "]", List::class.java)
                } as List<Int>?

                // keep the middle SHOW_POINT_NUM points
                return if (trendList != null && trendList.size >= SHOW_POINT_NUM) {
                    // With 1000 points the window is indices 150 to 849; with 701 it is 0 to 699,
                    // so an odd surplus drops its extra point from the end.
                    trendList.subList(
                        (trendList.size - SHOW_POINT_NUM) / 2,
                        (trendList.size + SHOW_POINT_NUM) / 2
                    )
                } else {
                    trendList
                }
            }

            override fun onSuccess(result: List<Int>?) {
                // A null result leaves the view unchanged, and so does a result that arrives after
                // the row was bound to another record. The second flag is true only for
                // measureType 0.
                result?.takeIf { ecgView.tag == url }?.let {
                    ecgView.setData(it, measureType == 0)
                }
            }

            // Failures and cancels change nothing, so the row keeps the empty waveform set in
            // setView.
            override fun onFail(t: Throwable?) {
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * Builds a rounded left-to-right gradient behind the remark text. Keys 0 and 1 get flat gray
     * with white text, 2 and 8 a light two-color fill with red text, 3, 4 and 6 two-color fills
     * with white text, and any other key a drawable with no color set.
     */
    private fun setEcgStatusView(view: TextView, measureResult: Int, remark: String?) {
        val drawable = GradientDrawable()
        drawable.cornerRadius = 8.getDp()
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT //画笔方向
        drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        view.text = remark
        when (measureResult) {
            R6EcgInterpretType.ECG_TYPE_0.key -> {
                drawable.setColor(ResourceUtils.getColor(R.color.gray_8A9199))
                view.setTextColor(Color.WHITE)
            }
            R6EcgInterpretType.ECG_TYPE_1.key -> {
                drawable.setColor(ResourceUtils.getColor(R.color.gray_8A9199))
                view.setTextColor(Color.WHITE)
            }
            R6EcgInterpretType.ECG_TYPE_2.key -> {
                ResourceUtils.getColor(R.color.gray_8A9199)
                val colors = intArrayOf(ResourceUtils.getColor(R.color.white_FFE8E8), ResourceUtils.getColor(R.color.white_FFF7F7))

                drawable.colors = colors//设置颜色数组
                view.setTextColor(ResourceUtils.getColor(R.color.red_E65C5C))
            }
            R6EcgInterpretType.ECG_TYPE_3.key -> {
                val colors = intArrayOf(ResourceUtils.getColor(R.color.green_E65C5C), ResourceUtils.getColor(R.color.green_39DBA5))
                drawable.colors = colors//设置颜色数组
                view.setTextColor(Color.WHITE)
            }
            R6EcgInterpretType.ECG_TYPE_4.key -> {
                val colors = intArrayOf(ResourceUtils.getColor(R.color.red_39DBA5), ResourceUtils.getColor(R.color.red_FF968C))
                drawable.colors = colors//设置颜色数组
                view.setTextColor(Color.WHITE)
            }
            R6EcgInterpretType.ECG_TYPE_6.key -> {
                val colors = intArrayOf(ResourceUtils.getColor(R.color.red_FF6666), ResourceUtils.getColor(R.color.red_FF968C))
                drawable.colors = colors//设置颜色数组
                view.setTextColor(Color.WHITE)
            }
            R6EcgInterpretType.ECG_TYPE_8.key -> {
                val colors = intArrayOf(ResourceUtils.getColor(R.color.white_FFE8E8), ResourceUtils.getColor(R.color.white_FFF7F7))
                drawable.colors = colors//设置颜色数组
                view.setTextColor(ResourceUtils.getColor(R.color.red_E65C5C))
            }
            else -> {
            }
        }
        // Set in every case, so a recycled row never keeps the previous record's badge background.
        view.setBackgroundDrawable(drawable)
    }

    private fun setView() {
        // The time text comes from DateUtils.get24HourFormat, given the timestamp, its pattern,
        // false, and the same time already rendered as hh:mm.
        holder.setText(
            R.id.tvTime, DateUtils.get24HourFormat(
                item.measureTime,
                "yyyy-MM-dd HH:mm:ss", false, DateUtils.parseToString(
                    item.measureTime,
                    "yyyy-MM-dd HH:mm:ss",
                    "hh:mm"
                )
            )
        )

        val tvHeartRate = holder.getView<TextView>(R.id.tvHeartRate)
        // A heart rate of 0 hides the label, though its text is still written.
        tvHeartRate.visibility = if (item.heartRate == 0) GONE else VISIBLE
        tvHeartRate.text = "心率：${item.heartRate}次/分"
        val tvEcgStatus = holder.getView<TextView>(R.id.tvEcgStatus)
        setEcgStatusView(tvEcgStatus, item.measureResult, item.resultRemark)

        val ecgView = holder.getView<EcgView>(R.id.ecgView)
        // A recycled row drops the waveform of the record it showed before; the tag names the
        // record whose download may draw here. With no URL, no download starts.
        ecgView.setData(emptyList(), item.measureType == 0)
        ecgView.tag = item.heartEcgUrl
        item.heartEcgUrl?.run {
            getAndShowEcgView(ecgView, this, item.measureType)

        }
    }


}
