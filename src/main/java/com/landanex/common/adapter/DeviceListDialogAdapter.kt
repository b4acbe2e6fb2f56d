/*
 * Binds recommended-device entries into rows of the device-list dialog, and each row shows the
 * item's picture loaded by Glide, its title and its summary.
 */
package com.landanex.common.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.R
import com.landanex.common.bean.RecommendDeviceInfo

/**
 * The backing list is given at construction and is shown as given, with convert running once for
 * each bound row.
 */
class DeviceListDialogAdapter(data: MutableList<RecommendDeviceInfo>) :BaseQuickAdapter<RecommendDeviceInfo,BaseViewHolder>(
    R.layout.dialog_list_device_item, data) {
    override fun convert(holder: BaseViewHolder, item: RecommendDeviceInfo) {
       Glide.with(context).load(item.pic).into(holder.getView<ImageView>(R.id.ivDevice))
        holder.getView<TextView>(R.id.tvDeviceTitle).text = item.title
        holder.getView<TextView>(R.id.tvDeviceContent).text = item.summary

    }

}
