/*
 * Binds untyped items to the item_ecg_view_list layout, starting with no initial list, and looks
 * up each row's status TextView.
 */
package com.landanex.device.watch.r6.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R

class EcgViewListAdapter: BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_ecg_view_list, null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val tvEcgStatus = holder.getView<TextView>(R.id.tvEcgStatus)


    }
}
