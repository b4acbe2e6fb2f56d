/*
 * Holds the state behind the app-update reminder: whether a newer version exists and its details,
 * when the user was last reminded, when the version was first found, and two red-dot flags. The
 * derived checks compare those timestamps with the current time to allow one reminder per calendar
 * day and to tell whether seven days have passed since the version was found.
 */
package com.landanex.business.bean;

/**
 * 版本更新提醒数据：是否有新版本、新版本信息、上次提醒时间、首次发现新版本的时间、我的页/关于页红点是否已看过
 */
public class AppRemindBean {
    /** 新版本红点展示天数 */
    private static final int MAX_DAYS = 7;

    /** 是否有可更新的版本 */
    private boolean isAppVersionUpdate;
    /** 新版本的版本号 */
    private int versionCode;
    private VersionUpdateBean mVersionUpdateBean;
    /** 上次弹出更新提醒的时间 */
    private long recordedTime;
    /** 首次发现该新版本的时间 */
    private long findTime;
    /**
     * Both flags start false, so each red dot shows until its setter hides it.
     */
    private boolean hideAbout1UnreadRedDot;
    private boolean hideAbout2UnreadRedDot;

    public boolean isAppVersionUpdate() {
        return isAppVersionUpdate;
    }

    public void setAppVersionUpdate(boolean appVersionUpdate) {
        isAppVersionUpdate = appVersionUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public VersionUpdateBean getMVersionUpdateBean() {
        return mVersionUpdateBean;
    }

    public void setMVersionUpdateBean(VersionUpdateBean versionUpdateBean) {
        this.mVersionUpdateBean = versionUpdateBean;
    }

    public long getRecordedTime() {
        return recordedTime;
    }

    public void setRecordedTime(long recordedTime) {
        this.recordedTime = recordedTime;
    }

    public long getFindTime() {
        return findTime;
    }

    public void setFindTime(long findTime) {
        this.findTime = findTime;
    }

    public void setHideAbout1UnreadRedDot(boolean hide) {
        this.hideAbout1UnreadRedDot = hide;
    }

    public void setHideAbout2UnreadRedDot(boolean hide) {
        this.hideAbout2UnreadRedDot = hide;
    }

    /** 今天是否已提醒过 */
    public boolean isToDay() {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        // Compares calendar days in the device's default time zone, so a reminder at 23:59 and a
        // check at 00:01 fall on different days. A recordedTime of 0 means no reminder yet and
        // gives false.
        return recordedTime > 0 && format.format(recordedTime).equals(format.format(System.currentTimeMillis()));
    }

    /** 我的页面的版本红点 */
    public boolean isShowAbout1UnreadRedDot() {
        return !hideAbout1UnreadRedDot;
    }

    /** 关于页面的版本红点 */
    public boolean isShowAbout2UnreadRedDot() {
        return !hideAbout2UnreadRedDot;
    }

    /** 发现新版本已超过红点展示天数 */
    public boolean isExceedMaxDays() {
        // 24L forces long arithmetic: 7 × 86,400,000 = 604,800,000 ms. A findTime of 0 gives
        // false, and exactly seven days does not yet count as exceeded.
        return findTime > 0 && System.currentTimeMillis() - findTime > MAX_DAYS * 24L * 60 * 60 * 1000;
    }
}
