package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A watch's blood-pressure record (R6 history); reportStatus 0 until reported.
 */
@Entity
public class BloodPressure {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String deviceMac;
    private String deviceName;
    private int seq;
    private Long recordTime;
    private String recordDate;
    private int sbp;
    private int dbp;
    private long bpTime;
    private int reportStatus;

    @Generated(hash = 1922036612)
    public BloodPressure(Long id, String userId, String deviceMac, String deviceName, int seq, Long recordTime, String recordDate, int sbp, int dbp, long bpTime, int reportStatus) {
        this.id = id;
        this.userId = userId;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.seq = seq;
        this.recordTime = recordTime;
        this.recordDate = recordDate;
        this.sbp = sbp;
        this.dbp = dbp;
        this.bpTime = bpTime;
        this.reportStatus = reportStatus;
    }

    @Generated(hash = 1729371928)
    public BloodPressure() {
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

    public int getSbp() {
        return this.sbp;
    }

    public void setSbp(int sbp) {
        this.sbp = sbp;
    }

    public int getDbp() {
        return this.dbp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }

    public long getBpTime() {
        return this.bpTime;
    }

    public void setBpTime(long bpTime) {
        this.bpTime = bpTime;
    }

    public int getReportStatus() {
        return this.reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }
}
