/*
 * Lists ECG records in a single row style, the same layout R6EcgAdapter uses for normal rows, and
 * passes each row's context, holder and item to a new EcgNormalViewHolder.
 */
package com.landanex.device.watch.r6.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.viewholder.EcgNormalViewHolder

/**
 * @desc   : ecg适配器
 */
class R6EcgListAdapter(data: MutableList<EcgBean>) : BaseQuickAdapter<EcgBean, BaseViewHolder>(R.layout.item_ecg_view_list,data) {

    override fun convert(holder: BaseViewHolder, item: EcgBean) {
        EcgNormalViewHolder(context, holder, item)
    }
}
