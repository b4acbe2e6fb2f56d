/*
 * Stores the version-update reminder as one JSON-serialised AppRemindBean under a single MMKV key.
 * Every setter reads the whole bean, changes its fields and writes the whole bean back, so the
 * fields survive each other's updates.
 */
package com.landanex.business.utils;

import com.landanex.business.bean.AppRemindBean;
import com.landanex.business.bean.VersionUpdateBean;
import com.landanex.common.utils.GsonUtils;
import com.landanex.common.utils.MmkvUtil;

/**
 * 版本更新提醒：启动时检查版本的结果、每天最多提醒一次、我的页/关于页的新版本红点
 */
public class AppRemindUtil {
    private static final String APP_REMIND_INFO = "app_version_remind_info";

    private AppRemindUtil() {
    }

    public static AppRemindBean getAppRemindBean() {
        // The "" default means a key that was never written reads back as an empty string.
        Object json = MmkvUtil.INSTANCE.getParam(APP_REMIND_INFO, "");
        // A missing, empty or non-string value, or JSON that parses to null, yields a fresh
        // default bean.
        if (json instanceof String && !((String) json).isEmpty()) {
            AppRemindBean bean = GsonUtils.INSTANCE.fromJson((String) json, AppRemindBean.class);
            if (bean != null) {
                return bean;
            }
        }
        return new AppRemindBean();
    }

    private static void save(AppRemindBean bean) {
        MmkvUtil.INSTANCE.setParam(APP_REMIND_INFO, GsonUtils.INSTANCE.toJson(bean));
    }

    public static void setAppRemindData(boolean isUpdate, int versionCode) {
        setAppRemindData(isUpdate, versionCode, null);
    }

    /**
     * 保存版本检查结果。发现的是另一个新版本时重新记录发现时间，红点重新显示
     */
    public static void setAppRemindData(boolean isUpdate, int versionCode, VersionUpdateBean versionUpdateBean) {
        AppRemindBean bean = getAppRemindBean();
        if (isUpdate && bean.getVersionCode() != versionCode) {
            bean.setFindTime(System.currentTimeMillis());
            bean.setHideAbout1UnreadRedDot(false);
            bean.setHideAbout2UnreadRedDot(false);
        }
        bean.setAppVersionUpdate(isUpdate);
        bean.setVersionCode(versionCode);
        // The update details are kept only while an update is available; otherwise they are
        // cleared.
        bean.setMVersionUpdateBean(isUpdate ? versionUpdateBean : null);
        save(bean);
    }

    /** 记录本次提醒的时间 */
    public static void updateRecordedTime(long time) {
        AppRemindBean bean = getAppRemindBean();
        bean.setRecordedTime(time);
        save(bean);
    }

    /** 我的页面红点已看过 */
    public static void hideAbout1UnreadRedDot(boolean hide) {
        AppRemindBean bean = getAppRemindBean();
        bean.setHideAbout1UnreadRedDot(hide);
        save(bean);
    }

    /** 关于页面红点已看过 */
    public static void hideAbout2UnreadRedDot(boolean hide) {
        AppRemindBean bean = getAppRemindBean();
        bean.setHideAbout2UnreadRedDot(hide);
        save(bean);
    }
}
