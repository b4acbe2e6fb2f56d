/*
 * Binds DeviceChildBean results of a manual search into the item_antomatic_search row layout,
 * filling a picture, a name and a description.
 */
package com.landanex.device.massager.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.bean.DeviceChildBean
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R

class DeviceConditionManualSearchAdapter(data: MutableList<DeviceChildBean> = ArrayList()) :
    BaseQuickAdapter<DeviceChildBean, BaseViewHolder>(R.layout.item_antomatic_search, data) {
    override fun convert(holder: BaseViewHolder, item: DeviceChildBean) {
        ImageLoadUtils.loadImage(
            context,
            holder.getView(R.id.civPic),
            item.pictureUrl,
            defError = R.drawable.device_img
        )
        // The name shows bluetoothName whenever StringUtils.isEmpty reports the brand category
        // name empty.
        holder.setText(
            R.id.tv_name,
            if (StringUtils.isEmpty(item.brandCategoryName)) item.bluetoothName else item.brandCategoryName
        )
        // An empty version name sets an empty string explicitly, so a recycled row drops the
        // previous description.
        holder.setText(
            R.id.tv_desc,
            if (StringUtils.isEmpty(item.productGeneraVersionName)) "" else item.productGeneraVersionName
        )
    }
}
