package com.landanex.common.aroute.provider

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 社区模块的服务（/teaching/Community）
 */
interface ICommunityProvide : IProvider
