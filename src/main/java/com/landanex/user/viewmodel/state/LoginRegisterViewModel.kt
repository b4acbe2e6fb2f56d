package com.landanex.user.viewmodel.state

import com.landanex.common.base.viewmodel.BaseViewModel

/**
 * 登录/注册页面的状态；其 viewModelScope 运行验证码倒计时
 */
class LoginRegisterViewModel : BaseViewModel()
