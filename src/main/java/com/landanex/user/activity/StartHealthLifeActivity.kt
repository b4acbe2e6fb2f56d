/*
 * Shows a list of prepared health plans that the view model loads, and offers ways on to the main
 * screen. initView attaches the adapter and then requests the list. The observer replaces the
 * adapter's backing list with the result, or shows the error message. Tapping a plan opens the
 * main screen and then the plan's URL in a WebActivity; the toolbar's right text and the
 * add-device area only open the main screen.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.business.activity.WebActivity
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.user.R
import com.landanex.user.adapter.PlanListAdapter
import com.landanex.user.bean.Plan
import com.landanex.user.databinding.ActivityStartHealthLifeBinding
import com.landanex.user.viewmodel.request.HealthIssueProfileViewModel

class StartHealthLifeActivity : TopBarBaseActivity<HealthIssueProfileViewModel, ActivityStartHealthLifeBinding>(){

    /**
     * Backing list shared with mAdapter; the observer changes it in place, so the adapter sees the
     * new items.
     */
    val dataList: MutableList<Plan> = ArrayList()

    /**
     * Lazy, so it is built on first use in initView and wraps dataList itself rather than a copy.
     */
    val mAdapter: PlanListAdapter by lazy { PlanListAdapter(dataList) }
    override fun createObserver() {
        mViewModel.getQuestionPlanListResult.observe(this) { resultState ->
            parseState(
                resultState,
                { listResp ->
                    dataList.clear()
                    listResp?.let { dataList.addAll(it) }
                    // A full refresh is needed because the list was changed outside the adapter.
                    mAdapter.notifyDataSetChanged()
                },
                {
                    showToast(it.errorMsg)
                })
        }
    }

    override fun layoutId(): Int {
        return  R.layout.activity_start_health_life
    }

    override fun initView(savedInstanceState: Bundle?) {
       // Empty title; the right text acts as a skip button that goes straight to the main screen.
       setToolbar(
           CustomToolBarBean(
               titleResource = "",
               rightResource = getString(R.string.d_measure_40),
               rightTextColor = R.color.gray_8A9199,
               rightClick = object :  NoDoubleClickListener() {
                   override fun onNoDoubleClick(v : View?) {
                       jumpNext()
                   }
               }
           )
       )

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        //分割线
        getDrawable(R.drawable.string_item_divider)?.let { dividerItemDecoration.setDrawable(it) }

        recyclerView.addItemDecoration(dividerItemDecoration)
        // Requested after the adapter is attached, so a result arriving through the observer lands
        // in a list that is already displayed.
        mViewModel.getPreparePlanList()

    }

    /**
     * 跳过
     */
    private fun jumpNext(){
        RouteUtil.toMain()
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val plan = mAdapter.data[position]
            // Inside run, this is the URL string; the main screen is opened first, then the web
            // page is started on top of it.
            plan.url?.run {
                RouteUtil.toMain()
                startActivity(
                    Intent(this@StartHealthLifeActivity, WebActivity::class.java).putExtras(
                        "h5Url" to this)
                )
            } ?: let {
                // Reached only when the plan has no URL; the user stays on this screen.
                showToast("网址链接有误，请刷新重试")
            }

        }
        /**
         * 添加设备
         */
        setOnclickNoRepeat(findViewById<ConstraintLayout>(R.id.clAddDevice)) {
            // The add-device area also just opens the main screen.
            RouteUtil.toMain()
        }
    }
}
