/*
 * Lays out a refreshable activity page from activity_base_refresh. initView adds a toolbar binding
 * at the top of llBaseRefreshRoot, puts addContent's view into containerLayout and appends
 * addFootContainer's view to the root. It then wraps smartRefreshLayout with loadsir and calls
 * requestData. All subclass hooks (addContent, addFootContainer, isTileBarEnabled, requestData)
 * are read during initView, so whatever they need must be ready by then. The class also provides
 * the loading dialog and toasts that back the view model's UI events.
 */
package com.landanex.common.base.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import com.kingja.loadsir.core.LoadService
import com.landanex.common.R
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.databinding.ToolbarLayoutBinding
import com.landanex.common.ext.loadServiceInit
import com.landanex.common.ext.showLoading
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 下拉刷新页面基类：顶部栏（isTileBarEnabled）、SmartRefreshLayout 与内容容器 containerLayout，
 * addContent 的视图放进容器；loadsir 管理加载中/失败/空数据页，失败页点击重试调用 requestData
 */
abstract class BaseRefreshActivity<VM : BaseViewModel> : BaseVmActivity<VM>() {

    lateinit var mToolbarBinding: ToolbarLayoutBinding
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var containerLayout: FrameLayout
    lateinit var loadsir: LoadService<Any>
    private var loadingDialog: Dialog? = null

    override fun layoutId(): Int = R.layout.activity_base_refresh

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

    override fun initView(savedInstanceState: Bundle?) {
        val root = findViewById<LinearLayout>(R.id.llBaseRefreshRoot)
        mToolbarBinding = ToolbarLayoutBinding.inflate(layoutInflater, root, false)
        // Index 0 places the toolbar above the refresh layout in the vertical root; inflating with
        // attachToRoot false and adding it by hand is what allows choosing that position.
        root.addView(mToolbarBinding.root, 0)
        mToolbarBinding.ivBack.setOnClickListener { finish() }
        smartRefreshLayout = findViewById(R.id.mRefreshLayout)
        containerLayout = findViewById(R.id.containerLayout)
        addContent()?.let { containerLayout.addView(it) }
        // The foot view is appended after the refresh layout in the root, so it stays fixed below
        // the scrolling area.
        addFootContainer()?.let { root.addView(it) }
        mToolbarBinding.root.visibility = if (isTileBarEnabled()) View.VISIBLE else View.GONE
        // The lambda is loadsir's retry action: it shows the loading page and requests again. It
        // only runs on a later tap, by which time loadsir has been assigned.
        loadsir = loadServiceInit(smartRefreshLayout) {
            loadsir.showLoading()
            requestData()
        }
        requestData()
    }

    /**
     * 设置顶部栏
     */
    fun setToolbar(customToolBarBean: CustomToolBarBean) {
        mToolbarBinding.setToolbar(this, customToolBarBean)
    }

    override fun initListener() {}

    override fun createObserver() {}

    override fun showLoading(message: String, showLoading: Boolean, canOutsideBeClose: Boolean) {
        // A finishing activity gets no dialog; the showLoading flag itself is not read.
        if (isFinishing) return
        // Storing the returned dialog is what lets dismissLoading and onDestroy close it later.
        loadingDialog = showLoadingDialog(loadingDialog, message, canOutsideBeClose)
    }

    override fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        // The dialog is closed before super.onDestroy so it does not outlive its window.
        dismissLoading()
        super.onDestroy()
    }

    override fun showToast(resId: Int) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showToast(message: String?) {
        // Null or empty messages show nothing, so callers can pass raw error text straight
        // through.
        if (message.isNullOrEmpty()) return
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
