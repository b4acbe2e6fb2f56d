package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * How far a watch's history of one kind (hisDataType) has been read: the seq range and its time.
 */
@Entity
public class HealthyRecord {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String deviceMac;
    private String deviceName;
    private int hisDataType;
    private Long recordTime;
    private String recordDate;
    private int startSeq;
    private int endSeq;
    private int synchronizeState;

    @Generated(hash = 138721338)
    public HealthyRecord(Long id, String userId, String deviceMac, String deviceName, int hisDataType, Long recordTime, String recordDate, int startSeq, int endSeq, int synchronizeState) {
        this.id = id;
        this.userId = userId;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.hisDataType = hisDataType;
        this.recordTime = recordTime;
        this.recordDate = recordDate;
        this.startSeq = startSeq;
        this.endSeq = endSeq;
        this.synchronizeState = synchronizeState;
    }

    @Generated(hash = 167120241)
    public HealthyRecord() {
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

    public int getHisDataType() {
        return this.hisDataType;
    }

    public void setHisDataType(int hisDataType) {
        this.hisDataType = hisDataType;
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

    public int getStartSeq() {
        return this.startSeq;
    }

    public void setStartSeq(int startSeq) {
        this.startSeq = startSeq;
    }

    public int getEndSeq() {
        return this.endSeq;
    }

    public void setEndSeq(int endSeq) {
        this.endSeq = endSeq;
    }

    public int getSynchronizeState() {
        return this.synchronizeState;
    }

    public void setSynchronizeState(int synchronizeState) {
        this.synchronizeState = synchronizeState;
    }
}
