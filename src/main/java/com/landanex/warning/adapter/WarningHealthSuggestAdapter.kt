/*
 * Shows each health recommendation as a row with its title, its icon and its description lines
 * joined into one text block.
 */
package com.landanex.warning.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.bean.WarningIndexData
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.warning.R

class WarningHealthSuggestAdapter(list:MutableList<WarningIndexData.HealthProposal.HealthRecommend>?): BaseQuickAdapter<WarningIndexData.HealthProposal.HealthRecommend, BaseViewHolder>(R.layout.item_warning_health_suggest,list) {

    override fun convert(holder: BaseViewHolder, item: WarningIndexData.HealthProposal.HealthRecommend) {

        holder.setText(R.id.tvTitle,item.title)

        // Lines are joined with "\n" except after the last one, so ["a","b"] gives "a\nb"; a null
        // or empty desc leaves the text empty.
        var contentStr = ""
        item.desc?.let {list->
            if(list.isNotEmpty()){
                // Inside this lambda, item is the current string line and shadows the
                // recommendation.
                list.forEachIndexed { index, item ->
                    contentStr = if(index!= list.size-1) contentStr.plus(item).plus("\n")
                    else contentStr.plus(item)
                }
            }
        }

        holder.setText(R.id.tvContent,contentStr)

        ImageLoadUtils.loadImage(context,holder.getView(R.id.ivIcon),item.icon)
    }
}
