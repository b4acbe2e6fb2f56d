/*
 * Shows one measurement-guide picture per row for the six-lead ECG. Each item's pic is handed to
 * ImageLoadUtils.loadGifImage together with the adapter's context and the row's ImageView.
 */
package com.landanex.device.watch.r6.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.GuideMeasurementBean

class Ecg6LeadMeasureGuideAdapter(data: MutableList<GuideMeasurementBean>) :
    BaseQuickAdapter<GuideMeasurementBean, BaseViewHolder>(R.layout.item_ecg_6lead_measure_guide, data) {

    override fun convert(holder: BaseViewHolder, item: GuideMeasurementBean) {
        val imageView = holder.getView<ImageView>(R.id.image)
        ImageLoadUtils.loadGifImage(context, imageView, item.pic)
    }
}
