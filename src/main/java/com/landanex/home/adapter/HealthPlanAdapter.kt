/*
 * Shows a health-plan card list in which each row takes one of four layouts, chosen by which of
 * its plan lists holds data. The delegate set up in init maps each HealthPlanBean to an enum
 * ordinal, and convert switches on that same ordinal to hand the row to a matching view-holder
 * helper. Task and pending rows pass their clicks back through the single listener stored by
 * setOnItemClickEvent. Finished and no-plan rows register no callbacks here.
 */
package com.landanex.home.adapter

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.enums.HealthInformationItemType
import com.landanex.common.utils.ObjectUtils
import com.landanex.home.R
import com.landanex.home.bean.HealthPlanBean
import com.landanex.home.bean.PlanBean
import com.landanex.home.bean.TaskBean
import com.landanex.home.viewholder.CustomizedHealthPlanViewHolder
import com.landanex.home.viewholder.HealthPlanCompleteViewHolder
import com.landanex.home.viewholder.HealthPlanPendingViewHolder
import com.landanex.home.viewholder.HealthTaskViewHolder
import l.MultiTypeDelegate

class HealthPlanAdapter(data : MutableList<HealthPlanBean>) : BaseDelegateMultiAdapter<HealthPlanBean, BaseViewHolder>(data){


    /**
     * Stays null until setOnItemClickEvent is called; every forward uses ?. so clicks before then
     * are dropped.
     */
    private var onItemClickEvent : OnItemHealthPlanClickEvent? = null

    init {
        // Checks run in a fixed priority, finishedPlan then preparePlan then taskPlan, so a bean
        // with both finished and task data shows only the finished layout; a bean with none of the
        // three gets the no-plan layout.
        multiTypeDelegate = object :MultiTypeDelegate<HealthPlanBean>(){
            override fun getItemType(data: List<HealthPlanBean>, position: Int): Int {
                val healthPlanBean = data[position]
                if (ObjectUtils.isNotEmpty(healthPlanBean?.finishedPlan)) {
                    return HealthInformationItemType.KEY_HEALTH_PLAN_FINISHED.ordinal
                }
                if (ObjectUtils.isNotEmpty(healthPlanBean?.preparePlan)) {
                    return HealthInformationItemType.KEY_HEALTH_PLAN_PREPARE.ordinal
                }
                if (ObjectUtils.isNotEmpty(healthPlanBean?.taskPlan)) {
                    return HealthInformationItemType.KEY_HEALTH_TASK.ordinal
                }
                return HealthInformationItemType.KEY_HEALTH_PLAN_NO.ordinal
            }
        }
        // Each layout is keyed by the same enum ordinal that getItemType returns, so the two sides
        // stay in step even if the enum constants are reordered.
        multiTypeDelegate?.apply {
            addItemType(
                HealthInformationItemType.KEY_HEALTH_TASK.ordinal,
                R.layout.item_health_task
            )
            addItemType(
                HealthInformationItemType.KEY_HEALTH_PLAN_FINISHED.ordinal,
                R.layout.item_healthy_plan_complete
            )
            addItemType(
                HealthInformationItemType.KEY_HEALTH_PLAN_NO.ordinal,
                R.layout.item_customized_health_plan
            )
            addItemType(
                HealthInformationItemType.KEY_HEALTH_PLAN_PREPARE.ordinal,
                R.layout.item_health_plan_pending
            )
        }

        // These child ids go through the base adapter's child-click listener, separate from the
        // callbacks wired in convert.
        addChildClickViewIds(R.id.llHealthPlan,R.id.btCustomized)
    }

    override fun convert(holder: BaseViewHolder, item: HealthPlanBean) {
        // A new helper is built over the holder on every bind, so its listener is wired again each
        // time the row is rebound.
        when (holder.itemViewType) {
            HealthInformationItemType.KEY_HEALTH_TASK.ordinal ->{
                // Both task callbacks only relay to the adapter listener, keeping the entity and
                // position the helper supplies.
                HealthTaskViewHolder(context,holder,item).setOnItemClickEvent(object :HealthTaskViewHolder.OnItemHealthTaskClickEvent{
                    override fun onHealthTaskClick(entity: TaskBean, position: Int) {
                        onItemClickEvent?.onHealthTaskClick(entity,position)
                    }

                    override fun onHealthTaskEmptyClick(entity: HealthPlanBean) {
                        onItemClickEvent?.onHealthTaskEmptyClick(entity)
                    }

                })
            }
            HealthInformationItemType.KEY_HEALTH_PLAN_PREPARE.ordinal ->{
                // Pending-plan callbacks relay to the adapter listener in the same way.
                HealthPlanPendingViewHolder(context,holder,item).setOnItemClickEvent(object :HealthPlanPendingViewHolder.OnItemHealthPlanClickEvent{
                    override fun onHealthPlanCustomizedClick(entity: PlanBean, position: Int) {
                        onItemClickEvent?.onHealthPlanCustomizedClick(entity,position)
                    }

                    override fun onMoreHealthPlanClick(entity: HealthPlanBean) {
                        onItemClickEvent?.onMoreHealthPlanClick(entity)
                    }

                })
            }
            HealthInformationItemType.KEY_HEALTH_PLAN_FINISHED.ordinal ->{
                HealthPlanCompleteViewHolder(context,holder,item)
            }
            else ->{
                CustomizedHealthPlanViewHolder(context,holder,item)
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setOnItemClickEvent(onItemClickEvent: OnItemHealthPlanClickEvent){
        this.onItemClickEvent = onItemClickEvent
    }

    /**
     * Callbacks the hosting screen implements to handle clicks in the task and pending-plan rows.
     */
    interface OnItemHealthPlanClickEvent{
        //定制健康计划
        fun onHealthPlanCustomizedClick(entity: PlanBean, position: Int)
        //更多健康计划
        fun onMoreHealthPlanClick(entity: HealthPlanBean)
        //今日任务
        fun onHealthTaskClick(entity: TaskBean, position: Int)
        //今日任务空
        fun onHealthTaskEmptyClick(entity: HealthPlanBean)
    }
}
