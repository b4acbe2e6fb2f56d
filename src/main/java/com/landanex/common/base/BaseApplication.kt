/*
 * Stores itself in instance during onCreate. instance is lateinit, so reading it before then
 * throws.
 */
package com.landanex.common.base

import android.app.Application

/**
 * Application 基类：保存全局的 Application 实例
 */
open class BaseApplication : Application() {

    companion object {
        lateinit var instance: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
