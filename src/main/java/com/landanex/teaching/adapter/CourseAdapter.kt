/*
 * Binds course cards in a horizontal list, showing the name, the promotional image with a
 * placeholder, and a video overlay for video courses. Each bind also writes the two tab labels
 * into the bean and reports an exposure event.
 */
package com.landanex.teaching.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.teaching.R
import com.landanex.teaching.network.data.CourseBean
import com.landanex.teaching.network.enum_.CourseType

class CourseAdapter(private var tabName: String, private var typeName: String, data: MutableList<CourseBean>) :
    BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_course, data) {
    override fun convert(holder: BaseViewHolder, item: CourseBean) {
        holder.setText(R.id.tv_name, item.name)
        ImageLoadUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.iv_promotional),
            item.pic,
            R.mipmap.bg_curriculum_video_placeholder
        )
        // item.type is a string, so the enum key is turned into text before comparing; any other
        // value, including null, hides the overlay.
        if (item.type == CourseType.VIDEO.key.toString()) {
            holder.setVisible(R.id.fl_video_mask, true)
        } else {
            holder.setVisible(R.id.fl_video_mask, false)
        }
        // The bean is changed here so that any code reading it later can tell which first-level
        // and second-level tab it came from.
        item.oneLevelName = tabName
        item.secondLevelName = typeName

        // This runs on every bind, so a card that scrolls back into view is reported again.
        DataAcquisitionUtil.instance.exposureCourseEvent(
            typeName,
            item.pkId,
            item.name,
            CourseType.getValue(item.type),
            tabName // 一级标签标题
        )

    }

}
