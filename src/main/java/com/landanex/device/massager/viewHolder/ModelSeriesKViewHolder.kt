package com.landanex.device.massager.viewHolder

import android.content.Context
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.R
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode

/**
 * One mode cell (tvMode, ivMode): the selected cell shows startPic and blue text, the others
 * normalPic and grey text.
 */
internal fun bindModeCell(context: Context, holder: BaseViewHolder, item: DeviceControlMode, selectItem: Int) {
    holder.setText(R.id.tvMode, item.name)
    val selected = holder.adapterPosition == selectItem
    ImageLoadUtils.loadImage(context, holder.getView<ImageView>(R.id.ivMode), if (selected) item.startPic else item.normalPic)
    holder.setTextColor(R.id.tvMode, ResourceUtils.getColor(if (selected) R.color.blue_4D97FF else R.color.grey_575E66))
}

/** A mode cell of the K series panels (and of any jumpPage without its own layout). */
class ModelSeriesKViewHolder(mContext: Context, holder: BaseViewHolder, item: DeviceControlMode, selectItem: Int) {
    init {
        bindModeCell(mContext, holder, item, selectItem)
    }
}

/** A mode cell of the G series panels (size: the panel's number of modes). */
class ModelSeriesGxViewHolder(mContext: Context, holder: BaseViewHolder, item: DeviceControlMode, selectItem: Int, size: Int) {
    init {
        bindModeCell(mContext, holder, item, selectItem)
    }
}

/** A mode cell of the W series (waist) panels (size: the panel's number of modes). */
class ModelSeriesWxViewHolder(mContext: Context, holder: BaseViewHolder, item: DeviceControlMode, selectItem: Int, size: Int) {
    init {
        bindModeCell(mContext, holder, item, selectItem)
    }
}

/** A mode cell of the T series panels. */
class ModelSeriesTxViewHolder(mContext: Context, holder: BaseViewHolder, item: DeviceControlMode, selectItem: Int) {
    init {
        bindModeCell(mContext, holder, item, selectItem)
    }
}

/** A mode cell of the P series panels. */
class ModelSeriesPxViewHolder(mContext: Context, holder: BaseViewHolder, item: DeviceControlMode, selectItem: Int) {
    init {
        bindModeCell(mContext, holder, item, selectItem)
    }
}
