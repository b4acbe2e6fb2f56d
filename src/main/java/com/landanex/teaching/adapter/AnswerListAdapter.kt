/*
 * Binds community answer rows. Each row loads the author's avatar, shows the name, answer text,
 * time and like state, and nests a five-column grid of the answer's images and videos. Taps on a
 * grid cell are passed to onSubItemClickListener along with the tapped index and the row's whole
 * resource list.
 */
package com.landanex.teaching.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.teaching.R
import com.landanex.teaching.bean.CommunityAnswerBean
import com.landanex.teaching.bean.NetResources

class AnswerListAdapter : BaseQuickAdapter<CommunityAnswerBean, BaseViewHolder>(R.layout.item_answer_list) {

    /**
     * Optional; while it is null, taps on grid cells do nothing.
     */
    var onSubItemClickListener: OnSubItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: CommunityAnswerBean) {
        holder.getView<ImageView>(R.id.ivAvatar)
            .run {
                Glide.with(this@AnswerListAdapter.context)
                    .asDrawable()
                    .load(item.avatarUrl)
                    .placeholder(R.drawable.ic_user_headler)
                    .error(R.drawable.ic_user_headler)
                    .into(this)
            }

        holder.setText(R.id.tvName, item.nickName)

        // The tag is hidden only when recommendState is exactly 0, and any other value shows it.
        holder.setGone(R.id.tvTag, item.recommendState == 0)

        holder.setText(R.id.tvContent, item.answer)

        holder.setText(R.id.tvTime, item.addTimeStr)


        val ivLike = holder.getView<ImageView>(R.id.ivLike)
        val tvLikeNum = holder.getView<TextView>(R.id.tvLikeNum)
        tvLikeNum.text = "${item.likeTotal}"
        // The icon and the count share the selected flag, so both switch styling together for a
        // liked answer.
        ivLike.isSelected = item.isLike
        tvLikeNum.isSelected = item.isLike

        // A new child adapter is built on every bind, so a recycled row never keeps the previous
        // answer's media.
        val childAdapter = ImageVideoListAdapter(item.resourcesList)
        holder.getView<RecyclerView>(R.id.recyclerView).run {
            adapter = (childAdapter)
            layoutManager = GridLayoutManager(this@AnswerListAdapter.context, 5)
        }
        // The callback passes item.resourcesList captured during this bind, so the list always
        // belongs to the row that was tapped.
        childAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data[position] as NetResources
            onSubItemClickListener?.onSubItemClick(position, item.resourcesList)
        }
    }



    interface OnSubItemClickListener {
        fun onSubItemClick(position: Int, resourcesList: List<NetResources>)
    }
}
