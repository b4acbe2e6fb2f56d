/*
 * Shows the message details of one message box type, fixed by the constructor. The delegate gives
 * every row that type when it is one of five known types, or 0 otherwise, so all rows share one
 * layout. init maps each of these values to a layout id, with 0 as the default. convert fills the
 * title and time for every row, then fills the rest by view type: an avatar, highlighted link
 * text, an unread badge, a friendly time, or plain content.
 */
package com.landanex.user.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.user.R
import com.landanex.user.bean.MessageBoxMessageDetail
import com.landanex.user.enums.MessageBoxTypeEnum

class MessageBoxMessageDetailListAdapter(data: MutableList<MessageBoxMessageDetail>, type: Int?): BaseDelegateMultiAdapter<MessageBoxMessageDetail, BaseViewHolder>(data) {

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<MessageBoxMessageDetail>() {
            // The type comes from the constructor, not from the item, so data and position are
            // unused. Example: a null type, or one outside the five listed, gives 0 and the
            // default layout.
            override fun getItemType(data: List<MessageBoxMessageDetail>, position: Int): Int {
                type?.let {
                    if (type == MessageBoxTypeEnum.TYPE_NEW_CONTENT.type || type == MessageBoxTypeEnum.TYPE_HEALTH_ASSISTANT.type
                        || type == MessageBoxTypeEnum.EXAMINATION_PASSED.type || type == MessageBoxTypeEnum.MESSAGE_INTERACTION.type
                        || type == MessageBoxTypeEnum.TYPE_HEALTH_WARNING.type) {
                        return type
                    } else {
                        return 0
                    }
                }
                return 0
            }
        })
        // Every value getItemType can return has a layout here. The health assistant and exam
        // passed types share one layout.
        getMultiTypeDelegate()?.addItemType(MessageBoxTypeEnum.TYPE_NEW_CONTENT.type, R.layout.item_message_detail_list)
            ?.addItemType(MessageBoxTypeEnum.TYPE_HEALTH_ASSISTANT.type, R.layout.item_health_assistant_list)
            ?.addItemType(MessageBoxTypeEnum.EXAMINATION_PASSED.type, R.layout.item_health_assistant_list)?.addItemType(
                MessageBoxTypeEnum.MESSAGE_INTERACTION.type,
                R.layout.item_message_interaction_list
            )?.addItemType(MessageBoxTypeEnum.TYPE_HEALTH_WARNING.type,
                R.layout.item_message_health_warning)
            ?.addItemType(0, R.layout.item_message_default_list)
    }

    override fun convert(holder: BaseViewHolder, item: MessageBoxMessageDetail) {
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        tvTitle.text = item.title
        tvTitle.requestLayout()
        // addTimeStr is the default time text; the health warning branch below overwrites it.
        holder.setText(R.id.tvTime, item.addTimeStr)
        val tvContent = holder.getView<TextView>(R.id.tvContent)
        when(holder.itemViewType) {
            MessageBoxTypeEnum.MESSAGE_INTERACTION.type -> {
                tvContent.text = item.content
                val headerIcon = holder.getView<ImageView>(R.id.iv_icon)
                Glide.with(context).asDrawable().load(item.pic).placeholder(R.drawable.ic_user_headler).error(
                    R.drawable.ic_user_headler).into(headerIcon) // 头像
            }
            MessageBoxTypeEnum.TYPE_HEALTH_ASSISTANT.type, MessageBoxTypeEnum.EXAMINATION_PASSED.type -> {
                // The key is tried first without a space and then with one. If neither is found,
                // the plain content is shown.
                var spanText = getSpanText(item.content, "点我查看>>")
                spanText?.let {
                    tvContent.text = spanText
                } ?: run {
                    spanText = getSpanText(item.content, "点我查看 >>")
                    spanText?.let {
                        tvContent.text = spanText
                    } ?: run {
                        tvContent.text = item.content
                    }
                }
            }
            MessageBoxTypeEnum.TYPE_NEW_CONTENT.type -> {
                tvContent.text = item.content
                ImageLoadUtils.loadImage(context, holder.getView<ImageView>(R.id.iv_icon), item.pic)
                // The unread badge is visible only while the item is unread.
                if (item.read) {
                    holder.setVisible(R.id.tvUnReadNumber, false)
                } else {
                    holder.setVisible(R.id.tvUnReadNumber, true)
                }
            }
            MessageBoxTypeEnum.TYPE_HEALTH_WARNING.type -> {
                // For health warnings the content replaces the title, and the time is recomputed
                // from addTime scaled by 1000. The content view is hidden.
                tvTitle.text = item.content
                tvTitle.requestLayout()
                holder.setText(R.id.tvTime, DateUtils.getFriendlyTimeSpanByNow(item.addTime.times(1000)))
                tvContent.visibility = View.GONE
            }
            else -> {
                // 判断是否已读
                //未读: 显示 气泡
                //已读: 不显示 气泡
                tvContent.text = item.content
                // INVISIBLE rather than GONE keeps the badge's space in the row when the message
                // is read.
                holder.getView<TextView>(R.id.tvUnReadNumber).visibility =
                    if (!item.read) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    /**
     * Finds the last occurrence of keyStr in content and returns a copy of content with that
     * occurrence colored with green_42D7C8 and set in bold. It returns null when lastIndexOf gives
     * -1 or 0. Example: "see KEY" with keyStr "KEY" gives startIndex 4, and both spans cover 4 to
     * 7.
     */
    fun getSpanText(content: String, keyStr: String): SpannableString? {
        val startIndex = content?.lastIndexOf(keyStr)
        return if (startIndex!! > 0) {
            return content?.let {
                val spannable = SpannableString(it)
                //找出关键字，改变颜色
                spannable?.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.green_42D7C8)), startIndex,
                    startIndex + keyStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                spannable.setSpan(StyleSpan(Typeface.BOLD), startIndex,
                    startIndex + keyStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                return spannable
            }
        } else {
            return null
        }
    }
}
