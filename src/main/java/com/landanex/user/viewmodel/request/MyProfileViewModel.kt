/*
 * Holds a single Boolean LiveData that pages sharing this model can set and observe.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel

/**
 * 建档（头像昵称）页：子页面完成后通知进入下一步
 */
class MyProfileViewModel : BaseViewModel() {

    val jumpNextPageLiveData = MutableLiveData<Boolean>()
}
