/*
 * Holds one device's descriptive fields as plain getters and setters, and carries them between
 * Android components through Parcelable. writeToParcel and the Parcel constructor form a pair: the
 * first writes 31 strings, then voice and latestVersion, then two typed lists, and the second
 * reads them back in exactly that sequence. CREATOR is the entry point the platform uses to
 * rebuild an instance, and it delegates to that constructor. The nested lists rely on
 * FactoryProtocolBean and AppInfoDto being Parcelable with their own CREATOR fields.
 */
package com.landanex.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @description 颈椎按摩仪实体(Neck massager entity)
 * @packageName com.landanex.common.bean
 * @fileName NeckMassagerBean
 */
public class NeckMassagerBean implements Parcelable{
    /**
     * Every String field starts as null until a setter or the Parcel constructor assigns it; a
     * null string survives a parcel round trip as null.
     */
    private String id;
    private String bleName;
    private String bluetoothName;
    private String bleAddress;
    private String snStr;
    private String deviceType;
    private String startReserveCode;
    private String startReserveName;
    private String seriesBrandCode;
    private String seriesBrandName;
    private String seriesProductCode;
    private String seriesProductName;
    private String modelTypeCode;
    private String modelTypeName;
    private String generationCode;
    private String generationName;
    private String firmwareCode;
    private String firmwareName;
    private String patternCode;
    private String patternName;
    private String endReserveCode;
    private String endReserveName;
    private String pic;
    private String tipsUrl;
    private String deviceClass;
    private String brandCategoryName;
    private String productGeneraVersionName;
    private String brandName;
    private String generationNameNew;
    private String productLineName;
    private String versionName;
    /**
     * voice and latestVersion are the only primitive fields, so when never set they hold 0 rather
     * than null and are parcelled as 0.
     */
    private int voice;
    private int latestVersion;
    /**
     * Both lists are held by reference; after a parcel round trip they come back as new ArrayList
     * objects with newly created elements, and a null list comes back null.
     */
    private List<FactoryProtocolBean> factoryProtocolManagerList;
    private List<AppInfoDto> appInfoDtoList;


    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean and in
     * the next writeToParcel.
     */
    public List<AppInfoDto> getAppInfoDtoList() {
        return appInfoDtoList;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public String getBleName() {
        return bleName;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBrandCategoryName() {
        return brandCategoryName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEndReserveCode() {
        return endReserveCode;
    }

    public String getEndReserveName() {
        return endReserveName;
    }

    /**
     * Same as the other list getter: the returned list is the bean's own, not a copy.
     */
    public List<FactoryProtocolBean> getFactoryProtocolManagerList() {
        return factoryProtocolManagerList;
    }

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public String getGenerationCode() {
        return generationCode;
    }

    public String getGenerationName() {
        return generationName;
    }

    public String getGenerationNameNew() {
        return generationNameNew;
    }

    /**
     * Null until set or read from a parcel; nothing here checks for an empty or missing id.
     */
    public String getId() {
        return id;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public String getModelTypeCode() {
        return modelTypeCode;
    }

    public String getModelTypeName() {
        return modelTypeName;
    }

    public String getPatternCode() {
        return patternCode;
    }

    public String getPatternName() {
        return patternName;
    }

    public String getPic() {
        return pic;
    }

    public String getProductGeneraVersionName() {
        return productGeneraVersionName;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public String getSeriesBrandCode() {
        return seriesBrandCode;
    }

    public String getSeriesBrandName() {
        return seriesBrandName;
    }

    public String getSeriesProductCode() {
        return seriesProductCode;
    }

    public String getSeriesProductName() {
        return seriesProductName;
    }

    public String getSnStr() {
        return snStr;
    }

    public String getStartReserveCode() {
        return startReserveCode;
    }

    public String getStartReserveName() {
        return startReserveName;
    }

    public String getTipsUrl() {
        return tipsUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVoice() {
        return voice;
    }

    /**
     * Stores the caller's list without copying; later edits to that list change what this bean
     * parcels.
     */
    public void setAppInfoDtoList(List<AppInfoDto> appInfoDtoList) {
        this.appInfoDtoList = appInfoDtoList;
    }

    public void setBleAddress(String bleAddress) {
        this.bleAddress = bleAddress;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public void setBrandCategoryName(String brandCategoryName) {
        this.brandCategoryName = brandCategoryName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEndReserveCode(String endReserveCode) {
        this.endReserveCode = endReserveCode;
    }

    public void setEndReserveName(String endReserveName) {
        this.endReserveName = endReserveName;
    }

    /**
     * Also keeps the caller's list as is; a null argument is allowed and is parcelled as a null
     * list.
     */
    public void setFactoryProtocolManagerList(List<FactoryProtocolBean> factoryProtocolManagerList) {
        this.factoryProtocolManagerList = factoryProtocolManagerList;
    }

    public void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public void setGenerationCode(String generationCode) {
        this.generationCode = generationCode;
    }

    public void setGenerationName(String generationName) {
        this.generationName = generationName;
    }

    public void setGenerationNameNew(String generationNameNew) {
        this.generationNameNew = generationNameNew;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No range check: any int, including a negative one, is kept and parcelled unchanged.
     */
    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setModelTypeCode(String modelTypeCode) {
        this.modelTypeCode = modelTypeCode;
    }

    public void setModelTypeName(String modelTypeName) {
        this.modelTypeName = modelTypeName;
    }

    public void setPatternCode(String patternCode) {
        this.patternCode = patternCode;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setProductGeneraVersionName(String productGeneraVersionName) {
        this.productGeneraVersionName = productGeneraVersionName;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    public void setSeriesBrandCode(String seriesBrandCode) {
        this.seriesBrandCode = seriesBrandCode;
    }

    public void setSeriesBrandName(String seriesBrandName) {
        this.seriesBrandName = seriesBrandName;
    }

    public void setSeriesProductCode(String seriesProductCode) {
        this.seriesProductCode = seriesProductCode;
    }

    public void setSeriesProductName(String seriesProductName) {
        this.seriesProductName = seriesProductName;
    }

    public void setSnStr(String snStr) {
        this.snStr = snStr;
    }

    public void setStartReserveCode(String startReserveCode) {
        this.startReserveCode = startReserveCode;
    }

    public void setStartReserveName(String startReserveName) {
        this.startReserveName = startReserveName;
    }

    public void setTipsUrl(String tipsUrl) {
        this.tipsUrl = tipsUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    /**
     * Returning 0 declares no special contents such as file descriptors, and none of the fields
     * here is one.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format and must match NeckMassagerBean(Parcel) field for field.
     * Adding a field means appending a write here and a read at the same position there; swapping
     * two writeString calls would silently put, say, bleName into bluetoothName on the other side,
     * since both are strings. The flags argument i is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Strings come first, 31 of them, from id through versionName.
        parcel.writeString(id);
        parcel.writeString(bleName);
        parcel.writeString(bluetoothName);
        parcel.writeString(bleAddress);
        parcel.writeString(snStr);
        parcel.writeString(deviceType);
        parcel.writeString(startReserveCode);
        parcel.writeString(startReserveName);
        parcel.writeString(seriesBrandCode);
        parcel.writeString(seriesBrandName);
        parcel.writeString(seriesProductCode);
        parcel.writeString(seriesProductName);
        parcel.writeString(modelTypeCode);
        parcel.writeString(modelTypeName);
        parcel.writeString(generationCode);
        parcel.writeString(generationName);
        parcel.writeString(firmwareCode);
        parcel.writeString(firmwareName);
        parcel.writeString(patternCode);
        parcel.writeString(patternName);
        parcel.writeString(endReserveCode);
        parcel.writeString(endReserveName);
        parcel.writeString(pic);
        parcel.writeString(tipsUrl);
        parcel.writeString(deviceClass);
        parcel.writeString(brandCategoryName);
        parcel.writeString(productGeneraVersionName);
        parcel.writeString(brandName);
        parcel.writeString(generationNameNew);
        parcel.writeString(productLineName);
        parcel.writeString(versionName);
        // The two ints follow the strings; moving them would shift every later read onto the wrong
        // value.
        parcel.writeInt(voice);
        parcel.writeInt(latestVersion);
        // writeTypedList records the size, or a null marker, then each element through its own
        // writeToParcel, so the element classes define their own layout inside this stream.
        parcel.writeTypedList(factoryProtocolManagerList);
        // Written last and read last, with AppInfoDto.CREATOR.
        parcel.writeTypedList(appInfoDtoList);
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one; it
     * builds an empty bean to fill through setters.
     */
    public NeckMassagerBean() {
    }

    /**
     * Protected so subclasses can reuse it; a subclass adding fields must read them after
     * super(in) and write them after super.writeToParcel to keep the sequence aligned.
     */
    protected NeckMassagerBean(Parcel in) {
        // Reads follow the write order exactly: id is the first string in the parcel, versionName
        // the 31st.
        this.id = in.readString();
        this.bleName = in.readString();
        this.bluetoothName = in.readString();
        this.bleAddress = in.readString();
        this.snStr = in.readString();
        this.deviceType = in.readString();
        this.startReserveCode = in.readString();
        this.startReserveName = in.readString();
        this.seriesBrandCode = in.readString();
        this.seriesBrandName = in.readString();
        this.seriesProductCode = in.readString();
        this.seriesProductName = in.readString();
        this.modelTypeCode = in.readString();
        this.modelTypeName = in.readString();
        this.generationCode = in.readString();
        this.generationName = in.readString();
        this.firmwareCode = in.readString();
        this.firmwareName = in.readString();
        this.patternCode = in.readString();
        this.patternName = in.readString();
        this.endReserveCode = in.readString();
        this.endReserveName = in.readString();
        this.pic = in.readString();
        this.tipsUrl = in.readString();
        this.deviceClass = in.readString();
        this.brandCategoryName = in.readString();
        this.productGeneraVersionName = in.readString();
        this.brandName = in.readString();
        this.generationNameNew = in.readString();
        this.productLineName = in.readString();
        this.versionName = in.readString();
        // Two readInt calls after the 31 strings, matching writeInt(voice) then
        // writeInt(latestVersion).
        this.voice = in.readInt();
        this.latestVersion = in.readInt();
        // createTypedArrayList uses the element CREATOR to rebuild each item and returns a new
        // ArrayList, or null when a null list was written.
        this.factoryProtocolManagerList = in.createTypedArrayList(FactoryProtocolBean.CREATOR);
        this.appInfoDtoList = in.createTypedArrayList(AppInfoDto.CREATOR);
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling; the unqualified
     * Creator resolves to Parcelable.Creator, inherited through implements Parcelable.
     */
    public static final Creator<NeckMassagerBean> CREATOR = new Creator<NeckMassagerBean>() {
        @Override
        public NeckMassagerBean createFromParcel(Parcel in) {
            // Delegates all reading to the Parcel constructor so the read order lives in one
            // place.
            return new NeckMassagerBean(in);
        }

        @Override
        public NeckMassagerBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, used when a parcel holds an array
            // of these beans.
            return new NeckMassagerBean[size];
        }
    };
}
