package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A watch's activity record (R6 history); reportState 0 until reported.
 */
@Entity
public class Sports {

    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String deviceMac;
    private String deviceName;
    private Long recordTime;
    private String recordDate;
    private int type;
    private int state;
    private int step;
    private int distance;
    private int calorie;
    private int reportState;

    @Generated(hash = 333313529)
    public Sports(Long id, String userId, String deviceMac, String deviceName, Long recordTime, String recordDate, int type, int state, int step, int distance, int calorie, int reportState) {
        this.id = id;
        this.userId = userId;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
        this.recordTime = recordTime;
        this.recordDate = recordDate;
        this.type = type;
        this.state = state;
        this.step = step;
        this.distance = distance;
        this.calorie = calorie;
        this.reportState = reportState;
    }

    @Generated(hash = 1952840746)
    public Sports() {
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

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalorie() {
        return this.calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getReportState() {
        return this.reportState;
    }

    public void setReportState(int reportState) {
        this.reportState = reportState;
    }
}
