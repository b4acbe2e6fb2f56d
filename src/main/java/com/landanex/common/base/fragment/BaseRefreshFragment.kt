/*
 * Builds a refreshable fragment page from fragment_base_refresh without DataBinding. initView,
 * called from BaseFragment.onViewCreated, adds the toolbar and fills containerLayout and
 * footContainer from addContent and addFootContainer. It then wraps smartRefreshLayout with
 * loadsir, runs initImmersionBar and calls requestData. isFragmentVisible tracks pause and hide
 * state, so a subclass can tell in onResume that the user is coming back.
 */
package com.landanex.common.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.kingja.loadsir.core.LoadService
import com.landanex.common.R
import com.landanex.common.base.activity.setToolbar
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.databinding.ToolbarLayoutBinding
import com.landanex.common.ext.loadServiceInit
import com.landanex.common.ext.showLoading
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 下拉刷新 Fragment 基类：顶部栏（isTileBarEnabled）、SmartRefreshLayout、内容容器 containerLayout
 * 与底部容器（addContent / addFootContainer）；loadsir 的失败页点击重试调用 requestData
 */
abstract class BaseRefreshFragment<VM : BaseViewModel> : BaseFragment<VM, ViewDataBinding>() {

    lateinit var mToolbarBinding: ToolbarLayoutBinding
    /**
     * The JvmName keeps this getter from clashing with the explicit getSmartRefreshLayout
     * function.
     */
    @get:JvmName("smartRefreshLayoutView")
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var containerLayout: FrameLayout
    /**
     * Nullable because it is assigned late in initView; callers reach it through safe calls.
     */
    var loadsir: LoadService<Any>? = null

    /**
     * 页面是否显示中：暂停（切到别的 tab、打开别的页面）或被隐藏后为 false，回来时子类的 onResume
     * 读到 false（据此刷新），读完后才回到 true
     */
    var isFragmentVisible = true

    /**
     * The observer is added in onCreate, so it covers every pause and resume of the fragment
     * rather than of a single view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ON_PAUSE comes before onPause, ON_RESUME after the whole onResume chain (subclasses' too)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) isFragmentVisible = false
            if (event == Lifecycle.Event.ON_RESUME) isFragmentVisible = true
        })
    }

    override fun layoutId(): Int = R.layout.fragment_base_refresh

    /**
     * 页面内容，放进 containerLayout
     */
    open fun addContent(): View? = null

    /**
     * 底部固定内容
     */
    open fun addFootContainer(): View? = null

    /**
     * 请求页面数据（进入页面与失败页重试时）
     */
    open fun requestData() {}

    /**
     * 是否显示顶部栏
     */
    open fun isTileBarEnabled(): Boolean = true

    /**
     * 状态栏设置
     */
    open fun initImmersionBar() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Overrides BaseFragment's DataBinding inflation, so mDatabind is never set in this class
        // and reading it throws.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // requireView succeeds because initView runs from onViewCreated.
        val root = requireView().findViewById<LinearLayout>(R.id.llBaseRefreshRoot)
        mToolbarBinding = ToolbarLayoutBinding.inflate(layoutInflater, root, false)
        root.addView(mToolbarBinding.root, 0)
        mToolbarBinding.ivBack.setOnClickListener { mActivity.finish() }
        smartRefreshLayout = root.findViewById(R.id.mRefreshLayout)
        // Subclasses may replace this listener; BaseListRefreshFragment swaps it for refreshData.
        smartRefreshLayout.setOnRefreshListener { requestData() }
        containerLayout = root.findViewById(R.id.containerLayout)
        addContent()?.let { containerLayout.addView(it) }
        // Unlike the activity version, the foot view goes into the layout's footContainer.
        addFootContainer()?.let { root.findViewById<FrameLayout>(R.id.footContainer).addView(it) }
        mToolbarBinding.root.visibility = if (isTileBarEnabled()) View.VISIBLE else View.GONE
        // The retry lambda fires only on a later tap of the loadsir page, by which time loadsir
        // has been assigned.
        loadsir = loadServiceInit(smartRefreshLayout) {
            loadsir?.showLoading()
            requestData()
        }
        initImmersionBar()
        // This runs last, so the views, loadsir and the status bar are all set up before the first
        // request.
        requestData()
    }

    fun getSmartRefreshLayout(): SmartRefreshLayout = smartRefreshLayout

    /**
     * 设置顶部栏
     */
    fun setToolbar(customToolBarBean: CustomToolBarBean) {
        mToolbarBinding.setToolbar(mActivity, customToolBarBean)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again sets true immediately, unlike the resume path, where true
        // arrives only after onResume.
        isFragmentVisible = !hidden
    }
}
