package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A device's workout record: the summary values and the nodes as JSON; reportStatus 0 until reported.
 */
@Entity
public class HealthySportDbEntity {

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
    private int dataFormat;
    private int sportType;
    private long aerobic;
    private long anaerobic;
    private int averageHr;
    private int avgPace;
    private long avgSpeed;
    private long avgStrideFreq;
    private long avgStrideLen;
    private long burning;
    private int dataCount;
    private long extreme;
    private int maxHr;
    private int maxSpeed;
    private int minHr;
    private int minSpeed;
    private long sportTime;
    private long warmUp;
    private int calorie;
    private int distance;
    private int step;

    @Generated(hash = 1507720653)
    public HealthySportDbEntity(Long id, String userId, String deviceMac, String deviceName, String deviceType, String productCode, String date, long recordTime, long summaryUtc, int reportStatus, String pKey, int count, String dataJson, int dataFormat, int sportType, long aerobic, long anaerobic, int averageHr, int avgPace, long avgSpeed, long avgStrideFreq, long avgStrideLen, long burning, int dataCount, long extreme, int maxHr, int maxSpeed, int minHr, int minSpeed, long sportTime, long warmUp, int calorie, int distance, int step) {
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
        this.dataFormat = dataFormat;
        this.sportType = sportType;
        this.aerobic = aerobic;
        this.anaerobic = anaerobic;
        this.averageHr = averageHr;
        this.avgPace = avgPace;
        this.avgSpeed = avgSpeed;
        this.avgStrideFreq = avgStrideFreq;
        this.avgStrideLen = avgStrideLen;
        this.burning = burning;
        this.dataCount = dataCount;
        this.extreme = extreme;
        this.maxHr = maxHr;
        this.maxSpeed = maxSpeed;
        this.minHr = minHr;
        this.minSpeed = minSpeed;
        this.sportTime = sportTime;
        this.warmUp = warmUp;
        this.calorie = calorie;
        this.distance = distance;
        this.step = step;
    }

    @Generated(hash = 1676344145)
    public HealthySportDbEntity() {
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

    public int getDataFormat() {
        return this.dataFormat;
    }

    public void setDataFormat(int dataFormat) {
        this.dataFormat = dataFormat;
    }

    public int getSportType() {
        return this.sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public long getAerobic() {
        return this.aerobic;
    }

    public void setAerobic(long aerobic) {
        this.aerobic = aerobic;
    }

    public long getAnaerobic() {
        return this.anaerobic;
    }

    public void setAnaerobic(long anaerobic) {
        this.anaerobic = anaerobic;
    }

    public int getAverageHr() {
        return this.averageHr;
    }

    public void setAverageHr(int averageHr) {
        this.averageHr = averageHr;
    }

    public int getAvgPace() {
        return this.avgPace;
    }

    public void setAvgPace(int avgPace) {
        this.avgPace = avgPace;
    }

    public long getAvgSpeed() {
        return this.avgSpeed;
    }

    public void setAvgSpeed(long avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public long getAvgStrideFreq() {
        return this.avgStrideFreq;
    }

    public void setAvgStrideFreq(long avgStrideFreq) {
        this.avgStrideFreq = avgStrideFreq;
    }

    public long getAvgStrideLen() {
        return this.avgStrideLen;
    }

    public void setAvgStrideLen(long avgStrideLen) {
        this.avgStrideLen = avgStrideLen;
    }

    public long getBurning() {
        return this.burning;
    }

    public void setBurning(long burning) {
        this.burning = burning;
    }

    public int getDataCount() {
        return this.dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public long getExtreme() {
        return this.extreme;
    }

    public void setExtreme(long extreme) {
        this.extreme = extreme;
    }

    public int getMaxHr() {
        return this.maxHr;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public int getMaxSpeed() {
        return this.maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMinHr() {
        return this.minHr;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public int getMinSpeed() {
        return this.minSpeed;
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }

    public long getSportTime() {
        return this.sportTime;
    }

    public void setSportTime(long sportTime) {
        this.sportTime = sportTime;
    }

    public long getWarmUp() {
        return this.warmUp;
    }

    public void setWarmUp(long warmUp) {
        this.warmUp = warmUp;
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

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
