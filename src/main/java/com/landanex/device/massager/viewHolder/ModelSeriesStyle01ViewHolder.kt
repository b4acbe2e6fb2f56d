/*
 * Fills one mode row of a list from a DeviceControlMode inside init, so each bind creates a new
 * instance. The row whose bindingAdapterPosition equals selectItem shows startPic with
 * green_42D7C8 text; the others show normalPic with gray_8A9199.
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
class ModelSeriesStyle01ViewHolder(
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
        // bindingAdapterPosition counts within this holder's own adapter, so selectItem must use
        // the same numbering.
        if (holder.bindingAdapterPosition == selectItem) {
            ImageLoadUtils.loadImage(
                mContext,
                holder.getView<ImageView>(R.id.ivMode),
                item.startPic
            )
            holder.setTextColor(R.id.tvMode, ResourceUtils.getColor(R.color.green_42D7C8))
        } else {
            ImageLoadUtils.loadImage(
                mContext,
                holder.getView<ImageView>(R.id.ivMode),
                item.normalPic
            )
            holder.setTextColor(R.id.tvMode, ResourceUtils.getColor(R.color.gray_8A9199))
        }
    }
}
