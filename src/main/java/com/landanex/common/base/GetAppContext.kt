package com.landanex.common.base

import android.app.Application

/**
 * 全局的 Application
 */
fun getAppContext(): Application = BaseApplication.instance
