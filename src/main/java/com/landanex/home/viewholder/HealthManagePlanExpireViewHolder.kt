/*
 * Fills an expired-plan row from a PlanCustomized: the plan name, a hint hidden when cueWords is
 * empty, and a rebook entry shown only when rebookFlag is true.
 */
package com.landanex.home.viewholder

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.StringUtils
import com.landanex.home.R
import com.landanex.home.bean.PlanCustomized

/**
 * @description 健康管理-计划管理-计划管理列表-已经到期的计划-无历程显示内容
 */
class HealthManagePlanExpireViewHolder(
    private val mContext: Context,
    private val holder: BaseViewHolder,
    private val item: PlanCustomized,
) {

    init {
        setView()
    }

    private fun setView() {
        with(item) {

            holder.setText(R.id.tv_name, planName)
            // The text is set first, and the chained setGone then decides visibility from the same
            // value.
            holder.setText(R.id.tv_remark, cueWords)
                .setGone(R.id.tv_remark, StringUtils.isEmpty(cueWords))

            // setGone hides on true, so the flag is negated.
            holder.setGone(R.id.tv_customized, !rebookFlag)
        }
    }
}
