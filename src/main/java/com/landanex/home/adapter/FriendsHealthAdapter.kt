/*
 * Binds friend health rows in one of two modes fixed at construction. Detail mode hides the avatar
 * and shows item.title. List mode loads the avatar, shows the nickname and shows the logged-out
 * badge when logOut is 1. In both modes the status card appears only for status "0", and the
 * remark is hidden when content is empty. Each phrase from item.items that appears in content is
 * rendered bold and dark inside the remark through spans on a SpannableStringBuilder.
 */
package com.landanex.home.adapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.home.R
import com.landanex.home.bean.FriendsBean

class FriendsHealthAdapter(data: MutableList<FriendsBean>, private val isFriendsHealthDetails: Boolean = false)
    : BaseQuickAdapter<FriendsBean,BaseViewHolder>(R.layout.item_relatives_healthy_data,data) {
    override fun convert(holder: BaseViewHolder, item: FriendsBean) {
        if(isFriendsHealthDetails) {
            holder.setGone(R.id.iv_photo,true)
            holder.setText(R.id.tvName,item.title)
        }else{
            holder.setGone(R.id.iv_photo,false)
            ImageLoadUtils.loadImage(context,holder.getView<ImageView>(R.id.iv_photo),item.avatarUrl,R.mipmap.default_portrait)
            holder.setText(R.id.tvName,item.nickName)
            holder.setGone(R.id.cvLogout, item.logOut != 1)
        }

        // A null status hides the card. Status "0" shows it, and any other value hides it.
        if(item.status == null){
            holder.setGone(R.id.cvStatus,true)
        }else{
            holder.setGone(R.id.cvStatus,item.status != "0")
        }

        holder.setGone(R.id.tvRemark,StringUtils.isEmpty(item.content))
        // The divider line is visible only on the first row.
        holder.setGone(R.id.v_line, holder.bindingAdapterPosition != 0)
        if (StringUtils.isNotEmpty(item.content)) {
            val spannable = SpannableStringBuilder()
            spannable.append(item.content)
            // Phrases absent from content are skipped, which keeps indexOf from returning -1. Only
            // the first occurrence of each phrase is styled: in "abc abc", phrase "abc" gets a
            // span over 0 to 3 only.
            for (it in item.items) {
                if(item.content.contains(it)){
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        item.content.indexOf(it),
                        item.content.indexOf(it) + it.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        ForegroundColorSpan(ResourceUtils.getColor(R.color.black_1B2126)),
                        item.content.indexOf(it),
                        item.content.indexOf(it) + it.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            holder.setText(R.id.tvRemark, spannable)
        }
    }

}
