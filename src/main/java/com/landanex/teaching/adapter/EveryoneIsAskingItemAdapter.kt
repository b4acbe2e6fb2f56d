/*
 * Binds question rows with the question text, last update time, browse and answer counts, and a
 * recommended badge.
 */
package com.landanex.teaching.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.teaching.R
import com.landanex.teaching.bean.CommunityQuestionBean

class EveryoneIsAskingItemAdapter : BaseQuickAdapter<CommunityQuestionBean, BaseViewHolder>(R.layout.item_everyone_asking) {



    override fun convert(holder: BaseViewHolder, item: CommunityQuestionBean) {
        // The badge is hidden only when recommendState is 0.
        holder.setGone(R.id.tvRecommendState,item.recommendState == 0)
        holder.setText(R.id.title, item.question)
        holder.setText(R.id.tvTime, item.lastUpdateTimeStr)
        // Prefixing an empty string turns the count into text, so the CharSequence overload of
        // setText is used rather than the Int overload, which expects a string resource id.
        holder.setText(R.id.tvBrowseNum, "" + item.browseTotal)
        holder.setText(R.id.tvAnswerNum, "" + item.answerTotal)
    }
}
