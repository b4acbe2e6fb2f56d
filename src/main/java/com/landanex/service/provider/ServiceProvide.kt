/*
 * Registers an ARouter provider at /service/Main whose init ignores the context and does nothing.
 */
package com.landanex.service.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.aroute.provider.IServiceProvide

/**
 * 服务模块的 Provider
 */
@Route(path = "/service/Main")
class ServiceProvide : IServiceProvide {

    override fun init(context: Context?) {
    }
}
