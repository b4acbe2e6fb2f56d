/*
 * Shows a printable preview of the ECG record passed in the intent and shares it as a PDF. When
 * the view is set up, the record's stored URL is trimmed to start at "ecg" and downloaded on an IO
 * thread. A measureType 0 result is one JSON int array drawn in a single preview view inside a
 * scroll view. Otherwise the result is split into six lead arrays and cut into pages shown in a
 * RecyclerView. The share button checks storage permissions first, then draws either the single
 * layout or each adapter page into a PdfDocument, writes it to a timestamped file and passes its
 * URI to a share intent.
 */
package com.landanex.device.watch.r6.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.business.view.SixEcgPdfPreviewView
import com.landanex.business.view.decoration.PaddingItemDecoration
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.UserInfoBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.getDp
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityEcgPdfPreviewBinding
import com.landanex.device.watch.r6.adapter.SixEcgPdfPreviewAdapter
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.util.FileShareUtils
import kotlinx.android.synthetic.main.activity_ecg_pdf_preview.*
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.concurrent.thread

class EcgPDFPreviewActivity : TopBarBaseActivity<BaseViewModel, ActivityEcgPdfPreviewBinding>() {
    private var ecgBean: EcgBean? = null

    /**
     * Request code for opening the app settings screen; onActivityResult matches it to check the
     * storage permissions again.
     */
    private val OPEN_READ_EXTERNAL_STORAGE = 3

    /**
     * 读写内存卡
     */
    private val storagePermiss = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Leading samples dropped from each lead, but only when the lead is longer than this: a
     * 3000-sample lead shows samples 1250 to 2999 (1750 points), while a lead of 1250 or fewer is
     * shown whole.
     */
    val REMOVE_POINT_NUM = 1250

    override fun layoutId(): Int {
        return R.layout.activity_ecg_pdf_preview
    }

    override fun initIntentData() {
        super.initIntentData()
        // If the extra is missing, ecgBean stays null, so initView shows no data and the share
        // button does nothing after the permission check.
        ecgBean = intent.getParcelableExtra("entity")
    }

    override fun createObserver() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                titleResource = getString(R.string.ecg_share_16)
            )
        )

        // measureType 1 selects the paged RecyclerView layout; any other value uses the
        // single-lead scroll view.
        ecgBean?.apply {
            // The download starts before the adapter is attached, but its results are applied
            // later in a callback, by which point the adapter is set.
            setEcgView(this)
            if (this.measureType == 1) {
                recyclerView.layoutManager = LinearLayoutManager(this@EcgPDFPreviewActivity)
                recyclerView.addItemDecoration(PaddingItemDecoration(getDp(2), getDp(2), getDp(2), getDp(2)))
                recyclerView.adapter = mAdapter
                recyclerView.visibility = View.VISIBLE
                scrollView.visibility = View.GONE

            } else {
                recyclerView.visibility = View.GONE
                scrollView.visibility = View.VISIBLE
                setSingleEcgData()
            }
        }

    }

    override fun initListener() {
        setOnclickNoRepeat(btnToShare) {
            if (it.id == R.id.btnToShare) {
                // Without both permissions the click only starts a request, and the user must tap
                // again once they are granted.
                if (!XXPermissions.isGranted(this, *storagePermiss)) {
                    setPermissions()
                    return@setOnclickNoRepeat
                }
                ecgBean?.apply {
                    if (this.measureType == 1) {
                        showLoading(getString(R.string.ecg_share_18))
                        createSixEcgPdfFromView()
                    } else {
                        createSingleEcgAndShare()
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread and needs llSingleEcg to be laid out with a non-zero size, because
     * the page is sized from its width and measured height.
     */
    private fun createSingleEcgAndShare() {
        val document = PdfDocument()
        val page =
            document.startPage(PdfDocument.PageInfo.Builder(llSingleEcg.width, llSingleEcg.measuredHeight, 1).create())
        val canvas: Canvas = page.canvas
        llSingleEcg.draw(canvas)
        document.finishPage(page)
        try {
            sharePdf(document)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            runOnUiThread { dismissLoading() }
            // The document can be closed here because sharePdf has already written it to a file,
            // and the share intent points at that file.
            document.close()
        }
    }

    /**
     * 方式1：从 Adapter 获取 ViewHolder 创建PDF
     */
    private fun createSixEcgPdfFromView() {
        // A worker thread builds and draws every page so that a long record does not block the UI
        // while the loading dialog is shown.
        thread {
            val document = PdfDocument()

            // 每个 item 一页：ViewHolder方式
            val count = mAdapter.itemCount
            // Each adapter item becomes one page, numbered from 1.
            for (i in 0 until count) {
                val pageNum = i + 1
                val itemView = getRecyclerViewItem(i, mAdapter.itemCount)
                itemView?.apply {
                    ("createPdfFromView: index = $i view.width = ${width} view.height = ${height}")
                    // Items that measure to zero width or height are skipped, because a PDF page
                    // needs positive dimensions.
                    if (width > 0 && height > 0) {
                        val page =
                            document.startPage(PdfDocument.PageInfo.Builder(width, height, pageNum).create())
                        val canvas: Canvas = page.canvas
                        draw(canvas)
                        document.finishPage(page)
                    }
                }
            }

            try {
                sharePdf(document)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                runOnUiThread { dismissLoading() }
                document.close()
            }
        }
    }

    /**
     * Builds the name from the user's nickname, a localized label and a timestamp to the second.
     * Two shares in the same second give the same name, and sharePdf then reuses the existing
     * file.
     */
    private fun getFileName(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        return (UserInfoUtils.get().getNickName() + getString(R.string.ecg_share_19)
                + dateFormat.format(Calendar.getInstance().time))
    }


    /**
     * Renders an adapter item without attaching it. It creates a holder of the item's view type,
     * binds it, measures it at the RecyclerView's exact width with unbounded height, and lays it
     * out at the origin so draw() produces the full content. It also sets the page label, for
     * example "Page 2 of 5" for position 1 of 5.
     */
    private fun getRecyclerViewItem(position: Int, count: Int): View? {
        val viewHolder =
            mAdapter.createViewHolder(recyclerView, recyclerView.adapter!!.getItemViewType(position)) as BaseViewHolder
        mAdapter.onBindViewHolder(viewHolder, position)
        viewHolder.itemView.measure(
            View.MeasureSpec.makeMeasureSpec(recyclerView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        viewHolder.itemView.layout(
            0, 0,
            viewHolder.itemView.measuredWidth, viewHolder.itemView.measuredHeight
        )
        viewHolder.itemView.isDrawingCacheEnabled = true
        viewHolder.itemView.buildDrawingCache()
        viewHolder.itemView.findViewById<TextView>(R.id.tvPageIndex).text = "Page ${position + 1} of $count"
        return viewHolder.itemView
    }

    /**
     * Lazy so that it captures ecgBean after initIntentData has set it; it is first used in
     * initView.
     */
    private val mAdapter: SixEcgPdfPreviewAdapter by lazy {
        SixEcgPdfPreviewAdapter(ecgBean)
    }

    /**
     * A null bean or an empty URL skips the download, leaving the preview empty.
     */
    private fun setEcgView(itemBean: EcgBean?) {
        if (itemBean != null && StringUtils.isNotEmpty(itemBean.heartEcgUrl)) {
            getEcgDataAndShow(itemBean.heartEcgUrl!!, itemBean.measureType)

        }
    }

    /**
     * Fills the report header from the stored user profile and the record. The duration is a fixed
     * string, not taken from the data.
     */
    private fun setSingleEcgData() {
        val myUser: UserInfoBean = UserInfoUtils.get().userInfo

       tvName.text = myUser.nickName
        tvGender.text = myUser.sexStr
        tvAge.text = myUser.age.toString()
        tvHeight.text =  "${myUser.height}cm"
        tvWeight.text = "${myUser.weight}kg"
        tvMeasureTime.text = ecgBean?.measureTimeComplete
        tvMeasureDuration.text = getString(R.string.ecg_share_17)
        tvHeartRate.text = "${ecgBean?.heartRate}bpm"
        // A null or empty body status falls back to a default string.
        if(ecgBean?.bodyStatus != null && !ecgBean?.bodyStatus.isNullOrEmpty()){
            tvMeasureStatus.text = ecgBean?.bodyStatus
        }else{
            tvMeasureStatus.text = getString(R.string.ecg_share_13)
        }
    }

    @SuppressLint("CheckResult")
    private fun setPermissions() {
        XXPermissions.with(this)
            .permission(*storagePermiss)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (!all) {
                        showPermissionsDialog(getString(R.string.c_permiss_14))
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    } else {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    }
                }
            })
    }

    /**
     * Confirming the dialog opens this app's system settings page. On return, onActivityResult
     * requests the permissions again if they are still missing.
     */
    private fun showPermissionsDialog(msg: String) {
        DialogUtils.showDialogTip(
            this,
            content = msg,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.parse("package:${AppUtils.getInstance(this@EcgPDFPreviewActivity).packageName}")
                    intent.data = uri
                    startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
                }
            },
        )
    }


    /**
     * Writes the PDF into the share directory and then shares its content URI. If a file with that
     * name already exists, it is shared as it is and not rewritten. If writing fails, the partial
     * file is deleted and nothing is shared. mkdir creates only the last level of the directory.
     */
    private fun sharePdf(document: PdfDocument) {
        val dir: File = FileShareUtils.getFileUrl(this@EcgPDFPreviewActivity)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val name = getFileName()
        val file = File(dir, name + ".pdf")
        if (!file.exists()) {
            try {
                file.createNewFile()
                FileOutputStream(file).use { output ->
                    document.writeTo(output)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                file.delete()
                return
            }
        }
        val imageUrl = FileShareUtils.getUriForFile(this@EcgPDFPreviewActivity, file)
        FileShareUtils.startIntent(this@EcgPDFPreviewActivity, imageUrl, name)
    }


    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_READ_EXTERNAL_STORAGE) {
            if (!XXPermissions.isGranted(this, *storagePermiss)) {
                setPermissions()
            }
        }
    }

    /**
     * doInBackground runs on an IO thread. The success and failure callbacks update views, so they
     * rely on ThreadUtils delivering them on the main thread.
     */
    fun getEcgDataAndShow(url: String, measureType: Int) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<String>() {
            @Throws(IOException::class)
            override fun doInBackground(): String? {
                // The URL must contain "ecg"; the path sent to the download is everything from its
                // first occurrence.
                val path = url.substring(url.indexOf("ecg"))
                //获取OBS文件string内容
                return HuaweiObsUtils.downloadEcgFileString(path)
            }

            override fun onSuccess(result: String?) {
                ("onSuccess: $result")

                if (measureType == 0) {
                    val content: List<Int>? = Gson().fromJson<MutableList<Int>>(result, object : TypeToken<MutableList<Int>>() {}.type)
                    content?.apply {
                        if (this.size > REMOVE_POINT_NUM) {
                            singleEcgPdfPreviewView.visibility = View.VISIBLE
                            singleEcgPdfPreviewView.setData(this.subList(REMOVE_POINT_NUM, this.size))
                        } else {
                            singleEcgPdfPreviewView.visibility = View.VISIBLE
                            singleEcgPdfPreviewView.setData(this)
                        }

                    }
                } else {
                    // The six-lead file holds several arrays back to back. For example,
                    // "[1,2]\n[3,4]" becomes "[1,2][3,4]", which splits on "]" into "[1,2", "[3,4"
                    // and "". Pieces starting with "[" get the bracket added back and are parsed,
                    // and the empty trailing piece is ignored.
                    val array = result?.replace("\n", "")?.split("]")
                    ("onSuccess: resultArray.size = ${array?.size}")
                    val dataList: ArrayList<List<Int?>> = arrayListOf()
                    array?.forEach {
                        ("onSuccess: ${it}")
                        if (it.startsWith("[")) {
                            val content: List<Int?>? = Gson().fromJson<MutableList<Int?>>("${it}]", object : TypeToken<MutableList<Int?>>() {}.type)
                            content?.apply {
                                if (this.size > REMOVE_POINT_NUM) {
                                    dataList.add(this.subList(REMOVE_POINT_NUM, this.size))

                                } else {
                                    dataList.add(this)
                                }
                            }
                        }
                    }
                    // Exactly six parsed leads are needed; any other count only shows a toast with
                    // that count.
                    if (dataList.size == 6) {
                        // Pages are cut by the shortest lead so that every page holds equal-length
                        // slices of all six leads.
                        var sixEcgMinSize = dataList[0].size
                        for (item in dataList) {
                            sixEcgMinSize = minOf(sixEcgMinSize, item.size)
                        }

                        // Posted so that recyclerView.width is known after layout. The points per
                        // page come from that width minus 14dp.
                        recyclerView.post {
                            //一页数据
                            val onePageDataLenth =
                                SixEcgPdfPreviewView.getNumberOfDrawablePoints(recyclerView.width - getDp(14))
                            val pageList: ArrayList<List<List<Int?>>> = arrayListOf()
                            var startIndex = 0;
                            var endIndex = onePageDataLenth
                            // Full pages are cut while endIndex is below the shortest length. With
                            // a length of 2500 and 1000 points per page, this gives [0,1000) and
                            // [1000,2000), and the tail check adds [2000,2500). With a length of
                            // exactly 2000, only [0,1000) is cut here, because 2000 is not below
                            // 2000, and [1000,2000) becomes the tail page.
                            while (endIndex < sixEcgMinSize) {
                                val subList: ArrayList<List<Int?>> = arrayListOf()
                                dataList.forEach {
                                    subList.add(it.subList(startIndex, endIndex))
                                }
                                pageList.add(subList)
                                startIndex += onePageDataLenth
                                endIndex += onePageDataLenth
                            }
                            //剩下的不足以占满一页
                            if (sixEcgMinSize - startIndex > 50) {
                                val subList: ArrayList<List<Int?>> = arrayListOf()
                                for (i in dataList.indices) {
                                    subList.add(dataList[i].subList(startIndex, sixEcgMinSize))
                                }
                                pageList.add(subList)
                            }
                            // Replaces the adapter's data. Each element is one page made of six
                            // lead slices, and these pages are what createSixEcgPdfFromView later
                            // draws.
                            mAdapter.setList(pageList)
                        }
                    } else {
                        showToast("心电数据不足：${dataList.size}")
                    }
                }

            }

            // When the download fails, a toast is shown and the preview stays empty.
            override fun onFail(t: Throwable?) {
                ("onFail: ${t?.message}")
                showToast("心电数据获取失败")
            }

            override fun onCancel() {}
        })
    }
}
