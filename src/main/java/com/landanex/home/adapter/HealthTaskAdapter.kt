/*
 * Lists today's tasks, each with picture, title, subtitle and a read marker. Like the plan list,
 * the layout depends on list size: one task uses the single layout, two or more use the list
 * layout. Connector lines are toggled by position.
 */
package com.landanex.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.home.R
import com.landanex.home.bean.TaskBean
import l.MultiTypeDelegate

/**
 * 今日任务adpapter
 */
class HealthTaskAdapter(data: MutableList<TaskBean>) : BaseDelegateMultiAdapter<TaskBean, BaseViewHolder>(data){

    private var TYPE_HEALTH_PLAN_SINGLE = 0
    private var TYPE_HEALTH_PLAN_MORE = 1

    init {
        // Size alone decides: 1 item gives SINGLE, 2 or more give MORE for every row.
        multiTypeDelegate = object :MultiTypeDelegate<TaskBean>(){
            override fun getItemType(mlist: List<TaskBean>, position: Int): Int {
                val planBean = mlist[position]
                if(mlist.size <= 1){
                    return TYPE_HEALTH_PLAN_SINGLE
                }
                return TYPE_HEALTH_PLAN_MORE
            }

        }
        multiTypeDelegate?.apply {
            addItemType(
                TYPE_HEALTH_PLAN_SINGLE,
                R.layout.item_health_today_task_single
            )
            addItemType(
                TYPE_HEALTH_PLAN_MORE,
                R.layout.item_health_today_task
            )
        }
        // Registers the empty-plan area for child clicks.
        addChildClickViewIds(R.id.ll_empty_plan)
    }


    override fun convert(holder: BaseViewHolder, item: TaskBean) {
        ImageLoadUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.iv_photo),
            item?.pic,
            R.mipmap.bg_curriculum_video_placeholder
        )
        // tvName takes the subtitle and tvDesc takes the title.
        holder.setText(R.id.tvName,item?.subtitle)
        holder.setText(R.id.tvDesc,item?.title)
        // The read marker's selected state follows the bean's selected flag.
        holder.getView<ImageView>(R.id.iv_plan_read).isSelected = item.selected
        // A single row is position 0 of a 1-item list, so it is both first and last, and both
        // v_line1 and v_line3 show.
        if(holder.itemViewType == TYPE_HEALTH_PLAN_SINGLE){
            holder.setGone(R.id.v_line1,if (holder.bindingAdapterPosition == 0) false else true)
            holder.setGone(R.id.v_line3,if (holder.bindingAdapterPosition == data.size -1) false else true)
        }else{
            // With 3 rows, v_line1 shows only on row 0, v_line3 only on row 2, and v_line2 on rows
            // 0 and 1.
            holder.setGone(R.id.v_line1,if (holder.bindingAdapterPosition == 0) false else true)
            holder.setGone(R.id.v_line2,if (holder.bindingAdapterPosition == data.size -1) true else false)
            holder.setGone(R.id.v_line3,if (holder.bindingAdapterPosition == data.size -1) false else true)
        }

    }
}
