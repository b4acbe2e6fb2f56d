/*
 * A list of text options in which at most one row is highlighted as selected.
 */
package com.landanex.teaching.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.teaching.R

class CourseOpinionAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_course_opinion) {

    /**
     * -1 means nothing is selected, since no adapter position equals it.
     */
    private var selectPosition = -1

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // A full refresh rebinds both the old and the new row, so each one updates its selected
        // state.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tvContent).run {
            this.text = item
            this.isSelected = holder.bindingAdapterPosition == selectPosition
        }
    }
}
