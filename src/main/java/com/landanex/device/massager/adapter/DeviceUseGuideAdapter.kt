/*
 * Binds each device to an item_device_use_guide row showing its picture, name and description.
 */
package com.landanex.device.massager.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.device.R
import com.landanex.device.massager.bean.DeviceBean

/**
 * 设备开机引导：每个设备的图片、名称与开机说明
 */
class DeviceUseGuideAdapter(data: MutableList<DeviceBean> = ArrayList()) :
    BaseQuickAdapter<DeviceBean, BaseViewHolder>(R.layout.item_device_use_guide, data) {

    override fun convert(holder: BaseViewHolder, item: DeviceBean) {
        // context is the adapter's own property, taken from its RecyclerView, and device_img goes
        // to the loader as the default picture.
        ImageLoadUtils.loadImage(context, holder.getView(R.id.ivPic), item.pic, R.drawable.device_img)
        holder.setText(R.id.tvName, item.name)
        holder.setText(R.id.tvDesc, item.desc)
    }
}
