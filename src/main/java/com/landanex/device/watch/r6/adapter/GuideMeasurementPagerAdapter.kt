/*
 * Shows one guide picture per page by passing each item's pic to setImageResource, so pic must be
 * a drawable resource id.
 */
package com.landanex.device.watch.r6.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.GuideMeasurementBean

class GuideMeasurementPagerAdapter(data: MutableList<GuideMeasurementBean>) :
    BaseQuickAdapter<GuideMeasurementBean, BaseViewHolder>(R.layout.item_measurement_guide, data) {

    override fun convert(holder: BaseViewHolder, item: GuideMeasurementBean) {
        holder.setImageResource(R.id.image, item.pic)
    }
}
