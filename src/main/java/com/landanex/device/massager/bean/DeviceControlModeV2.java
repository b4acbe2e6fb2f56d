/*
 * Parcelable bean for one control mode, with its recipe id and version, icons, usage total and two
 * selection flags that the UI toggles. Gson fills isSelected from the JSON key "check".
 * getDeviceControlMode copies the bean into a new DeviceControlMode and builds the nested
 * DeviceRecipeBean with getNewDeviceRecipeVersion, which passes change through only for flagged
 * modes. Parceling keeps nullable Integers through writeValue and stores null dates as -1.
 */
package com.landanex.device.massager.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceRecipeBean;

import java.util.Date;

public class DeviceControlModeV2 implements Parcelable {

    public DeviceControlModeV2() {
        this.isSelected = false;
    }

    private Integer pkId;
    private Integer modelId;
    private String name;
    private Integer cmdIndex;
    private String remark;
    private Integer specialFlag;
    private Integer useTimeTotal;
    private String normalPic;
    private String startPic;
    private Date lastUpdateTime;
    private Date addTime;
    private Integer recipeId;
    /**
     * The JSON key "check" fills isSelected.
     */
    @SerializedName("check")
    private boolean isSelected;
    private String modePic;
    private String change;
    private boolean isSelectUpgrade; //是否选择升级
    private long recipeVersion;

    public Date getAddTime() {
        return addTime;
    }

    public String getChange() {
        return change;
    }

    public Integer getCmdIndex() {
        return cmdIndex;
    }

    /**
     * Builds a new object on each call; every field is copied directly except change and
     * recipeVersion, which reach it only through the recipe bean, so later edits to either object
     * do not affect the other.
     */
    public DeviceControlMode getDeviceControlMode() {
        DeviceControlMode controlMode = new DeviceControlMode();
        controlMode.setPkId(pkId);
        controlMode.setModelId(modelId);
        controlMode.setName(name);
        controlMode.setCmdIndex(cmdIndex);
        controlMode.setRemark(remark);
        controlMode.setSpecialFlag(specialFlag);
        controlMode.setUseTimeTotal(useTimeTotal);
        controlMode.setNormalPic(normalPic);
        controlMode.setStartPic(startPic);
        controlMode.setLastUpdateTime(lastUpdateTime);
        controlMode.setAddTime(addTime);
        controlMode.setRecipeId(recipeId);
        controlMode.setSelected(isSelected);
        controlMode.setSelectUpgrade(isSelectUpgrade);
        controlMode.setModePic(modePic);
        controlMode.setDeviceRecipeVersion(getNewDeviceRecipeVersion());
        return controlMode;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getModePic() {
        return modePic;
    }

    public Integer getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取新版本的配方数据
     */
    public DeviceRecipeBean getNewDeviceRecipeVersion() {
        DeviceRecipeBean recipeBean = new DeviceRecipeBean();
        // change is kept only when specialFlag is 1 and change is non-null and not "2": with flag
        // 1 and change "1" it is set; with change "2", or with flag 0, the recipe bean's change is
        // left unset.
        if (isShowCheck() && change != null && !"2".equals(change)) {
            recipeBean.setChange(change);
        }
        recipeBean.setRecipeId(recipeId);
        // The long is narrowed to int, keeping only its low 32 bits, so 4294967297L becomes 1.
        recipeBean.setRecipeVersion((int)recipeVersion);
        return recipeBean;
    }

    public String getNormalPic() {
        return normalPic;
    }

    public Integer getPkId() {
        return pkId;
    }

    public Integer getRecipeId() {
        return recipeId;
    }

    public long getRecipeVersion() {
        return recipeVersion;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getSpecialFlag() {
        return specialFlag;
    }

    public String getStartPic() {
        return startPic;
    }

    public Integer getUseTimeTotal() {
        return useTimeTotal;
    }

    public String getUserTimeTotalStr() {
        // The null check also writes 0 back into the field, so getUseTimeTotal returns 0
        // afterwards; a null total gives "0".
        if (useTimeTotal == null) {
            useTimeTotal = 0;
        }
        return String.valueOf(useTimeTotal);
    }

    public boolean isSelectUpgrade() {
        return isSelectUpgrade;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowCheck() {
        // Unboxes only after the null check; true only for exactly 1.
        return specialFlag != null && specialFlag == 1;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setCmdIndex(Integer cmdIndex) {
        this.cmdIndex = cmdIndex;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setModePic(String modePic) {
        this.modePic = modePic;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalPic(String normalPic) {
        this.normalPic = normalPic;
    }

    public void setPkId(Integer pkId) {
        this.pkId = pkId;
    }

    public void setRecipeId(Integer recipeId) {
        this.recipeId = recipeId;
    }

    public void setRecipeVersion(long recipeVersion) {
        this.recipeVersion = recipeVersion;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelectUpgrade(boolean selectUpgrade) {
        isSelectUpgrade = selectUpgrade;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpecialFlag(Integer specialFlag) {
        this.specialFlag = specialFlag;
    }

    public void setStartPic(String startPic) {
        this.startPic = startPic;
    }

    public void setUseTimeTotal(Integer useTimeTotal) {
        this.useTimeTotal = useTimeTotal;
    }

    @Override
    public String toString() {
        // Labelled DeviceControlMode, and change and recipeVersion are not included.
        return "DeviceControlMode{" +
                "pkId=" + pkId +
                ", modelId=" + modelId +
                ", name='" + name + '\'' +
                ", cmdIndex=" + cmdIndex +
                ", remark='" + remark + '\'' +
                ", specialFlag=" + specialFlag +
                ", useTimeTotal=" + useTimeTotal +
                ", normalPic='" + normalPic + '\'' +
                ", startPic='" + startPic + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", addTime=" + addTime +
                ", recipeId=" + recipeId +
                ", isSelected=" + isSelected +
                ", modePic='" + modePic + '\'' +
                ", isSelectUpgrade=" + isSelectUpgrade +
                '}';
    }

    public void toggleSelect() {
        isSelected = !isSelected;
    }

    public void toggleSelectUpgrade() {
        isSelectUpgrade = !isSelectUpgrade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with each Integer so that a null survives, and readValue
        // with Integer's class loader restores it.
        dest.writeValue(this.pkId);
        dest.writeValue(this.modelId);
        dest.writeString(this.name);
        dest.writeValue(this.cmdIndex);
        dest.writeString(this.remark);
        dest.writeValue(this.specialFlag);
        dest.writeValue(this.useTimeTotal);
        dest.writeString(this.normalPic);
        dest.writeString(this.startPic);
        // A null date is written as -1 and read back as null, so a date whose time is exactly -1
        // ms also reads back as null.
        dest.writeLong(this.lastUpdateTime != null ? this.lastUpdateTime.getTime() : -1);
        dest.writeLong(this.addTime != null ? this.addTime.getTime() : -1);
        dest.writeValue(this.recipeId);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.modePic);
        dest.writeString(this.change);
        dest.writeByte(this.isSelectUpgrade ? (byte) 1 : (byte) 0);
        // The reads in the Parcel constructor mirror this order; both must change together.
        dest.writeLong(this.recipeVersion);
    }

    public static final Creator<DeviceControlModeV2> CREATOR = new Creator<DeviceControlModeV2>() {
        @Override
        public DeviceControlModeV2 createFromParcel(Parcel source) {
            return new DeviceControlModeV2(source);
        }

        @Override
        public DeviceControlModeV2[] newArray(int size) {
            return new DeviceControlModeV2[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote; a single skipped or reordered read shifts
     * every field after it.
     */
    protected DeviceControlModeV2(Parcel in) {
        this.pkId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.modelId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.cmdIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.remark = in.readString();
        this.specialFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.useTimeTotal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.normalPic = in.readString();
        this.startPic = in.readString();
        long tmpLastUpdateTime = in.readLong();
        this.lastUpdateTime = tmpLastUpdateTime == -1 ? null : new Date(tmpLastUpdateTime);
        long tmpAddTime = in.readLong();
        this.addTime = tmpAddTime == -1 ? null : new Date(tmpAddTime);
        this.recipeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isSelected = in.readByte() != 0;
        this.modePic = in.readString();
        this.change = in.readString();
        this.isSelectUpgrade = in.readByte() != 0;
        this.recipeVersion = in.readLong();
    }
}
