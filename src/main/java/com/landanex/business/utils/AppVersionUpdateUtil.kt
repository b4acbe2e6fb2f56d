/*
 * Decides whether to offer an app update and, if the user accepts, downloads the new package.
 * checkVersionUpdates reads the cached remind state from AppRemindUtil, stamps the remind time and
 * queues the update dialog through BusinessCustomDialogUtils. The dialog's click listener passes
 * the bean's fileUrl to downloadApp, which starts an AppUpdater download.
 */
package com.landanex.business.utils

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.king.app.updater.AppUpdater
import com.landanex.business.R
import com.landanex.business.bean.VersionUpdateBean
import com.landanex.business.viewHolder.CheckUpdateViewHolder
import com.landanex.common.utils.AppUtils

object AppVersionUpdateUtil {
    fun checkVersionUpdates(
        mContext: Context,
        force: Boolean = false,
    ) {
        val appRemindBean = AppRemindUtil.getAppRemindBean()
        val mVersionUpdateBean = appRemindBean.mVersionUpdateBean
        //有更新内容，并且今天尚未提醒过且需要提醒更新，或者强制检查
        if (mVersionUpdateBean != null) {
            // With force false, the dialog shows only when the stored state is not for today and a
            // reminder is wanted: isToDay true gives no dialog, while force true shows it anyway.
            // A null bean shows nothing, even when forced.
            if ((
                    !AppRemindUtil.getAppRemindBean().isToDay &&
                        appRemindBean.isAppVersionUpdate
                ) ||
                force
            ) {
                // The time is stamped before the dialog is queued, so it is recorded even if the
                // user never taps update.
                AppRemindUtil.updateRecordedTime(System.currentTimeMillis())

                BusinessCustomDialogUtils.showCheckUpdatesDialogView(
                    mContext,
                    mVersionUpdateBean,
                    object : CheckUpdateViewHolder.IDialogClickListener {
                        override fun onUpdateClick(data: VersionUpdateBean) {
                            ToastUtils
                                .make()
                                .setGravity(Gravity.CENTER, 0, 0)
                                .setBgColor(Color.BLACK)
                                .setTextColor(Color.WHITE)
                                .show(R.string.c_upgrade_2)
                            downloadApp(mContext, data.fileUrl)
                        }
                    },
                )
            }
        }
    }

    // 使用第三方库下载apk
    private fun downloadApp(
        context: Context,
        url: String,
    ) {
        // The authority has to equal the one declared for the app's FileProvider, or the
        // downloaded file cannot be shared through it.
        AppUpdater
            .Builder()
            // FileProvider 的 authorities 为 包名.FileProvider
            .setAuthority(AppUtils.getInstance(context).packageName + ".FileProvider")
            .setUrl(url)
            .build(context)
            .start()
    }
}
