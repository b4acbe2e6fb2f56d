/*
 * Binds course cards with a cover image, name, duration in minutes, difficulty, heat quantity and
 * play count text. Spacer views are switched by row position so that the first and last cards get
 * different margins from the rest.
 */
package com.landanex.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.home.R
import com.landanex.home.bean.CourseHealthBean

class CourseHealthAdapter(data: MutableList<CourseHealthBean>): BaseQuickAdapter<CourseHealthBean,BaseViewHolder>(
    R.layout.item_course_healthy_data,data) {

    override fun convert(holder: BaseViewHolder, item: CourseHealthBean) {
        ImageLoadUtils.loadImage(context,holder.getView<ImageView>(R.id.iv_photo),item.coverUrl,R.mipmap.bg_curriculum_video_placeholder)
        holder.setText(R.id.tv_name,item.name)
        // courseTime is divided by 1000 and then by 60, and the result is truncated to whole
        // minutes, so 150000 shows as 2.
        holder.setText(R.id.tv_time,ResourceUtils.getString(R.string.h_course_4,(item.courseTime/1000/60).toInt().toString()))
        holder.setText(R.id.tv_difficulty,item.difficulty)
        // v_spacing1 shows only on the first row, and v_spacing2 shows on every row except the
        // last. v_spacing3 shows only on the last row. With a single item, v_spacing1 and
        // v_spacing3 both show.
        holder.setGone(R.id.v_spacing1, holder.bindingAdapterPosition != 0)
        holder.setGone(R.id.v_spacing2, holder.bindingAdapterPosition == data.size -1)
        holder.setGone(R.id.v_spacing3, holder.bindingAdapterPosition != data.size -1)
        holder.setText(R.id.tv_heatQuantity,ResourceUtils.getString(R.string.h_course_5,item.heatQuantity))
        holder.setText(R.id.tv_playCount,item.playCountDesc)

    }

}
