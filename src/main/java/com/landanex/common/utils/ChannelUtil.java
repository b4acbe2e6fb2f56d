/*
 * Reads the app's version name and a distribution channel string stored in the manifest's
 * application meta-data under the key CHANNEL, then maps that string to an integer key from
 * ChannelType. The integer result is cached in a static field, so the meta-data lookup and string
 * matching run only on the first successful call.
 */
package com.landanex.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.landanex.common.bean.enums.ChannelType;

public class ChannelUtil {
    private static final String CHANNEL_KEY = "CHANNEL";

    /**
     * 返回应用的 versionName，读取失败时返回空字符串
     **/
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前的渠道信息
     **/
    public static String getChannel(Context context) {
        // Passing an empty default means lookup failures give "" here, but a missing CHANNEL key
        // still gives null (see the other overload).
        return getChannel(context, "");
    }

    /**
     * -1 marks "not computed yet"; any other value is returned as-is for the rest of the process.
     */
    private static int mChannelInt = -1;

    public static int getChannelIntNum(Context context) {
        if (mChannelInt != -1) {
            return mChannelInt;
        }
        // Assigned before the lookup so that a null or unrecognised channel leaves the default key
        // cached.
        mChannelInt = ChannelType.QD_DEFAULT.getKey();
        String channel = getChannel(context, "default");
        // Null comes from meta-data that exists but has no String under CHANNEL.
        if (channel == null) {
            return mChannelInt;
        }
        // Checked in order and the first match wins; a string matching no value, e.g. "abc", keeps
        // QD_DEFAULT's key.
        if (channel.equals(ChannelType.QD_HUAWEI.getValue())) {
            mChannelInt = ChannelType.QD_HUAWEI.getKey();
        } else if (channel.equals(ChannelType.QD_XIAOMI.getValue())) {
            mChannelInt = ChannelType.QD_XIAOMI.getKey();
        } else if (channel.equals(ChannelType.QD_TENCENT.getValue())) {
            mChannelInt = ChannelType.QD_TENCENT.getKey();
        } else if (channel.equals(ChannelType.QD_DEFAULT.getValue())) {
            mChannelInt = ChannelType.QD_DEFAULT.getKey();
        } else if (channel.equals(ChannelType.QD_VIVO.getValue())) {
            mChannelInt = ChannelType.QD_VIVO.getKey();
        } else if (channel.equals(ChannelType.QD_OPPO.getValue())) {
            mChannelInt = ChannelType.QD_OPPO.getKey();
        } else if (channel.equals(ChannelType.QD_ALIBABA.getValue())) {
            mChannelInt = ChannelType.QD_ALIBABA.getKey();
        } else if (channel.equals(ChannelType.QD_BAIDU.getValue())) {
            mChannelInt = ChannelType.QD_BAIDU.getKey();
        } else if (channel.equals(ChannelType.QD_360.getValue())) {
            mChannelInt = ChannelType.QD_360.getKey();
        } else if (channel.equals(ChannelType.OVERSEAS.getValue())) {
            mChannelInt = ChannelType.OVERSEAS.getKey();
        }
        return mChannelInt;
    }

    /**
     * 获取当前的渠道信息
     **/
    public static String getChannel(Context context, String defaultChannel) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return defaultChannel;
            }
            // GET_META_DATA is required, otherwise metaData is not filled in.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return defaultChannel;
            }
            Bundle metaData = applicationInfo.metaData;
            if (metaData == null) {
                return defaultChannel;
            }
            // Bundle.getString returns null when the key is absent or maps to a non-String,
            // bypassing defaultChannel.
            return metaData.getString(CHANNEL_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
