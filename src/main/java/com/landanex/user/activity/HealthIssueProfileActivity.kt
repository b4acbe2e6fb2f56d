/*
 * Shows the health-issue list from HealthIssueProfileViewModel and lets the user toggle any number
 * of items, keeping the picked ids in selectedIds in tap order. Confirm sends those ids to
 * saveHealthQuestion. A successful save opens StartHealthLifeActivity, and errors from the list or
 * the save are shown as toasts. The adapter is given the same set instance.
 */
package com.landanex.user.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.user.R
import com.landanex.user.adapter.StringListAdapter
import com.landanex.user.bean.SimpleBean
import com.landanex.user.databinding.ActivityHealthIssueProfileBinding
import com.landanex.user.viewmodel.request.HealthIssueProfileViewModel

/**
 * 健康困扰调查（可多选），保存后进入专属计划选择
 */
@Route(path = "/user/healthIssueProfile")
class HealthIssueProfileActivity : TopBarBaseActivity<HealthIssueProfileViewModel, ActivityHealthIssueProfileBinding>() {

    /**
     * This is lazy so that the adapter is built on first use, after selectedIds below has been
     * initialised; an eager initialiser here would run while selectedIds is still null.
     */
    private val adapter by lazy { StringListAdapter(ArrayList(), selectedIds) }
    private val selectedIds = LinkedHashSet<String>()

    override fun layoutId() = R.layout.activity_health_issue_profile

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_health_issue_1)))
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@HealthIssueProfileActivity)
            adapter = this@HealthIssueProfileActivity.adapter
        }
        mViewModel.getHealthQuestionList(true)
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, view, position ->
            val id = adapter.data[position].id
            // add returns true for a new id, which marks the row selected. For an id already
            // present, add returns false, so remove runs and the row is unselected. Tapping id 3
            // twice gives selected, then unselected.
            view.isSelected = selectedIds.add(id) || !selectedIds.remove(id)
        }
        setOnclickNoRepeat(findViewById<android.view.View>(R.id.btConfirm)) {
            mViewModel.saveHealthQuestion(selectedIds.toList())
        }
    }

    override fun createObserver() {
        mViewModel.healthQuestionListResult.observe(this) {
            parseState(it, { result ->
                adapter.setList(result?.data ?: mutableListOf<SimpleBean>())
            }, { error -> showToast(error.errorMsg) })
        }
        mViewModel.saveHealthQuestionResult.observe(this) {
            parseState(it, {
                // No finish is called, so this page stays beneath the next one.
                showActivity(StartHealthLifeActivity::class.java)
            }, { error -> showToast(error.errorMsg) })
        }
    }
}
