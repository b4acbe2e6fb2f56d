/*
 * Parcelable bean holding one scanned Bluetooth device for the search list, with scan data from
 * the constructor and brand, protocol and app details filled in later through setters. Equality
 * and hashCode rest only on deviceMac, so repeated scan hits for one device count as the same
 * entry. writeToParcel and the Parcel constructor must keep the same field order, because the
 * Parcel carries no field names.
 */
package com.landanex.device.massager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.landanex.common.bean.AppInfoDto;
import com.landanex.common.bean.FactoryProtocolBean;

import java.util.Arrays;
import java.util.List;

/**
 * 连接子设备 - 搜索设备列表数据
 */
public class AddSearchResult implements Parcelable {

    private String picUrl; //设备图标
    private String deviceType; //设备类型
    private String deviceClass; //设备class
    private String fullBleName; //原始蓝牙名称
    private String bleName;   //处理后蓝牙名称
    private String deviceMac;  //设备蓝牙mac

    private String tipsUrl; //该设备在h5的连接说明
    private int rssi;    //信号强度
    private byte[] scanRecord; //蓝牙广播包
    private boolean linkMe;                       //是否连接补电器下的设备
    private String brandCategoryName;            //品牌名字
    private String productGeneraVersionName;

    private List<FactoryProtocolBean> factoryProtocolManagerList;     //品牌的蓝牙协议

    private List<AppInfoDto> appInfoDtoList; //附属设备 - 额外的设备APP信息


    /**
     * Sets only the scan fields; the string and list fields stay null and linkMe stays false until
     * their setters run. equals dereferences deviceMac, so it must be non-null on any instance
     * that is compared.
     */
    public AddSearchResult(  String bleName, String deviceMac, int rssi, byte[] scanRecord) {
        this.bleName = bleName;
        this.deviceMac = deviceMac;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        AddSearchResult bean = (AddSearchResult) obj;
        // Only the MAC counts: two hits for the same MAC with rssi -60 and -72 and different names
        // are equal, so a contains check matches an entry that is already listed.
        return deviceMac.equals(bean.deviceMac);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: rests on deviceMac alone.
        return deviceMac == null ? 0 : deviceMac.hashCode();
    }

    public List<AppInfoDto> getAppInfoDtoList() {
        return appInfoDtoList;
    }

    public String getBleName() {
        return bleName;
    }

    public String getBrandCategoryName() {
        return brandCategoryName;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<FactoryProtocolBean> getFactoryProtocolManagerList() {
        return factoryProtocolManagerList;
    }

    public String getFullBleName() {
        return fullBleName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductGeneraVersionName() {
        return productGeneraVersionName;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public byte[] getScanRecord() {
        return scanRecord;
    }

    public String getTipsUrl() {
        return tipsUrl;
    }

    public boolean isLinkMe() {
        return linkMe;
    }

    public void setAppInfoDtoList(List<AppInfoDto> appInfoDtoList) {
        this.appInfoDtoList = appInfoDtoList;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setBrandCategoryName(String brandCategoryName) {
        this.brandCategoryName = brandCategoryName;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFactoryProtocolManagerList(List<FactoryProtocolBean> factoryProtocolManagerList) {
        this.factoryProtocolManagerList = factoryProtocolManagerList;
    }

    public void setFullBleName(String fullBleName) {
        this.fullBleName = fullBleName;
    }

    public void setLinkMe(boolean linkMe) {
        this.linkMe = linkMe;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductGeneraVersionName(String productGeneraVersionName) {
        this.productGeneraVersionName = productGeneraVersionName;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }

    public void setTipsUrl(String tipsUrl) {
        this.tipsUrl = tipsUrl;
    }

    @Override
    public String toString() {
        // appInfoDtoList is not included, and the broadcast bytes are printed as a decimal list by
        // Arrays.toString.
        return "AddSearchResult{" +
                "picUrl='" + picUrl + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceClass='" + deviceClass + '\'' +
                ", fullBleName='" + fullBleName + '\'' +
                ", bleName='" + bleName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", tipsUrl='" + tipsUrl + '\'' +
                ", rssi=" + rssi +
                ", scanRecord=" + Arrays.toString(scanRecord) +
                ", linkMe=" + linkMe +
                ", brandCategoryName='" + brandCategoryName + '\'' +
                ", productGeneraVersionName='" + productGeneraVersionName + '\'' +
                ", factoryProtocolManagerList=" + factoryProtocolManagerList +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor exactly; a new
        // field must go at the same position in both, or every later field is read wrongly.
        dest.writeString(this.picUrl);
        dest.writeString(this.deviceType);
        dest.writeString(this.deviceClass);
        dest.writeString(this.fullBleName);
        dest.writeString(this.bleName);
        dest.writeString(this.deviceMac);
        dest.writeString(this.tipsUrl);
        dest.writeInt(this.rssi);
        // A null array is written with a length of -1, and createByteArray turns that back into
        // null.
        dest.writeByteArray(this.scanRecord);
        // The boolean is stored as a byte, 1 or 0, and read back as "not 0".
        dest.writeByte(this.linkMe ? (byte) 1 : (byte) 0);
        dest.writeString(this.brandCategoryName);
        dest.writeString(this.productGeneraVersionName);
        // Each element is written through its own writeToParcel; the reader rebuilds the lists
        // with each type's CREATOR, and a null list comes back as null.
        dest.writeTypedList(this.factoryProtocolManagerList);
        dest.writeTypedList(this.appInfoDtoList);
    }

    /**
     * Android finds this static CREATOR by reflection to rebuild instances from a Parcel, so its
     * name and type must stay as they are.
     */
    public static final Creator<AddSearchResult> CREATOR = new Creator<AddSearchResult>() {
        @Override
        public AddSearchResult createFromParcel(Parcel source) {
            return new AddSearchResult(source);
        }

        @Override
        public AddSearchResult[] newArray(int size) {
            return new AddSearchResult[size];
        }
    };

    /**
     * Used only by CREATOR; it reads the fields in the order writeToParcel wrote them.
     */
    protected AddSearchResult(Parcel in) {
        this.picUrl = in.readString();
        this.deviceType = in.readString();
        this.deviceClass = in.readString();
        this.fullBleName = in.readString();
        this.bleName = in.readString();
        this.deviceMac = in.readString();
        this.tipsUrl = in.readString();
        this.rssi = in.readInt();
        this.scanRecord = in.createByteArray();
        this.linkMe = in.readByte() != 0;
        this.brandCategoryName = in.readString();
        this.productGeneraVersionName = in.readString();
        this.factoryProtocolManagerList = in.createTypedArrayList(FactoryProtocolBean.CREATOR);
        this.appInfoDtoList = in.createTypedArrayList(AppInfoDto.CREATOR);
    }
}
