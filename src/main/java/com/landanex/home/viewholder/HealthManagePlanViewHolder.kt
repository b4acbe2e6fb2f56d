/*
 * Binds one plan-list row from a PlanCustomized. planType picks the accent line colour and which
 * of the description, tip and sleep-diary views are shown. The massage and fatigue branches build
 * the same description from scheduleContent duration and planCount and differ only in colour.
 * After the branch, two icons' selected states reflect plan and schedule completion, and the name,
 * progress and schedule texts are set for every type. A planType that matches no key leaves the
 * branch-controlled views as they were.
 */
package com.landanex.home.viewholder

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.enums.HealthManagerPlanType
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.home.R
import com.landanex.home.bean.PlanCustomized
import com.landanex.home.enums.HealthManagePlanScheduleState
import com.landanex.home.enums.HealthManagePlanState
import kotlin.math.ceil

/**
 * @description 健康管理-计划管理-计划管理列表-计划列表内容
 */
class HealthManagePlanViewHolder(
    private val mContext: Context,
    private val holder: BaseViewHolder,
    private val item: PlanCustomized,
) {

    init {
        setView()
    }

    private fun setView() {
        with(item) {
            when (item.planType) {
                HealthManagerPlanType.TYPE_IMPROVE_SLEEP_PLAN.key -> {
                    holder.setBackgroundColor(R.id.v_line, ResourceUtils.getColor(R.color.black_2C3758))

                    holder.setGone(R.id.tv_schedule_desc, true)
                    // The diary icon stays hidden while progressDone is 0 or 1 and appears from 2
                    // on.
                    holder.setGone(R.id.iv_sleep_diary, item.progressDone <= 1)

                    // The tip view is shown with cueWords only when it is not empty; otherwise it
                    // is hidden.
                    if (StringUtils.isNotEmpty(item.cueWords)) {
                        holder.setGone(R.id.tv_schedule_tips, false).setText(R.id.tv_schedule_tips, item.cueWords)
                    } else {
                        holder.setGone(R.id.tv_schedule_tips, true)
                    }
                }
                HealthManagerPlanType.TYPE_MASSAGE_RELAX_PLAN.key -> {
                    holder.setBackgroundColor(R.id.v_line, ResourceUtils.getColor(R.color.blue_4D97FF))

                    holder.setGone(R.id.tv_schedule_desc, false).setText(
                        R.id.tv_schedule_desc,
                        "${ResourceUtils.getString(R.string.h_course_4, ceil(item.scheduleContent.duration.toDouble() / 1000 / 60).toInt().toString())}·${item.scheduleContent.planCount}人练过",
                    )

                    holder.setGone(R.id.tv_schedule_tips, true)

                    holder.setGone(R.id.iv_sleep_diary, true)
                }
                HealthManagerPlanType.TYPE_FATIGUE_RELIEF_PLAN.key -> {
                    holder.setBackgroundColor(R.id.v_line, ResourceUtils.getColor(R.color.green_42D78D))

                    // Uses the same minutes calculation and text as the massage branch; only the
                    // line colour differs.
                    holder.setGone(R.id.tv_schedule_desc, false).setText(
                        R.id.tv_schedule_desc,
                        "${ResourceUtils.getString(
                            R.string.h_course_4,
                            ceil(item.scheduleContent.duration.toDouble() / 1000 / 60).toInt().toString(),
                        )}·${item.scheduleContent.planCount}人练过",
                    )

                    holder.setGone(R.id.tv_schedule_tips, true)

                    holder.setGone(R.id.iv_sleep_diary, true)
                }
            }
            // The parent icon is selected only when planState equals STATE_COMPLETE's type.
            holder.getView<ImageView>(R.id.iv_plan_father)
                .setSelected(planState == HealthManagePlanState.STATE_COMPLETE.type)
            // Either of the two schedule completion states marks the child icon as selected.
            holder.getView<ImageView>(R.id.iv_plan_child)
                .setSelected((scheduleState == HealthManagePlanScheduleState.SCHEDULE_STATE_COMPLETE.type) || (scheduleState == HealthManagePlanScheduleState.SCHEDULE_STATE_COMPLETED.type))
            holder.setText(R.id.tv_plan_name, planName)
            // Shows done over total as given, for example 3/7, with no check that done is at most
            // total.
            holder.setText(R.id.tv_plan_progress, "已完成 $progressDone/$progressTotal")
            holder.setText(R.id.tv_schedule_name, item.scheduleContent.content)
        }
    }
}
