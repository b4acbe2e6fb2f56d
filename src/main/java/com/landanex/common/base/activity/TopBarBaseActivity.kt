/*
 * Puts a shared toolbar above every data-binding page. initDataBind builds a vertical LinearLayout
 * holding the toolbar binding and the page binding and makes it the content view. setToolbar
 * applies a CustomToolBarBean through the ToolbarLayoutBinding.setToolbar extension below, which
 * BaseRefreshActivity and BaseRefreshFragment also call. Toolbar back presses go to onBackClick
 * unless the bean supplies its own leftClick.
 */
package com.landanex.common.base.activity

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.databinding.ToolbarLayoutBinding

/**
 * 带顶部栏（toolbar_layout）的 Activity 基类：顶部栏在页面布局之上，由 setToolbar 设置
 */
abstract class TopBarBaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseActivity<VM, DB>() {

    lateinit var mToolbarBinding: ToolbarLayoutBinding

    override fun initDataBind() {
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // attachToRoot true makes the toolbar the first child, so the page added next sits below
        // it.
        mToolbarBinding = ToolbarLayoutBinding.inflate(layoutInflater, root, true)
        mDatabind = DataBindingUtil.inflate(layoutInflater, layoutId(), root, false)
        // Height 0 with weight 1 lets the page fill whatever height the toolbar leaves.
        root.addView(mDatabind.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        // Setting the lifecycle owner lets LiveData-bound expressions in the page layout update
        // the views.
        mDatabind.lifecycleOwner = this
        mToolbarBinding.ivBack.setOnClickListener { onBackClick() }
    }

    /**
     * 顶部栏返回键（未设置 leftClick 时）
     */
    open fun onBackClick() {
        finish()
    }

    /**
     * 设置顶部栏：返回键、标题、右侧文字与点击、分割线
     */
    fun setToolbar(customToolBarBean: CustomToolBarBean) {
        mToolbarBinding.setToolbar(this, customToolBarBean)
        // The extension sets ivBack to finish when leftClick is null. This line runs after it and
        // replaces that listener with onBackClick, so a subclass override of onBackClick still
        // takes effect.
        if (customToolBarBean.leftClick == null) mToolbarBinding.ivBack.setOnClickListener { onBackClick() }
    }
}

/**
 * 按 CustomToolBarBean 设置顶部栏（toolbar_layout），TopBarBaseActivity 与 BaseRefreshActivity 共用
 */
internal fun ToolbarLayoutBinding.setToolbar(activity: Activity, customToolBarBean: CustomToolBarBean) {
    val bar = this
    // The bar is forced visible, even if isTileBarEnabled had hidden it.
    bar.root.visibility = View.VISIBLE
    bar.ivBack.visibility = if (customToolBarBean.isNeedBackImg) View.VISIBLE else View.GONE
    // Zero on the resource and color fields means "not set": the view keeps what it had, including
    // values from an earlier setToolbar call.
    if (customToolBarBean.leftResource != 0) bar.ivBack.setImageResource(customToolBarBean.leftResource)
    bar.ivBack.setOnClickListener(customToolBarBean.leftClick ?: View.OnClickListener { activity.finish() })
    bar.tvTitle.text = customToolBarBean.titleResource ?: ""
    if (customToolBarBean.textColor != 0) bar.tvTitle.setTextColor(ContextCompat.getColor(activity, customToolBarBean.textColor))
    if (customToolBarBean.titleBackgroundColor != 0) bar.root.setBackgroundResource(customToolBarBean.titleBackgroundColor)
    if (customToolBarBean.titleRightResource != 0) {
        bar.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, customToolBarBean.titleRightResource, 0)
        bar.tvTitle.compoundDrawablePadding = customToolBarBean.titleDrawablePadding
    }
    // titleClick is applied only when non-null, so a title listener from an earlier call stays
    // when a later bean has none.
    customToolBarBean.titleClick?.let { click -> bar.tvTitle.setOnClickListener { click() } }
    bar.tvRight.text = customToolBarBean.rightResource ?: ""
    // A null or empty rightResource hides the right text view entirely.
    bar.tvRight.visibility = if (customToolBarBean.rightResource.isNullOrEmpty()) View.GONE else View.VISIBLE
    if (customToolBarBean.rightTextColor != 0) bar.tvRight.setTextColor(ContextCompat.getColor(activity, customToolBarBean.rightTextColor))
    // TextView.textSize is in sp, so a rightTextSize of 14 gives 14sp.
    if (customToolBarBean.rightTextSize != 0) bar.tvRight.textSize = customToolBarBean.rightTextSize.toFloat()
    bar.tvRight.setOnClickListener(customToolBarBean.rightClick)
    bar.vToolbarLine.visibility = if (customToolBarBean.isNeedLine) View.VISIBLE else View.GONE
}
