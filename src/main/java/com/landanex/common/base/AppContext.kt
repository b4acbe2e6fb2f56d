package com.landanex.common.base

import android.app.Application

/**
 * 全局的 Application
 */
val appContext: Application
    get() = BaseApplication.instance
