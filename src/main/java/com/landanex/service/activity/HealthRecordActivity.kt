/*
 * Shows health record cards in a two-column grid next to a daily activity list, and has a sort
 * mode where the user picks and reorders cards. Each onResume asks the view model for the
 * overview. A non-null result is stored in curBaseObjBean, pushed by refreshData into the grid,
 * the daily list and the sort list, and then sort mode is closed. startListSort and stopListSort
 * swap the two included layouts and rebuild the toolbar, and isSorting stops card taps from
 * navigating. In sort mode, confirming sends the checked card types in their list order to the
 * view model, and a successful result closes the activity.
 */
package com.landanex.service.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.business.activity.WebActivity
import com.landanex.business.dp
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.H5TransformUtil
import com.landanex.business.view.NoChildClickLinearLayout
import com.landanex.business.view.decoration.PaddingItemDecoration
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.service.R
import com.landanex.service.adapter.DailyActivityAdapter
import com.landanex.service.adapter.HealthRecordAdapter
import com.landanex.service.adapter.HealthRecordsSortAdapter
import com.landanex.service.adapter.ItemTouchCallback
import com.landanex.service.bean.BaseObjBean
import com.landanex.service.bean.NewHealthRecord
import com.landanex.service.databinding.ActivityHealthRecordBinding
import com.landanex.service.viewmodel.HealthRecordViewModel

/**
 * 健康记录
 */
@Route(path = "/service/HealthRecord")
class HealthRecordActivity :
    TopBarBaseActivity<HealthRecordViewModel, ActivityHealthRecordBinding>() {
    //健康数据模块 模块数据
    private var curBaseObjBean: BaseObjBean? = null
    /**
     * True only between startListSort and stopListSort; the grid's click listener reads it to
     * ignore taps while sorting.
     */
    private var isSorting = false

    private val mAdapter: HealthRecordAdapter by lazy { HealthRecordAdapter(mutableListOf()) }
    private val mSortAdapter: HealthRecordsSortAdapter by lazy { HealthRecordsSortAdapter() }
    private val mDailyActivityAdapter: DailyActivityAdapter by lazy { DailyActivityAdapter() }
    /**
     * Inflated once with no parent and given to the sort adapter as its header on every refresh,
     * so cbDailyActivi always refers to this same view.
     */
    private val sortHeaderView by lazy {
        layoutInflater.inflate(
            R.layout.header_daily_activi,
            null,
            false
        )
    }
    private val cbDailyActivi by lazy { sortHeaderView.findViewById<AppCompatCheckBox>(R.id.cbDailyActivi) }
    /**
     * Keeps its starting value until an overview with daily activities arrives; uploadSelectedList
     * puts it first in the uploaded types when the header checkbox is checked.
     */
    private var dailyType: Int = 99
    /**
     * Stays empty until the overview supplies a url; while empty, tapping the daily activity block
     * does nothing.
     */
    private var jumpUrl = ""

    override fun layoutId(): Int = R.layout.activity_health_record

    override fun createObserver() {
        //健康数据数据返回
        mViewModel.getHealthRecordOverviewResult.observe(this) {
            // Only a non-null success replaces the stored data; a null success leaves the current
            // cards and mode unchanged.
            parseState(it, {
                if (it != null) {
                    curBaseObjBean = it
                    refreshData()
                    // Every fresh overview, including the one fetched on each resume, rebuilds the
                    // sort list and leaves sort mode, so unsaved order changes are dropped.
                    stopListSort()
                }
            }, {
                showToast(it.errorMsg)
            })
        }
        //排序结果
        mViewModel.healthRecordsResult.observe(this) {
            // A successful upload closes the screen; a failure only shows the error and leaves the
            // user in sort mode with the current order.
            parseState(it, {
                showToast(R.string.c_operating_1)
                finish()
            }, {
                showToast(it.errorMsg)
            })

        }
    }

    /**
     * Rebuilds the toolbar for a mode; the default gives the plain title bar. In sort mode the
     * right text uploads, and tvLeft resets by rebuilding the sort list from the stored
     * curBaseObjBean, which undoes drags and checks, then leaves sort mode.
     */
    private fun setToolbarStyle(isSorting: Boolean = false) {
        if (isSorting) {
            val refreshListener = object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    refreshData()
                    stopListSort()
                }
            }
            val uploadListener = object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    //上传当前的列表
                    uploadSelectedList()
                }
            }
            setToolbar(
                CustomToolBarBean(
                    titleResource = getString(R.string.h_service_50),
                    rightResource = getString(R.string.h_service_54),
                    rightTextColor = R.color.color_42D7C8,
                    rightClick = uploadListener,
                )
            )
            // The bar has one right text: the reset text goes on its second text view.
            mToolbarBinding.tvLeft.text = getString(R.string.h_service_53)
            mToolbarBinding.tvLeft.setTextColor(getColor(R.color.gray_8A9199))
            mToolbarBinding.tvLeft.setOnClickListener(refreshListener)
            mToolbarBinding.tvLeft.visibility = View.VISIBLE
        } else {
            setToolbar(
                CustomToolBarBean(
                    titleResource = getString(R.string.h_service_50),
                    rightResource = "",
                )
            )
            // tvLeft is set by hand in sort mode, so it must also be hidden by hand here.
            mToolbarBinding.tvLeft.visibility = View.GONE
        }
    }

    private fun startListSort() {
        isSorting = true
        setToolbarStyle(true)
        // The grid layout and the sort layout are never shown together; both methods set both
        // visibilities.
        findViewById<ScrollView>(R.id.include_health_record).visibility = View.GONE
        findViewById<LinearLayout>(R.id.include_health_record_sort).visibility = View.VISIBLE
    }

    internal fun stopListSort() {
        isSorting = false
        setToolbarStyle(false)
        findViewById<ScrollView>(R.id.include_health_record).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.include_health_record_sort).visibility = View.GONE
    }

    /**
     * 刷新数据
     */
    internal fun refreshData() {
        // Does nothing until the first non-null overview has been stored.
        curBaseObjBean?.run {
            mAdapter.setList(list)
            // Without daily activities, dailyType, jumpUrl, the time text, the daily list and the
            // checkbox keep their earlier values.
            dailyActivities?.let {
                dailyType = it.type
                jumpUrl = it.url ?: ""
                //日常活动
                findViewById<TextView>(R.id.tvDailyTime).text = it.updateTime
                mDailyActivityAdapter.setList(it.dailyList)
                cbDailyActivi.isChecked = it.selected
            }
            mSortAdapter.setHeaderView(sortHeaderView)
            //所有卡片
            val allCardList = list.map {
                NewHealthRecord(
                    it.type,
                    "",
                    it.selected,
                    "",
                    "",
                    "",
                    "",
                    it.title,
                    "",
                    "",
                    ""
                )
            }
            // false sorts before true, so checked cards come first; sortedBy is stable, so each
            // group keeps the server order. Example: [A unchecked, B checked, C checked] becomes
            // [B, C, A].
            mSortAdapter.setList(allCardList.sortedBy { !it.selected })
        }
    }

    override fun onResume() {
        super.onResume()
        mViewModel.getHealthRecordOverview()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbarStyle()
        findViewById<RecyclerView>(R.id.recyclerView).init(
            GridLayoutManager(this, 2),
            mAdapter
        )
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // 6dp on each side gives 12dp between the two columns and 12dp below each row.
                outRect.set(6.dp.toInt(), 0, 6.dp.toInt(), 12.dp.toInt())
            }
        })
        //日常活动列表
        findViewById<RecyclerView>(R.id.rvDailyActivity).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvDailyActivity).adapter = mDailyActivityAdapter
        findViewById<RecyclerView>(R.id.rvDailyActivity).addItemDecoration(
            PaddingItemDecoration(
                bottom = 10.dp.toInt()
            )
        )

        //排序列表
        findViewById<RecyclerView>(R.id.recyclerViewSort).init(
            LinearLayoutManager(this),
            mSortAdapter
        )
        findViewById<RecyclerView>(R.id.recyclerViewSort).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                outRect.set(0, 0, 0, 12.dp.toInt())
            }
        })

        // The touch helper is bound to the sort list through mSortAdapter; uploadSelectedList
        // reads mSortAdapter.data in its current order, so that order is what gets uploaded.
        ItemTouchHelper(ItemTouchCallback(mSortAdapter)).attachToRecyclerView(findViewById<RecyclerView>(R.id.recyclerViewSort))
    }

    override fun initListener() {
        //卡片管理按钮和日常活动点击
        setOnclickNoRepeat(
            findViewById<LinearLayout>(R.id.llCardManager),
            findViewById<NoChildClickLinearLayout>(R.id.llDailyActivity)
        ) {
            if (it.id == R.id.llCardManager) {
                //进入排序
                startListSort()
            } else if (it.id == R.id.llDailyActivity) {
                //打开日常活动网页
                if (jumpUrl.isNotEmpty()) {
                    // The url is passed to WebActivity under the key h5Url.
                    startActivity(Intent(this, WebActivity::class.java).putExtras("h5Url" to jumpUrl))
                }
            }
        }
        //健康记录卡片点击
        mAdapter.setOnItemClickListener { _, _, position ->
            //排序模式下不跳转
            if (isSorting) {
                return@setOnItemClickListener
            }
            // position indexes mAdapter.data directly, which refreshData fills from the stored
            // overview list.
            val item = mAdapter.data[position]
            DataAcquisitionUtil.instance.itemClick("健康记录页", item.title)
            // Type 7 cards open an ECG web page when they have a url and RouteUtil.toR6EcgPage
            // otherwise; cards of other types with a null url do nothing.
            if (item.type == 7) {
                if (StringUtils.isNotEmpty(item.url)) {
                    RouteUtil.toHealthPlanEcgWebPage(H5TransformUtil.getConvertNewUrl(item.url))
                } else {
                    RouteUtil.toR6EcgPage()
                }
            } else {
                item.url?.let {
                    RouteUtil.toHealthPlanWebPage(H5TransformUtil.getConvertNewUrl(it))
                }
            }
        }
    }

    /**
     * 上传已选卡片
     */
    fun uploadSelectedList() {
        // filter keeps the adapter's current order, so the dragged order of checked cards is kept.
        val cardsList = mSortAdapter.data.filter { it.selected }
        val typeList: MutableList<Int> = cardsList.map { it.type }.toMutableList()
        if (cbDailyActivi.isChecked) {
            // The daily activity type always goes in at index 0. Example: checked cards of types
            // [3, 5], the box checked and dailyType 1 give [1, 3, 5].
            typeList.add(0, dailyType)
        }
        // Empty only when no card is checked and the box is unchecked; then a toast is shown and
        // nothing is sent.
        if (typeList.isEmpty()) {
            showToast(R.string.h_service_52)
        } else {
            mViewModel.healthRecordsSort(typeList)
        }
    }
}
