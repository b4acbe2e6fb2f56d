/*
 * Flattens the two-level feedback categories passed in as feedbackTypeList into one list of rows:
 * a header row for each first-level category, followed by one row for each of its second-level
 * categories. Tapping a second-level row clears every group's expand flag and every child's
 * selection, then marks the tapped group and child. It returns both a SelectFeedbackTypeBean and
 * the updated list with RESULT_OK before closing. Rows hold only indices into typeList.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.SelectFeedbackTypeBean
import com.landanex.user.R
import com.landanex.user.bean.FeedbackTypeBean
import com.landanex.user.databinding.ActivityFeedbackTypeBinding

/**
 * 选择反馈类型：一级类目下的二级类目。选中项带着 "SelectFeedbackTypeBean" 和更新了选中状态的
 * "feedbackTypeList" 返回
 */
class HelpAndFeedbackTypeActivity : TopBarBaseActivity<BaseViewModel, ActivityFeedbackTypeBinding>() {

    /** 一行：一级类目的序号与二级类目的序号，二级为 -1 时是一级类目的标题行 */
    private data class Row(val group: Int, val child: Int)

    /**
     * This is replaced by the intent's list. When the extra is missing it stays empty and no rows
     * are built.
     */
    private var typeList: ArrayList<FeedbackTypeBean> = ArrayList()
    private val rows = ArrayList<Row>()

    /**
     * The adapter is created while typeList is still empty. convert reads typeList through each
     * row's indices at bind time, so it sees the list that was loaded later.
     */
    private val adapter = object : BaseQuickAdapter<Row, BaseViewHolder>(R.layout.item_string_list, rows) {
        override fun convert(holder: BaseViewHolder, item: Row) {
            val group = typeList[item.group]
            // A child of -1 marks a header: it shows the group name and is never drawn as
            // selected.
            if (item.child < 0) {
                holder.setText(R.id.tvName, group.name)
                holder.itemView.isSelected = false
            } else {
                val child = group.secondCategoryDtoList[item.child]
                // Second-level names are indented with four spaces so they sit under their header.
                holder.setText(R.id.tvName, "    " + child.name)
                holder.itemView.isSelected = child.selected
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_feedback_type

    override fun initIntentData() {
        typeList = intent.getParcelableArrayListExtra("feedbackTypeList") ?: ArrayList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_cn_feedback_21)))
        // Example: group A with 2 children and group B with 1 child give rows (0,-1), (0,0),
        // (0,1), (1,-1), (1,0).
        typeList.forEachIndexed { g, group ->
            rows.add(Row(g, -1))
            group.secondCategoryDtoList.indices.forEach { rows.add(Row(g, it)) }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@HelpAndFeedbackTypeActivity)
            adapter = this@HelpAndFeedbackTypeActivity.adapter
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            val row = rows[position]
            // Header rows do nothing: the selection does not change and no result is returned.
            if (row.child < 0) return@setOnItemClickListener
            // Clearing every group first leaves at most one group expanded and one child selected
            // across the whole list.
            typeList.forEach { group ->
                group.setExpand(false)
                group.secondCategoryDtoList.forEach { it.setSelect(false) }
            }
            val group = typeList[row.group]
            val child = group.secondCategoryDtoList[row.child]
            group.setExpand(true)
            child.setSelect(true)
            val selected = SelectFeedbackTypeBean(
                selectGroupPosition = row.group,
                oneCategoryId = group.pkId,
                oneCategoryName = group.name,
                secondCategoryId = child.id,
                secondCategoryName = child.name,
                secondCategoryTip = child.tip
            )
            // The whole list goes back with its new flags, so a caller that passes it in again
            // sees the same child marked, since convert reads child.selected.
            setResult(RESULT_OK, Intent()
                .putExtra("SelectFeedbackTypeBean", selected)
                .putParcelableArrayListExtra("feedbackTypeList", typeList))
            finish()
        }
    }

    override fun createObserver() {
    }
}
