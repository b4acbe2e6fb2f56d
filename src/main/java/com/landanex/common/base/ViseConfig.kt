/*
 * A lazily created singleton that holds one pending initializer. afterAuthorizationInitSdk clears
 * the initializer before running it, so a second call does nothing until a new one is registered.
 */
package com.landanex.common.base

/**
 * 需要用户同意隐私协议后才能初始化的 SDK：Application 在启动时登记，
 * 用户同意协议后（或启动时已同意）由 afterAuthorizationInitSdk 执行，只执行一次
 */
class ViseConfig private constructor() {

    companion object {
        private val viseConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ViseConfig() }

        @JvmStatic
        fun getInstance(): ViseConfig = viseConfig
    }

    private var initSdk: (() -> Unit)? = null

    /**
     * 登记同意协议后要执行的初始化
     */
    fun setAfterAuthorizationInit(init: () -> Unit) {
        // Registering again replaces any initializer that has not run yet.
        initSdk = init
    }

    fun afterAuthorizationInitSdk() {
        val init = initSdk ?: return
        initSdk = null
        init()
    }
}
