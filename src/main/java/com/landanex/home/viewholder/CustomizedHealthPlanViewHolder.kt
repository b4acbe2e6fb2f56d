/*
 * Binds the noPlan part of a HealthPlanBean into a row: name, subtitle and button label, and shows
 * the button only when its label is not empty.
 */
package com.landanex.home.viewholder

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.StringUtils
import com.landanex.home.R
import com.landanex.home.bean.HealthPlanBean

/**
 * @description:定制健康方案
 */
class CustomizedHealthPlanViewHolder(
    private val mContext: Context,
    private val holder: BaseViewHolder,
    private val item: HealthPlanBean,
){

    init {
        setView()
    }

    private fun setView() {
        // If noPlan is null, nothing is set and the views keep whatever they showed before.
        item.noPlan?.let{
            holder.setText(R.id.tvName, it.name)
            holder.setText(R.id.tvDesc, it.subtitle)
            holder.setText(R.id.btCustomized, it.btnName)
            holder.setVisible(R.id.btCustomized,StringUtils.isNotEmpty(it.btnName))
        }

    }

}
