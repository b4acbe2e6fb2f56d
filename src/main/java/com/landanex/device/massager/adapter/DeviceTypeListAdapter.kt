/*
 * Shows each device classification as one item_device_type_list row, using the classification's
 * type text as the row's name.
 */
package com.landanex.device.massager.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import com.landanex.device.massager.bean.DeviceClassificationBean

/**
 * 设备类型列表（搜不到设备时选择设备类型，进入开机引导）
 */
class DeviceTypeListAdapter(data: MutableList<DeviceClassificationBean> = ArrayList()) :
    BaseQuickAdapter<DeviceClassificationBean, BaseViewHolder>(R.layout.item_device_type_list, data) {

    override fun convert(holder: BaseViewHolder, item: DeviceClassificationBean) {
        // Only the type text is bound; no other field of the item appears in the row.
        holder.setText(R.id.tvName, item.type)
    }
}
