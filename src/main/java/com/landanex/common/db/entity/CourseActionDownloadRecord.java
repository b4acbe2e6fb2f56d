package com.landanex.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A course action video kept on the phone: where it came from and lies, and when it was last played.
 */
@Entity
public class CourseActionDownloadRecord {

    @Id(autoincrement = true)
    private Long id;
    private String remoteAddress;
    private String localAddress;
    private long fileSize;
    private long playTime;
    private long recordTime;

    @Generated(hash = 162390597)
    public CourseActionDownloadRecord(Long id, String remoteAddress, String localAddress, long fileSize, long playTime, long recordTime) {
        this.id = id;
        this.remoteAddress = remoteAddress;
        this.localAddress = localAddress;
        this.fileSize = fileSize;
        this.playTime = playTime;
        this.recordTime = recordTime;
    }

    @Generated(hash = 647764150)
    public CourseActionDownloadRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemoteAddress() {
        return this.remoteAddress;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public String getLocalAddress() {
        return this.localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getPlayTime() {
        return this.playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getRecordTime() {
        return this.recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }
}
