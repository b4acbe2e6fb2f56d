package com.landanex.common.db.entity;

import java.util.List;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A watch's ECG recording (R6): the samples and the heart rate; reportStatus 0 until reported.
 */
@Entity
public class Ecg {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String deviceMac;
    private String deviceName;
    private Long recordTime;
    private String recordDate;
    @Convert(converter = IntegerListConverter.class, columnType = String.class)
    private List<Integer> ecgList;
    private int heartRate;
    private int reportStatus;

    @Generated(hash = 1382895764)
    public Ecg(Long id, String userId, String deviceMac, String deviceName, Long recordTime, String recordDate, List<Integer> ecgList, int heartRate, int reportStatus) {
        this.id = id;
        this.userId = userId;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.recordTime = recordTime;
        this.recordDate = recordDate;
        this.ecgList = ecgList;
        this.heartRate = heartRate;
        this.reportStatus = reportStatus;
    }

    @Generated(hash = 337009318)
    public Ecg() {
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

    public List<Integer> getEcgList() {
        return this.ecgList;
    }

    public void setEcgList(List<Integer> ecgList) {
        this.ecgList = ecgList;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getReportStatus() {
        return this.reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }
}
