/*
 * Shows the music files stored on a connected sleep device, with a bar for the device's storage
 * and a delete action for each file. initView sets up the toolbar, list and load-state overlay,
 * then initData asks the device control for the capacity and for the file list. The file-list
 * callback saves the device files and asks the view model to look up song details by their file
 * numbers. The observer fills the adapter from that lookup. A confirmed delete records the row
 * position and sends the request; the delete result removes that row and asks for the capacity
 * again.
 */
package com.landanex.device.newStructure.activity.sleep

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.kingja.loadsir.core.LoadService
import com.landanex.audio.data.AudioInfoBean
import com.landanex.common.ext.init
import com.landanex.common.ext.loadServiceInit
import com.landanex.common.ext.parseState
import com.landanex.common.ext.showEmpty
import com.landanex.common.ext.showError
import com.landanex.common.ext.showLoading
import com.landanex.common.ext.download.FileTool
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.TextProgressView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityLocalMusicBinding
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeleteFileBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceAvailableFileSizeBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileIdListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.StartDownloadFileRequestBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeleteFileType
import com.landanex.device.newStructure.adapter.LocalMusicAdapter
import com.landanex.device.newStructure.viewmodel.sleep.BaseSleepDeviceControlViewModel

/**
 * Description: 本机音乐
 */
@Route(path = "/wear/DeviceLocalMusic")
class LocalMusicActivity : BaseSleepDeviceControlActivity<IBaseSleepDeviceControl, ActivityLocalMusicBinding>() {

    /**
     * Created on first use; initView attaches it to rvFileList and the song-detail observer fills
     * it.
     */
    private val mAdapter: LocalMusicAdapter by lazy {
        LocalMusicAdapter()
    }

    /**
     * Load-state overlay over flMusicList; its retry action calls initData again. It stays null
     * until initView runs, so each use is null-safe.
     */
    private var loadsir: LoadService<Any>? = null

    /**
     * Files last reported by the device. setFileSize uses it to fill in missing sizes, matching
     * fileNumber against musicIdInt.
     */
    private var deviceFileList: MutableList<DeviceFileBean> = mutableListOf()

    /**
     * Adapter row waiting for a delete result, or -1 if none. A success result removes a row only
     * when this is not -1.
     */
    private var deletePosition = -1

    override fun layoutId(): Int = R.layout.activity_local_music

    /**
     * The superclass setup runs first, and toolbar settings are applied before setToolbar.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.titleResource = ResourceUtils.getString(R.string.d_music_down_5)
        customToolBarBean.rightResource = ""
        setToolbar(customToolBarBean)
        findViewById<RecyclerView>(R.id.rvFileList).init(LinearLayoutManager(this), mAdapter)
        loadsir = findViewById<FrameLayout>(R.id.flMusicList).loadServiceInit {
            //重试
            initData()
        }
        initData()
    }

    /**
     * 获取总容量信息后再发查询文件列表
     */
    private fun initData() {
        // The loading overlay stays up until handleDeviceFileListLiveData calls showSuccess.
        loadsir?.showLoading()
        // The two requests are sent one after the other without waiting. Their answers come back
        // through the separate capacity and file-list handlers.
        getDeviceAvailableFileSize()
        getDeviceAllFileList()
    }

    /**
     * 根据ID查询歌曲信息的结果回调, 缺少文件大小时使用 deviceFileList 中的文件大小
     */
    override fun createObserver() {
        super.createObserver()
        //根据每首歌的ID搜索结果返回
        mViewModel.getMusicByIdSearchListResult.observe(this) {
            // The lambda's it is the successful song list. An empty or null list shows the empty
            // state instead of clearing the adapter.
            parseState(it, onSuccess = {
                if (ObjectUtils.isNotEmpty(it)) {
                    // setList replaces all rows, so each lookup result fully redraws the list.
                    mAdapter.setList(setFileSize(it!!))
                } else {
                    showEmpty()
                }
            }, onError = {
                loadsir?.showError(it.errorMsg)
            })
        }
    }

    /**
     * 赋值文件大小
     */
    private fun setFileSize(list: MutableList<AudioInfoBean>): MutableList<AudioInfoBean> {
        // The beans are changed in place, and the same list is returned.
        list.forEach {
            // Only sizes of zero or below are replaced. The first device file whose fileNumber
            // equals musicIdInt gives the size, widened to Long.
            if (it.audioSize <= 0) {
                // 没有文件大小时取设备文件列表中对应文件的大小
                it.audioSize = deviceFileList.filter { deviceFile ->
                    deviceFile.fileNumber == it.musicIdInt
                }.get(0).fileSize.toLong()
            }
        }
        return list
    }

    override fun initListener() {
        // Taps on child views are routed by view id. Only ivDelete is handled, and it opens the
        // confirmation dialog for that row.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val entity = mAdapter.getItem(position)
            when (view.id) {
                //删除
                R.id.ivDelete -> {
                    showDeleteDialog(position, entity)
                }
            }
        }
    }

    /**
     * 删除文件结果
     */
    override fun handleDeleteDeviceFileLiveData(parse: CommonDataEvent<DeleteFileBean>?) {
        // The loading dialog from showDeleteDialog is closed before any outcome toast.
        parse?.data?.data?.run {
            dismissLoading()
            when (this.state) {
                DeleteFileType.DELETE_TYPE_SUCCESS -> {
                    // The row is removed only if a delete is waiting, and the capacity is fetched
                    // again because free space has changed.
                    if (deletePosition != -1) {
                        showToast(getString(R.string.d_music_down_12))
                        //移除列表项并刷新可用容量
                        mAdapter.removeAt(deletePosition)
                        getDeviceAvailableFileSize()
                        // When the last row is removed, the pending position is cleared and the
                        // empty state is shown.
                        if (mAdapter.data.isEmpty()) {
                            deletePosition = -1
                            showEmpty()
                        }
                    }
                }

                DeleteFileType.DELETE_TYPE_ERROR -> {
                    showToast(getString(R.string.d_music_down_3))
                }

                DeleteFileType.DELETE_TYPE_NOT_ALLOW -> {
                    showToast(getString(R.string.d_music_down_2))
                }

                DeleteFileType.DELETE_TYPE_FILE_NOT_EXIST -> {
                    showToast(getString(R.string.d_music_down_1))
                }

                else -> {
                    showToast(getString(R.string.c_operating_4))
                }
            }
        } ?: run {
            // Reached when the event or its nested data is null.
            showEmpty()
        }
    }

    /**
     * 设备存储文件总大小和可用大小。
     */
    override fun handleDeviceAvailableFileSizeLiveData(parse: CommonDataEvent<DeviceAvailableFileSizeBean>?) {
        // Only a non-null payload updates the storage bar; a null one leaves it as it was.
        parse?.data?.data?.run {
            setTopEnableView(this)
        }
    }

    /**
     * 设备返回的文件列表。
     */
    override fun handleDeviceFileListLiveData(parse: CommBusinessDataParse<DeviceFileListBean>?) {
        // The overlay is cleared before the payload is checked, so it goes away even when parse or
        // its data is null.
        loadsir?.showSuccess()
        parse?.run {
            data?.run {
                //更新 deviceFileList
                deviceFileList = this.fileList
                if (CollectionUtils.isNotEmpty(this.fileList)) {
                    // Builds a comma-separated id string. For example, file numbers 3, 7 and 12
                    // become "3,7,12", which is passed to getMusicByIdSearchList.
                    val stringBuilder = StringBuilder()
                    this.fileList.forEach {
                        if (stringBuilder.isEmpty()) {
                            stringBuilder.append(it.fileNumber)
                        } else {
                            stringBuilder.append(",${it.fileNumber}")
                        }
                    }
                    //根据每首歌的ID搜索歌曲信息
                    mViewModel.getMusicByIdSearchList(stringBuilder.toString())
                } else {
                    showEmpty()
                }
            }
        }
    }

    /**
     * 其余异常
     */
    override fun handleExceptionLiveData(exception: CommonDataEvent<String>?) {
        super.handleExceptionLiveData(exception)
        // Failures are matched by functionCode. Delete failures close the loading dialog that a
        // confirmed delete opened.
        when (exception?.functionCode) {
            //获取文件大小失败
            "OperationCode_GetDeviceAvailableFileSize" -> {
                showToast(getString(R.string.d_music_down_4))
            }
            //删除本地音乐失败
            "OperationCode_DeleteDeviceFile" -> {
                dismissLoading()
                showToast(getString(R.string.c_operating_4))
            }

            "OperationCode_DeleteDeviceFile" -> {
                dismissLoading()
                showToast(getString(R.string.c_operating_4))
            }

            else -> {

            }
        }
    }

    /**
     * 顶部容量布局
     * 可用 = 剩余 - 预留
     * 已用 = 总 - 可用
     */
    private fun setTopEnableView(deviceAvailableFileSizeBean: DeviceAvailableFileSizeBean) {
        // Sizes are Ints taken straight from the bean. Example: total 100, free 40, reserve 10
        // gives available 30 and used 70.
        var enableMemory = 0
        var unEnableMemory = 0

        deviceAvailableFileSizeBean.run {
            val totalMemory = this.totalSize
            enableMemory = this.freeSize - this.reserveSize
            unEnableMemory = totalMemory - this.freeSize + this.reserveSize

            // The progress is used over total, so the bar in the example fills 70 of 100.
            findViewById<TextProgressView>(R.id.tvEnableSize)?.setProgress(unEnableMemory.toFloat(), totalMemory.toFloat())

            // The label shows the available amount converted by FileTool.bytes2kb to two decimal
            // places.
            findViewById<TextProgressView>(R.id.tvEnableSize)?.text = getString(R.string.d_music_down_7, FileTool.bytes2kb(enableMemory, 2))
            //没有文件时文字居中显示
            if (this.fileNum == 0){
                // This branch is chosen by the bean's fileNum, not by the adapter's row count.
                findViewById<TextProgressView>(R.id.tvEnableSize)?.gravity = Gravity.CENTER
                findViewById<TextProgressView>(R.id.tvEnableSize)?.setPadding(0,0,0,0)
            }else{
                //文字靠右显示并留出右边距
                findViewById<TextProgressView>(R.id.tvEnableSize)?.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                // The 20dp right padding is converted to pixels for this activity's display.
                findViewById<TextProgressView>(R.id.tvEnableSize)?.setPadding(0,0,DensityUtils.dip2px(this@LocalMusicActivity,20f),0)
            }
        }
    }

    /**
     * 删除文件弹窗
     */
    private fun showDeleteDialog(position: Int, itemBean: AudioInfoBean) {
        // Confirmation dialog with an empty content string. Only the right button starts a delete.
        DialogUtils.showDialogTip(
            this,
            getString(R.string.d_music_down_9),
            "",
            titleColor = R.color.color_575E66,
            leftText = getString(R.string.c_dialog_3),
            rightText = getString(R.string.c_dialog_5),
            rightTextColor = R.color.red_FF4D4D,
            leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                // The left button's listener does nothing of its own.
                override fun onClick(content: String, dialog: IDialog) {
                }
            },
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // The position is stored before the request is sent, so the delete result
                    // handler knows which row to remove.
                    deletePosition = position
                    showLoading(getString(R.string.d_music_down_10))
                    deleteDeviceFile(itemBean.musicIdInt)
                }
            }
        )
    }

    /**
     * A null mDeviceControl turns the call into a no-op; a non-null one is cast to
     * IBaseSleepDeviceControl. Both queries pass an empty string.
     */
    private fun getDeviceAvailableFileSize() = (mViewModel?.mDeviceControl as IBaseSleepDeviceControl?)?.getDeviceAvailableFileSize("")

    private fun getDeviceAllFileList() = (mViewModel?.mDeviceControl as IBaseSleepDeviceControl?)?.getDeviceAllFileList("")

    /**
     * The request bean is serialized to JSON with GsonUtils before it is handed to downloadFile.
     */
    private fun startDownloadFile(startDownloadFileRequestBean: StartDownloadFileRequestBean) = (mViewModel?.mDeviceControl as IBaseSleepDeviceControl?)?.downloadFile(GsonUtils.toJson(startDownloadFileRequestBean))

    /**
     * Wraps a single id in a list bean. For example, id 5 becomes DeviceFileIdListBean([5]), which
     * is serialized to JSON.
     */
    private fun deleteDeviceFile(musicId: Int) = (mViewModel?.mDeviceControl as IBaseSleepDeviceControl?)?.deleteDeviceFile(GsonUtils.toJson(DeviceFileIdListBean(arrayListOf(musicId))))

    /**
     * Public helper that shows the overlay's empty state with the d_music_down_8 message.
     */
    fun showEmpty() {
        loadsir?.showEmpty(getString(R.string.d_music_down_8))
    }

    /**
     * Overridden with an empty body, so this hook does nothing on this screen.
     */
    override fun skipWearDebugActivity() {

    }
}
