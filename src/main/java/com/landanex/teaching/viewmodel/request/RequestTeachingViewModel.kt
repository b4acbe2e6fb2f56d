package com.landanex.teaching.viewmodel.request

import com.landanex.common.base.viewmodel.BaseViewModel

/**
 * 教学视频播放页
 */
class RequestTeachingViewModel : BaseViewModel()
