package com.landanex.warning.viewmodel

import com.landanex.common.base.viewmodel.BaseViewModel

/**
 * 预警设置（H5 页面）
 */
class WarningSettingsViewModel : BaseViewModel()
