/*
 * Holds one lazily created LiveData of files. Nothing here fills it, so its value stays null until
 * a caller sets it.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import java.io.File

/**
 * 调试：选择固件/配方文件，所选目录下指定后缀的文件
 */
class FileListViewModel : BaseViewModel() {

    val liveDataList: MutableLiveData<MutableList<File>> by lazy { MutableLiveData<MutableList<File>>() }
}
