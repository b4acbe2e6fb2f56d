/*
 * Binds each DailyActivity to item_daily_activity by copying title, value and unit into three text
 * views; targetValue is not used here.
 */
package com.landanex.service.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.service.R
import com.landanex.service.bean.BaseObjBean

/**
 * 日常活动列表：名称、数值与单位
 */
class DailyActivityAdapter :
    BaseQuickAdapter<BaseObjBean.DailyActivity, BaseViewHolder>(R.layout.item_daily_activity) {

    override fun convert(holder: BaseViewHolder, item: BaseObjBean.DailyActivity) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvValue, item.value)
        holder.setText(R.id.tvUnit, item.unit)
    }
}
