package com.landanex.common.base.fragment

import androidx.databinding.ViewDataBinding
import com.landanex.common.base.viewmodel.BaseViewModel

/**
 * 主页各 Tab 的 Fragment 基类（页面自带顶部栏），在 BaseFragment 之上不另加成员
 */
abstract class TopBarBaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseFragment<VM, DB>()
