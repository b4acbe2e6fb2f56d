/*
 * Binds each warning record to a row with nickname, title, content, avatar and an unread dot. It
 * shows the warning time raw at first and shortens it when the time can be parsed.
 */
package com.landanex.warning.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.warning.R
import com.landanex.warning.bean.MessageBoxWarning
import java.util.Calendar
import java.util.Date

class WarningTabChildAdapter(data:MutableList<MessageBoxWarning.UserWaringInfoVoPages.Records>):BaseQuickAdapter<MessageBoxWarning.UserWaringInfoVoPages.Records,BaseViewHolder>(
    R.layout.item_warning_all_warning,data) {

    override fun convert(holder: BaseViewHolder, item: MessageBoxWarning.UserWaringInfoVoPages.Records) {
        holder.setText(R.id.tvNickName,item.nickName.orEmpty())
        holder.setText(R.id.tvTitle,item.title.orEmpty())
        holder.setText(R.id.tvContent,item.content.orEmpty())
        // The raw time is set first so it stays shown whenever parsing is skipped, returns null or
        // throws.
        holder.setText(R.id.tvWarningTime,item.waringTime.orEmpty())
        item.waringTime?.let {
            try {
                // Only text with a dash and exactly one space, in the form "yyyy-MM-dd HH:mm:ss",
                // is parsed.
                if (it.contains("-") && it.split(" ").size == 2) {
                    val date = DateUtils.parseDate(it, "yyyy-MM-dd HH:mm:ss")
                    if (date != null) {
                        // A time from today shows as hours and minutes only.
                        if (TimeUtils.isToday(date)) {
                            holder.setText(R.id.tvWarningTime,
                                DateUtils.formatDate(date,
                                    "HH:mm"))
                        } else {
                            val calendar = Calendar.getInstance()
                            calendar.time = Date()

                            // Older times from the current year that are at least 86,400,000 ms
                            // (one day) in the past drop the year. For example, a warning at 12-28
                            // 14:44 this year, seen two days later, shows "12-28 14:44". Any other
                            // case, including a future time, keeps the raw text.
                            if (it.contains(calendar.get(Calendar.YEAR).toString()) && System.currentTimeMillis() > date.time && System.currentTimeMillis() - date.time >= (1000*3600*24)){    //12-28 14:44
                                holder.setText(R.id.tvWarningTime, DateUtils.formatDate(date,"MM-dd HH:mm") )

                            } else {
                                // otherwise show the raw time text
                                holder.setText(R.id.tvWarningTime,item.waringTime.orEmpty())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // unparseable time: keep the raw text
            }
        }

        // The unread dot is hidden once unread is false.
        holder.setGone(R.id.mvUnRead,!item.unread)

        ImageLoadUtils.loadCircleImage(context,holder.getView(R.id.ivAvatar),item.avatarUrl.orEmpty())
    }
}
