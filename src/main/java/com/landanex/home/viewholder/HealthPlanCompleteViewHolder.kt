/*
 * Binds the finishedPlan part of a HealthPlanBean: header texts, plus a nested RecyclerView of
 * TaskBean items shown through HealthyPlanCompleteAdapter. The grid's column count depends on the
 * list size. Taps on nested items reach the caller only after setOnItemClickEvent registers an
 * adapter listener that forwards the tapped item and its position.
 */
package com.landanex.home.viewholder

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.ext.init
import com.landanex.common.utils.DensityUtils
import com.landanex.common.widget.divider.GridItemDecoration
import com.landanex.home.R
import com.landanex.home.adapter.HealthyPlanCompleteAdapter
import com.landanex.home.bean.HealthPlanBean
import com.landanex.home.bean.TaskBean

/**
 * @description:已完成的健康方案
 */
class HealthPlanCompleteViewHolder(
    private val mContext: Context,
    private val holder: BaseViewHolder,
    private val item: HealthPlanBean,
) {

    /**
     * Created once per holder object, the first time setView uses it.
     */
    private val mAdapter by lazy { HealthyPlanCompleteAdapter(arrayListOf()) }
    private var onItemClickEvent: OnItemHealthPlanProgressClickEvent? = null
    init {
        setView()
    }

    private fun setView() {
        // A null finishedPlan leaves every view and the nested list untouched.
        item.finishedPlan?.let {
            holder.setText(R.id.tvTaskName, it.name)
            holder.setText(R.id.tvMoreName, it.moreName)
            holder.setText(R.id.tvKeepDay,it.keepDay)
            holder.setText(R.id.tvTotalPlan,it.totalPlan)

            holder.getView<RecyclerView>(R.id.rv_health_plan).run {
                // Zero or one item uses a single column; two or more use two, so 3 items fill one
                // full row and half of the next.
                if (it.list.size <= 1) {
                    init(GridLayoutManager(mContext, 1), mAdapter)
                } else {
                    init(GridLayoutManager(mContext, 2), mAdapter)
                    // A decoration is added only when none exists, so binding the same
                    // RecyclerView again does not stack extra spacing.
                    if (itemDecorationCount == 0) {
                        addItemDecoration(
                            GridItemDecoration.Builder(mContext, 1)
                                .setDividerWidthPx(DensityUtils.dp2px(mContext, 15f))
                                .build(),
                        )
                    }

                }
            }

            // setList replaces the adapter's contents with this plan's tasks.
            mAdapter.setList(it.list)

        }
    }

    fun setOnItemClickEvent(event: OnItemHealthPlanProgressClickEvent) {
        onItemClickEvent = event
        // The tapped position is mapped back to its TaskBean through getItem before it is
        // forwarded.
        mAdapter.setOnItemClickListener { _, _, position ->
            onItemClickEvent?.onHealthPlanProgressClick(mAdapter.getItem(position), position)
        }
    }

    interface OnItemHealthPlanProgressClickEvent {
        fun onHealthPlanProgressClick(item: TaskBean, position: Int)
    }
}
