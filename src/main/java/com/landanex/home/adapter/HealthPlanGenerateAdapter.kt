/*
 * Lists intervention plans inside the custom-plan screen. The layout is chosen by list size rather
 * than by item content: a single plan gets its own layout, and once there are two or more, every
 * row uses the list layout. Connector lines on that layout are toggled by each row's position.
 */
package com.landanex.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.StringUtils
import com.landanex.home.R
import com.landanex.home.bean.PlanBean
import l.MultiTypeDelegate

/**
 * 定制计划中间-介入计划adpapter
 */
class HealthPlanGenerateAdapter(data : MutableList<PlanBean>) : BaseDelegateMultiAdapter<PlanBean, BaseViewHolder>(data){

    /**
     * These ids go straight to addItemType and to the check in convert; they must stay distinct.
     */
    private var TYPE_HEALTH_PLAN_SINGLE = 0
    private var TYPE_HEALTH_PLAN_MORE = 1

    init {
        multiTypeDelegate = object :MultiTypeDelegate<PlanBean>(){
            override fun getItemType(mlist: List<PlanBean>, position: Int): Int {
                val planBean = mlist[position]
                // Depends only on size: 1 item gives SINGLE, 2 or more give MORE for every
                // position.
                if(mlist.size <= 1){
                    return TYPE_HEALTH_PLAN_SINGLE
                }
                return TYPE_HEALTH_PLAN_MORE
            }
        }

        multiTypeDelegate?.apply {
            addItemType(
                TYPE_HEALTH_PLAN_SINGLE,
                R.layout.item_health_improvement_plan_single
            )
            addItemType(
                TYPE_HEALTH_PLAN_MORE,
                R.layout.item_health_improvement_plan
            )
        }

        // Both button ids go through the base adapter's child-click listener.
        addChildClickViewIds(R.id.btCustomized,R.id.btnToCustomize)
    }

    override fun convert(holder: BaseViewHolder, item: PlanBean) {
        ImageLoadUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.iv_photo),
            item?.pic,
            R.mipmap.bg_curriculum_video_placeholder
        )
        holder.setText(R.id.tvImprovementPlanName,item?.title)
        holder.setText(R.id.tvImprovementPlanDesc,item?.subtitle)
        holder.setText(R.id.btCustomized,item?.btnName)
        // The button shows only when btnName has text.
        holder.setVisible(R.id.btCustomized, StringUtils.isNotEmpty(item?.btnName))
        // With 3 rows, row 0 shows v_line1 and v_line2, row 1 shows only v_line2, and row 2 shows
        // only v_line3, so the top line shows only on the first row and the bottom line only on
        // the last.
        if(holder.itemViewType == TYPE_HEALTH_PLAN_MORE){
            holder.setGone(R.id.v_line1,if (holder.bindingAdapterPosition == 0) false else true)
            holder.setGone(R.id.v_line3,if (holder.bindingAdapterPosition == data.size -1) false else true)
            holder.setGone(R.id.v_line2,if (holder.bindingAdapterPosition == data.size -1) true else false)
        }
    }
}
