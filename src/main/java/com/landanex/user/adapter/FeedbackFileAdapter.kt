/*
 * Shows picked media as thumbnails with a delete icon, plus a trailing add cell while fewer than
 * selectMax items are held. The add cell calls openPicture on the listener, a thumbnail tap calls
 * onItemClick with its current position, and the delete icon removes the item and redraws the
 * list.
 */
package com.landanex.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.landanex.user.R

/**
 * 反馈的图片/视频附件；未达上限时最后一格是添加按钮
 */
class FeedbackFileAdapter(context: Context, list: MutableList<LocalMedia>?) :
    RecyclerView.Adapter<FeedbackFileAdapter.Holder>() {

    interface OnItemClickListener {
        fun onItemClick(v: View?, position: Int)
        fun openPicture()
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Copies the given list, so later changes to the caller's list are not seen here.
     */
    val data: ArrayList<LocalMedia> = if (list != null) ArrayList(list) else ArrayList()
    var selectMax = 9
        private set
    private var listener: OnItemClickListener? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val iv: ImageView = view.findViewById(R.id.iv)
        val ivDelete: ImageView = view.findViewById(R.id.ivDelete)
    }

    fun setSelectMax(max: Int) {
        selectMax = max
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Out-of-range positions are ignored and nothing is redrawn, so the caller has to notify the
     * adapter itself.
     */
    fun remove(position: Int) {
        if (position in data.indices) data.removeAt(position)
    }

    private fun isAddCell(position: Int) = position == data.size

    /**
     * With 3 items and the default max of 9 there are 4 cells; at 9 items the add cell disappears.
     */
    override fun getItemCount(): Int = if (data.size < selectMax) data.size + 1 else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(R.layout.rv_add_photo_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (isAddCell(position)) {
            holder.iv.setImageResource(R.drawable.user_btn_upload)
            holder.ivDelete.visibility = View.GONE
            holder.itemView.setOnClickListener { listener?.openPicture() }
        } else {
            val media = data[position]
            Glide.with(holder.itemView).load(media.availablePath).into(holder.iv)
            holder.ivDelete.visibility = View.VISIBLE
            holder.ivDelete.setOnClickListener {
                // The position is read at click time because earlier deletions shift indices; a
                // holder that is no longer bound fails the range check.
                val index = holder.bindingAdapterPosition
                if (index in data.indices) {
                    data.removeAt(index)
                    notifyDataSetChanged()
                }
            }
            holder.itemView.setOnClickListener { listener?.onItemClick(it, holder.bindingAdapterPosition) }
        }
    }
}
