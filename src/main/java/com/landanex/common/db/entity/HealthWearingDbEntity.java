package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A device's wearing-state record; reportStatus 0 until reported.
 */
@Entity
public class HealthWearingDbEntity {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String deviceMac;
    private String deviceName;
    private String deviceType;
    private String productCode;
    private String date;
    private long recordTime;
    private int reportStatus;
    private String pKey;
    private int isSummary;
    private int wearStatus;
    private long utc;

    @Generated(hash = 1663237396)
    public HealthWearingDbEntity(Long id, String userId, String deviceMac, String deviceName, String deviceType, String productCode, String date, long recordTime, int reportStatus, String pKey, int isSummary, int wearStatus, long utc) {
        this.id = id;
        this.userId = userId;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.productCode = productCode;
        this.date = date;
        this.recordTime = recordTime;
        this.reportStatus = reportStatus;
        this.pKey = pKey;
        this.isSummary = isSummary;
        this.wearStatus = wearStatus;
        this.utc = utc;
    }

    @Generated(hash = 1574233773)
    public HealthWearingDbEntity() {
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

    public int getIsSummary() {
        return this.isSummary;
    }

    public void setIsSummary(int isSummary) {
        this.isSummary = isSummary;
    }

    public int getWearStatus() {
        return this.wearStatus;
    }

    public void setWearStatus(int wearStatus) {
        this.wearStatus = wearStatus;
    }

    public long getUtc() {
        return this.utc;
    }

    public void setUtc(long utc) {
        this.utc = utc;
    }
}
