package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A watch's blood-oxygen record (R6 history); reportStatus 0 until reported.
 */
@Entity
public class BloodOxygen {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String deviceMac;
    private String deviceName;
    private int seq;
    private Long recordTime;
    private String recordDate;
    private int avgSpo2;
    private int maxSpo2;
    private int minSpo2;
    private int reportStatus;

    @Generated(hash = 163772568)
    public BloodOxygen(Long id, String userId, String deviceMac, String deviceName, int seq, Long recordTime, String recordDate, int avgSpo2, int maxSpo2, int minSpo2, int reportStatus) {
        this.id = id;
        this.userId = userId;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.seq = seq;
        this.recordTime = recordTime;
        this.recordDate = recordDate;
        this.avgSpo2 = avgSpo2;
        this.maxSpo2 = maxSpo2;
        this.minSpo2 = minSpo2;
        this.reportStatus = reportStatus;
    }

    @Generated(hash = 85168913)
    public BloodOxygen() {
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

    public int getSeq() {
        return this.seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public Long getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }

    public String getRecordDate() {
        return this.recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public int getAvgSpo2() {
        return this.avgSpo2;
    }

    public void setAvgSpo2(int avgSpo2) {
        this.avgSpo2 = avgSpo2;
    }

    public int getMaxSpo2() {
        return this.maxSpo2;
    }

    public void setMaxSpo2(int maxSpo2) {
        this.maxSpo2 = maxSpo2;
    }

    public int getMinSpo2() {
        return this.minSpo2;
    }

    public void setMinSpo2(int minSpo2) {
        this.minSpo2 = minSpo2;
    }

    public int getReportStatus() {
        return this.reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }
}
