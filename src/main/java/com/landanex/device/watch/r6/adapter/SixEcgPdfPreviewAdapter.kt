/*
 * Renders the pages of a six-lead ECG PDF preview. Every page repeats the signed-in user's profile
 * and the record's measure time, heart rate and body status, then draws that page's traces and a
 * page counter. Items arrive untyped and are cast to lists of integer lists before binding.
 */
package com.landanex.device.watch.r6.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.view.SixEcgPdfPreviewView
import com.landanex.common.bean.UserInfoBean
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.EcgBean

/**
 * @desc 心电PDF预览适配器
 */
class SixEcgPdfPreviewAdapter(val ecgBean: EcgBean?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_ecg_pdf_preview,null) {

    // 用户信息
    val userInfo: UserInfoBean = UserInfoUtils.get().userInfo
    var index = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
            // Each item must be a List<List<Int>>. The cast is unchecked, so a wrong element type
            // only fails later, where the ints are read.
            convert(holder, item as List<List<Int>>)
    }

    protected  fun convert(holder: BaseViewHolder, item: List<List<Int>>) {
        index++
        holder.setText(R.id.tvName, userInfo.nickName) // 昵称
        holder.setText(R.id.tvGender, userInfo.sexStr) // 性别
        holder.setText(R.id.tvAge, userInfo.age.toString()) // 年龄
        holder.setText(R.id.tvHeight, "${userInfo.height}cm") // 身高
        holder.setText(R.id.tvWeight, "${userInfo.weight}kg") // 体重
        holder.setText(R.id.tvMeasureTime, ecgBean?.measureTimeComplete)
        holder.setText(R.id.tvMeasureDuration, context.getString(R.string.ecg_share_17))

        holder.setText(R.id.tvHeartRate, "${ecgBean?.heartRate}bpm") // 心率
        // ecgBean must be non-null here, since !! throws otherwise. An empty body status falls
        // back to a fixed string.
        if (StringUtils.isEmpty(ecgBean!!.bodyStatus)) {
            holder.setText(R.id.tvMeasureStatus, context.getString(R.string.ecg_share_13))
        } else {
            holder.setText(R.id.tvMeasureStatus, ecgBean.bodyStatus)
        }

        // 设置数据
        val sixEcgPdfPreviewView = holder.getView<SixEcgPdfPreviewView>(R.id.sixEcgPdfPreviewView)
        sixEcgPdfPreviewView.setData(item)

        // 设置页码
        val position = "Page ${holder.layoutPosition + 1} of ${data.size}"
        holder.setText(R.id.tvPageIndex, position)


    }
}
