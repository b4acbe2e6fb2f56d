package com.landanex.user.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.user.R

class PhotoFeedbackAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_add_photo_item, data) {
    val max = 3
    override fun convert(holder: BaseViewHolder, item: String) {
        val iv = holder.getView<ImageView>(R.id.iv)
        Glide.with(context).load(item).into(iv)
        // Only real photos show the delete icon; the extra "add" row does not.
        holder.setVisible(R.id.ivDelete, holder.layoutPosition - headerLayoutCount < data.size)
    }

    override fun getItem(position: Int): String {
        return if (position < data.size) data[position] else ""
    }


    // one extra slot for the "add" button until the limit is reached
    override fun getDefItemCount(): Int {
        val count = super.getDefItemCount()
        // For example, 2 photos give 3 rows and 3 photos give 3 rows.
        if (count < max) {
            return count + 1
        } else {
            return count
        }
    }

}
