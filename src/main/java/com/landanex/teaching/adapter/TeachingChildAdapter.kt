/*
 * Binds a vertical list of teaching sections, each with a title and its own horizontal
 * CourseAdapter. The tab name given at construction and each section's name are passed to every
 * child adapter. Course taps from all sections are forwarded through the single OnItemClickEvent
 * set by the host.
 */
package com.landanex.teaching.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.ext.init
import com.landanex.teaching.R
import com.landanex.teaching.network.data.CourseBean
import com.landanex.teaching.network.data.TeachingBean

class TeachingChildAdapter(private var tabName: String, data: MutableList<TeachingBean>) :
    BaseQuickAdapter<TeachingBean, BaseViewHolder>(R.layout.item_teaching_child, data) {
    /**
     * Stays null until setOnItemClickEvent is called, and course taps before that are dropped.
     */
    private var onItemClickEvent: OnItemClickEvent? = null

    fun setOnItemClickEvent(onItemClickEvent: OnItemClickEvent) {
        this.onItemClickEvent = onItemClickEvent
    }

    override fun convert(holder: BaseViewHolder, item: TeachingBean) {
        holder.setText(R.id.tv_name, item.name)
        val recyclerView = holder.getView<RecyclerView>(R.id.swipe_target)
        // A new child adapter on each bind keeps recycled rows from showing another section's
        // courses; the cast needs courseList to be a MutableList at runtime.
        val childAdapter = CourseAdapter(tabName,item.name, item.courseList as MutableList<CourseBean>)
        recyclerView.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false),
            childAdapter
        )
        // position is the index within this section's course list, not within the outer list of
        // sections.
        childAdapter.setOnItemClickListener { adapter, _, position ->
            onItemClickEvent?.onCourseClick(adapter.getItem(position) as CourseBean, position)
        }
    }


    interface OnItemClickEvent {
        fun onCourseClick(item: CourseBean, position: Int)
    }
}
