/*
 * Lists questions waiting for an answer, each row showing the question text and an answer button.
 */
package com.landanex.teaching.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.teaching.R
import com.landanex.teaching.bean.CommunityQuestionBean

class WillAnswerAdapter : BaseQuickAdapter<CommunityQuestionBean, BaseViewHolder> (R.layout.item_will_answer) {

     init {
         // Registering the button id lets the host's child-click listener receive taps on it,
         // separately from taps on the whole row.
         addChildClickViewIds(R.id.btnIWillAnswer)
     }


    override fun convert(holder: BaseViewHolder, item: CommunityQuestionBean) {
        holder.setText(R.id.tvTitle,item.question)
    }
}
