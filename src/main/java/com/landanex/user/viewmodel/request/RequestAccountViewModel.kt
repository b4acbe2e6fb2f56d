package com.landanex.user.viewmodel.request

/**
 * 我的页（海外）直接更换头像
 */
class RequestAccountViewModel : PersonalInfoViewModel()
