/*
 * Lists built-in DeviceControlMode entries, showing each mode's name and, when the caller's layout
 * has an ivMode view, its normal picture. The caller chooses the layout, so one adapter serves
 * layouts with or without an image.
 */
package com.landanex.device.massager.adapter

import android.widget.ImageView

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.device.R
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode

/**
 * DESCRIPTION：内置模式adapter
 */
class BuildInModeListAdapter(data: MutableList<DeviceControlMode>,
                             @LayoutRes private val layoutResId: Int
) :
    BaseQuickAdapter<DeviceControlMode, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: DeviceControlMode) {
        // The null check lets layouts without ivMode work; getView alone fails when the id is
        // absent.
        if(holder.getViewOrNull<ImageView>(R.id.ivMode) != null ){
            ImageLoadUtils.loadImage(
                context,
                holder.getView(R.id.ivMode),
                item.normalPic,
                defError = R.drawable.device_img
            )
        }
        // There is no such guard here, so any layout passed in must contain tvMode.
        holder.setText(R.id.tvMode, item.name)
    }
}
