/*
 * Lists health management plans with a different layout per plan status. init installs a delegate
 * that picks one of four item types for each bean: no plan when planCustomized is empty, and
 * otherwise expired, completed or unfinished according to planState. It then maps each type to a
 * layout, and completed and unfinished share item_manage_plan. convert switches on the holder's
 * view type and constructs one of three helper view holders from the context, the holder and the
 * bean's plan data. The constructed helper is not stored. Taps on the sleep diary icon and the
 * customize text are registered as child clicks for the owner to handle.
 */
package com.landanex.home.adapter

import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ObjectUtils
import com.landanex.home.R
import com.landanex.home.bean.HealthManagerPlanListBean
import com.landanex.home.enums.HealthManagePlanItemType
import com.landanex.home.enums.HealthManagePlanState
import com.landanex.home.viewholder.HealthManagePlanExpireViewHolder
import com.landanex.home.viewholder.HealthManagePlanNotGenerateViewHolder
import com.landanex.home.viewholder.HealthManagePlanViewHolder

class HealthManagePlanAdapter(data: MutableList<HealthManagerPlanListBean>) :
    BaseDelegateMultiAdapter<HealthManagerPlanListBean, BaseViewHolder>(data) {

    init {
        // Only views registered here report through the adapter's child click listener.
        addChildClickViewIds(R.id.iv_sleep_diary, R.id.tv_customized)
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<HealthManagerPlanListBean>() {
            override fun getItemType(data: List<HealthManagerPlanListBean>, position: Int): Int {
                // The !! on the next line relies on this check passing only for a non-null
                // planCustomized.
                return if (ObjectUtils.isNotEmpty(data[position].planCustomized)) {
                    val planState = data[position].planCustomized!!.planState
                    when {
                        // Both the expired and the terminated states share the expired layout.
                        planState == HealthManagePlanState.STATE_EXPIRE.type || planState == HealthManagePlanState.STATE_TERMINATE.type -> {
                            //已过期
                            HealthManagePlanItemType.HEALTH_EXPIRED_PLAN.ordinal
                        }
                        planState == HealthManagePlanState.STATE_COMPLETE.type -> {
                            //已完成
                            HealthManagePlanItemType.HEALTH_COMPLETED_PLAN.ordinal
                        }
                        else -> {
                            //未完成
                            HealthManagePlanItemType.HEALTH_UNFINISHED_PLAN.ordinal
                        }
                    }
                } else {
                    //未生成定制方案
                    HealthManagePlanItemType.HEALTH_NO_PLAN_GENERATED.ordinal
                }

            }

        })

        // The delegate set just above is the one returned here, so the ?. calls only skip if no
        // delegate were set.
        val multiTypeDelegate = getMultiTypeDelegate()
        multiTypeDelegate?.addItemType(
            HealthManagePlanItemType.HEALTH_NO_PLAN_GENERATED.ordinal,
            R.layout.item_manage_plan_empty
        )
        multiTypeDelegate?.addItemType(
            HealthManagePlanItemType.HEALTH_UNFINISHED_PLAN.ordinal,
            R.layout.item_manage_plan
        )
        multiTypeDelegate?.addItemType(
            HealthManagePlanItemType.HEALTH_EXPIRED_PLAN.ordinal,
            R.layout.item_manage_plan_expire
        )
        // Completed plans reuse the unfinished layout and are bound by the same helper in convert.
        multiTypeDelegate?.addItemType(
            HealthManagePlanItemType.HEALTH_COMPLETED_PLAN.ordinal,
            R.layout.item_manage_plan
        )
    }

    override fun convert(holder: BaseViewHolder, item: HealthManagerPlanListBean) {
        // itemViewType holds the enum ordinal returned by getItemType, so these branches must
        // match the types chosen there.
        when (holder.itemViewType) {
            HealthManagePlanItemType.HEALTH_EXPIRED_PLAN.ordinal -> {
                // The expired type is assigned only after planCustomized passed the non-empty
                // check.
                HealthManagePlanExpireViewHolder(
                    context,
                    holder,
                    item.planCustomized!!
                )
            }
            HealthManagePlanItemType.HEALTH_UNFINISHED_PLAN.ordinal,
            HealthManagePlanItemType.HEALTH_COMPLETED_PLAN.ordinal -> {
                HealthManagePlanViewHolder(
                    context,
                    holder,
                    item.planCustomized!!
                )
            }
            else -> {
                // This branch covers the no-plan type and requires planManage to be non-null,
                // because !! throws a NullPointerException otherwise.
                HealthManagePlanNotGenerateViewHolder(
                    context,
                    holder,
                    item.planManage!!
                )
            }
        }
    }
}
