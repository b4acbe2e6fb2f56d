/*
 * Lists ECG records as two kinds of row, a large title row and a normal record row, chosen by each
 * item's type.
 */
package com.landanex.device.watch.r6.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.viewholder.EcgBigTitleViewHolder
import com.landanex.device.watch.r6.viewholder.EcgNormalViewHolder

/**
 * @desc   : ecg适配器
 */
class R6EcgAdapter(data: MutableList<EcgBean>) :
    BaseMultiItemQuickAdapter<EcgBean, BaseViewHolder>(data) {

    init {
        // Items must report type 1 or 0, since no layout is registered for any other type.
        addItemType(1, R.layout.item_ecg_big_title) // 标题item
        addItemType(0, R.layout.item_ecg_view_list) // 普通item
        addChildClickViewIds(R.id.llContent)
    }

    override fun convert(holder: BaseViewHolder, item: EcgBean) {
        when (holder.itemViewType) {
            0 -> { // 普通item
                // The created object is not kept, so whatever it does with the holder and item
                // happens in its constructor.
                EcgNormalViewHolder(context, holder, item)
            }
            1 -> { // 标题item
                EcgBigTitleViewHolder(context, holder, item)
            }
        }
    }
}
