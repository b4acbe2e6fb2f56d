/*
 * Fills one week-report row per ReportBean with its title, time period and button text.
 */
package com.landanex.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.home.R
import com.landanex.home.bean.ReportBean

/**
 * 最新健康周报；"立即查看"按钮（btViewNow）交给子控件点击事件
 */
class HealthWeekReportAdapter(data: MutableList<ReportBean>) :
    BaseQuickAdapter<ReportBean, BaseViewHolder>(R.layout.item_health_week_report, data) {

    init {
        // Registering btViewNow routes its taps to the adapter's child-click listener; the rest of
        // the row does not go there.
        addChildClickViewIds(R.id.btViewNow)
    }

    override fun convert(holder: BaseViewHolder, item: ReportBean) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvTime, item.timePeriod)
        holder.setText(R.id.btViewNow, item.btnTitle)
    }
}
