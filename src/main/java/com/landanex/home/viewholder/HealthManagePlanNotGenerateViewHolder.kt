/*
 * Binds a not-yet-generated plan row by loading pictureUrl into the photo view, with a placeholder
 * image, and then setting the name and remark texts.
 */
package com.landanex.home.viewholder

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.home.R
import com.landanex.home.bean.PlanManage

/**
 * @description 健康管理-计划管理-计划管理列表-未生成的计划
 */
class HealthManagePlanNotGenerateViewHolder(
    private val mContext: Context,
    private val holder: BaseViewHolder,
    private val item: PlanManage,
) {

    init {
        setView()
    }

    private fun setView() {
        with(item) {
            // The placeholder resource is passed alongside the URL for ImageLoadUtils to use.
            ImageLoadUtils.loadImage(mContext, holder.getView<ImageView>(R.id.iv_photo), pictureUrl, R.mipmap.bg_curriculum_video_placeholder)

            holder.setText(R.id.tv_name, planManagerName)
            holder.setText(R.id.tv_remark, remark)
        }
    }
}
