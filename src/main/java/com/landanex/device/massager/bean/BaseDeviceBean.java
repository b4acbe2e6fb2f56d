/*
 * Every field is private and is reached only through plain getters and setters that do no checks.
 * Lists and nested objects are handed out and taken in by reference, so a caller that changes a
 * returned list changes the bean itself. Most reference fields start null. The exceptions are
 * pkId, deviceId and deviceMac, the two lists, the run parameters, the connect state and the run
 * state, which all start with values.
 */
package com.landanex.device.massager.bean;

import com.landanex.device.module.conversiondata.business.device.constants.WearConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * A bound massager as the server lists it (identity, product, capabilities) plus its live state
 * on this phone (connection, charging, heartbeat values, what was read from it). Flags come with
 * both is/get accessors, as the screens read them both ways.
 */
public class BaseDeviceBean {
    /**
     * pkId, deviceId and deviceMac start non-null, unlike the other identity strings, so their
     * getters return a String on a fresh bean until a setter stores null.
     */
    private String pkId = "";
    private String deviceId = "";
    private String deviceMac = "";
    /**
     * deviceName through deviceSn have no defaults and read as null until set.
     */
    private String deviceName;
    private String deviceModel;
    private String deviceType;
    private String deviceClass;
    private String deviceSn;
    /** 0 not activated, 1 activated, 2 counterfeit. */
    private int deviceStatus;
    private String bluetoothName;
    private String productCode;
    /**
     * serviceFlag is an Integer, so it can be null; unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer serviceFlag;
    private String pic;

    /**
     * connectState is an Integer that starts at WearConstants.ConnectState.DISCONNECT.
     * setConnectState(null) is accepted, and reading that value through unboxing then throws.
     */
    private Integer connectState = WearConstants.ConnectState.DISCONNECT;
    /**
     * The four timestamps are longs that start at 0, so a bean that never had them set reports 0.
     */
    private long connectTime;
    private long connectDeviceStartTime;
    private long connectDeviceEndTime;
    private long firstDisConnectTime;
    /**
     * rssi holds a single reading as an int and is 0 until set.
     */
    private int rssi;
    /**
     * rssiList starts as an empty ArrayList, and its getter returns this same list, so readings
     * added through the getter land in the bean.
     */
    private List<Integer> rssiList = new ArrayList<>();

    /**
     * All these flags start false and change only through their setters.
     */
    private boolean charging, shutdown, upgraded, fake, checkAntiFake, batteryLow;
    private boolean supportModeLibrary;
    private boolean supportChargeUse, supportOTA, supportRecipeUpgrade, supportVoice, supportHeartBeat2;
    /**
     * Each of these read and check flags has both an is accessor and a get accessor over the same
     * field, so either name sees a change made through the one setter.
     */
    private boolean readLocalVersionInfo, checkNetVersionInfo, readLocalRecipe, checkNetRecipe;
    private boolean readBowHeadRemindInfo, readActivityAmountInfo;

    /**
     * The version info and the remote firmware version stay null until set, so readers must handle
     * null.
     */
    private DeviceVersionInfoBean deviceVersionInfo;
    private DeviceFirmwareVersion deviceRemoteVersionInfo;
    /**
     * deviceRunParamsInDTO is created with the bean, so its getter is non-null unless a setter
     * stores null.
     */
    private DeviceRunParamsInDTO deviceRunParamsInDTO = new DeviceRunParamsInDTO();
    /**
     * The volume, bow-head reminder and activity-amount fields keep their m prefix in their
     * accessor names, such as getMDeviceVolumeInfoBean. All three start null.
     */
    private DeviceVolumeInfoBean mDeviceVolumeInfoBean;
    private BowHeadRemindBean mBowHeadRemindInfo;
    private ActivityAmountInfoBean mActivityAmountInfo;
    /**
     * deviceRecipeInfoList starts empty and, like rssiList, is returned and stored by reference.
     */
    private List<DeviceRecipeInfoBean> deviceRecipeInfoList = new ArrayList<>();
    /**
     * These ints all start at 0 until a setter is called.
     */
    private int pulseGears, pulseMode, temperature, temperaturePartition01, temperaturePartition02;
    private int wearStatus, starUiModel;
    /**
     * runState starts at WearConstants.RunState.IDLE, not null.
     */
    private WearConstants.RunState runState = WearConstants.RunState.IDLE;

    public String getPkId() { return pkId; }
    public void setPkId(String v) { pkId = v; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String v) { deviceId = v; }
    public String getDeviceMac() { return deviceMac; }
    public void setDeviceMac(String v) { deviceMac = v; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String v) { deviceName = v; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String v) { deviceModel = v; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String v) { deviceType = v; }
    public String getDeviceClass() { return deviceClass; }
    public void setDeviceClass(String v) { deviceClass = v; }
    public String getDeviceSn() { return deviceSn; }
    public void setDeviceSn(String v) { deviceSn = v; }
    /**
     * deviceStatus is a primitive int, so a fresh bean reads 0, which the field comment counts as
     * not activated.
     */
    public int getDeviceStatus() { return deviceStatus; }
    public void setDeviceStatus(int v) { deviceStatus = v; }
    public String getBluetoothName() { return bluetoothName; }
    public void setBluetoothName(String v) { bluetoothName = v; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String v) { productCode = v; }
    public Integer getServiceFlag() { return serviceFlag; }
    public void setServiceFlag(Integer v) { serviceFlag = v; }
    public String getPic() { return pic; }
    public void setPic(String v) { pic = v; }

    public Integer getConnectState() { return connectState; }
    public void setConnectState(Integer v) { connectState = v; }
    public long getConnectTime() { return connectTime; }
    public void setConnectTime(long v) { connectTime = v; }
    public long getConnectDeviceStartTime() { return connectDeviceStartTime; }
    public void setConnectDeviceStartTime(long v) { connectDeviceStartTime = v; }
    public long getConnectDeviceEndTime() { return connectDeviceEndTime; }
    public void setConnectDeviceEndTime(long v) { connectDeviceEndTime = v; }
    public long getFirstDisConnectTime() { return firstDisConnectTime; }
    public void setFirstDisConnectTime(long v) { firstDisConnectTime = v; }
    public int getRssi() { return rssi; }
    public void setRssi(int v) { rssi = v; }
    /**
     * setRssiList stores the given list itself; passing null makes getRssiList return null.
     */
    public List<Integer> getRssiList() { return rssiList; }
    public void setRssiList(List<Integer> v) { rssiList = v; }

    /**
     * These flags have only is accessors, unlike the read and check flags below, which also have
     * get accessors.
     */
    public boolean isCharging() { return charging; }
    public void setCharging(boolean v) { charging = v; }
    public boolean isShutdown() { return shutdown; }
    public void setShutdown(boolean v) { shutdown = v; }
    public boolean isUpgraded() { return upgraded; }
    public void setUpgraded(boolean v) { upgraded = v; }
    public boolean isFake() { return fake; }
    public void setFake(boolean v) { fake = v; }
    public boolean isCheckAntiFake() { return checkAntiFake; }
    public void setCheckAntiFake(boolean v) { checkAntiFake = v; }
    public boolean isBatteryLow() { return batteryLow; }
    public void setBatteryLow(boolean v) { batteryLow = v; }
    public boolean isSupportChargeUse() { return supportChargeUse; }
    public void setSupportChargeUse(boolean v) { supportChargeUse = v; }
    public boolean isSupportOTA() { return supportOTA; }
    public void setSupportOTA(boolean v) { supportOTA = v; }
    public boolean isSupportRecipeUpgrade() { return supportRecipeUpgrade; }
    public void setSupportRecipeUpgrade(boolean v) { supportRecipeUpgrade = v; }
    public boolean isSupportModeLibrary() { return supportModeLibrary; }
    public void setSupportModeLibrary(boolean v) { supportModeLibrary = v; }
    public boolean isSupportVoice() { return supportVoice; }
    public void setSupportVoice(boolean v) { supportVoice = v; }
    public boolean isSupportHeartBeat2() { return supportHeartBeat2; }
    public void setSupportHeartBeat2(boolean v) { supportHeartBeat2 = v; }

    public boolean isReadLocalVersionInfo() { return readLocalVersionInfo; }
    public boolean getReadLocalVersionInfo() { return readLocalVersionInfo; }
    public void setReadLocalVersionInfo(boolean v) { readLocalVersionInfo = v; }
    public boolean isCheckNetVersionInfo() { return checkNetVersionInfo; }
    public boolean getCheckNetVersionInfo() { return checkNetVersionInfo; }
    public void setCheckNetVersionInfo(boolean v) { checkNetVersionInfo = v; }
    public boolean isReadLocalRecipe() { return readLocalRecipe; }
    public boolean getReadLocalRecipe() { return readLocalRecipe; }
    public void setReadLocalRecipe(boolean v) { readLocalRecipe = v; }
    public boolean isCheckNetRecipe() { return checkNetRecipe; }
    public boolean getCheckNetRecipe() { return checkNetRecipe; }
    public void setCheckNetRecipe(boolean v) { checkNetRecipe = v; }
    public boolean isReadBowHeadRemindInfo() { return readBowHeadRemindInfo; }
    public boolean getReadBowHeadRemindInfo() { return readBowHeadRemindInfo; }
    public void setReadBowHeadRemindInfo(boolean v) { readBowHeadRemindInfo = v; }
    public boolean isReadActivityAmountInfo() { return readActivityAmountInfo; }
    public boolean getReadActivityAmountInfo() { return readActivityAmountInfo; }
    public void setReadActivityAmountInfo(boolean v) { readActivityAmountInfo = v; }

    /**
     * These getters return the stored objects, not copies, so changes made through them show up in
     * the bean.
     */
    public DeviceVersionInfoBean getDeviceVersionInfo() { return deviceVersionInfo; }
    public void setDeviceVersionInfo(DeviceVersionInfoBean v) { deviceVersionInfo = v; }
    public DeviceFirmwareVersion getDeviceRemoteVersionInfo() { return deviceRemoteVersionInfo; }
    public void setDeviceRemoteVersionInfo(DeviceFirmwareVersion v) { deviceRemoteVersionInfo = v; }
    public DeviceRunParamsInDTO getDeviceRunParamsInDTO() { return deviceRunParamsInDTO; }
    /**
     * setDeviceRunParamsInDTO replaces the object, so a reference a caller got earlier no longer
     * belongs to the bean.
     */
    public void setDeviceRunParamsInDTO(DeviceRunParamsInDTO v) { deviceRunParamsInDTO = v; }
    public DeviceVolumeInfoBean getMDeviceVolumeInfoBean() { return mDeviceVolumeInfoBean; }
    public void setMDeviceVolumeInfoBean(DeviceVolumeInfoBean v) { mDeviceVolumeInfoBean = v; }
    public BowHeadRemindBean getMBowHeadRemindInfo() { return mBowHeadRemindInfo; }
    public void setMBowHeadRemindInfo(BowHeadRemindBean v) { mBowHeadRemindInfo = v; }
    public ActivityAmountInfoBean getMActivityAmountInfo() { return mActivityAmountInfo; }
    public void setMActivityAmountInfo(ActivityAmountInfoBean v) { mActivityAmountInfo = v; }
    public List<DeviceRecipeInfoBean> getDeviceRecipeInfoList() { return deviceRecipeInfoList; }
    public void setDeviceRecipeInfoList(List<DeviceRecipeInfoBean> v) { deviceRecipeInfoList = v; }
    public int getPulseGears() { return pulseGears; }
    public void setPulseGears(int v) { pulseGears = v; }
    public int getPulseMode() { return pulseMode; }
    public void setPulseMode(int v) { pulseMode = v; }
    public int getTemperature() { return temperature; }
    public void setTemperature(int v) { temperature = v; }
    public int getTemperaturePartition01() { return temperaturePartition01; }
    public void setTemperaturePartition01(int v) { temperaturePartition01 = v; }
    public int getTemperaturePartition02() { return temperaturePartition02; }
    public void setTemperaturePartition02(int v) { temperaturePartition02 = v; }
    public int getWearStatus() { return wearStatus; }
    public void setWearStatus(int v) { wearStatus = v; }
    /**
     * setRunState accepts null, which replaces the IDLE default.
     */
    public WearConstants.RunState getRunState() { return runState; }
    public void setRunState(WearConstants.RunState v) { runState = v; }
    public int getStarUiModel() { return starUiModel; }
    public void setStarUiModel(int v) { starUiModel = v; }
}
