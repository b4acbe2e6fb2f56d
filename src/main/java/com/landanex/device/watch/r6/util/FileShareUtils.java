/*
 * Shares PDF files stored in the app's private ecg folder. getFileUrl supplies that folder,
 * creating it on first use; getUriForFile turns a file there into a content Uri through the
 * FileProvider whose authority is the package name plus ".FileProvider"; startIntent then sends
 * that Uri to the system share chooser. A file must pass through getUriForFile before startIntent,
 * because other apps cannot open a plain file path. FileProvider throws IllegalArgumentException
 * when the file lies outside the paths configured for that authority.
 */
package com.landanex.device.watch.r6.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 文件分享功能
 */
public class FileShareUtils {

    private static final String TAG = "FileShareUtils-lpq";

    /**
     * 获取文件本地缓存目录路径
     */
    public static File getFileUrl(Context context){
        //确定需要存储的文件夹位置
        File externalFileDir = context.getFilesDir();
        // The folder sits under internal storage, so files in it are reachable by other apps only
        // through the content Uri.
        File file = new File(externalFileDir, "ecg/");
        // The directory is created only once; its parent, the files directory, already exists, so
        // a single mkdir is enough.
        if (!file.exists()){
            file.mkdir();
            Log.d(TAG, "getFileUrl: " + file.getAbsolutePath());
        }

        return file;
    }


    /**
     * 获取文件转换后的Uri
     */
    public static Uri getUriForFile(Context context, File file){

        //获取FileProvider的authority
        String authority=context.getPackageName()+".FileProvider";
        //将要分享的文件转换为Uri对象
        Uri uriForFile = FileProvider.getUriForFile(context, authority, file);

        // Reaching these logs means the Uri conversion succeeded.
        Log.d(TAG, "onSuccess: 文件路径：" + authority);
        Log.d(TAG, "onSuccess: 文件路径：" + uriForFile.toString());
        Log.d(TAG, "onSuccess: 文件路径：" + file.toString());
        return uriForFile;
    }

    /**
     * 跳转系统分享页面
     * @param context
     * @param uriForFile  文件的uri对象
     * @param relationPath  分享的主题文本
     */
    @SuppressLint("WrongConstant")
    public static void startIntent(Context context, Uri uriForFile, String relationPath){
        Log.d(TAG, "startIntent: " + uriForFile.toString());
        Log.d(TAG, "startIntent: " + relationPath);
        //创建分享Intent
        Intent intent=new Intent(Intent.ACTION_SEND);

        // 设置该属性,表示接收方能读取到Uri指向的信息(读取权限)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //设置文件URI
        intent.putExtra(Intent.EXTRA_STREAM,uriForFile);
        //设置主题
        intent.putExtra(Intent.EXTRA_SUBJECT,relationPath);
        //设置类型
        intent.setType("application/pdf");

        //查询所有能处理该隐式Intent的Activity
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        // With no app able to take a PDF, a toast is shown and nothing is launched.
        if (resInfoList == null || resInfoList.size() == 0) {
            Toast.makeText(context, "没有找到分享PDF的程序", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d(TAG, "startIntent: list.size = " + resInfoList.size());
        //手动授权：需要给所有能打开分享Intent的应用授予临时权限
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName,uriForFile,Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // The chooser lets the user pick the target; the grants above already cover every app it
        // can show.
        context.startActivity(Intent.createChooser(intent, "分享"));


    }

}
