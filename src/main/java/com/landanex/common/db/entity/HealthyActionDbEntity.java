package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A device's activity record (a node, or the day's summary when isSummary is 1); reportStatus 0 until reported.
 */
@Entity
public class HealthyActionDbEntity {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String deviceMac;
    private String deviceName;
    private String deviceType;
    private String productCode;
    private String date;
    private long recordTime;
    private long summaryUtc;
    private int reportStatus;
    private String pKey;
    private int count;
    private int isSummary;
    private int step;
    private int calorie;
    private int distance;
    private long sportTime;
    private int standCount;

    @Generated(hash = 676445213)
    public HealthyActionDbEntity(Long id, String userId, String deviceMac, String deviceName, String deviceType, String productCode, String date, long recordTime, long summaryUtc, int reportStatus, String pKey, int count, int isSummary, int step, int calorie, int distance, long sportTime, int standCount) {
        this.id = id;
        this.userId = userId;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.productCode = productCode;
        this.date = date;
        this.recordTime = recordTime;
        this.summaryUtc = summaryUtc;
        this.reportStatus = reportStatus;
        this.pKey = pKey;
        this.count = count;
        this.isSummary = isSummary;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
        this.sportTime = sportTime;
        this.standCount = standCount;
    }

    @Generated(hash = 548076107)
    public HealthyActionDbEntity() {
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

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public long getSummaryUtc() {
        return this.summaryUtc;
    }

    public void setSummaryUtc(long summaryUtc) {
        this.summaryUtc = summaryUtc;
    }

    public int getReportStatus() {
        return this.reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public String getPKey() {
        return this.pKey;
    }

    public void setPKey(String pKey) {
        this.pKey = pKey;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsSummary() {
        return this.isSummary;
    }

    public void setIsSummary(int isSummary) {
        this.isSummary = isSummary;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return this.calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public long getSportTime() {
        return this.sportTime;
    }

    public void setSportTime(long sportTime) {
        this.sportTime = sportTime;
    }

    public int getStandCount() {
        return this.standCount;
    }

    public void setStandCount(int standCount) {
        this.standCount = standCount;
    }
}
