package com.landanex.common.aroute.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 服务模块（service）对外提供的服务，注册在 /service/Main
 */
interface IServiceProvide : IProvider
