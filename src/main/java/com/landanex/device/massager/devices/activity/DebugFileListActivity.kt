/*
 * Lists the files of a directory passed in by the caller, optionally filtered by extension, and
 * returns the tapped file's absolute path as the activity result. initView sets up the toolbar,
 * the list and the pull-to-refresh, then starts a refresh. Each refresh first requests storage
 * permission, and only a full grant lets requestData post the directory's files to the view
 * model's liveDataList. createObserver renders that list and ends the refresh. A refusal shows a
 * dialog that either opens this app's settings page, below Android 11, with onActivityResult
 * checking again on return, or requests the permission again.
 */
package com.landanex.device.massager.devices.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.FileUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.device.R
import com.landanex.device.databinding.ActivityDebugFileListBinding
import com.landanex.device.massager.adapter.FileListAdapter
import com.landanex.device.massager.devices.viewmodel.FileListViewModel
import kotlinx.android.synthetic.main.activity_debug_file_list.*

class DebugFileListActivity :
    TopBarBaseActivity<FileListViewModel, ActivityDebugFileListBinding>() {

    // Toolbar settings, filled in by initView before setToolbar is called.
    private val customToolBarBean = CustomToolBarBean()

    // Request code that links the settings-page launch in showPermissionsDialog to the re-check in
    // onActivityResult.
    private val OPEN_READ_EXTERNAL_STORAGE = 1024

    // Requested and re-checked below Android 11 (R).
    private val storagePermissions: Array<String> = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO
    )

    // Requested instead of storagePermissions on Android 11 (R) and above.
    private val storagePermissionsSDK11: Array<String> = arrayOf(
        Manifest.permission.MANAGE_EXTERNAL_STORAGE
    )

    // Created on first use and shared by initRecyclerView, initListener, createObserver and
    // clickItem.
    private val mFileListAdapter: FileListAdapter by lazy { FileListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
    }

    // Returns RESULT_OK with the tapped file's absolute path under "file_path_extra", the same key
    // the caller uses to pass the directory in, then closes. The position comes from the adapter's
    // click callback, so it indexes the list currently shown.
    private fun clickItem(position: Int) {
        setResult(
            RESULT_OK,
            Intent().putExtra("file_path_extra", mFileListAdapter.getItem(position).absolutePath)
        )
        finish()
    }

    /**
     * 功能描述: 下拉刷新
     */
    private fun initSmartRefreshLayout() {
        srl.setEnableRefresh(true)
        // Every pull goes through the permission request, so files are listed only after a grant.
        // finishRefresh in createObserver ends the refresh once a list is posted.
        srl.setOnRefreshListener {
            srl.autoRefresh(20000)
            setPermissions()
        }

    }

    private fun requestData() {
        // With no suffix extra every file in the directory is posted unfiltered.
        val filePath = intent.getStringExtra("file_path_extra")
        val suffix = intent.getStringExtra("file_suffix_extra")
        // The suffix is compared, case-sensitively, with the text after the last dot. For example,
        // "log" matches "a.b.log" but not "a.LOG". A name with no dot is compared as a whole, so a
        // file named "log" also matches. A suffix given with its dot, such as ".log", can never
        // match.
        if (StringUtils.isNotEmpty(suffix)) {
            // Setting value directly requires the main thread. Each assignment fires the observer
            // registered in createObserver.
            mViewModel.liveDataList.value = FileUtils.listFilesInDir(filePath).filter {
                it.name.substringAfterLast(".") == suffix
            }.toMutableList()
        } else {
            mViewModel.liveDataList.value = FileUtils.listFilesInDir(filePath).toMutableList()
        }
    }

    // Below Android 11 the media permissions are requested, and from Android 11 on
    // MANAGE_EXTERNAL_STORAGE is requested. Only a grant of everything loads data. A partial grant
    // shows the c_permiss_14 text, and both denial branches show the same c_permiss_15 text.
    private fun setPermissions() {
        val storageForXxPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) storagePermissionsSDK11 else storagePermissions
        XXPermissions.with(this)
            .permission(storageForXxPermission)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String?>, allGranted: Boolean) {
                    when {
                        allGranted -> {
                            requestData()
                        }

                        else -> {
                            showPermissionsDialog(getString(R.string.c_permiss_14))
                        }
                    }
                }

                override fun onDenied(permissions: MutableList<String?>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    when {
                        doNotAskAgain -> {
                            //被永久拒绝授权，请手动去设置页面打开权限
                            showPermissionsDialog(getString(R.string.c_permiss_15))
                        }

                        else -> {
                            showPermissionsDialog(getString(R.string.c_permiss_15))
                        }
                    }
                }


            })
    }


    // On confirm, below Android 11 this opens this package's app-details settings for a result. On
    // Android 11 and above it calls setPermissions again.
    private fun showPermissionsDialog(strContent: String) {
        DialogUtils.showDialogTip(this,
            content = strContent,
            listener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {

                override fun onClick(content: String, dialog: IDialog) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        val intent =
                            Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data =
                            Uri.parse("package:" + AppUtils.getInstance(this@DebugFileListActivity).packageName)
                        startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
                    } else {
                        setPermissions()  //直接授权
                    }
                }
            })
    }

    // Handles only the return from the settings page below Android 11. It loads the files if
    // storagePermissions are now granted, and otherwise requests them again.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == OPEN_READ_EXTERNAL_STORAGE && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (XXPermissions.isGranted(this, storagePermissions)) {
                requestData()
            } else {
                setPermissions()
            }

        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        //初始化顶部标题栏
        customToolBarBean.isNeedBackImg = true
        // A missing "key_title" extra falls back to "文件列表".
        customToolBarBean.titleResource = intent.getStringExtra("key_title") ?: "文件列表"
        setToolbar(customToolBarBean)
        //初始化 RecyclerView
        initRecyclerView()
        //初始化 SmartRefreshLayout
        initSmartRefreshLayout()
        // This first refresh runs the refresh listener, so the initial load also goes through the
        // permission request.
        srl.autoRefresh()
    }



    override fun layoutId(): Int = R.layout.activity_debug_file_list

    // The footer and the empty view are never shown together. An empty list drops any footer and
    // shows layout_empty. A non-empty list drops the empty view and adds the "no more data"
    // footer.
    override fun createObserver() {
        mViewModel.liveDataList.observe(this) {
            srl.finishRefresh()
            mFileListAdapter.setList(it)

            if (mFileListAdapter.data.isEmpty()) {
                //清楚底部数据
                if (mFileListAdapter.hasFooterLayout()) {
                    mFileListAdapter.removeAllFooterView()
                }
                mFileListAdapter.setEmptyView(R.layout.layout_empty)
            } else {

                //加载没有更多的全局底部刷新
                if (mFileListAdapter.hasEmptyView()) {
                    mFileListAdapter.removeEmptyView()
                }
                //设置底部数据
                mFileListAdapter.setFooterView(
                    View.inflate(
                        this,
                        R.layout.layout_no_more_data,
                        null
                    )
                )
            }
        }
    }


    override fun initListener() {
        // A tap returns the file and closes the screen through clickItem.
        mFileListAdapter.setOnItemClickListener { _, _, position ->
            clickItem(position)
        }
    }

    fun initRecyclerView() {
        rv.layoutManager = LinearLayoutManager(this)
        rv.isNestedScrollingEnabled = true
        // The adapter must be attached here before createObserver's setList calls can show rows.
        rv.adapter = mFileListAdapter
        rv.layoutManager = LinearLayoutManager(this)

    }
}
