/*
 * Fills one list row for a title entry: at construction it writes the bean's title and tips into
 * the row's two text views through the adapter's holder, and nothing updates them afterwards.
 */
package com.landanex.device.watch.r6.viewholder

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.EcgBean

class EcgBigTitleViewHolder(
    private val mContext: Context,
    private val holder: BaseViewHolder,
    itemBean: EcgBean,
) {

    private val item = itemBean


    init {
        setView()
    }

    private fun setView() {
        holder.setText(R.id.tvName, item.title)
        holder.setText(R.id.tvTips, item.tips)

    }


}
