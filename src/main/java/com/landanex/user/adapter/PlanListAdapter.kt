/*
 * Binds plan cards with title, subtitle and button text. Glide loads each plan picture into a
 * custom target that sets it as the card's background. The target is kept as a view tag under
 * R.id.constraintLayout, so the next bind of the recycled card can clear it first.
 */
package com.landanex.user.adapter

import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.user.R
import com.landanex.user.bean.Plan

class PlanListAdapter(list: MutableList<Plan>?): BaseQuickAdapter<Plan, BaseViewHolder>(R.layout.item_plan_list, list) {
    override fun convert(helper: BaseViewHolder, item: Plan) {
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tvSubTitle, item.subtitle)
        helper.setText(R.id.btnConfirm, item.btnName)
        helper.getView<ConstraintLayout>(R.id.constraintLayout).let { constraintLayout ->
            // the plan picture is used as the card background
            val previous = constraintLayout.getTag(R.id.constraintLayout) as? CustomTarget<*>
            // Clearing the previous request stops a slower earlier load from later putting another
            // plan's picture on this recycled card. Glide then calls onLoadCleared on that target.
            if (previous != null) Glide.with(context).clear(previous)
            val target = Glide.with(context).load(item.pic).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    constraintLayout.background = resource
                }

                // The background is reset when the load is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                    constraintLayout.background = placeholder
                }
            })
            // Stored after into() so that the next bind of this view finds the current request.
            constraintLayout.setTag(R.id.constraintLayout, target)
        }
    }
}
