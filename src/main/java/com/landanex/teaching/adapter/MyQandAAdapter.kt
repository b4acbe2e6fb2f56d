/*
 * Shows the user's own questions and answers in one list, picking the question or answer layout
 * for each row from isQuestion. Both layouts have a title whose text starts with a label word,
 * which an inline icon replaces, followed by the question text. Question rows then add the time
 * and counts, while answer rows add the answer text and its time.
 */
package com.landanex.teaching.adapter

import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.getDp
import com.landanex.common.utils.ResourceUtils
import com.landanex.teaching.R
import com.landanex.teaching.bean.MyQaBean

class MyQandAAdapter : BaseDelegateMultiAdapter<MyQaBean, BaseViewHolder>() {

    /**
     * The delegate and its layouts are registered in init, so every view type is known before the
     * first row is created.
     */
    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<MyQaBean>() {
            // Type 0 is a question row and type 1 an answer row; convert branches on the same
            // numbers.
            override fun getItemType(data: List<MyQaBean>, position: Int): Int {
                return if (data[position].isQuestion) 0
                else 1
            }
        })

        getMultiTypeDelegate()?.run {
            addItemType(0, R.layout.item_my_qa_question)
                ?.addItemType(1, R.layout.item_my_qa_answer)
        }
    }


    override fun convert(holder: BaseViewHolder, item: MyQaBean) {
        // itemViewType comes from the delegate above, so it always matches the inflated layout.
        if (holder.itemViewType == 0) {
            holder.getView<TextView>(R.id.title)
                .run {
                    // The label and the question are joined by the first space, and the icon span
                    // covers only the characters before it. For example, "提问 abc" gives indexOf("
                    // ") = 2, so the span covers indices 0 to 2 and the text after the space stays
                    // visible.
                    val s = "提问 ${item.question.question}"
                    val span = SpannableString(s)
                    val icon = ResourceUtils.getResources().getDrawable(R.drawable.icon_question_orange_32)
                    // A drawable in an ImageSpan must have its bounds set or it is drawn at zero
                    // size; 34 by 17 dp keeps a 2:1 ratio.
                    icon.setBounds(0, 0, getDp(34).toInt(), getDp(17).toInt())
                    // ALIGN_CENTER exists only from API 29, so older versions fall back to
                    // baseline alignment.
                    val imageSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageSpan(icon, ImageSpan.ALIGN_CENTER)
                    } else {
                        ImageSpan(icon, ImageSpan.ALIGN_BASELINE)
                    }
                    // With exclusive-exclusive, text inserted at either edge of the label is not
                    // drawn under the icon.
                    span.setSpan(imageSpan, 0, s.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text = span
                }

            holder.setText(R.id.tvTime, item.question.lastUpdateTimeStr)
            holder.setText(R.id.tvBrowseNum, "" + item.question.browseTotal)
            holder.setText(R.id.tvAnswerNum, "" + item.question.answerTotal)
        } else {
            holder.getView<TextView>(R.id.title)
                .run {
                    // Answer rows use the answer icon but still show the question as the title;
                    // the answer text itself goes to tvContent.
                    val s = "回答 ${item.question.question}"
                    val span = SpannableString(s)
                    val icon = ResourceUtils.getResources().getDrawable(R.drawable.icon_answer_primary_32)
                    icon.setBounds(0, 0, getDp(34).toInt(), getDp(17).toInt())
                    val imageSpan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ImageSpan(icon, ImageSpan.ALIGN_CENTER)
                    } else {
                        ImageSpan(icon, ImageSpan.ALIGN_BASELINE)
                    }
                    span.setSpan(imageSpan, 0, s.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    text = span
                }


            holder.setText(R.id.tvContent, item.answer.answer)
            holder.setText(R.id.tvTime, item.answer.addTimeStr)
        }
    }
}
