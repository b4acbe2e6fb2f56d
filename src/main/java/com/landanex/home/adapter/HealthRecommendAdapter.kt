/*
 * Shows recommended articles, each with title, summary, read count, author block, cover image and
 * reply/like counts. Clicks on the comment and like areas go through the base adapter's
 * child-click listener. After a change, updateInformation swaps in a new bean at a position.
 */
package com.landanex.home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.massager.enums.HealthRecommendType
import com.landanex.home.R
import com.landanex.home.bean.Information

class HealthRecommendAdapter(data : MutableList<Information>) : BaseQuickAdapter<Information, BaseViewHolder>(R.layout.item_recommend,data){


    init {
        addChildClickViewIds(R.id.ll_comments,R.id.ll_praise)
    }
    /**
     * The position must lie within data, or the list set throws. The call then redraws every row.
     */
    fun updateInformation(position:Int,information: Information){
        data[position] = information
        notifyDataSetChanged()
    }
    override fun convert(holder: BaseViewHolder, item: Information) {
        // Writes the row's position onto the bean itself, so the value reflects the last bind of
        // that row.
        item.index = holder.bindingAdapterPosition
        holder.setText(R.id.tvName,item.title)
        holder.setText(R.id.tvRepresent,item.summary)
        // Text that already contains this marker is shown as it is. Other text is formatted
        // through the d_bind_23 resource. Both paths fall back to "0" when empty.
        if(item.readDescribe.contains("阅读")){
            holder.setText(R.id.tv_read_total,if(StringUtils.isEmpty(item.readDescribe)) "0" else item?.readDescribe)
        }else{
            holder.setText(R.id.tv_read_total, ResourceUtils.getString(R.string.d_bind_23,if(StringUtils.isEmpty(item.readDescribe)) "0" else item?.readDescribe))
        }

        // The play icon shows for every type except the no-title image-text type.
        if(item.type != HealthRecommendType.RECOMMEND_NO_TITLE_IMAGE_TEXT_CODE.type){
            holder.setVisible(R.id.iv_play, true)
        }else{
            holder.setVisible(R.id.iv_play, false)
        }
        // The author views are written only when author is non-null; the official badge is hidden
        // when officialVerify is empty.
        item.author?.also {
            holder.setText(R.id.tvUserName,it.uname)
            ImageLoadUtils.loadImage(
                context,holder.getView<ImageView>(R.id.civAvatar),
                it.avatar,
                R.mipmap.ic_launcher
            )
            holder.setText(R.id.tvUserDesc,it.label)
            holder.setGone(R.id.ivOfficial, ObjectUtils.isEmpty(it.officialVerify))
        }
        ImageLoadUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.ivCover),
            item?.pic,
            R.mipmap.bg_curriculum_video_placeholder
        )
        // Counts are written only when stats is non-null, turned into text by string
        // concatenation.
        item.stats?.also {
            holder.setText(R.id.tvEvaluateNmu,"" + it.reply)
            holder.setText(R.id.tvPraiseNmu,"" + it.like)
        }
        // The divider is hidden only on the last row.
        holder.setGone(R.id.v_line,holder.adapterPosition == data.size -1)
    }

}
