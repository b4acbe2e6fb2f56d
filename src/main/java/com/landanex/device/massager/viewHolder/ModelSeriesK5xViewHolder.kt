/*
 * Fills one mode row of a list from a DeviceControlMode, all inside init, so each bind creates a
 * new instance. The row at selectItem gets startPic and the blue_4D97FF text colour; every other
 * row gets normalPic and grey_575E66.
 */
package com.landanex.device.massager.viewHolder

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.R
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode

@SuppressLint("SetTextI18n")
class ModelSeriesK5xViewHolder(
    private val mContext: Context,
    private val holder: BaseViewHolder,
    private val item: DeviceControlMode,
    private var selectItem: Int,
) {

    init {
        setView()
    }

    private fun setView() {
        holder.setText(R.id.tvMode, item.name)
        // The special badge is hidden only when specialFlag is exactly 0; a null flag or any other
        // value shows it.
        holder.setGone(R.id.iv_special, item.specialFlag != null && item.specialFlag == 0)
        if (holder.adapterPosition == selectItem) {
            ImageLoadUtils.loadImage(
                mContext,
                holder.getView<ImageView>(R.id.ivMode),
                item.startPic
            )
            holder.setTextColor(R.id.tvMode, ResourceUtils.getColor(R.color.blue_4D97FF))
        } else {
            ImageLoadUtils.loadImage(
                mContext,
                holder.getView<ImageView>(R.id.ivMode),
                item.normalPic
            )
            holder.setTextColor(R.id.tvMode, ResourceUtils.getColor(R.color.grey_575E66))
        }
    }
}
