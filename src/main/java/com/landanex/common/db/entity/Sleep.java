package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A watch's night of sleep (R6): the sleep blocks as JSON; reportState 0 until reported.
 */
@Entity
public class Sleep {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String deviceMac;
    private String deviceName;
    private String recordDate;
    private long inSleepTime;
    private long outSleepTime;
    private String sleepDataJson;
    private int reportState;

    @Generated(hash = 1410360154)
    public Sleep(Long id, String userId, String deviceMac, String deviceName, String recordDate, long inSleepTime, long outSleepTime, String sleepDataJson, int reportState) {
        this.id = id;
        this.userId = userId;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.recordDate = recordDate;
        this.inSleepTime = inSleepTime;
        this.outSleepTime = outSleepTime;
        this.sleepDataJson = sleepDataJson;
        this.reportState = reportState;
    }

    @Generated(hash = 1472027048)
    public Sleep() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRecordDate() {
        return this.recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public long getInSleepTime() {
        return this.inSleepTime;
    }

    public void setInSleepTime(long inSleepTime) {
        this.inSleepTime = inSleepTime;
    }

    public long getOutSleepTime() {
        return this.outSleepTime;
    }

    public void setOutSleepTime(long outSleepTime) {
        this.outSleepTime = outSleepTime;
    }

    public String getSleepDataJson() {
        return this.sleepDataJson;
    }

    public void setSleepDataJson(String sleepDataJson) {
        this.sleepDataJson = sleepDataJson;
    }

    public int getReportState() {
        return this.reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }
}
