package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A device's heart-rate record: the nodes as JSON; reportStatus 0 until reported.
 */
@Entity
public class HealthHeartRateDbEntity {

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
    private String dataJson;
    private int silentValue;

    @Generated(hash = 89160000)
    public HealthHeartRateDbEntity(Long id, String userId, String deviceMac, String deviceName, String deviceType, String productCode, String date, long recordTime, long summaryUtc, int reportStatus, String pKey, int count, String dataJson, int silentValue) {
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
        this.dataJson = dataJson;
        this.silentValue = silentValue;
    }

    @Generated(hash = 1427093521)
    public HealthHeartRateDbEntity() {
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

    public String getDataJson() {
        return this.dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public int getSilentValue() {
        return this.silentValue;
    }

    public void setSilentValue(int silentValue) {
        this.silentValue = silentValue;
    }
}
